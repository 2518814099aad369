/*
 * Wraps a one-argument function, such as the callback classes in this package, as a lifecycle
 * Observer. Each value given to onChanged is passed unchanged to the function's invoke, and its
 * result is dropped. Equality and hashing come from the wrapped function alone, so two adapters
 * around the same function count as one observer whatever their type. The type number picks a
 * switch branch in every method, but all branches do the same work.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Lambda;

// Observer that forwards every change to a wrapped function.
public final class FunctionObserverAdapter implements Observer, FunctionAdapter {
    /**
     * Picks a branch only. The constructor, getFunctionDelegate, onChanged, equals and hashCode do
     * the same thing for every value, and 0, negatives and large values fall to their defaults.
     */
    public final int type;
    /**
     * Stored as Lambda, so only functions that extend Lambda can be wrapped. DashboardCallback and
     * FaceAuthCallback both do.
     */
    public final Lambda function;

    /**
     * A Function1 that is not a Lambda fails the cast with ClassCastException, so no adapter is
     * created. A null function passes the cast and is stored, then throws NullPointerException in
     * onChanged, equals or hashCode.
     */
    public FunctionObserverAdapter(Function1 function, int type) {
        this.type = type;
        // Type 0 has no case of its own here; it reaches the default, which stores the function
        // the same way.
        switch (type) {
            case 1:
                // Example: new FunctionObserverAdapter(new FaceAuthCallback(activity, 3), 1)
                // stores the callback here. A later onChanged(true) shows the progress dialog, and
                // onChanged(false) hides it.
                this.function = (Lambda) function;
                return;
            case 2:
                this.function = (Lambda) function;
                return;
            case 3:
                this.function = (Lambda) function;
                return;
            case 4:
                this.function = (Lambda) function;
                return;
            case 5:
                this.function = (Lambda) function;
                return;
            case 6:
                this.function = (Lambda) function;
                return;
            case 7:
                this.function = (Lambda) function;
                return;
            case 8:
                this.function = (Lambda) function;
                return;
            case 9:
                this.function = (Lambda) function;
                return;
            case 10:
                this.function = (Lambda) function;
                return;
            case 11:
                this.function = (Lambda) function;
                return;
            case 12:
                this.function = (Lambda) function;
                return;
            case 13:
                this.function = (Lambda) function;
                return;
            case 14:
                this.function = (Lambda) function;
                return;
            case 15:
                this.function = (Lambda) function;
                return;
            case 16:
                this.function = (Lambda) function;
                return;
            case 17:
                this.function = (Lambda) function;
                return;
            case 18:
                this.function = (Lambda) function;
                return;
            case 19:
                this.function = (Lambda) function;
                return;
            case 20:
                this.function = (Lambda) function;
                return;
            case 21:
                this.function = (Lambda) function;
                return;
            case 22:
                this.function = (Lambda) function;
                return;
            // Types below 0 or above 22 also arrive here, with the same effect as the numbered
            // cases.
            default:
                this.function = (Lambda) function;
                return;
        }
    }

    @Override
    public final Function1 getFunctionDelegate() {
        // Types 22 and up and negatives use the default, which returns the same object as every
        // numbered case.
        switch (type) {
            case 0:
                return (Function1) function;
            case 1:
                return (Function1) function;
            case 2:
                return (Function1) function;
            case 3:
                return (Function1) function;
            case 4:
                return (Function1) function;
            case 5:
                return (Function1) function;
            case 6:
                return (Function1) function;
            case 7:
                return (Function1) function;
            case 8:
                return (Function1) function;
            case 9:
                return (Function1) function;
            case 10:
                return (Function1) function;
            case 11:
                return (Function1) function;
            case 12:
                return (Function1) function;
            case 13:
                return (Function1) function;
            case 14:
                return (Function1) function;
            case 15:
                return (Function1) function;
            case 16:
                return (Function1) function;
            case 17:
                return (Function1) function;
            case 18:
                return (Function1) function;
            case 19:
                return (Function1) function;
            case 20:
                return (Function1) function;
            case 21:
                return (Function1) function;
            // Any type without a case here gets the same delegate as the numbered cases, so
            // getFunctionDelegate never depends on type.
            default:
                return (Function1) function;
        }
    }

    @Override
    public final void onChanged(Object o) {
        switch (type) {
            // The value invoke returns, Unit for the callbacks in this package, is discarded;
            // onChanged returns nothing.
            case 0:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            // Exceptions thrown by invoke leave onChanged unchanged. Example: a String delivered
            // to a wrapped FaceAuthCallback of type 3 fails its Boolean cast with
            // ClassCastException.
            case 1:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 2:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 3:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 4:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 5:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 6:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 7:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 8:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 9:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 10:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            // The branch number has no bearing on which callback branch runs; that is set by the
            // wrapped function's own type.
            case 11:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 12:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 13:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 14:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 15:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 16:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 17:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 18:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 19:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 20:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            case 21:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
            // Type 22, negatives and larger values call the function exactly as the numbered cases
            // do.
            default:
                {
                    ((Function1) function).invoke(o);
                    return;
                }
        }
    }

    @Override
    public final boolean equals(Object o) {
        switch (type) {
            case 0:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    // Both tests are needed. The Observer test limits matches to observers, and
                    // the FunctionAdapter test makes the cast that reads the delegate valid.
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        // Equality is decided by the stored function's own equals. Example:
                        // adapters with types 3 and 7 around the same FaceAuthCallback instance
                        // are equal. Two separately built callbacks with the same activity and
                        // type are equal only if that equals says so.
                        result = function.equals(other);
                    }
                    return result;
                }
            case 1:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 2:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 3:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 4:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 5:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 6:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 7:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 8:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 9:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 10:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            // Same comparison as every other branch, so changing one case alone would make
            // equality depend on type and break symmetry between adapters.
            case 11:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 12:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 13:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 14:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 15:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 16:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 17:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 18:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 19:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 20:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            case 21:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
            // Types without a case of their own compare in the same way as the numbered ones.
            default:
                {
                    boolean isObserver = o instanceof Observer;
                    boolean result = false;
                    if (isObserver && o instanceof FunctionAdapter) {
                        Function<?> other = ((FunctionAdapter) o).getFunctionDelegate();
                        result = function.equals(other);
                    }
                    return result;
                }
        }
    }

    @Override
    public final int hashCode() {
        switch (type) {
            // Every branch returns the same value; the hash ignores type, just as equals does.
            case 0:
                return function.hashCode();
            case 1:
                return function.hashCode();
            case 2:
                return function.hashCode();
            case 3:
                return function.hashCode();
            case 4:
                return function.hashCode();
            case 5:
                return function.hashCode();
            case 6:
                return function.hashCode();
            case 7:
                return function.hashCode();
            case 8:
                return function.hashCode();
            case 9:
                return function.hashCode();
            case 10:
                return function.hashCode();
            case 11:
                return function.hashCode();
            case 12:
                return function.hashCode();
            case 13:
                return function.hashCode();
            case 14:
                return function.hashCode();
            case 15:
                return function.hashCode();
            case 16:
                return function.hashCode();
            case 17:
                return function.hashCode();
            case 18:
                return function.hashCode();
            case 19:
                return function.hashCode();
            case 20:
                return function.hashCode();
            case 21:
                return function.hashCode();
            // Type 22, negatives and larger types give the same hash as the numbered cases.
            default:
                return function.hashCode();
        }
    }
}
