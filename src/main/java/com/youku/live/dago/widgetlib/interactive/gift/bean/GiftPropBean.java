package com.youku.live.dago.widgetlib.interactive.gift.bean;

import android.graphics.Color;

import java.io.Serializable;

/**
 * A prop shown in the gift board's package list.
 */
public class GiftPropBean implements Serializable {
    public String id;
    public String name;
    public String desc;
    public String icon;
    public String btn;
    public String typeId;
    public int num;
    /** The task mark's colour as "r,g,b", with its alpha (0 to 1). */
    public String rgb;
    public float alpha;
    public int taskMarkBg;
    public String expire;
    public String propId;
    public String propSequence;
    public String propValidBegin;
    public String propValidEnd;
    public String propValid;
    public boolean useProp;
    public int propType;
    /** The prop is the selected one in the board's grid. */
    public boolean isChecked;
    /** The last selection changed the selected state (it was not selected before). */
    public boolean isCheckedChanged;

    /** The colour "r,g,b" with alpha as an ARGB int; defaultColor when rgb cannot be read. */
    public int getColor(float alpha, String rgb, int defaultColor) {
        if (rgb == null) {
            return defaultColor;
        }
        String[] parts = rgb.split(",");
        if (parts.length != 3) {
            return defaultColor;
        }
        try {
            return Color.argb(Math.round(alpha * 255f), Integer.parseInt(parts[0].trim()),
                    Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            return defaultColor;
        }
    }
}
