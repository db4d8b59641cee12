package lib.core.discover.app.biz;

import java.util.HashMap;

/**
 * The landing pages' business modes: the bizConfig value of a page (scheme or request params) to
 * the prefix of its plugin's delegate configs ("<prefix>_<nodeKey>_delegate_config").
 */
public class ModeRegistry {

    public static final HashMap<String, String> modeMap = new HashMap<>();

    static {
        modeMap.put("shortvideo", "shortvideo");
        modeMap.put("sukan", "sukan");
        modeMap.put("fun", "fun");
    }

    /** The delegate config key of a mode and node key, e.g. "sukan" and "ZHAOPIAN" give "sukan_zhaopian". */
    public static String configKey(String mode, String nodeKey) {
        String prefix = modeMap.get(mode);
        return (prefix != null ? prefix : mode) + "_" + nodeKey.toLowerCase(java.util.Locale.ROOT);
    }
}
