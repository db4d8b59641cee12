package smallvideo.guide;

import android.view.View;
import android.view.ViewGroup;

/**
 * A tap on the back guide's area reports the click and fades the guide out.
 */
public class BackGuideClickListener implements View.OnClickListener {
    public final ContinuousGuideHelper helper;
    public final ViewGroup viewGroup;

    public BackGuideClickListener(ContinuousGuideHelper helper, ViewGroup viewGroup) {
        this.helper = helper;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onClick(View view) {
        helper.reportBackGuide(true);
        ContinuousGuideHelper.dismissBackGuide(helper, viewGroup);
    }
}
