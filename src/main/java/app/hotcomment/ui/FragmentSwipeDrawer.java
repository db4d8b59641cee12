/*
 * Swipe drawer for the comment popup that decides on release whether to open fully or close.
 * onSwipeStarted and onLayoutChanged keep lastProgress and scrollDirection current, and
 * onSwipeReleased reads scrollDirection for state 8.
 */
package app.hotcomment.ui;

import android.content.Context;

import app.swipe.consumer.SwipeDrawer;

import com.youku.arch.v2.page.GenericFragment;

/**
 * Drawer that tracks the swipe direction and only starts a swipe while its fragment is attached.
 */
public final class FragmentSwipeDrawer extends SwipeDrawer {
    public final GenericFragment fragment;
    /**
     * Progress seen at the previous layout or swipe start.
     */
    public float lastProgress;
    /**
     * 0, 1 or 2 as set in onLayoutChanged; only the state 8 branch of onSwipeReleased reads it.
     */
    public int scrollDirection;

    public FragmentSwipeDrawer(GenericFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Errors are printed and swallowed; animateIn runs whether or not the drawer became
        // visible.
        try {
            if (isVisible) {
                attachContent(contentHolder.getContentView());
                initSwipe();
            }
            animateIn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        // 0: unchanged, 1: progress grew, 2: progress shrank
        float delta = progress - this.lastProgress;
        // Example: lastProgress 0.4 and progress 0.3 give a delta of -0.1, so the direction is 2.
        scrollDirection = delta > 0.0F ? 1 : (delta != 0.0F ? 0 : 1) != 0 ? 0 : 2;
        lastProgress = progress;
        super.onLayoutChanged(left, top, right, bottom);
    }

    @Override
    public void onSwipeStarted(int state, boolean fromTouch, float pointerX, float pointerY) {
        // The first layout of a new swipe then compares against that swipe's starting progress,
        // not the end of the previous swipe.
        lastProgress = progress;
        super.onSwipeStarted(state, fromTouch, pointerX, pointerY);
    }

    @Override
    public void onSwipeReleased(float pointerX, float pointerY) {
        int state = this.state;
        boolean released;
        switch (state) {
            case 1:
                released = pointerX > 0.0F || pointerX == 0.0F && progress > 0.5F;
                break;
            case 2:
                released = pointerX < 0.0F || pointerX == 0.0F && progress > 0.5F;
                break;
            case 4:
                released = pointerY > 0.0F || pointerY == 0.0F && progress > 0.5F;
                break;
            case 8:
                // When unchanged, a negative pointerY or progress above 0.5 opens. When growing,
                // pointerY below -200 or progress above 0.2 at zero pointerY opens. When
                // shrinking, it opens only for a negative pointerY or progress of at least 0.995
                // at zero.
                released = scrollDirection == 0 ? pointerY < 0.0F || pointerY == 0.0F && progress > 0.5F : (scrollDirection == 1 ? pointerY < -200.0F || pointerY == 0.0F && progress > 0.2F : !(pointerY > 0.0F || pointerY == 0.0F && progress < 0.995F));
                break;
            default:
                released = false;
        }

        // Any unknown state falls to 0, which animates closed.
        this.animateTo(true, released ? 1.0F : 0.0F);
    }

    @Override
    public boolean canStartSwipe(int pointerId, float pointerX, float pointerY, float deltaX, float deltaY) {
        Context context = null;
        if (fragment != null) {
            Context it = fragment.getContext();
            context = it;
        }

        // A null fragment yields a null context, so isDetached is never called on null.
        return context == null || fragment.isDetached() ? false : super.canStartSwipe(pointerId, pointerX, pointerY, deltaX, deltaY);
    }
}
