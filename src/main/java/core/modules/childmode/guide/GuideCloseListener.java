package core.modules.childmode.guide;

/**
 * Run when the guide video has played to its end: the guide closes.
 */
public class GuideCloseListener implements Runnable {
    public final ChildGuideHelper guideHelper;

    public GuideCloseListener(ChildGuideHelper guideHelper) {
        this.guideHelper = guideHelper;
    }

    @Override
    public void run() {
        guideHelper.closeGuide();
    }
}
