/*
 * A FuncItem with a mutable frameCount field, which starts at zero.
 */
package app.screenshot.upload;

import app.player.func.FuncItem;

public class FrameSpec extends FuncItem {
    public int frameCount;

    public FrameSpec(int type, int iconRes, int titleRes) {
        super(type, iconRes, titleRes);
    }
}
