package runtime;

/** kotlin.jvm.internal.Lambda, the base of the decompiled Java lambdas; the argument is the arity. */
public abstract class Lambda extends kotlin.jvm.internal.Lambda<Object> {
    public Lambda(int arity) {
        super(arity);
    }
}
