package app.live.room.widgets.common.toolbar.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.live.util.DimensionUtils;

/**
 * One button of the live room's bottom tool bar: an icon (itemView) with a red mark in its
 * corner. type says which button it is (2 share, 3 more, 4 quick gift, 5 gift); priority orders
 * the bar, lower first. A tap goes to the bar's ItemClickListener.
 */
public class ToolBarItem extends FrameLayout {

    public interface ItemClickListener {
        void onToolBarItemClick(ToolBarItem item);
    }

    public final int type;
    public final int priority;
    public final TUrlImageView itemView;
    public final View redMarkView;
    public ItemClickListener listener;

    public ToolBarItem(Context context, int type, int priority) {
        super(context);
        this.type = type;
        this.priority = priority;
        itemView = new TUrlImageView(context);
        addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        redMarkView = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFFF3B30);
        redMarkView.setBackground(dot);
        int size = DimensionUtils.dpToPx(8);
        LayoutParams lp = new LayoutParams(size, size);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(redMarkView, lp);
        redMarkView.setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onToolBarItemClick(ToolBarItem.this);
                }
            }
        });
    }

    public int getType() {
        return type;
    }

    public View getRedMarkView() {
        return redMarkView;
    }

    public void setIcon(String url) {
        itemView.setImageUrl(url);
    }

    public void setRedMark(boolean show) {
        redMarkView.setVisibility(show ? VISIBLE : GONE);
    }
}
