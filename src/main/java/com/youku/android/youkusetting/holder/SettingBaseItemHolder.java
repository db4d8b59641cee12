/*
 * Abstract holder for one setting row whose bind also receives a position and a list size.
 * reportClick tags a view through ServiceFacade with arg1, spm and, only when non-empty, a switch
 * value.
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

public abstract class SettingBaseItemHolder extends RecyclerView.ViewHolder {
    public SettingActionListener callback;

    public SettingBaseItemHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(SettingItem item, int pos, int size);

    public void reportClick(View v, String arg1, String spm, String switchValue) {
        HashMap map = MiscUtils.createParamMap("arg1", arg1, "spm", spm);
        if (!TextUtils.isEmpty(switchValue)) {
            map.put("switch", switchValue);
        }
        ServiceFacade.setTrackerTagParam(v, map, "");
    }

}
