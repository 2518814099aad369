package ui.otp;

import java.util.Map;

import collections.MapUtils;

import tuples.KeyValuePair;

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
    public static final Object errorMessages = MapUtils.mapOf(
            new KeyValuePair("NP_OTP_001", 2131755014),
            new KeyValuePair("NP_OTP_002", 2131755015),
            new KeyValuePair("NP_OTP_003", 2131755016),
            new KeyValuePair("NP_OTP_005", 2131755017),
            new KeyValuePair("NP_OTP_006", 2131755018),
            new KeyValuePair("NP_OTP_007", 2131755019),
            new KeyValuePair("NP_OTP_008", 2131755020),
            new KeyValuePair("NP_OTP_009", 2131755021),
            new KeyValuePair("NP_OTP_010", 2131755022),
            new KeyValuePair("NP_OTP_011", 2131755023),
            new KeyValuePair("NP_OTP_012", 2131755024),
            new KeyValuePair("NP_OTP_013", 2131755025),
            new KeyValuePair("NP_OTP_014", 2131755026),
            new KeyValuePair("NP_OTP_015", 2131755027),
            new KeyValuePair("NP_OTP_016", 2131755028),
            new KeyValuePair("NP_OTP_017", 2131755029),
            new KeyValuePair("NP_OTP_018", 2131755030),
            new KeyValuePair("NP_OTP_019", 2131755031),
            new KeyValuePair("NP_OTP_020", 2131755032),
            new KeyValuePair("NP_OTP_021", 2131755033),
            new KeyValuePair("NP_OTP_022", 2131755034),
            new KeyValuePair("NP_OTP_023", 2131755035),
            new KeyValuePair("NP_OTP_024", 2131755036),
            new KeyValuePair("NP_OTP_025", 2131755037),
            new KeyValuePair("NP_OTP_026", 2131755038),
            new KeyValuePair("NP_OTP_027", 2131755039),
            new KeyValuePair("NP_OTP_028", 2131755040),
            new KeyValuePair("NP_OTP_029", 2131755041),
            new KeyValuePair("NP_OTP_030", 2131755042),
            new KeyValuePair("NP_OTP_031", 2131755043),
            new KeyValuePair("NP_OTP_032", 2131755044),
            new KeyValuePair("NP_OTP_033", 2131755045),
            new KeyValuePair("NP_OTP_034", 2131755046),
            new KeyValuePair("NP_OTP_035", 2131755047),
            new KeyValuePair("NP_OTP_036", 2131755048),
            new KeyValuePair("NP_OTP_037", 2131755049),
            new KeyValuePair("NP_OTP_038", 2131755050),
            new KeyValuePair("NP_OTP_039", 2131755051),
            new KeyValuePair("NP_OTP_040", 2131755052),
            new KeyValuePair("NP_OTP_041", 2131755053),
            new KeyValuePair("NP_OTP_042", 2131755054),
            new KeyValuePair("NP_OTP_043", 2131755055),
            new KeyValuePair("NP_OTP_044", 2131755056),
            new KeyValuePair("NP_OTP_045", 2131755057),
            new KeyValuePair("NP_OTP_046", 2131755058),
            new KeyValuePair("NP_OTP_047", 2131755059),
            new KeyValuePair("NP_OTP_048", 2131755060),
            new KeyValuePair("NP_OTP_049", 2131755061),
            new KeyValuePair("NP_OTP_050", 2131755062),
            new KeyValuePair("NP_OTP_051", 2131755063),
            new KeyValuePair("NP_OTP_054", 2131755064),
            new KeyValuePair("NP_OTP_055", 2131755065),
            new KeyValuePair("NP_OTP_056", 2131755066),
            new KeyValuePair("NP_OTP_057", 2131755067),
            new KeyValuePair("NP_OTP_058", 2131755068),
            new KeyValuePair("NP_OTP_996", 2131755070),
            new KeyValuePair("NP_OTP_997", 2131755071),
            new KeyValuePair("NP_OTP_998", 2131755072),
            new KeyValuePair("NP_OTP_999", 2131755073),
            new KeyValuePair("NP_OTP_112", 2131755069),
            new KeyValuePair("300", 2131755008),
            new KeyValuePair("330", 2131755009),
            new KeyValuePair("951", 2131755011),
            new KeyValuePair("996", 2131755012),
            new KeyValuePair("331", 2131755010),
            new KeyValuePair("997", 2131755013)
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
