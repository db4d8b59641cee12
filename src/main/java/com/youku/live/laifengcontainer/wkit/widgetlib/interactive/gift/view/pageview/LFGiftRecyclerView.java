/*
 * A gift grid built on the base grid view: it supplies a QualityAdapter over GiftInfoBean items
 * and can check or uncheck one gift. setCheckedById finds the first gift with a matching id and
 * hands its index to setCheckedAt. That method sets the bean's flag and redraws only that cell.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.main.live.container.widget.interactive.gift.view.adapter.MaterialResult;
import app.main.live.container.widget.interactive.gift.view.adapter.QualityAdapter;

import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.bean.GiftInfoBean;

import java.util.List;

/**
 * 礼物List列表
 */

public class LFGiftRecyclerView extends GiftBaseRecyclerView<GiftInfoBean> {

    public Context context;

    public LFGiftRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public MaterialResult createAdapter(List<GiftInfoBean> data) {
        // The base class calls this only while adapter is null, so the check here just keeps a
        // second call from replacing the adapter.
        if (adapter == null) {
            adapter = new QualityAdapter(context, data);
        }
        return adapter;
    }

    @Override
    public void setCheckedById(boolean isChecked, String id) {
        List<GiftInfoBean> list = getData();
        if (list == null) {
            return;
        }
        // TextUtils.equals treats two nulls as equal, so a null id matches the first gift whose id
        // is null.
        for (int i = 0; i < list.size(); i++) {
            GiftInfoBean tmp = list.get(i);
            if (tmp != null && TextUtils.equals(id, tmp.id)) {
                setCheckedAt(isChecked, i);
                return;
            }
        }
    }

    public void setCheckedAt(boolean isChecked, int index) {
        List<GiftInfoBean> list = getData();
        if (list == null) {
            return;
        }
        // Only the upper bound is checked; an index below zero or a null element at that index
        // throws.
        if (list.size() > index) {
            list.get(index).isChecked = isChecked;
            if (adapter != null) {
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public List<GiftInfoBean> getData() {
        return data;
    }

}
