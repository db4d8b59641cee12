package core.modules.childmode.guide;

import android.view.View;

/**
 * The guide's skip button: reports the click and closes the guide.
 */
public class GuideSkipListener implements View.OnClickListener {
    public final ChildGuideHelper guideHelper;

    public GuideSkipListener(ChildGuideHelper guideHelper) {
        this.guideHelper = guideHelper;
    }

    @Override
    public void onClick(View v) {
        ChildGuideHelper.reportClick("discover.childmode.newuser.skip");
        guideHelper.closeGuide();
    }
}
