package com.youku.live.dago.widgetlib.view.bottomtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.live.room.widgets.common.toolbar.item.ToolBarItem;
import app.live.room.widgets.common.toolbar.view.ProgressHolder;

/**
 * The live room's bottom tool bar: share (m), quick gift (p), gift (o) and more (n) buttons in a
 * row, all listed in c for the owner to order and lay out. A button shows only when the server
 * opened it (state 1); more is always shown. r is a button's size in wx; q is the share icon the
 * bar started with. Whenever the shown buttons change, the owner (c_2) is asked to update the
 * bar's width.
 */
public class BottomToolBarView extends LinearLayout {

    /** The bar's owner. */
    public interface c_2 {
        void updateToolBarWidth();
    }

    /** Gap between buttons, in wx. */
    public static final int GAP_WX = 10;

    public final List<View> c = new ArrayList<>();
    public final ToolBarItem m;
    public final ToolBarItem n;
    public final ToolBarItem o;
    public final ProgressHolder p;
    public String q;
    public int r = 72;
    public c_2 eventListener;

    public BottomToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        m = new ToolBarItem(context, 2, 1);
        p = new ProgressHolder(context, 4, 2);
        o = new ToolBarItem(context, 5, 3);
        n = new ToolBarItem(context, 3, 4);
        m.setVisibility(GONE);
        p.setVisibility(GONE);
        o.setVisibility(GONE);
        c.add(m);
        c.add(p);
        c.add(o);
        c.add(n);
        for (View item : c) {
            addView(item);
        }
    }

    public void setBtnListener(ToolBarItem.ItemClickListener listener) {
        for (View item : c) {
            if (item instanceof ToolBarItem) {
                ((ToolBarItem) item).listener = listener;
            }
        }
    }

    public void setEventListener(c_2 listener) {
        this.eventListener = listener;
    }

    public View getQuickSendBtn() {
        return p;
    }

    /** The shown buttons' width in wx, gaps included. */
    public int getViewWidthWX() {
        int shown = 0;
        for (View item : c) {
            if (item.getVisibility() == VISIBLE) {
                shown++;
            }
        }
        return shown == 0 ? 0 : shown * r + (shown - 1) * GAP_WX;
    }

    /** The buttons' size in wx (the bar's height). */
    public void setHeight(int heightWx) {
        if (heightWx > 0) {
            r = heightWx;
        }
    }

    public void setOpenShareBtn(int state) {
        setShown(m, state == 1);
    }

    public void setOpenGiftBtn(int state) {
        setShown(o, state == 1);
    }

    public void setOpenQuickGiftBtn(int state) {
        setShown(p, state == 1);
    }

    public void setShareIcon(String url) {
        if (q == null) {
            q = url;
        }
        m.setIcon(url);
    }

    public void setGiftIcon(String url) {
        o.setIcon(url);
    }

    public void setQuickGiftIcon(String url) {
        p.setIcon(url);
    }

    public void setMoreIcon(String url) {
        n.setIcon(url);
    }

    public void setGiftIconRedMark(boolean show) {
        o.setRedMark(show);
    }

    public void setMoreIconRedMark(boolean show) {
        n.setRedMark(show);
    }

    private void setShown(View item, boolean shown) {
        int visibility = shown ? VISIBLE : GONE;
        if (item.getVisibility() == visibility) {
            return;
        }
        item.setVisibility(visibility);
        if (eventListener != null) {
            eventListener.updateToolBarWidth();
        }
    }
}
