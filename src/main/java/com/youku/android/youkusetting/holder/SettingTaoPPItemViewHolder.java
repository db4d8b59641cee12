/*
 * Shows a settings row whose switch mirrors an account sync option read through TppSync. The row
 * stays collapsed at height zero until a sync result arrives, and the first bind starts that sync
 * request. tppAuthCallback reads the option from the JSON response. It then posts a
 * TaoPPItemHolderUpdateTask to the row's view, handing over itself, which reaches this holder
 * through Owner.outer. Clicking the row or the switch sends the new switch state through
 * updateTppOption and reports click events tagged with the item's arg1 and spm.
 */
package com.youku.android.youkusetting.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.settings.action.TaoPPItemHolderUpdateTask;
import settings.tpp.TppSync;
import app.style.DimenUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.youkusetting.entity.SettingItem;
import com.youku.resource.widget.YKSwitch;

public class SettingTaoPPItemViewHolder extends SettingBaseItemHolder implements View.OnClickListener{
    /**
     * Keeps the sync request to one per holder instance, even when bind runs again for a recycled
     * row.
     */
    public boolean requested = false;
    public View view;
    public Activity activity;
    public TextView itemNameView;
    public TextView subTitleView;
    public YKSwitch switchView;
    public SettingItem settingItem;
    public int itemHeight;
    /**
     * Set only by tppAuthCallback after a sync_to_tpp_auth value arrives while activity is
     * non-null; bind uses it to pick a 64dp height or zero height.
     */
    public boolean tppSynced = false;

    // 同步最新开关状态
    public TppSync.Callback<String> tppAuthCallback = new Owner() {
        @Override
        public void onSuccess(String message) {
            // Expects a body shaped like {"model":{"sync_to_tpp_auth":...}}; an empty message, a
            // missing key or a null object ends the callback without touching the row.
            if (!TextUtils.isEmpty(message)){
                JSONObject result = JSON.parseObject(message);
                if (result != null && result.containsKey("model")){
                    JSONObject model = result.getJSONObject("model");
                    if (model != null && model.containsKey("sync_to_tpp_auth")){
                        String kw = model.getString("sync_to_tpp_auth");

                        // Passing this (the Owner instance) gives the task both the value kw and
                        // the holder through outer.
                        if (activity != null) {
                            tppSynced = true;
                            //更新view需要在ui线程中运行
                            view.post(new TaoPPItemHolderUpdateTask(this, kw));
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(String message) {
            MiscUtils.logError("onFailed ", message, "SettingTaoPPHolder");
        }
    };
    // 更新最新开关状态
    public TppSync.Callback<String> updateCallback = new TppSync.Callback<String>() {
        @Override
        public void onSuccess(String s) {
        }

        @Override
        public void onFailed(String s) {
            MiscUtils.logError("updateCallBack onFailed ", s, "SettingTaoPPHolder");
        }
    };

    /** A sync callback that reaches back to this holder (outer) when its result is applied. */
    public abstract class Owner implements TppSync.Callback<String> {
        /**
         * Captures the enclosing holder so code that only receives the callback, such as the
         * update task, can reach the holder's views and fields.
         */
        public final SettingTaoPPItemViewHolder outer = SettingTaoPPItemViewHolder.this;
    }

    /**
     * The switch and the whole row both send clicks to onClick; itemHeight converts 64dp to pixels
     * once through activity, so context must not be null.
     */
    public SettingTaoPPItemViewHolder(View itemView, Activity context) {
        super(itemView);
        this.activity = context;
        view = itemView;
        itemNameView = view.findViewById(R.id.setting_item_name);
        subTitleView = view.findViewById(R.id.setting_item_sub_title);
        switchView = view.findViewById(R.id.setting_item_checkbox);
        switchView.setOnClickListener(this);
        view.setOnClickListener(this);

        itemHeight = DimenUtils.dpToPx(activity, (float) 64);
    }

    @Override
    public void bind(SettingItem item, int groupPosition, int itemCount) {
        if (item == null){
            return;
        }

        // Until a sync result arrives the row is collapsed to height 0; when the view has no
        // layout params yet, new ones with match_parent width are created.
        if (tppSynced) {
            view.getLayoutParams().height = itemHeight;
        } else {
            ViewGroup.LayoutParams l = view.getLayoutParams();
            if (l == null) {
                l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                view.setLayoutParams(l);
            } else {
                l.height = 0;
            }
        }

        this.settingItem = item;
        itemNameView.setText(item.itemName);
        subTitleView.setText(settingItem.tips);

        // 同步最新开关状态
        if (!requested){
            requested = true;
            TppSync.instance.syncTppAuth(activity, tppAuthCallback);
        }

        // The switch is reset from config.hasCheckBox on every bind.
        switchView.setChecked(settingItem.config.hasCheckBox);

        String arg1, spm;
        arg1 = settingItem.config.arg1;
        spm = settingItem.config.spm;

        String paramValue = "";
        // Reports only when both arg1 and spm are set; paramValue is "0" when checked and "1" when
        // unchecked, and stays empty for the row report when the switch is hidden.
        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spm)){
            if (switchView.getVisibility() == View.VISIBLE){
                // switchView
                paramValue = switchView.isChecked() ? "0" : "1";
                reportClick(switchView, arg1, spm, paramValue);
            }

            // itemView
            reportClick(itemView, arg1, spm, paramValue);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the row flips the switch here; a click on the switch leaves its state as it
        // is, and either way the resulting state is sent.
        if (!v.equals(switchView)){
            switchView.setChecked(!switchView.isChecked());
        }

        boolean optIn = switchView.isChecked();
        // updateCallback only logs failures, so the switch keeps its new state even if the update
        // fails.
        TppSync.instance.updateTppOption(activity, updateCallback, optIn);

        SettingItem.Config config = settingItem.config;
        String spm = config.spm;
        String arg1 = config.arg1;
        // Uses the same "0" on, "1" off convention as bind.
        String paramValue = optIn ? "0" : "1";

        if (!TextUtils.isEmpty(arg1) && !TextUtils.isEmpty(spm)){
            // 开关辅助性打点
            reportClick(itemView, arg1, spm, paramValue);

            // switchView的打点
            if (switchView.getVisibility() == View.VISIBLE) {
                reportClick(switchView, arg1, spm, paramValue);
            }
        }
    }
}
