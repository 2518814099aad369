package unnamed;

/** A LiveData of one-off events (messages, resource ids) that the screens observe. */
public class EventSource extends androidx.lifecycle.z_2<Object> {
}
