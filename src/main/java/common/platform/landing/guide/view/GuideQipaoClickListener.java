package common.platform.landing.guide.view;

import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.arch.v2.pom.property.Action;
import com.youku.shortvideo.landingpage.delegate.GuideQipaoDelegate;

/** A tap on the guide bubble: hides it (reported as a click) and opens the bubble's action link. */
public class GuideQipaoClickListener implements View.OnClickListener {
    public final GuideQipaoDelegate delegate;

    public GuideQipaoClickListener(GuideQipaoDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        delegate.hideQipao(true);
        Action action = delegate.guideBean == null ? null : delegate.guideBean.action;
        if (action != null && !TextUtils.isEmpty(action.value) && v != null) {
            new Nav(v.getContext()).k(action.value);
        }
    }
}
