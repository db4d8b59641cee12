package lib.helper.biz.support.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What the TV reported of the projected video's playback: its definitions, speed and audio
 * languages. DlnaProjMgr keeps the latest one as its cached control.
 */
public class ProjAudioInfo {
    /** OTT names of the definitions the TV can play, e.g. "720P". */
    public ArrayList<String> defList;
    /** JSON object of the definitions, keyed by language code. */
    public String definitionsJson;
    /** Language code of the current definitions. */
    public String curLang;
    /** Playback speed in hundredths (100 = normal). */
    public int speed;
    /** The video's audio languages (Audiolang). */
    public List audioLangs;
    /** Code of the audio language playing. */
    public String langCode;
}
