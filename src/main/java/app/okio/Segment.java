/*
 * Holds up to 8192 bytes with two cursors, pos for reading and limit for writing. pop takes one
 * segment out of its buffer's circular list and joins its two neighbours to each other.
 */
package app.okio;

/** A piece of a Buffer: data[pos, limit) is unread. A buffer's segments form a circular list. */
public final class Segment {
    public static final int SIZE = 8192;
    public final byte[] data = new byte[SIZE];
    public int pos;
    public int limit;
    public Segment next;
    public Segment prev;

    /** Unlinks this segment and returns the one after it, or null when it was the only one. */
    public Segment pop() {
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }
}
