package mapping;

import com.google.gson.Gson;

/** Writes claim maps as JSON. Dates become seconds since the epoch, as JWT claims expect. */
public final class JsonMapper {
    private final Gson gson = new Gson();

    public String write(java.util.Map<?, ?> claims) {
        java.util.Map<Object, Object> out = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<?, ?> e : claims.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof java.util.Date ? ((java.util.Date) v).getTime() / 1000 : v);
        }
        return gson.toJson(out);
    }
}
