package q3;

import com.google.protobuf.InvalidProtocolBufferException;

/** protobuf's InvalidProtocolBufferException under its short names: e = the message read so far. */
public class r_2 extends InvalidProtocolBufferException {
    public b e;

    public r_2(String description) {
        super(description);
    }
}
