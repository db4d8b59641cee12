/*
 * Shows one setting row whose switch sends its state to a remote sync option, keeping the row at
 * zero height until a remote auth query succeeds. The first bind of each holder starts that query
 * through TppSync. authCallback parses the reply and, when it finds model.sync_to_tpp_auth, marks
 * the row as synced and posts TaoPPHolderUpdateTask with the value onto the row view. Clicks flip
 * the switch, send the new state with updateTppOption, and report the click.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.action.TaoPPHolderUpdateTask;
import settings.tpp.TppSync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.resource.widget.YKSwitch;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;

public class SettingTaoPPHolder extends SettingBaseHolder implements View.OnClickListener {

    public Activity activity;
    public View rootView;
    public TextView titleView;
    public TextView subTitleView;
    public YKSwitch checkSwitch;
    public ImageView divideView;
    /**
     * Set to true before the request is sent, so later binds never query again, even after a
     * failed reply.
     */
    public boolean fetched = false;
    /**
     * Set only by a successful auth reply; bind uses it to choose the row height.
     */
    public boolean syncedToTpp = false;
    public SettingItem settingItem;

    public SettingTaoPPHolder(View view, Activity activity2) {
        super(view);
        activity = activity2;
        rootView = view;
        titleView = (TextView) rootView.findViewById(R.id.setting_item_name);
        subTitleView = (TextView) rootView.findViewById(R.id.setting_item_sub_title);
        checkSwitch = (YKSwitch) rootView.findViewById(R.id.setting_item_checkbox);
        divideView = (ImageView) rootView.findViewById(R.id.setting_item_divide);

        checkSwitch.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    /** A sync callback that reaches back to this holder (outer) when its result is applied. */
    public abstract class Owner implements TppSync.Callback<String> {
        public final SettingTaoPPHolder outer = SettingTaoPPHolder.this;
    }

    @Override
    public void bind(SettingItem item) {
        if (item == null) return;

        // Once synced the row wraps its content. Until then its height is 0, and layout params are
        // created if the view has none.
        if (syncedToTpp) {
            rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);// 宽度MATCH_PARENT
                rootView.setLayoutParams(params);
            } else {
                params.height = 0;
            }
        }

        settingItem = item;

        // The divider's left margin comes from config.divideMarginLeft.
        if (item.config.hasDivide) {
            divideView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divideView.getLayoutParams();
            if (params != null) {
                params.leftMargin = item.config.divideMarginLeft;
            }
        } else {
            divideView.setVisibility(View.GONE);
        }

        // itemTitle - text
        titleView.setText(item.itemName);
        // itemTips
        subTitleView.setText(settingItem.tips);
        if (!fetched) {
            // 数据请求
            fetched = true;
            TppSync.instance.syncTppAuth(activity, authCallback);
        }
        // The switch state is taken from config.hasCheckBox on every bind.
        checkSwitch.setChecked(settingItem.config.hasCheckBox);

        SettingItem.Config config = settingItem.config;
        String spm = config.spm;
        String arg1 = config.arg1;

        String status = "";
        if ((!TextUtils.isEmpty(arg1)) && (!TextUtils.isEmpty(spm))) {
            if (checkSwitch.getVisibility() == View.VISIBLE) {
                // A checked switch gives "0" and an unchecked one gives "1"; a hidden switch
                // leaves status "" for the row report.
                status = checkSwitch.isChecked() ? "0" : "1";
                reportClick(checkSwitch, arg1, spm, status);
            }
            reportClick(itemView, arg1, spm, status);
        }
    }

    /**
     * Created as an Owner so the task it posts can reach this holder through the outer field.
     */
    public TppSync.Callback<String> authCallback = new Owner() {
        @Override
        public void onFailed(String s) {
            MiscUtils.log("onFailed ", s, "SettingTaoPPHolder");
        }

        @Override
        public void onSuccess(String s) {
            JSONObject response;
            String value;
            JSONObject model;
            // An empty reply, or one missing "model" or "sync_to_tpp_auth", returns without
            // marking the row as synced; onFailed only logs.
            if (!TextUtils.isEmpty(s)) {
                response = JSON.parseObject(s);
                if (response == null || !response.containsKey("model")) {
                    return;
                }
                model = response.getJSONObject("model");
                if (model == null || !model.containsKey("sync_to_tpp_auth")) {
                    return;
                }
                value = model.getString("sync_to_tpp_auth");
                boolean debug = Logger2.debug;
                if (activity != null) {
                    syncedToTpp = true;
                    // Posting to rootView runs the update on the view's thread. The height change
                    // from syncedToTpp takes effect on the next bind.
                    rootView.post(new TaoPPHolderUpdateTask(this, value));
                }
            }
        }
    };


    /**
     * Update results are only logged on failure; success changes nothing here.
     */
    public TppSync.Callback<String> updateCallback = new TppSync.Callback<String>() {
        @Override
        public void onFailed(String s) {
            MiscUtils.log("updateCallBack onFailed ", s, "SettingTaoPPHolder");
        }

        @Override
        public void onSuccess(String s) {
            boolean debug = Logger2.debug;
        }
    };

    @Override
    public void onClick(View view) {
        // As in the other holder, a click on the row flips the switch, while a click on the switch
        // itself keeps its current state.
        if (!view.equals(checkSwitch)) {
            checkSwitch.setChecked(!checkSwitch.isChecked());
        }

        boolean checked = checkSwitch.isChecked();
        // The new state is sent even when arg1 or spm is missing; only the reporting below is
        // skipped then.
        TppSync.instance.updateTppOption(activity, updateCallback, checked);

        SettingItem.Config config = settingItem.config;
        String spm = config.spm;
        String arg1 = config.arg1;
        String status = checked ? "0" : "1";
        if ((TextUtils.isEmpty(arg1)) || TextUtils.isEmpty(spm)) {
            return;
        }

        reportClick(itemView, arg1, spm, status);
        if (checkSwitch.getVisibility() == View.VISIBLE) {
            reportClick(checkSwitch, arg1, spm, status);
        }
    }
}
