/*
 * Shows member-power entries in a row of prebuilt slots, one entry per slot, each with an icon, a
 * title and a click action taken from the item's JSON. The slot count comes from the inflated
 * layout, so extra items are not shown. The presenter's logged-out branch supplies the list; the
 * presenter reference set here is only stored.
 */
package com.youku.vip.ui.component.userinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import vip.action.VipActionHelper;
import app.core.vip.util.json.JsonUtil;
import app.vip.center.ImageLoader;
import app.vip.userinfo.UserInfoPowersView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class UserInfoSubPower extends FrameLayout implements UserInfoPowersView {

    public UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem> presenter;
    /**
     * Row from the inflated layout. Its children are the entry slots, so the layout fixes how many
     * powers can show.
     */
    public final LinearLayout container;

    @Override
    public void setPresenter(UserInfoContract$Presenter<UserInfoContract$Model, ComponentItem> abstractPresenter) {
        presenter = abstractPresenter;
    }
    public UserInfoSubPower(Context context) {
        this(context, null);
    }
    public UserInfoSubPower(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public UserInfoSubPower(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.vip_component_userinfo_powers, this, true);
        container = findViewById(R.id.user_info_powers_item_root);
    }

    @Override
    public void setPowers(List<JSONObject> list) {
        // A null list leaves the row as it was. A non-null list first hides every slot, so entries
        // from an earlier call disappear.
        if (list != null) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                container.getChildAt(i).setVisibility(GONE);
            }
            // Shows the smaller of slots and items. For example, 4 slots and 6 items show the
            // first 4; 4 slots and 2 items leave slots 3 and 4 hidden; an empty list shows none.
            int max = Math.max(0, Math.min(childCount, list.size()));
            if (max == 0) {
                return;
            }
            for (int i = 0; i < max; i++) {
                JSONObject object = list.get(i);
                View childAt = container.getChildAt(i);
                childAt.setVisibility(VISIBLE);
                TUrlImageView iconView = childAt.findViewById(R.id.user_info_powers_item_icon);
                TextView titleView = childAt.findViewById(R.id.user_info_powers_item_text);
                ImageLoader.load(iconView, JsonUtil.getString(object, "icon"));
                titleView.setText(JsonUtil.getString(object, "title"));
                JSONObject action = JsonUtil.getJsonObject(object, "action");
                // Each listener captures its own item's action and replaces the slot's earlier
                // one, so a slot always opens the entry it now displays; the slot is then
                // registered for tracking with the same action.
                childAt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        VipActionHelper.doActionJson(view2.getContext(), action);
                    }
                });
                VipActionHelper.trackViewAll(childAt, action);
            }
        }
    }

}
