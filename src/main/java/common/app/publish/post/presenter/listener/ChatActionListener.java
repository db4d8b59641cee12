package common.app.publish.post.presenter.listener;

import android.text.TextUtils;
import android.view.View;

import app.login.params.CommonParams;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.g_2;

import com.youku.socialcircle.publish.post.widget.PublishPostView;

/**
 * The publish campaign's tip image loaded: it is shown, and "1" is stored under the user's
 * campaign key so the tip is not shown to this user again.
 */
public class ChatActionListener implements b_2<g_2> {
    public final PublishPostView view;
    public final String bindKey;

    public ChatActionListener(PublishPostView view, String bindKey) {
        this.view = view;
        this.bindKey = bindKey;
    }

    @Override
    public boolean onHappen(g_2 event) {
        if (view.tipIcon != null) {
            if (event != null && event.c != null) {
                view.tipIcon.setImageDrawable(event.c);
            }
            view.tipIcon.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bindKey)) {
            CommonParams.saveParam(bindKey, "1");
        }
        return false;
    }
}
