/*
 * Implements the e_2 callback with a constructor that keeps nothing and an onFinished with an
 * empty body, so finish events have no effect.
 */
package app.vase.child.guide;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenterPro;

import t.d.b.e_2;
import t.d.b.i_2;

public class GuideFinishListener implements e_2 {
    public GuideFinishListener(BaseGuidePresenterPro baseGuidePresenterPro) {
    }

    @Override
    public void onFinished(i_2 finishEvent, Object obj) {

    }
}
