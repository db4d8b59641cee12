/*
 * Binds one award entry of a dialog list to its row view. initView looks up the icon and text
 * views once, and bindItem fills them from the entry's awardIcon and awardTitle fields, so
 * initView has to run before bindItem or both fields are still null.
 */
package app.vip.award;

import android.view.View;
import android.widget.TextView;

import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.vip.gaiaxjs.module.GaiaXVipModule;
import com.youku.vip.view.dialog.CardCommonDialog;

public class AwardItemViewHolder extends CardCommonDialog.BaseViewHolder {
    public TUrlImageView icon;
    public TextView title;

    /**
     * The adapter argument is not kept; only the row view reaches the base holder.
     */
    public AwardItemViewHolder(GaiaXVipModule.AwardDialog.AwardAdapter wrapper, View view) {
        super(view);
    }

    @Override // com.youku.vip.view.dialog.CardCommonDialog.BaseViewHolder
    public void bindItem(int i, JSONObject data) {
        // Keys that are missing from the entry are passed on as whatever JsonUtil.getString
        // returns for them.
        icon.setImageUrl(JsonUtil.getString(data, "awardIcon"));
        title.setText(JsonUtil.getString(data, "awardTitle"));
    }

    @Override // com.youku.vip.view.dialog.CardCommonDialog.BaseViewHolder
    public void initView(View view) {
        icon = (TUrlImageView) view.findViewById(R.id.vip_award_item_icon);
        title = (TextView) view.findViewById(R.id.vip_award_item_text);
    }
}
