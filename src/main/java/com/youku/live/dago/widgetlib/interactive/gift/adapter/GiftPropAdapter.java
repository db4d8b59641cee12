/*
 * Drives a grid of prop items that share one layout. convert hands each bean to the cell's
 * PropItemView. The selection and update methods change flags on the beans in mDatas and then
 * refresh only the affected on-screen child, not the whole adapter. They find that child by
 * subtracting the grid's first visible position, and several cast `parent` to GridView, so callers
 * must pass the grid itself.
 */
package com.youku.live.dago.widgetlib.interactive.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import c.q0.j2.e.h.m.adapter.MultiItemListAdapter;
import c.q0.j2.e.h.m.adapter.MultiItemTypeSupport;
import c.q0.j2.e.h.m.adapter.ViewHolder;

import com.hihonor.youku.video.R;
import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.GiftCheckableImageView;
import com.youku.live.dago.widgetlib.interactive.gift.view.PropItemView;

import java.util.List;

public class GiftPropAdapter extends MultiItemListAdapter<GiftPropBean> {

    public GiftPropAdapter(Context context, List<GiftPropBean> datas) {
        super(context, datas, new MultiItemTypeSupport<GiftPropBean>() {
            @Override
            public int getViewTypeCount() {
                // A single view type matching the single layout below.
                return 1;
            }

            @Override
            public int getItemViewType(int position, GiftPropBean living) {
                return 0;
            }

            @Override
            public int getLayoutId(int position, GiftPropBean living) {
                return R.layout.dago_pgc_ykl_send_prop_sel_item;
            }
        });
    }

    public void selected(AdapterView<?> parent, int position) {
        GridView gridView = (GridView) parent;
        // Saves the old state so isCheckedChanged is true only for a fresh selection; selecting an
        // already-checked item leaves it checked with isCheckedChanged false.
        boolean checkState = mDatas.get(position).isChecked;
        mDatas.get(position).isChecked = true;
        mDatas.get(position).isCheckedChanged = !checkState;
        // Child index is the adapter position minus the first visible one, e.g. position 10 with 8
        // first gives child 2, so the item must be on screen.
        PropItemView pgcSendGiftItemView = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        pgcSendGiftItemView.updateSelectState(mDatas.get(position));
    }

    public void unSelected(AdapterView<?> parent, String id) {
        // Scans every item and unchecks each one whose non-empty id matches, duplicates included.
        for (int i = 0; i < getCount(); i++) {
            if (!TextUtils.isEmpty(mDatas.get(i).id) && mDatas.get(i).id.equals(id)) {
                mDatas.get(i).isChecked = false;
                updateItem(parent, id, i);
            }
        }
    }


    /**
     * A null parent skips the view refresh.
     */
    public void updateCount(AdapterView<?> parent, int position) {
        if (parent == null) {
            return;
        }
        GridView gridView = (GridView) parent;
        PropItemView pgcSendGiftItemView = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        pgcSendGiftItemView.updateData(mDatas.get(position));
    }

    private void updateItem(AdapterView<?> parent, String id, int position) {
        // An index of -1 or past the end leaves the views untouched.
        if (position == -1 || position >= getCount()) {
            return;
        }
        final int visiblePosition = position - parent.getFirstVisiblePosition();
        // Items above the viewport are skipped. For items below it getChildAt returns null and
        // fails the instanceof test. Either way the bean flag is already cleared, so the next bind
        // shows it.
        if (visiblePosition >= 0) {
            View itemView = parent.getChildAt(visiblePosition);
            if (!(itemView instanceof PropItemView)) {
                return;
            }
            PropItemView itemView1 = (PropItemView) itemView;
            if (itemView1 != null) {
                // The check image's tag must hold the item id as a String; comparing it keeps a
                // recycled cell now showing another item from being changed.
                GiftCheckableImageView imageView = (GiftCheckableImageView) itemView1.findViewById(R.id.id_iv_prop_check_state);
                Object tag = imageView.getTag();
                if (((String) tag).equals(id)) {
                    itemView1.updateSelectState(mDatas.get(position));
                }
            }
        }
    }

    @Override
    public void convert(ViewHolder holder, int position, GiftPropBean data) {
        int layoutId = holder.layoutId;
        // The only layout this adapter produces.
        if (layoutId == R.layout.dago_pgc_ykl_send_prop_sel_item) {
            PropItemView pgcSendGiftItemView = (PropItemView) holder.findView(R.id.id_prop_item_view);
            pgcSendGiftItemView.setData(data);
        }
    }

    /**
     * Rebinds the whole bean into the visible cell, unlike the private overload, which refreshes
     * only the selection state.
     */
    public void updateItem(AdapterView<?> parent, int position) {
        if (parent == null) {
            return;
        }
        GridView gridView = (GridView) parent;
        PropItemView pgcSendGiftItemView = (PropItemView) parent.getChildAt(position - gridView.getFirstVisiblePosition());
        pgcSendGiftItemView.setData(mDatas.get(position));
    }
}
