/*
 * Plain serializable holder for a gift's descriptive strings, image and animation URLs, integer
 * status and type, and a nested LiveGiftShowConfig, all as public mutable fields with no logic.
 */
package com.youku.live.dago.model.gift;

import java.io.Serializable;

public class LiveGiftBean implements Serializable {
    public String desc;
    public String ext;
    public String gif;
    public String giftTagMap;
    public LiveGiftShowConfig giftShowConfig;
    public String icon120;
    public String id;
    public String name;
    public String showConfig;
    public String svgaPcUrl;
    public String svgaAppUrl;
    public int status;
    public int type;
    public String value;
}
