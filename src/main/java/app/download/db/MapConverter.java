/*
 * Turns the params and headers maps into stored text and back: encode stores JSON as Base64 of its
 * UTF-8 bytes, and toMap decodes that Base64 and parses the JSON with gson.
 */
package app.download.db;

import android.text.TextUtils;
import android.util.Base64;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class MapConverter {
    public Gson gson;

    public MapConverter() {
        gson = new Gson();
    }

    /** The stored form of a JSON text: its UTF-8 bytes in Base64, as toMap reads it back. */
    public static String encode(String json) {
        return json == null ? null : Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @TypeConverter
    public Map<String, String> toMap(String value) {
        String json = value;
        // Null or empty text skips decoding and goes to gson as is, which yields a null map.
        if (value != null && !TextUtils.isEmpty(value)) {
            // 进行解码
            try {
                json = new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                // Text that is not valid Base64 becomes empty, so it also reads as a null map.
                json = "";
            }
        }
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
