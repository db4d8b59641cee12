package com.youku.social.dynamic.components.adornment.skin.audio.sw;

import java.io.Serializable;

/**
 * Data of the skin audio switch, parsed from the item's data: the item and bundle it belongs to,
 * the on/off state ("true"/"false"; random mode when random is set) and the texts shown.
 */
public class SkinAudioSwitchData implements Serializable {
    public String itemId;
    public String bundleId;
    public String open;
    public String random;
    public String openText;
    public String closeText;
    public String tips;
}
