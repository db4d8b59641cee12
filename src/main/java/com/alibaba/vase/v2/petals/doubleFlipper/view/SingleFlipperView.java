package com.alibaba.vase.v2.petals.doubleFlipper.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.vase.v2.petals.doubleFlipper.presenter.DoubleFlipperPresenter;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.ArrayList;
import java.util.List;

/**
 * One flipper of the double-flipper card: a title flipper showing the item's image (or icon) and
 * a text flipper showing its title, moved together one item at a time (see FlipperAutoScrollTask).
 * The displayed child of the text flipper is the item shown.
 */
public class SingleFlipperView extends LinearLayout {
    public AdapterViewFlipper titleFlipper;
    public AdapterViewFlipper textFlipper;
    public DoubleFlipperPresenter presenter;
    public final List<BasicItemValue> items = new ArrayList<>();

    public SingleFlipperView(Context context) {
        this(context, null);
    }

    public SingleFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleFlipper = new AdapterViewFlipper(context);
        textFlipper = new AdapterViewFlipper(context);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        addView(titleFlipper, new LayoutParams(iconSize, iconSize));
        LayoutParams textParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = iconSize / 3;
        addView(textFlipper, textParams);
        titleFlipper.setAdapter(new ItemAdapter(true));
        textFlipper.setAdapter(new ItemAdapter(false));
    }

    /** Shows the items, from the first one. */
    public void setItems(List<BasicItemValue> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        ((BaseAdapter) titleFlipper.getAdapter()).notifyDataSetChanged();
        ((BaseAdapter) textFlipper.getAdapter()).notifyDataSetChanged();
        reset();
    }

    /** Goes back to the first item. */
    public void reset() {
        if (!items.isEmpty()) {
            titleFlipper.setSelection(0);
            textFlipper.setSelection(0);
        }
    }

    /** Index of the item shown. */
    public int getDisplayedChild() {
        return textFlipper.getDisplayedChild();
    }

    /** The items as image views (title flipper) or title texts (text flipper). */
    public class ItemAdapter extends BaseAdapter {
        public final boolean image;

        public ItemAdapter(boolean image) {
            this.image = image;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public BasicItemValue getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BasicItemValue item = items.get(position);
            if (image) {
                TUrlImageView imageView = convertView instanceof TUrlImageView ? (TUrlImageView) convertView
                        : new TUrlImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageUrl(!TextUtils.isEmpty(item.img) ? item.img : item.icon);
                return imageView;
            }
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(item.title);
            return textView;
        }
    }
}
