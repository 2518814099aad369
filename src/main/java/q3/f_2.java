package q3;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.OutputStream;

/**
 * protobuf's CodedOutputStream under its short names: j = newInstance, d = computeMessageSize,
 * o = writeMessage, r = writeRawBytes, i = flush.
 */
public final class f_2 {
    public final CodedOutputStream out;

    public f_2(CodedOutputStream out) {
        this.out = out;
    }

    public static f_2 j(OutputStream output, int bufferSize) {
        return new f_2(CodedOutputStream.newInstance(output, bufferSize));
    }

    public static int d(int fieldNumber, b message) {
        int size = message.c();
        return CodedOutputStream.computeTagSize(fieldNumber) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    public void o(int fieldNumber, b message) {
        try {
            out.writeTag(fieldNumber, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            out.writeUInt32NoTag(message.c());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        message.f(this);
    }

    public void r(e bytes) {
        try {
            out.writeRawBytes(bytes.bytes);
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public void i() throws IOException {
        out.flush();
    }

    // Rethrows a checked exception without declaring it, as the messages' writeTo declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
