package app.login.circle.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.youku.arch.pom.item.property.ComplainDTO;
import com.youku.kubus.Event;
import com.youku.socialcircle.widget.PostDetailHeaderView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

import app.login.share.api.action.bar.menu.dialog.MaterialResult;

/**
 * Handles the post header's more menu. A complaint reason (login first when it needs one) runs the
 * reason's action and shows its toast. The pin row marks the post pinned / unpinned and tells the
 * page (event EVENT_TOP_CHANGED, data: postId, top).
 */
public class MoreMenuListener implements MaterialResult.OnItemClickListener {
    public static final String EVENT_TOP_CHANGED = "kubus://social_circle/notification/post_top_changed";

    public final PostDetailHeaderView header;

    public MoreMenuListener(PostDetailHeaderView header) {
        this.header = header;
    }

    @Override
    public void onItemClick(MaterialResult menu, int key, ComplainDTO complain) {
        if (complain != null) {
            if (complain.needLogin && !Passport.isLogin()) {
                Passport.startLogin(header.getContext());
                return;
            }
            if (complain.action != null && !TextUtils.isEmpty(complain.action.value)) {
                new Nav(header.getContext()).toUri(complain.action.value);
            }
            if (!TextUtils.isEmpty(complain.toast)) {
                Toast.makeText(header.getContext(), complain.toast, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (key == MaterialResult.KEY_TOP && header.config != null) {
            boolean top = menu.data.selected;
            header.config.top = top;
            if (header.pageContext != null && header.pageContext.getEventBus() != null) {
                Event event = new Event(EVENT_TOP_CHANGED);
                HashMap<String, Object> data = new HashMap<>(2);
                data.put("postId", header.config.postId);
                data.put("top", top);
                event.data = data;
                header.pageContext.getEventBus().post(event);
            }
        }
    }
}
