package com.youku.onefeed.player.plugin.fullimmr;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The list of the full-screen immersive flow. It leaves alone the gestures that start in its top
 * forbidTouchRatio part (where the player's own controls are) or on a shown holder view (a player
 * panel), and takes none while the player's screen is locked.
 */
public class FullImmrRecyclerView extends RecyclerView {
    /** The top part (0..1) of the list whose gestures it does not take; -1 for none. */
    public float forbidTouchRatio = -1f;
    /** The bottom part (0..1) where it takes gestures: 1 - forbidTouchRatio. */
    public float remainTouchRatio = -1f;
    public boolean screenLocked;
    /** Ids of the views whose touches are their own while they show. */
    public List<Integer> holderIds;
    private boolean gestureLeft;
    private final Rect hitRect = new Rect();

    public FullImmrRecyclerView(Context context) {
        super(context);
    }

    public FullImmrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureLeft = screenLocked || inForbiddenPart(e) || onShownHolder(e);
        }
        return !gestureLeft && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureLeft = screenLocked || inForbiddenPart(e) || onShownHolder(e);
        }
        return !gestureLeft && super.onTouchEvent(e);
    }

    private boolean inForbiddenPart(MotionEvent e) {
        return forbidTouchRatio > 0 && e.getY() < getHeight() * forbidTouchRatio;
    }

    private boolean onShownHolder(MotionEvent e) {
        if (holderIds == null || holderIds.isEmpty()) {
            return false;
        }
        View child = findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        for (Integer id : holderIds) {
            if (id == null || id == -1) {
                continue;
            }
            View holder = child.findViewById(id);
            if (holder != null && holder.isShown()) {
                holder.getGlobalVisibleRect(hitRect);
                if (hitRect.contains((int) e.getRawX(), (int) e.getRawY())) {
                    return true;
                }
            }
        }
        return false;
    }
}
