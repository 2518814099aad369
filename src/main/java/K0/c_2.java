package K0;

import com.google.gson.Gson;

/** The Gson instance the API converter uses; the argument is the R8-merged class kind. */
public final class c_2 {
    public final Gson gson = new Gson();

    public c_2(int kind) {
    }
}
