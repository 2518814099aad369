package t0;

/** kotlin.ResultKt under its short name: b0 is throwOnFailure. */
public final class T_2 {
    private T_2() {
    }

    public static void b0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
