/*
 * Turns a claim map into a JSON string with Gson. Entries are copied in iteration order into a
 * LinkedHashMap, and each Date becomes whole epoch seconds on the way.
 */
package mapping;

import com.google.gson.Gson;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Writes claim maps as JSON. Dates become seconds since the epoch, as JWT claims expect. */
public final class JsonMapper {
    private final Gson gson = new Gson();

    public String write(Map<?, ?> claims) {
        Map<Object, Object> json = new LinkedHashMap<>();
        for (Map.Entry<?, ?> claim : claims.entrySet()) {
            Object value = claim.getValue();
            // Integer division truncates, so 1700000000999 ms is written as 1700000000. Values
            // that are not Dates pass through unchanged.
            json.put(claim.getKey(), value instanceof Date ? ((Date) value).getTime() / 1000 : value);
        }
        return gson.toJson(json);
    }
}
