/*
 * A one-argument Kotlin function object used as an observer. Each non-null value it receives
 * replaces the element of the ObjectRef holder shared with its creator, and every call returns
 * Unit.
 */
package lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Lambda;

/**
 * Keeps the latest observed profile (dashboard data) in a holder shared with the code that
 * registered it; a null value leaves the holder as it is. kind is the observer index.
 */
public final class ProfileLambda extends Lambda<Object> implements Function1<Object, Object> {
    public final int kind;
    public final ObjectRef holder;

    public ProfileLambda(int kind, ObjectRef holder) {
        // The 1 passed to Lambda is the arity, matching Function1.
        super(1);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object value) {
        if (value != null) {
            holder.element = value;
        }
        return Unit.INSTANCE;
    }
}
