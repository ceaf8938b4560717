package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {

    private JSONObject object;

    public JsonObject(String text) throws JsonException {
        try {
            object = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    JsonObject(JSONObject object) {
        this.object = object;
    }

    //the value's text whatever its type: a string as it is, anything else as its JSON text
    public String getString(String key) throws JsonException {
        try {
            return object.get(key).toString();
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }
}
