package app.media.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One audio track a video offers (a language or a sound effect), as the play info lists it: its
 * id (the audio type), shown name and description, stream code, whether it is for members and
 * whether the user's membership covers it, and further values (such as "audio_effect_type").
 */
public class AudioInfoData implements Serializable {
    public final String id;
    public final String name;
    public final String subtitle;
    public final String code;
    public final boolean hasVipLogo;
    public final boolean hasBenefit;
    public final Map<String, Object> extras = new HashMap<>();

    public AudioInfoData(String id, String name, String subtitle, String code, boolean hasVipLogo, boolean hasBenefit) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
        this.code = code;
        this.hasVipLogo = hasVipLogo;
        this.hasBenefit = hasBenefit;
    }
}
