/*
 * Shows up to three text lines as one barrage row that scrolls right to left across a FrameLayout
 * parent. The caller sets texts, a Handler and attach/detach runnables, then calls show() after
 * layout. onLayout parks the inflated container at this view's right edge, vertically anchored to
 * an image height. show() fills the text views, measures the container and slides it left by the
 * parent's width plus its own. The runnables are posted to fire as that slide ends, and
 * resetAnimation() returns the container to translation zero.
 */
package app.cell.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.prerender.image.ImageComponent;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.cell.view.BarrageText;
import com.hihonor.youku.video.R;

import java.util.List;

public class BarrageLayout extends FrameLayout {

    public ConstraintLayout container;
    /**
     * Base time in milliseconds for travelling one parent width; show() scales it by the real
     * travel distance.
     */
    public long duration = 3500l;
    public ViewPropertyAnimator animator;
    public Runnable detachRunnable;
    public Runnable attachRunnable;
    public int top;
    public List<String>texts;
    public Context context;
    public int parentWidth;
    /**
     * Total leftward travel in pixels: parent width plus container width plus a 15px margin.
     */
    public int translateDistance;
    /**
     * Only the value 2 is acted on, in onLayout; any other value skips child layout there.
     */
    public int layoutMode = 2;
    /**
     * 对指定图片的高{@link ImageComponent}
     */
    public int anchorHeight;
    /**
     * 相对位置的图片
     */
    public View relativeImgView;

    /**
     * 相对位置的图片
     */
    public ImageComponent relativeImg;

    /**
     * initViews() already sets context and child clipping, so this constructor only has to store
     * the texts.
     */
    public BarrageLayout(Context context, List<String>texts) {
        super(context);
        initViews(context);
        this.texts = texts;
    }

    public BarrageLayout(Context context) {
        super(context);
        initViews(context);
        this.context = context;
        setClipChildren(false);
    }

    /**
     * Sets every child of the container to GONE so text views filled for an earlier list do not
     * stay visible; show() re-enables only the ones it fills.
     */
    public void hideChildren() {
        if (container != null) {
            for (int i = 0; i<container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public final void initViews(Context context) {
        this.context = context;
        setClipChildren(false);
        // Inflated without a parent and added below, so it is the child that onLayout positions
        // and show() animates.
        container = (ConstraintLayout) LayoutInflater.from(this.context).inflate(R.layout.vase_barrage_texts,null);
        container.setClipChildren(false);
        container.setVisibility(VISIBLE);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        addView(container);
    }

    public void show(Handler handler) {
        if (texts != null){
            hideChildren();

            // Entries 0, 1 and 2 go to text1, text2 and text3. A null entry stops the loop, an
            // empty one leaves its slot hidden, and entries past index 2 are ignored.
            for (int i=0; i<texts.size(); i++) {
                if (texts.get(i) == null) break;
                if (texts.get(i).isEmpty()) continue;

                if (i == 0){
                    BarrageText text = (BarrageText) container.findViewById(R.id.text1);
                    text.setText(texts.get(i));
                    text.setVisibility(VISIBLE);
                }else if (i == 1) {
                    BarrageText text = (BarrageText) container.findViewById(R.id.text2);
                    text.setText(texts.get(i));
                    text.setVisibility(VISIBLE);
                }else if (i == 2) {
                    BarrageText text = (BarrageText) container.findViewById(R.id.text3);
                    text.setText(texts.get(i));
                    text.setVisibility(VISIBLE);
                }

            }
            // Measuring without constraints lets the container report its full content width,
            // which the travel distance below needs.
            container.measure(MeasureSpec.UNSPECIFIED,MeasureSpec.UNSPECIFIED);
        }
        // Requires this view to be attached to a FrameLayout parent; a null or other parent throws
        // here.
        parentWidth = ((FrameLayout)this.getParent()).getMeasuredWidth();
        translateDistance = parentWidth + container.getMeasuredWidth() + 15;//预留margin
        animator = container.animate();
        // A parent width of zero would divide by zero, so then nothing is animated or posted.
        if (parentWidth != 0) {
            // Keeps a constant speed of one parent width per this.duration. With parentWidth 1000,
            // container 300 and duration 3500, translateDistance is 1315, and 1315 * 3500 / 1000
            // gives 4602 ms after long division.
            long duration = (translateDistance * this.duration/parentWidth);
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.translationXBy(-translateDistance);
            animator.start();
            // The detach runnable runs as the slide ends and the attach runnable 10 ms later, so
            // detach always comes first on the handler.
            handler.postDelayed(detachRunnable,duration);
            handler.postDelayed(attachRunnable,duration + 10);
        }
    }

    /**
     * Moving by the negated current translation with zero duration snaps the container back to
     * translation zero.
     */
    public void resetAnimation() {
        if (animator != null) {
            animator.translationXBy(-container.getTranslationX());
            animator.setDuration(0);
            animator.start();
        }
    }

    public void runAttachRunnable() {
        if (attachRunnable != null) {
            attachRunnable.run();
        }
    }



    public void runDetachRunnable () {
        if (detachRunnable != null) {
            detachRunnable.run();
        }
    }

    public ViewGroup getContainer(){
        return container;
    }

    /**
     * Returns the handler given to setHandler(), not the one View supplies from its window, and is
     * null until setHandler() is called.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    public Handler handler;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // When both anchors are set, relativeImg's height wins because it is read second.
        if (relativeImgView != null) anchorHeight = relativeImgView.getMeasuredHeight();
        if (relativeImg != null) anchorHeight = relativeImg.height;
        // Puts the container's bottom 6dp above the anchor height: anchor 300px, container 60px
        // and 6dp as 18px give top 222.
        this.top = anchorHeight - container.getMeasuredHeight()-ViewUtils.dpToPx(context,6.0f);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            if (layoutMode == 2){
                // The left edge sits at getRight(), so children start out to the right and come
                // into view only as show() translates them left.
                child.layout(getRight(),this.top,getRight()+child.getMeasuredWidth(),this.top+child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAttachRunable(Runnable attachRunnable){
        this.attachRunnable = attachRunnable;
    }

    public void setDetachRunable(Runnable detachRunnable){
        this.detachRunnable = detachRunnable;
    }

    public void setDuration(long duration){
        this.duration = duration;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRelativeImg(ImageComponent relativeImg) {
        this.relativeImg = relativeImg;
    }

    public void setRelativeImgView(View view){
        this.relativeImgView = view;
    }

    public void setTexts(List<String> texts){
        this.texts = texts;
    }




}
