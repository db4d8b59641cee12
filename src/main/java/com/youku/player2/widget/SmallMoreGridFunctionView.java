/*
 * A grid cell that shows an icon inside a holder above a title, filled from an OptionItem. Child
 * views are looked up once inflation finishes. updateViews then copies the item's icon, label and
 * accessibility label into them, or blanks the cell when the item is a placeholder. The setters
 * let callers override colour, icon or text directly.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.device.api.util.DeviceUtils;
import app.player.effects.MoreGridClickListener;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.smallmore.OptionItem;

import com.hihonor.youku.video.R;

/**
 * 小窗功能 GridView item
 */
public class SmallMoreGridFunctionView extends LinearLayout {

    /**
     * These child references stay null until onFinishInflate runs, which is why every setter
     * checks them first.
     */
    public ViewGroup iconHolder;
    public ImageView iconImage;
    public TextView titleView;
    /**
     * This is the data updateViews shows. It is null at inflation time, so the call from
     * onFinishInflate changes nothing unless the field was assigned earlier.
     */
    public OptionItem gridItem;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public ItemClickListener itemClickListener;

    public SmallMoreGridFunctionView(Context context) {
        super(context);
    }

    public SmallMoreGridFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallMoreGridFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onFinishInflate() {
        super.onFinishInflate();
        iconHolder = findViewById(R.id.ll_icon_holder);
        iconImage = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        // A click anywhere on the cell goes to a MoreGridClickListener built around this view.
        setOnClickListener(new MoreGridClickListener(this));
        updateViews();
    }

    public void setTextColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
    public void setIconImage(int res){
        if(iconImage != null){
            iconImage.setImageResource(res);
        }
    }

    public void setText(String text){
         if(titleView != null){
             titleView.setText(text);
         }
    }

    /**
     * This does nothing unless iconImage and gridItem are both set, so call it again after
     * assigning gridItem. It assumes titleView and iconHolder were found whenever iconImage was.
     */
    public final void updateViews(){
        if(iconImage!=null && gridItem!=null){
            int code	  = gridItem.code;
            // a code of -1 marks an empty placeholder cell
            boolean emptyItem = -1 == code;
            // INVISIBLE rather than GONE keeps the placeholder's space in the grid.
            iconImage.setVisibility(emptyItem?INVISIBLE:VISIBLE);
            titleView.setVisibility(emptyItem?INVISIBLE:VISIBLE);
            iconHolder.setVisibility(emptyItem?INVISIBLE:VISIBLE);
            if(iconHolder.getResources() != null){
                iconHolder.setBackground(iconHolder.getResources().getDrawable(R.drawable.player_more_dialog));
            }
            if (!emptyItem) {
                if(gridItem.value != null)
                    iconImage.setImageResource(gridItem.value);
                titleView.setText(gridItem.label);
                MultiScreenUtils.setAccessibilityLabel(titleView,String.valueOf(titleView.getText()));
            } else if (DeviceUtils.isAccessibilityEnabled()) {
                // Placeholder cells are left out of accessibility traversal, so screen readers
                // skip them.
                setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
        }
    }


    public interface ItemClickListener {
    }

}
