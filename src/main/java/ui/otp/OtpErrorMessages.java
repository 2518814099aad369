package ui.otp;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Maps OTP status codes to string resources.
 */
public abstract class OtpErrorMessages {

    /**
     * Keys are matched as exact strings. "996" and "NP_OTP_996" are separate entries with separate
     * resources, and a code differing only in case or padding finds no entry. A new code needs its
     * own pair here. Without one, it falls back to the generic message below. Resource ids here
     * are not consecutive with the code numbers, so do not derive one from the other.
     */
    public static final Object errorMessages = MapsKt.mapOf(
            new Pair("NP_OTP_001", 2131755014),
            new Pair("NP_OTP_002", 2131755015),
            new Pair("NP_OTP_003", 2131755016),
            new Pair("NP_OTP_005", 2131755017),
            new Pair("NP_OTP_006", 2131755018),
            new Pair("NP_OTP_007", 2131755019),
            new Pair("NP_OTP_008", 2131755020),
            new Pair("NP_OTP_009", 2131755021),
            new Pair("NP_OTP_010", 2131755022),
            new Pair("NP_OTP_011", 2131755023),
            new Pair("NP_OTP_012", 2131755024),
            new Pair("NP_OTP_013", 2131755025),
            new Pair("NP_OTP_014", 2131755026),
            new Pair("NP_OTP_015", 2131755027),
            new Pair("NP_OTP_016", 2131755028),
            new Pair("NP_OTP_017", 2131755029),
            new Pair("NP_OTP_018", 2131755030),
            new Pair("NP_OTP_019", 2131755031),
            new Pair("NP_OTP_020", 2131755032),
            new Pair("NP_OTP_021", 2131755033),
            new Pair("NP_OTP_022", 2131755034),
            new Pair("NP_OTP_023", 2131755035),
            new Pair("NP_OTP_024", 2131755036),
            new Pair("NP_OTP_025", 2131755037),
            new Pair("NP_OTP_026", 2131755038),
            new Pair("NP_OTP_027", 2131755039),
            new Pair("NP_OTP_028", 2131755040),
            new Pair("NP_OTP_029", 2131755041),
            new Pair("NP_OTP_030", 2131755042),
            new Pair("NP_OTP_031", 2131755043),
            new Pair("NP_OTP_032", 2131755044),
            new Pair("NP_OTP_033", 2131755045),
            new Pair("NP_OTP_034", 2131755046),
            new Pair("NP_OTP_035", 2131755047),
            new Pair("NP_OTP_036", 2131755048),
            new Pair("NP_OTP_037", 2131755049),
            new Pair("NP_OTP_038", 2131755050),
            new Pair("NP_OTP_039", 2131755051),
            new Pair("NP_OTP_040", 2131755052),
            new Pair("NP_OTP_041", 2131755053),
            new Pair("NP_OTP_042", 2131755054),
            new Pair("NP_OTP_043", 2131755055),
            new Pair("NP_OTP_044", 2131755056),
            new Pair("NP_OTP_045", 2131755057),
            new Pair("NP_OTP_046", 2131755058),
            new Pair("NP_OTP_047", 2131755059),
            new Pair("NP_OTP_048", 2131755060),
            new Pair("NP_OTP_049", 2131755061),
            new Pair("NP_OTP_050", 2131755062),
            new Pair("NP_OTP_051", 2131755063),
            new Pair("NP_OTP_054", 2131755064),
            new Pair("NP_OTP_055", 2131755065),
            new Pair("NP_OTP_056", 2131755066),
            new Pair("NP_OTP_057", 2131755067),
            new Pair("NP_OTP_058", 2131755068),
            new Pair("NP_OTP_996", 2131755070),
            new Pair("NP_OTP_997", 2131755071),
            new Pair("NP_OTP_998", 2131755072),
            new Pair("NP_OTP_999", 2131755073),
            new Pair("NP_OTP_112", 2131755069),
            new Pair("300", 2131755008),
            new Pair("330", 2131755009),
            new Pair("951", 2131755011),
            new Pair("996", 2131755012),
            new Pair("331", 2131755010),
            new Pair("997", 2131755013)
    );

    /**
     * Returns the resource for statusCode, or the fallback resource when the code is not listed.
     * An unknown code never makes this fail; it only loses the specific message.
     */
    public static int getMessageResId(String statusCode) {
        Object value = errorMessages;
        Map<String, Integer> messages = (Map<String, Integer>) value;
        Integer resId = messages.get(statusCode);
        return resId != null ? resId : 2131755478;
    }

}
