package com.youku.vip.ui.component.lunbo.classic;

import com.alibaba.fastjson.JSONObject;

/**
 * One slide of the VIP carousel: its image (img, and narrowImg for narrow screens), the corner
 * mark image, the title shown under the carousel and the action run on a tap.
 */
public class LunboClassicItemData {
    public String img;
    public String narrowImg;
    public String markImg;
    public String title;
    public JSONObject action;
}
