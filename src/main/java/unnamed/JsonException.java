package unnamed;

public class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
