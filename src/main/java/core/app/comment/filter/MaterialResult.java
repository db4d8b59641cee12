package core.app.comment.filter;

import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;

/** The default look of a comment's like button: brand colour and the praised icon when liked, grey otherwise; 12 sp. */
public class MaterialResult extends Engine {

    @Override
    public int getTextColor(int selectState) {
        return DebugConfig.getAppContext().getResources().getColor(selectState == 1 ? R.color.cb_1 : R.color.ykn_tertiary_info);
    }

    @Override
    public int getIconRes(int selectState) {
        return selectState == 1 ? R.drawable.yk_feed_discover_has_praised : R.drawable.yk_feed_discover_praise;
    }

    @Override
    public float getTextSize(int selectState) {
        return 12f;
    }
}
