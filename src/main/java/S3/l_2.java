package S3;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under its short name. */
public final class l_2 {
    private l_2() {
    }

    /** endsWith */
    public static boolean L(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    /** equals, optionally ignoring case */
    public static boolean M(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    /** isBlank */
    public static boolean S(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** substringAfter */
    public static String a0(String text, String delimiter, String missing) {
        return StringsKt.substringAfter(text, delimiter, missing);
    }
}
