package functions;

/** A three-argument function (kotlin.jvm.functions.Function3), also usable where C2.o_2 is asked. */
public interface SuspendFunction extends C2.o_2 {
}
