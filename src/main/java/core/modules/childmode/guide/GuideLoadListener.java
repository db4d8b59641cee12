package core.modules.childmode.guide;

/**
 * Plays the guide video once it is found; closes the guide when there is none.
 */
public class GuideLoadListener {
    public final ChildGuideHelper guideHelper;

    public GuideLoadListener(ChildGuideHelper guideHelper) {
        this.guideHelper = guideHelper;
    }

    public void onLoaded(CachedGuideVideo video) {
        guideHelper.playVideo(video);
    }

    public void onFailed() {
        guideHelper.closeGuide();
    }
}
