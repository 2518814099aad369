/*
 * Maps status codes returned by OTP requests to string resource ids for user-facing messages. The
 * lookup falls back to a generic API error string for any code not in the table.
 */
package ui.otp;

import java.util.Map;

import in.gov.zalrabex.nspotr.R;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Holds only static members and is never instantiated.
 */
public abstract class OtpErrorMessages {

    /**
     * The keys come in two forms: prefixed codes such as "NP_OTP_001" and bare numeric codes such
     * as "300". The two forms are separate keys, so "996" maps to error_996 while "NP_OTP_996"
     * maps to NP_OTP_996. The prefixed numbers have gaps, for example 004, 052 and 053, and those
     * codes take the fallback. Each key appears once, so no entry overrides another.
     */
    public static final Map<String, Integer> errorMessages = MapsKt.mapOf(
            new Pair("NP_OTP_001", R.string.NP_OTP_001),
            new Pair("NP_OTP_002", R.string.NP_OTP_002),
            new Pair("NP_OTP_003", R.string.NP_OTP_003),
            new Pair("NP_OTP_005", R.string.NP_OTP_005),
            new Pair("NP_OTP_006", R.string.NP_OTP_006),
            new Pair("NP_OTP_007", R.string.NP_OTP_007),
            new Pair("NP_OTP_008", R.string.NP_OTP_008),
            new Pair("NP_OTP_009", R.string.NP_OTP_009),
            new Pair("NP_OTP_010", R.string.NP_OTP_010),
            new Pair("NP_OTP_011", R.string.NP_OTP_011),
            new Pair("NP_OTP_012", R.string.NP_OTP_012),
            new Pair("NP_OTP_013", R.string.NP_OTP_013),
            new Pair("NP_OTP_014", R.string.NP_OTP_014),
            new Pair("NP_OTP_015", R.string.NP_OTP_015),
            new Pair("NP_OTP_016", R.string.NP_OTP_016),
            new Pair("NP_OTP_017", R.string.NP_OTP_017),
            new Pair("NP_OTP_018", R.string.NP_OTP_018),
            new Pair("NP_OTP_019", R.string.NP_OTP_019),
            new Pair("NP_OTP_020", R.string.NP_OTP_020),
            new Pair("NP_OTP_021", R.string.NP_OTP_021),
            new Pair("NP_OTP_022", R.string.NP_OTP_022),
            new Pair("NP_OTP_023", R.string.NP_OTP_023),
            new Pair("NP_OTP_024", R.string.NP_OTP_024),
            new Pair("NP_OTP_025", R.string.NP_OTP_025),
            new Pair("NP_OTP_026", R.string.NP_OTP_026),
            new Pair("NP_OTP_027", R.string.NP_OTP_027),
            new Pair("NP_OTP_028", R.string.NP_OTP_028),
            new Pair("NP_OTP_029", R.string.NP_OTP_029),
            new Pair("NP_OTP_030", R.string.NP_OTP_030),
            new Pair("NP_OTP_031", R.string.NP_OTP_031),
            new Pair("NP_OTP_032", R.string.NP_OTP_032),
            new Pair("NP_OTP_033", R.string.NP_OTP_033),
            new Pair("NP_OTP_034", R.string.NP_OTP_034),
            new Pair("NP_OTP_035", R.string.NP_OTP_035),
            new Pair("NP_OTP_036", R.string.NP_OTP_036),
            new Pair("NP_OTP_037", R.string.NP_OTP_037),
            new Pair("NP_OTP_038", R.string.NP_OTP_038),
            new Pair("NP_OTP_039", R.string.NP_OTP_039),
            new Pair("NP_OTP_040", R.string.NP_OTP_040),
            new Pair("NP_OTP_041", R.string.NP_OTP_041),
            new Pair("NP_OTP_042", R.string.NP_OTP_042),
            new Pair("NP_OTP_043", R.string.NP_OTP_043),
            new Pair("NP_OTP_044", R.string.NP_OTP_044),
            new Pair("NP_OTP_045", R.string.NP_OTP_045),
            new Pair("NP_OTP_046", R.string.NP_OTP_046),
            new Pair("NP_OTP_047", R.string.NP_OTP_047),
            new Pair("NP_OTP_048", R.string.NP_OTP_048),
            new Pair("NP_OTP_049", R.string.NP_OTP_049),
            new Pair("NP_OTP_050", R.string.NP_OTP_050),
            new Pair("NP_OTP_051", R.string.NP_OTP_051),
            new Pair("NP_OTP_054", R.string.NP_OTP_054),
            new Pair("NP_OTP_055", R.string.NP_OTP_055),
            new Pair("NP_OTP_056", R.string.NP_OTP_056),
            new Pair("NP_OTP_057", R.string.NP_OTP_057),
            new Pair("NP_OTP_058", R.string.NP_OTP_058),
            new Pair("NP_OTP_996", R.string.NP_OTP_996),
            new Pair("NP_OTP_997", R.string.NP_OTP_997),
            new Pair("NP_OTP_998", R.string.NP_OTP_998),
            new Pair("NP_OTP_999", R.string.NP_OTP_999),
            new Pair("NP_OTP_112", R.string.NP_OTP_112),
            new Pair("300", R.string.error_300),
            new Pair("330", R.string.error_330),
            new Pair("951", R.string.error_951),
            new Pair("996", R.string.error_996),
            new Pair("331", R.string.error_331),
            new Pair("997", R.string.error_997)
    );

    /**
     * Matching is exact and case-sensitive: getMessageResId("330") returns error_330, while
     * "NP_OTP_004", " 300" or "np_otp_001" all return toast_api_error.
     */
    public static int getMessageResId(String statusCode) {
        Integer resId = errorMessages.get(statusCode);
        // A code missing from the table, including null, gets the generic toast_api_error string
        // rather than no message.
        return resId != null ? resId : R.string.toast_api_error;
    }

}
