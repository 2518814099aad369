/*
 * Keeps a synchronized, singly linked free list threaded through Segment.next. take pops from it
 * and recycle pushes onto it, and byteCount tracks how many pooled bytes it holds.
 */
package app.okio;

/** Keeps up to 64 KiB of emptied segments for buffers to reuse. */
public final class SegmentPool {
    static final long MAX_SIZE = 65536;
    static Segment next;
    static long byteCount;

    private SegmentPool() {
    }

    static synchronized Segment take() {
        if (next == null) {
            return new Segment();
        }
        Segment result = next;
        next = result.next;
        result.next = null;
        byteCount -= Segment.SIZE;
        return result;
    }

    public static synchronized void recycle(Segment segment) {
        // The check lets in at most 65536 bytes, eight segments; a ninth is dropped and not
        // pooled.
        if (byteCount + Segment.SIZE > MAX_SIZE) {
            return;
        }
        byteCount += Segment.SIZE;
        // Both cursors are reset so a reused segment comes back empty.
        segment.pos = 0;
        segment.limit = 0;
        segment.next = next;
        next = segment;
    }
}
