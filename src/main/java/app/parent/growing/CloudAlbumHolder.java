/*
 * Row for "video_mv" steps: instead of a text title it shows the cloud album description block,
 * and it sends an exposure event each time the title is bound.
 */
package app.parent.growing;

import android.view.View;

import app.client.base.util.AppUtils;

import com.youku.phone.child.parent.ParentCenterActivity;
import com.youku.phone.child.parent.dto.GrowStepDTO;

import java.util.HashMap;

/**
 * 云相册条目。
 */
public class CloudAlbumHolder extends GrowStepHolder {

    public CloudAlbumHolder() {

    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void bindTitle(GrowStepDTO data) {
        // Replaces the base title binding entirely; super is not called, so descText keeps
        // whatever text it had but is hidden.
        cloudDescLayout.setVisibility(View.VISIBLE);
        descText.setVisibility(View.GONE);
        ParentCenterActivity activity = context instanceof ParentCenterActivity ? (ParentCenterActivity) context : null;
        if (activity != null) {
            String stepIndex = getStepIndex();
            HashMap<String, String> params = new HashMap<>();
            // Child details are added only when childInfo is loaded; when it is null the event
            // goes out with an empty map and no login_state key.
            if (activity.childInfoHelper.childInfo != null) {
                params.put("login_state", "on");
                params.put("name", activity.childInfoHelper.childInfo.nick);
                params.put("birthday", activity.childInfoHelper.childInfo.ageDesc);
                params.put("gender", String.valueOf(activity.childInfoHelper.childInfo.gender));
            }
            // Runs from bindTitle, which bindData calls on every bind, so a row that is bound
            // again reports again.
            AppUtils.trackParentCenterEvent("cloudalbum", stepIndex, params);
        }
    }

}
