/*
 * Binds one award entry in a dialog list: initView looks up the icon and text views, and bindItem
 * fills them from the item's "awardIcon" URL and "awardTitle".
 */
package app.vip.userinfo;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.vip.ui.component.userinfo.UserInfoView$AwardDialog$AwardItemCreator;
import com.youku.vip.view.dialog.CardCommonDialog;

import app.core.vip.util.json.JsonUtil;

public class AwardViewHolder extends CardCommonDialog.BaseViewHolder {
    public TUrlImageView icon;
    public TextView title;

    public AwardViewHolder(UserInfoView$AwardDialog$AwardItemCreator creator, View view) {
        super(view);
    }

    @Override
    public void initView(View view) {
        this.icon = (TUrlImageView) view.findViewById(R.id.vip_award_item_icon);
        this.title = (TextView) view.findViewById(R.id.vip_award_item_text);
    }

    @Override
    public void bindItem(int position, JSONObject itemData) {
        // initView must have run first, since it sets both fields used here.
        this.icon.setImageUrl(JsonUtil.getString(itemData, "awardIcon"));
        this.title.setText(JsonUtil.getString(itemData, "awardTitle"));
    }
}
