/*
 * FaceRdService: a plain stand-in for the Aadhaar face RD service, the device app that answers the
 * intent "in.gov.uidai.rdservice.face.CAPTURE". It captures no face: it reads the request's PID
 * options (extra "request") and answers with a PID block built from them (extra "response"), or
 * with the error a device reports. install() makes the capture intent resolve on Robolectric's
 * package manager; tests and the start command hand capture(...) back to the activity as its
 * activity result (Robolectric's receiveResult).
 */
package stub;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public final class FaceRdService {
    public static final String ACTION = "in.gov.uidai.rdservice.face.CAPTURE";
    private static final ComponentName COMPONENT = new ComponentName("in.gov.uidai.facerd", "in.gov.uidai.facerd.CaptureActivity");

    private FaceRdService() {}

    /** Makes the capture intent resolve, as when the RD app is installed. */
    public static void install() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(COMPONENT);
        IntentFilter filter = new IntentFilter(ACTION);
        // Intent.resolveActivity matches only activities that take implicit intents (DEFAULT).
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(COMPONENT, filter);
    }

    /** Removes the RD app again. */
    public static void uninstall() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(COMPONENT);
    }

    /** A successful capture for the request: a PID block carrying the request's options and txnId. */
    public static Intent capture(Intent request) {
        return answer(request, "0", "Capture Success");
    }

    /** A failed capture (for example "730", "Capture timed out"). */
    public static Intent fail(Intent request, String errCode, String errInfo) {
        return answer(request, errCode, errInfo);
    }

    /** The result code an activity gets with either answer. */
    public static final int RESULT = Activity.RESULT_OK;

    private static Intent answer(Intent request, String errCode, String errInfo) {
        String options = request.getStringExtra("request");
        if (options == null || !options.contains("<PidOptions")) throw new IllegalArgumentException("no PID options in the request");
        String txnId = attr(options, "Param name=\"txnId\" value");
        StringBuilder pid = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<PidData>\n");
        pid.append("   <Resp errCode=\"").append(errCode).append("\" errInfo=\"").append(errInfo)
                .append("\" fCount=\"").append(attr(options, "fCount")).append("\" fType=\"").append(attr(options, "fType"))
                .append("\" iCount=\"").append(attr(options, "iCount")).append("\" pCount=\"").append(attr(options, "pCount"))
                .append("\" pType=\"").append(attr(options, "pType")).append("\" nmPoints=\"0\" qScore=\"0\"/>\n");
        if ("0".equals(errCode)) {
            // Data, Skey and Hmac here are Base64 of plain text and a plain SHA-256, so nothing is
            // encrypted, whereas a real RD service returns the PID data encrypted with a session
            // key that Skey carries in encrypted form.
            String data = Base64.getEncoder().encodeToString(("face:" + txnId + ":" + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
            pid.append("   <DeviceInfo dpId=\"STUB.RD\" rdsId=\"STUB.FACE\" rdsVer=\"1.0\" mi=\"FACE\" mc=\"\" dc=\"stub-device\"/>\n")
                    .append("   <Skey ci=\"20991231\">").append(Base64.getEncoder().encodeToString(txnId.getBytes(StandardCharsets.UTF_8))).append("</Skey>\n")
                    .append("   <Hmac>").append(sha256(data)).append("</Hmac>\n")
                    .append("   <Data type=\"X\">").append(data).append("</Data>\n");
        }
        pid.append("   <CustOpts>\n      <Param name=\"txnId\" value=\"").append(txnId).append("\"/>\n   </CustOpts>\n");
        pid.append("</PidData>");
        return new Intent().putExtra("response", pid.toString());
    }

    private static String sha256(String s) {
        try {
            return Base64.getEncoder().encodeToString(java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String attr(String xml, String name) {
        Matcher m = Pattern.compile(Pattern.quote(name) + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }
}
