package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArray {

    private JSONArray array;

    public JsonArray(String text) throws JsonException {
        try {
            array = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public int length() {
        return array.length();
    }

    public JsonObject getJsonObject(int i) throws JsonException {
        try {
            return new JsonObject(array.getJSONObject(i));
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }
}
