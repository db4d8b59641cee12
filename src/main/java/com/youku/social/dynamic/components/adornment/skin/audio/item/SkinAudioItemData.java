package com.youku.social.dynamic.components.adornment.skin.audio.item;

import java.io.Serializable;

/**
 * Data of one audio of the skin audio list, parsed from the item's data: the bundle item it is
 * used through, the voice id, the texts and cover shown, the sample audio, whether it is the one
 * in use ("true"/"false") and whether it is a special voice ("true").
 */
public class SkinAudioItemData implements Serializable {
    public String itemId;
    public String id;
    public String title;
    public String subtitle;
    public String playSubtitle;
    public String img;
    public String audioUrl;
    public String checked;
    public String special;
}
