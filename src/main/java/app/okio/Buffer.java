/*
 * Appends bytes to the tail of a circular list of segments taken from SegmentPool. writeByte and
 * write both ask writableSegment for a tail with room, copy into it, then advance that tail's
 * limit and the shared size.
 */
package app.okio;

/** okio's Buffer: bytes in a circular list of segments from head; size counts the unread ones. */
public final class Buffer {
    public Segment head;
    public long size;

    /** The tail segment, or a new one after it when the tail has less room than minimumCapacity. */
    public Segment writableSegment(int minimumCapacity) {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        // With minimumCapacity 1 and a full tail, limit 8192, the sum 8193 exceeds SIZE, so a
        // pooled segment is linked in between the tail and head and becomes the new tail.
        if (tail.limit + minimumCapacity > Segment.SIZE) {
            Segment segment = SegmentPool.take();
            segment.prev = tail;
            segment.next = head;
            tail.next = segment;
            head.prev = segment;
            tail = segment;
        }
        return tail;
    }

    public void writeByte(byte b) {
        Segment tail = writableSegment(1);
        tail.data[tail.limit++] = b;
        size++;
    }

    public void write(byte[] source, int offset, int byteCount) {
        Util.checkOffsetAndCount(source.length, offset, byteCount);
        int end = offset + byteCount;
        while (offset < end) {
            Segment tail = writableSegment(1);
            // Only what fits in the tail is copied per pass: 10000 bytes into an empty buffer go
            // as 8192, then 1808 into a second segment.
            int count = Math.min(end - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, count);
            offset += count;
            tail.limit += count;
        }
        // size is raised once, after the whole copy.
        size += byteCount;
    }
}
