package app.okio;

import java.io.OutputStream;

/**
 * Exposes a Buffer as an OutputStream. close and flush do nothing because writes go straight into
 * the buffer.
 */
public final class BufferOutputStream extends OutputStream {
    public final Buffer buffer;

    public BufferOutputStream(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void write(int i) {
        // Only the low 8 bits of the int are kept.
        this.buffer.writeByte((byte) i);
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        this.buffer.write(bArr, i, i2);
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    public final String toString() {
        return this.buffer + ".outputStream()";
    }
}
