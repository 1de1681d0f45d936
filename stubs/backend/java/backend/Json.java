// Stand-in for the app's servers (not the real service): building the JSON answers.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON answers in the two shapes the app reads: Pharmacy/* {"Status":"true"|"false","Message":..}
 * and Hospital/* {"Status":"1"|"0","Message":..,"dataSet":{"Table":[..]}}. Every value is sent as a
 * string, as the app reads them with getString/optString.
 */
final class Json {

    /** No HTML escaping: '=' and '&' in URLs must stay as they are (some answers are read raw). */
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** An ordered object from alternating keys and values. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> list() {
        return new ArrayList<>();
    }

    static String text(Object value) {
        return GSON.toJson(value);
    }

    /** A JSON string literal, the way the Web API returns a bare string ("..."). */
    static String quoted(String value) {
        return GSON.toJson(value);
    }

    static String ok(String message) {
        return text(obj("Status", "true", "Message", message));
    }

    static String fail(String message) {
        return text(obj("Status", "false", "Message", message));
    }

    static String ok(String message, String key, Object value) {
        return text(obj("Status", "true", "Message", message, key, value));
    }

    /** The rows under data, or the failure none when there is no row. */
    static String rows(List<?> rows, String none) {
        return rows.isEmpty() ? fail(none) : ok("Success", "data", rows);
    }

    /** Hospital style success with dataSet.Table. */
    static String table(List<?> rows) {
        return text(obj("Status", "1", "Message", "Success", "dataSet", obj("Table", rows)));
    }

    /** Hospital style failure. */
    static String fail1(String message) {
        return text(obj("Status", "0", "Message", message));
    }
}
