/*
 * Runnable posted by scheduleTips that shows the tips bubble at most once per manager. It exits if
 * the anchor has left its window, the tips were already shown, or the page is no longer selected.
 * Otherwise it creates the TipsPopup, which shows itself, marks it shown, counts it toward the
 * daily cap and closes it after 3 seconds.
 */
package app.channel.favor;

/** 气泡展示任务
 */
public class TipsShowTask implements Runnable {

    public final FavorGuideManager favorManager;
    public final String guideText;

    public TipsShowTask(FavorGuideManager favorManager, String guideText) {
        this.favorManager = favorManager;
        this.guideText = guideText;
    }

    @Override
    public void run() {
        final FavorGuideManager favorManager = this.favorManager;
        final String guideText = this.guideText;
        if (favorManager.anchorView.getWindowToken() == null) {
            // window 销毁 -> 退出
            return;
        }
        if (favorManager.tipsShown || !favorManager.pageSelected) {
            // 顶部Tips已经展示
            // 或者已经有其他Tab页面被选中
            return;
        }

        favorManager.tipsPopup = new TipsPopup(favorManager.anchorView, guideText);
        // Set right after creation, so a second pending task exits at the check above.
        favorManager.tipsShown = true;
        favorManager.recordShown("key_tips");
        // 延迟隐藏
        favorManager.anchorView.postDelayed(new TipsDismissTask(favorManager), 3000);
    }
}
