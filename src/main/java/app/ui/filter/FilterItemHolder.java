/*
 * Shows one filter option as a clickable text chip and reports taps to the owner's
 * ItemClickListener. The owner copies supportItemSelected, itemBgColor and itemColorStateList in
 * before binding, and those fields decide how updateState paints the chip.
 */
package app.ui.filter;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import search.util.SearchUtils;
import common.collection.ListUtils;
import search.ui.callbacks.holder.TypedViewHolder;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.NewFilter0407DTO;

public class FilterItemHolder extends TypedViewHolder implements View.OnClickListener {

    public TextView textView;

    public ItemClickListener clickListener;

    public int position;

    public NewFilter0407DTO item;

    public boolean supportItemSelected = false;
    /**
     * Long.MAX_VALUE means no tint; any other value is cast to an int color and applied to the
     * background with SRC_IN.
     */
    public long itemBgColor = Long.MAX_VALUE;
    public ColorStateList itemColorStateList;

    public FilterItemHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, null);
    }

    @Override
    public int getLayoutID() {
        return R.layout.soku_text_item_3;
    }

    @Override
    public void initView() {
        textView = (TextView) findViewById(R.id.text_item);
        textView.setOnClickListener(this);
        if (!supportItemSelected) {
            textView.setBackgroundResource(R.drawable.bg_round_lite);
            textView.setTextColor(SearchUtils.getPrimaryInfoColor());
        }
    }

    /**
     * Without selection support, the background is rebuilt on each call at alpha 70 of 255 and the
     * view is kept unselected. Text color comes from itemColorStateList when it is set; otherwise
     * it is white when selected and the primary info color when not.
     */
    public void updateState(boolean selected) {
        Resources resources = getRootView().getResources();
        if (!supportItemSelected) {
            Drawable background;
            background = resources.getDrawable(R.drawable.bg_round_gray_stroke);
            background.setAlpha(70);
            if (Long.MAX_VALUE != itemBgColor) {
                background.setColorFilter((int) itemBgColor, PorterDuff.Mode.SRC_IN);
            }
            textView.setBackground(background);
            textView.setSelected(false);
        } else {
            textView.setSelected(selected);
        }

        if (itemColorStateList != null) {
            textView.setTextColor(itemColorStateList);
        } else {
            textView.setTextColor(selected ? Color.parseColor("#FFFFFF") : SearchUtils.getPrimaryInfoColor());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while ListUtils.isClickAllowed() returns false.
        if (!ListUtils.isClickAllowed()) return;

        if (clickListener != null) {
            // Passes this holder as the data, so the receiver can read item and position.
            clickListener.onItemClick(v, position, this);
        }
    }

    @Override
    public void onDataBind(Object obj) {
        // Only item changes here; the cast fails if obj is not a NewFilter0407DTO.
        item = (NewFilter0407DTO) obj;
        long bgColor = itemBgColor;
        ColorStateList colors = itemColorStateList;
        if (textView != null) {
            itemBgColor = bgColor;
            itemColorStateList = colors;
        }
    }
}
