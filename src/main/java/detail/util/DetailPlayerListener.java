package detail.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.newdetail.ui.fragment.DetailPlayerFragment;

/**
 * The gesture window of a PUGV or push detail page: a swipe from the page's left edge drags the
 * whole page to the right, and letting go past a third of its width closes the page (else it
 * slides back).
 */
public class DetailPlayerListener {
    public final Activity activity;
    public final DetailPlayerFragment fragment;

    public DetailPlayerListener(Activity activity, DetailPlayerFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /** Wraps the page's content in the swipe layer; a page without content is left as it is. */
    public void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeLayout layout = new SwipeLayout(activity, this);
        layout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Follows a drag that starts at the left edge. */
    static class SwipeLayout extends FrameLayout {
        final DetailPlayerListener owner;
        final int edge;
        final int touchSlop;
        float downX;
        float downY;
        boolean fromEdge;
        boolean dragging;

        SwipeLayout(Context context, DetailPlayerListener owner) {
            super(context);
            this.owner = owner;
            this.edge = (int) (24 * context.getResources().getDisplayMetrics().density);
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    fromEdge = downX <= edge;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (fromEdge && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            return dragging || super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging) {
                return super.onTouchEvent(ev);
            }
            View content = getChildCount() > 0 ? getChildAt(0) : null;
            if (content == null) {
                return false;
            }
            float dx = Math.max(0f, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                        content.animate().translationX(getWidth()).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                owner.activity.finish();
                                owner.activity.overridePendingTransition(0, 0);
                            }
                        }).start();
                    } else {
                        content.animate().translationX(0f).setDuration(150).start();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
