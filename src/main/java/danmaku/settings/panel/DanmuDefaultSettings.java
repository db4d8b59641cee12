/*
 * Holds plain default values for the danmaku settings panel. The constructor calls resetDefaults,
 * which can be called again later to set every field back to these values.
 */
package danmaku.settings.panel;

import com.youku.danmaku.core.common.Constants;

/**
 * 弹幕设置项的默认值
 */
public class DanmuDefaultSettings {

    public int grade;
    public double alpha;
    public double speed;
    public int displayArea;
    public double textScale;
    public int density;
    public boolean enabled;

    public DanmuDefaultSettings() {
        resetDefaults();
    }

    public void resetDefaults() {
        grade = 2;
        alpha = 0.85f; // 透明度
        speed = 1.0; // 速度
        displayArea = Constants.DEFAULT_DISPLAY_AREA; // 展示区域
        textScale = 1.0; // 文本放大倍数
        density = 20;
        enabled = true;
    }
}
