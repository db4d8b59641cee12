/*
 * Click listener that runs the action JSON given at construction, using the clicked view's
 * context. The adapter argument is not stored.
 */
package app.vip.rank;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import vip.action.VipActionHelper;

public class RankItemClickListener implements View.OnClickListener {
    public final JSONObject data;

    public RankItemClickListener(RankPagerAdapter presenter, JSONObject data) {
        this.data = data;
    }

    @Override
    public void onClick(final View v) {
        VipActionHelper.doActionJson(v.getContext(), data);
    }
}
