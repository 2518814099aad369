package core;

/** kotlin.Unit under the name the decompiled code calls it by. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
