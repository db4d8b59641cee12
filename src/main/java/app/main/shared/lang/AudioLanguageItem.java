package app.main.shared.lang;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One audio language of a detail item, bound by fastjson from its "audioLang" list: the video
 * that plays in that language and the language's code.
 */
public class AudioLanguageItem implements Serializable {
    public String vid;
    public String langCode;

    /** The language of one "audioLang" entry, or null for a null entry. */
    public static AudioLanguageItem parserAudioLanguage(JSONObject json) {
        return json == null ? null : json.toJavaObject(AudioLanguageItem.class);
    }
}
