/*
 * MutableLiveData that wraps every observer behind one shared pending flag, so each setValue is
 * handed on at most once.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.lifecycle.MutableLiveData;

/**
 * A LiveData of one-off events (messages, resource ids) that the screens observe: each value goes
 * to one observer once, and a value set before any observer attaches reaches the first one.
 */
public class EventSource extends MutableLiveData<Object> {
    private final AtomicBoolean pending = new AtomicBoolean();

    @Override
    public void observe(LifecycleOwner owner, Observer<? super Object> observer) {
        super.observe(owner, value -> {
            // Only the wrapper that flips pending from true to false passes the value on. A second
            // observer, or a re-delivery to a restarted owner, sees false and drops it.
            if (pending.compareAndSet(true, false)) observer.onChanged(value);
        });
    }

    @Override
    public void setValue(Object value) {
        // The flag is set before super.setValue, because the dispatch inside that call must
        // already see it.
        pending.set(true);
        super.setValue(value);
    }
}
