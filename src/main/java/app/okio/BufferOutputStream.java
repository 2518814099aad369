/*
 * Adapts a Buffer to OutputStream. Writes append to the buffer, while close and flush do nothing,
 * so the buffer stays usable after the stream is closed.
 */
package app.okio;

import java.io.OutputStream;

public final class BufferOutputStream extends OutputStream {
    public final Buffer buffer;

    public BufferOutputStream(Buffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void write(int b) {
        // The byte cast keeps only the low 8 bits of b, so 300 is stored as 44.
        this.buffer.writeByte((byte) b);
    }

    @Override
    public final void write(byte[] data, int offset, int byteCount) {
        this.buffer.write(data, offset, byteCount);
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
