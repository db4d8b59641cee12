/*
 * Abstract view holder for one setting row in a RecyclerView; subclasses fill the row in
 * bind(SettingItem) and can route actions through the public listener field.
 */
package com.youku.android.youkusetting.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.settings.callback.SettingActionListener;

import com.youku.android.youkusetting.entity.SettingItem;

import java.util.HashMap;

public abstract class SettingBaseHolder extends RecyclerView.ViewHolder {
    public SettingActionListener callback;

    public SettingBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(SettingItem item);

    public void reportClick(View v, String arg1, String spm, String switchValue) {
        HashMap map = MiscUtils.createParamMap("arg1", arg1, "spm", spm);
        // The switch key is added only for a non-empty value, so callers pass an empty string to
        // leave it out of the tracking map.
        if (!TextUtils.isEmpty(switchValue)) {
            map.put("switch", switchValue);
        }
        ServiceFacade.setTrackerTagParam(v, map, "");
    }
}
