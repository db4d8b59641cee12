/*
 * Shows a scrolling strip of up to three barrage texts that slides across its parent from right to
 * left. The caller sets the texts, a handler, an anchor and attach and detach runnables, then
 * calls startScroll once this view sits in a measured FrameLayout parent. onLayout places the
 * inflated container just right of this view's right edge and above the anchor's bottom.
 * startScroll fills the text slots, measures the container and animates its translationX far
 * enough for it to leave on the left, posting the detach runnable for when the scroll ends.
 * release and resetAnimation snap the container back to its start.
 */
package obbevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.ViewUtils;

import app.base.prerender.PreRender;
import app.core.prerender.image.ImageComponent;

import com.alibaba.vase.v2.petals.cell.view.BarrageText;
import com.hihonor.youku.video.R;

import java.util.List;

public class BarrageView extends FrameLayout {

    /**
     * Time in ms for the container to travel one parent width; longer trips are scaled from it in
     * startScroll.
     */
    public long durationMs = 3500;
    public List<String> texts;
    public Runnable attachRunnable;
    public Runnable detachRunnable;

    public View relativeView;
    public ImageComponent relativeImg;
    public int anchorHeight;
    public Context context;
    public ConstraintLayout container;
    public int parentWidth;
    public int translationDistance;
    public ViewPropertyAnimator animator;
    /**
     * onLayout positions children only when this equals 2; any other value leaves them unplaced.
     */
    public int layoutMode = 2;
    public Handler handler;


    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    public BarrageView(Context context) {
        super(context);
        this.initContainer(context);
        this.context = context;
        this.setClipChildren(false);
    }


    /**
     * Hides every slot so texts from an earlier run do not stay visible when the new list is
     * shorter.
     */
    public void hideChildren() {
        if (this.container != null) {
            for (int i = 0; i < this.container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                child.setVisibility(GONE);
            }
        }
    }

    public final void initContainer(Context context) {
        this.context = context;
        this.setClipChildren(false);
        // Inflated with no parent, then added below as this view's child, which onLayout
        // positions.
        container = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.vase_barrage_texts, null);
        container.setClipChildren(false);
        container.setVisibility(VISIBLE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        this.addView(container);
    }

    public void startScroll(Handler handler) {

        if (this.texts != null) {

            this.hideChildren();

            List<String> subData = texts;

            // The loop stops at the first null entry, skips empty strings, and only indices 0 to 2
            // have slots: for ["a", "", "c", null, "e"], text1 shows a, text3 shows c, and e is
            // never reached.
            for (int i = 0; i < subData.size() && subData.get(i) != null; i++) {
                if (subData.get(i).isEmpty()) {
                    continue;
                }
                BarrageText tv = null;
                if (i == 0) {
                    tv = container.findViewById(R.id.text1);
                    tv.setText(subData.get(i));
                    tv.setVisibility(VISIBLE);
                }
                else if (i == 1) {
                    tv = container.findViewById(R.id.text2);
                    tv.setText(subData.get(i));
                    tv.setVisibility(VISIBLE);
                }
                else if (i == 2) {
                    tv = container.findViewById(R.id.text3);
                    tv.setText(subData.get(i));
                    tv.setVisibility(VISIBLE);
                }
            }
            // Measuring with spec 0 (unspecified) gives the container its natural width, which
            // sets the scroll distance below; with texts null, the width from the last measure is
            // kept.
            container.measure(0,0);
        }

        // The parent must be a FrameLayout that has already been measured; a width of zero skips
        // the animation and the detach post.
        this.parentWidth = ((FrameLayout)this.getParent()).getMeasuredWidth();
        // Parent width plus container width plus 15 px, so the strip, which starts past the right
        // edge, fully leaves on the left.
        this.translationDistance = this.parentWidth + container.getMeasuredWidth();
        this.translationDistance += 15;
        this.animator = container.animate();
        int parentWidth = this.parentWidth;
        if (parentWidth != 0) {
            // Keeps speed constant whatever the text length: with durationMs 3500, parent 1000 and
            // container 300, the distance is 1315 and the duration is 3500*1315/1000 = 4602 ms.
            long duration = this.durationMs * translationDistance / parentWidth;
            this.animator.setDuration(duration);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.translationXBy(-this.translationDistance);
            this.animator.start();
            // Uses the handler argument, not the field, so release can remove this post only if
            // the same handler was also given to setHandler.
            handler.postDelayed( this.detachRunnable, duration);
        }
    }

    public void resetAnimation() {
        if (this.animator != null) {
            // Translating by minus the current offset with zero duration snaps the container back
            // to translationX 0 at once; startScroll sets a fresh duration before the next run.
            this.animator.translationXBy(-this.container.getTranslationX());
            this.animator.setDuration(0L);
            this.animator.start();
        }

    }

    public void runAttachRunnable() {
        if (this.attachRunnable != null) {
            this.attachRunnable.run();
        }
    }

    public void runDetachRunnable() {
        if (this.detachRunnable != null) {
            this.detachRunnable.run();
        }
    }

    public BarrageView(Context context, List<String> texts) {
        super(context);
        this.initContainer(context);
        this.texts = texts;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount;
        // relativeImg wins when both anchors are set, because it is read second.
        if (this.relativeView != null) {
            this.anchorHeight = this.relativeView.getMeasuredHeight();
        }

        if (this.relativeImg != null) {
            PreRender bgView = (PreRender)this.relativeImg;
            this.anchorHeight = bgView.height;
        }

        // Puts the container's bottom 6 dp above the anchor's bottom: an anchor of 600 px, a
        // container of 60 px and 6 dp at density 3 (18 px) give a top of 522.
        this.barrageTop = this.anchorHeight - this.container.getMeasuredHeight() - ViewUtils.dp2px(this.context, 6.0F);
        childCount = this.getChildCount();

        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            int left;
            int top;
            int width;
            int height;
            if (child != null && this.layoutMode == 2) {
                // Here width holds this view's right edge and height holds the child's measured
                // width, so the child spans from that edge to the edge plus its width and starts
                // off to the right.
                left = this.getRight();
                top = this.barrageTop;
                width = this.getRight();
                height = child.getMeasuredWidth();
                int width2 = width + height;
                int top2 = this.barrageTop;
                int height2 = child.getMeasuredHeight();
                top2 += height2;
                child.layout(left, top, width2, top2);
            }
        }

    }

    public int barrageTop;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAttachRunable(Runnable runable) {
        this.attachRunnable = runable;
    }

    public void setDetachRunable(Runnable runable) {
        this.detachRunnable = runable;
    }

    public void setDuration(long durationMs) {
        this.durationMs = durationMs;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRelativeImg(ImageComponent relativeImg) {
        this.relativeImg = relativeImg;
    }

    public void setRelativeImgView(View view) {
        this.relativeView = view;
    }

    public void setTexts(List<String>texts) {
        this.texts = texts;
    }

    /**
     * Stops the scroll before the view is dropped: the pending attach and detach callbacks are
     * removed from the handler and the block goes back to its start.
     */
    public void release() {
        // Removal needs the handler the runnables were posted to; with a null handler, only the
        // animator is stopped and reset.
        if (this.handler != null) {
            if (this.attachRunnable != null) {
                this.handler.removeCallbacks(this.attachRunnable);
            }
            if (this.detachRunnable != null) {
                this.handler.removeCallbacks(this.detachRunnable);
            }
        }
        if (this.animator != null) {
            this.animator.cancel();
        }
        // cancel stops the scroll where it is, and resetAnimation then returns the container to
        // its start.
        resetAnimation();
    }
}
