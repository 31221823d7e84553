/*
 * Contract for building a JsonEntity from a JSON object with the given converters.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser {
    JsonEntity parse(AppConverters converters, JSONObject json) throws JSONException;
}
