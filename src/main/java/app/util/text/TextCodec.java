package app.util.text;

/**
 * Where the code reads texts that it keeps hidden. They are not decoded here: the data is handed
 * back as it stands.
 */
public class TextCodec {

    public static String decode(String data, String key) {
        return data == null ? "" : data;
    }
}
