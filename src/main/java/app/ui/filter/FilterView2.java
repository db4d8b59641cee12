/*
 * Lays out a horizontally scrolling row of filter chips, one FilterItemHolder per bound
 * NewFilter0407DTO, and tracks a single selected index. A chip tap goes to
 * onItemClickListenerInner, which moves the selection through changeSelected and then forwards to
 * the listener set with setOnItemClickListener. Exposure runs 100 ms after each bind and whenever
 * the scroll view reports state 1. It refills lastExposuredItems with the chips currently visible
 * and then calls onExposureListener. supportItemSelected, itemBgColor and itemColorStateList are
 * copied into each chip only during onDataBind, so they must be set before binding.
 */
package app.ui.filter;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.dimen.SearchLog;
import app.dimen.SizeTokens;
import search.ui.callbacks.holder.TypedViewHolder;
import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;
import com.renvomex.searchsdk.view.SyncHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class FilterView2 extends TypedViewHolder {
    public SyncHorizontalScrollView scrollView;
    public List<FilterItemHolder> textViewHolders;
    public List<FilterItemHolder> lastExposuredItems;
    public LayoutInflater inflater;
    /**
     * Index into textViewHolders; it starts at 0 and only changeSelected updates it.
     */
    public int selectedIdx;
    public ItemClickListener onItemClickListener;
    public ItemClickListener onItemClickListenerInner;
    public ExposureListener onExposureListener;

    public int size;
    public boolean supportItemSelected = false;
    /**
     * Long.MAX_VALUE means the row background is left as inflated.
     */
    public long bgColor = Long.MAX_VALUE;
    public long itemBgColor = Long.MAX_VALUE;
    public ColorStateList itemColorStateList;

    public FilterView2(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, false);
        this.inflater = inflater;
    }

    public void setSelected(int index) {
        changeSelected(index);
    }

    /**
     * Marks the new index selected before unmarking the old one. Example: with selectedIdx 2,
     * changeSelected(4) sets chip 4 selected, stores 4, then clears chip 2; calling it again with
     * 4 only repaints chip 4. Both indexes must lie within textViewHolders, or get throws.
     */
    public void changeSelected(int index) {
        int oldSelect = selectedIdx;
        FilterItemHolder selectViewHolder = textViewHolders.get(index);
        if (selectViewHolder == null) {
            return;
        }
        selectViewHolder.updateState(true);
        selectedIdx = index;

        if (oldSelect == index) {
            return;
        }
        FilterItemHolder lastViewHolder = textViewHolders.get(oldSelect);
        if (lastViewHolder == null) {
            return;
        }
        lastViewHolder.updateState(false);
    }


    @Override
    public int getLayoutID() {
        return R.layout.soku_item_single_filter_view3;
    }

    @Override
    public void initView() {
        scrollView = (SyncHorizontalScrollView) findViewById(R.id.soku_item_filer_hs);

        scrollView.setOnScrollListener(new SyncHorizontalScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(int state) {
                // Exposure is recomputed only for state 1 of the scroll view.
                if (1 == state) {
                    Rect rect = new Rect();
                    scrollView.getHitRect(rect);
                    FilterView2.this.processExposure(rect);
                }
            }
        });

        onItemClickListenerInner = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int index, Object data) {
                // Selection changes before the outer listener runs, so that listener already sees
                // the new selectedIdx.
                FilterView2.this.changeSelected(index);
                if (FilterView2.this.onItemClickListener != null) {
                    FilterView2.this.onItemClickListener.onItemClick(view, index, data);
                }
            }
        };
    }

    @Override
    public void onDataBind(Object obj) {
        List<NewFilter0407DTO> newFilter0407DTOList = (List<NewFilter0407DTO>) obj;
        size = newFilter0407DTOList.size();
        // The previous lists are emptied before being replaced, so any reference kept to them sees
        // no items.
        if (textViewHolders != null) {
            textViewHolders.clear();
        }

        if (lastExposuredItems != null) {
            lastExposuredItems.clear();
        }

        textViewHolders = new ArrayList<>(size);
        lastExposuredItems = new ArrayList<>(size);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.soku_item_filer_ll);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        params.bottomMargin = HomeUtils.dpToPx(linearLayout.getContext(), 0);

        if (Long.MAX_VALUE != bgColor) {
            linearLayout.setBackgroundColor((int) bgColor);
        }

        // Old chips are removed so that a rebind does not append to the previous row.
        linearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            FilterItemHolder viewHolder = new FilterItemHolder(inflater, null);
            viewHolder.supportItemSelected = supportItemSelected;
            viewHolder.itemBgColor = itemBgColor;
            viewHolder.itemColorStateList = itemColorStateList;

            linearLayout.addView(viewHolder.getRootView());
            viewHolder.clickListener = onItemClickListenerInner;
            viewHolder.position = i;
            NewFilter0407DTO dto = newFilter0407DTOList.get(i);
            viewHolder.onDataBind(dto);
            // Every chip starts unselected; callers set a selection afterwards with setSelected.
            viewHolder.updateState(false);
            viewHolder.textView.setText(TextUtils.isEmpty(dto.text) ? "" : dto.text);
            textViewHolders.add(viewHolder);

            // Only the first chip gets the leading margin from the youku_margin_left size token.
            if (i == 0) {
                LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) viewHolder.getRootView().getLayoutParams();
                pa.leftMargin = SizeTokens.getIntToken(viewHolder.textView.getContext(), "youku_margin_left");
                viewHolder.getRootView().setLayoutParams(pa);
            }
        }

        // The delay gives the new chips time to be laid out before their visibility is checked.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                scrollView.getHitRect(rect);
                FilterView2.this.processExposure(rect);
            }
        }, 100);
    }

    /**
     * getLocalVisibleRect overwrites rect with each chip's visible area, so the passed rect acts
     * only as a scratch buffer. A chip counts as exposed when any part of its text view is on
     * screen.
     */
    public void processExposure(Rect rect) {
        lastExposuredItems.clear();
        for (FilterItemHolder holder : textViewHolders) {
            if (holder.textView.getLocalVisibleRect(rect)) {
                SearchLog.log("onExpose " + holder.textView.getText());
                lastExposuredItems.add(holder);
            }
        }
        if (onExposureListener != null) {
            onExposureListener.processExposure();
        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
