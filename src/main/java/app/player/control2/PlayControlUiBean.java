/*
 * Holds optional styling for the play control bar: track colours, a thumb image, button,
 * text-shadow, mask and background colours, plus an id and a title. Every field is public and
 * nullable, so null means the value is not set.
 */
package app.player.control2;

import app.common.helpers.MiscUtils;

public class PlayControlUiBean {
    public Integer trackStartColor;
    public Integer trackEndColor;
    public Integer trackDraggingColor;

    public String trackThumbImg;

    public Integer buttonColor;

    //文字阴影
    public Integer textShadowColor;

    public Integer maskColor;
    public Integer bottomMaskColor;

    public Integer buttonBackgroundColor;

    public Integer progressColor;


    public String id;
    public String title;


    // 三种进度条颜色都已设置（-100 视为未设置）
    public boolean hasRequiredColors(){
        // Each of the three colours must be non-null and not -100, and the null check comes first
        // so that unboxing cannot throw. For example, start 0xFFFFFFFF, end -100 and dragging
        // 0xFF000000 returns false.
        return this.trackStartColor != null && trackStartColor != -100 &&
                this.trackEndColor != null && trackEndColor !=-100 &&
                this.trackDraggingColor != null && trackDraggingColor != -100;
    }


    @Override
    public String toString() {
        // The text lists the fields in declaration order. progressColor is not included.
        return MiscUtils.appendToString(MiscUtils.newBuilder("PlayControlCustomUiBean{trackStartColor=").append(trackStartColor)
                        .append(",trackEndColor=").append(trackEndColor)
                        .append(",trackDraggingColor=").append(trackDraggingColor)
                        .append(",trackThumbImg=").append(trackThumbImg)
                        .append(",buttonColor=").append(buttonColor)
                        .append(",textShadowColor=").append(textShadowColor)
                        .append(",maskColor=").append(maskColor)
                        .append(",bottomMaskColor=").append(bottomMaskColor)
                        .append(",buttonBackgroundColor=").append(buttonBackgroundColor)
                        .append(",id=").append(id)
                        .append(",title="),
                title, "}");
    }
}
