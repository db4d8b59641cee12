package com.youku.live.livesdk.model.mtop.data.livefullinfo;

import java.io.Serializable;
import java.util.List;

/**
 * Images and colors of a live room's theme.
 */
public class ThemeDTO implements Serializable {
    public String noticeEnterIcon;
    public String previewStatusIcon;
    public String livingStatusIcon;
    public String endStatusIcon;
    public String moreEnterUrl;
    public String phoneBackgroundUrl;
    public String phoneAnimationBackgroundUrl;
    public String phoneBottomBackgroundUrl;
    public List<String> phoneBackgroundColors;

    /** Player cover pictures for 16:9 and 9:16 rooms. */
    public String play169ImgUrl;
    public String play916ImgUrl;
}
