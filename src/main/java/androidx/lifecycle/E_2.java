package androidx.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences ("prefs"), handed to OtpViewModel: f is the SharedPreferences. */
public final class E_2 {
    public final SharedPreferences f;

    public E_2(Context context) {
        f = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }
}
