/*
 * Robolectric run that launches MainActivity against the stub server and waits until startup has
 * stored keys in PrefsStore.k. It then lays the window out at 480×800, prints every visible
 * non-empty text depth-first, and saves the drawn window as a PNG. Native graphics mode makes the
 * bitmap hold real drawing.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.auth.PrefsStore;
import app.auth.StubServerRule;
import in.gov.zalrabex.nspotr.ui.activities.MainActivity;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the stub server, then MainActivity under Robolectric. Prints what the first
 * screen shows and writes a picture of it to target/start.png. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Stub server at " + StubServerRule.server().baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // At most 500 rounds of draining the main looper and sleeping 10 ms, about five seconds,
        // ending early once PrefsStore.k is set. The sleep gives other threads real time; idle
        // runs whatever they posted to the main thread.
        for (int i = 0; i < 500 && PrefsStore.k == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView().getRootView();
        // The EXACTLY specs force the root to 480×800; layout then places it, so draw paints at
        // the same size as the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("First screen (" + activity.getTitle() + "):");
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist; the relative path resolves against
        // the working directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports false if the wait loop ran out before the keys arrived; the picture is written
        // either way.
        System.out.println("Keys from getInfo stored: " + (PrefsStore.k != null) + "; picture: target/start.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with its whole subtree; children are visited in
        // index order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
