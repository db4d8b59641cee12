/*
 * A prop grid built on the base grid view: it supplies an AvatarPresenter over GiftPropBean items,
 * can check or uncheck one prop by id or by index, and exposes the first visible cell as a star
 * view. setCheckedById finds the first prop with a matching id and passes its index to
 * setCheckedAt. That method updates the bean, writes it back into the adapter's items and redraws
 * that cell.
 */
package com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.view.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.main.live.container.widget.interactive.gift.view.adapter.AvatarPresenter;
import app.main.live.container.widget.interactive.gift.view.adapter.MaterialResult;

import com.youku.live.dago.widgetlib.interactive.gift.bean.GiftPropBean;
import com.youku.live.laifengcontainer.wkit.widgetlib.interactive.gift.star.GiftStarItemView;

import java.util.List;

/**
 * 道具列表
 */

public class LFPropRecyclerView extends GiftBaseRecyclerView<GiftPropBean>  {

    public Context context;

    public LFPropRecyclerView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public LFPropRecyclerView(@NonNull Context context, List<GiftPropBean> propBeanArrayList) {
        super(context);
        this.context = context;
        // The caller's list is stored as is, not copied, so a later setData clears and refills
        // that same list object. A null list is replaced by a new one there.
        this.data = propBeanArrayList;
    }

    public LFPropRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LFPropRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public MaterialResult createAdapter(List<GiftPropBean> data) {
        if (adapter == null) {
            adapter = new AvatarPresenter(context, data);
        }
        return adapter;
    }

    @Override
    public void setCheckedById(boolean isChecked, String id) {
        List<GiftPropBean> list = getData();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GiftPropBean tmp = list.get(i);
            if (tmp != null && TextUtils.equals(id, tmp.id)) {
                setCheckedAt(isChecked, i);
                return;
            }
        }
    }

    public void setCheckedAt(boolean isChecked, int index) {
        List<GiftPropBean> list = getData();
        if (list == null) {
            return;
        }
        // Only the upper bound is checked, so an index below zero throws. Null entries are
        // skipped.
        if (list.size() > index) {
            GiftPropBean giftPropBean = list.get(index);
            if (giftPropBean == null) {
                return;
            }
            giftPropBean.isChecked = isChecked;
            if (adapter != null) {
                // This assumes adapter.items holds at least index + 1 entries, which is true after
                // setData since it mirrors data.
                adapter.items.set(index, giftPropBean);
                adapter.notifyItemChanged(index);
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public List<GiftPropBean> getData() {
        return data;
    }

    /**
     * 获取礼物视图星级视图
     * @return 礼物星级视图
     */
    public GiftStarItemView getStarView(){
        // getChildAt(0) is the first child currently attached, which after scrolling may not be
        // the item at adapter position 0.
        if (recyclerView != null) {
            View view = recyclerView.getChildAt(0);
            if (view instanceof GiftStarItemView) {
                return (GiftStarItemView) view;
            }
        }
        return null;
    }
}
