package w2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Kotlin's SuspendLambda under its short name, the base of the decompiled Java suspend lambdas:
 * a(value, completion) is create, d(result) is invokeSuspend.
 */
public abstract class h_2 extends SuspendLambda implements u2.d_2 {
    public h_2(u2.d_2 completion) {
        super(2, completion);
    }

    public abstract u2.d_2 a(Object value, u2.d_2 completion);

    public abstract Object d(Object result);

    @Override
    public Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) a(value, wrap(completion));
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return d(result);
    }

    @SuppressWarnings("unchecked")
    private static u2.d_2 wrap(Continuation<?> completion) {
        if (completion instanceof u2.d_2) {
            return (u2.d_2) completion;
        }
        Continuation<Object> outer = (Continuation<Object>) completion;
        return new u2.d_2() {
            @Override
            public CoroutineContext getContext() {
                return outer.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                outer.resumeWith(result);
            }
        };
    }
}
