/*
 * Callback that a left-bottom tips presenter calls when its tips show or hide.
 */
package player.tips.leftbottom.callback;

public interface LeftBottomTipsCallback {
    void onTipsShow();

    void onTipsHide();
}
