package D0;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/** protobuf's UninitializedMessageException under its short name. */
public class x_2 extends UninitializedMessageException {
    public x_2() {
        super(Collections.<String>emptyList());
    }
}
