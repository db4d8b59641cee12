/*
 * Shows a list of pictures as an endlessly auto-advancing carousel, clipped to a shape with
 * rounded left corners. The adapter reports Integer.MAX_VALUE items whenever pictures is non-empty
 * and maps each position back onto the list by modulo, so forward scrolling never runs out.
 * startLoop installs the adapter and, when attached with pictures present, schedules
 * scrollRunnable on the main-thread handler; each run advances one position and reposts itself
 * after delay ms. Detaching cancels the pending run, and because pendingStart stays set, the next
 * attach restarts the loop at position 0. onSizeChanged rebuilds the clip path that draw and
 * dispatchDraw apply.
 */
package com.youku.newdetail.cms.card.hotcircle.mvp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.smooth.SlowSmoothLinearLayoutManager;

import app.home.util.HomeUtils;

import detail.common.util.DetailViewUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.resource.widget.YKImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播图片的 RecyclerView，负责圆角裁剪与自动滚动
 */
public class LoopImageRecyclerView extends RecyclerView {
    /**
     * Static, so every instance shares it. init overwrites it with 7dp in pixels on each
     * construction and then copies it into that instance's rounded radii.
     */
    public static int cornerRadius;

    /**
     * Eight values in Path.addRoundRect order (x,y pairs for top-left, top-right, bottom-right,
     * bottom-left); only the left pairs get cornerRadius.
     */
    public float[] radii;
    public RectF bounds;
    /**
     * Empty until the first onSizeChanged fills it for the current size.
     */
    public Path clipPath = new Path();

    /**
     * Must be filled before startLoop; an empty list makes the adapter report zero items and
     * startLoop skips scheduling.
     */
    public List<PictureDTO> pictures = new ArrayList<>();
    public int currentPosition = 0;
    /**
     * Milliseconds between automatic advances; scrollRunnable reads it on every repost.
     */
    public int delay = 2000;
    public int direction = RecyclerView.HORIZONTAL;
    /**
     * Set by startLoop and never cleared, so every later onAttachedToWindow calls startLoop again.
     */
    public boolean pendingStart =false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps the index inside the adapter's MAX_VALUE item range: from MAX_VALUE - 2 it
            // steps to MAX_VALUE - 1, and the next run wraps to 0.
            if(currentPosition < Integer.MAX_VALUE - 1){
                currentPosition ++;
            } else {
                currentPosition = 0;
            }
            smoothScrollToPosition(currentPosition);
            // Reposting itself keeps the loop going until a removeCallbacks call cancels it.
            handler.postDelayed(scrollRunnable, delay);
        }
    };

    public Adapter adapter = new Adapter() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            YKImageView view = new YKImageView(getContext());
            // Each item takes the recycler's current width and height, so one picture fills the
            // visible area.
            view.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
            view.setFadeIn(false);
            view.setRoundLeftTopCornerRadius((int)getResources().getDimension(R.dimen.hot_circle_img_left_bottom_radius));
            view.setRoundLeftBottomCornerRadius((int)getResources().getDimension(R.dimen.hot_circle_img_left_bottom_radius));

            return new LoopImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Folds the virtual position onto the list, e.g. 3 pictures and position 7 give index
            // 1.
            int realPos = position % pictures.size();
            if (holder != null && holder.itemView instanceof YKImageView) {
                DetailViewUtils.loadCroppedImage(
                        (YKImageView) holder.itemView, getWidth(), getHeight(), pictures.get(realPos));
            }
        }

        @Override
        public int getItemCount() {
            return pictures.isEmpty() ? 0 : Integer.MAX_VALUE;
        }
    };

    public LoopImageRecyclerView(@NonNull Context context) {
        super(context);
        radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;

        radii[2] = 0;
        radii[3] = 0;

        radii[4] = 0;
        radii[5] = 0;

        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        init();
    }

    public LoopImageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;

        radii[2] = 0;
        radii[3] = 0;

        radii[4] = 0;
        radii[5] = 0;

        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        init();
    }

    public LoopImageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        radii = new float[8];
        radii[0] = cornerRadius;
        radii[1] = cornerRadius;

        radii[2] = 0;
        radii[3] = 0;

        radii[4] = 0;
        radii[5] = 0;

        radii[6] = cornerRadius;
        radii[7] = cornerRadius;
        init();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(clipPath); // 裁剪区域
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.clipPath(clipPath); // 裁剪区域
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    public void startLoop() {
        pendingStart = true;
        setAdapter(adapter);
        // Scheduling is deferred when detached or empty; onAttachedToWindow retries because
        // pendingStart is already true.
        if (isAttachedToWindow() && pictures.size() > 0) {
            scrollToPosition(0);
            currentPosition = 0;
            // Removing first prevents a second chain of runs when startLoop is called while one is
            // already posted.
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, delay);
        }
    }

    public final void init() {
        cornerRadius = HomeUtils.dpToPx(getContext(), 7.0F);
        // Refreshes the left-corner radii from the value just computed, since the constructors
        // copied the shared field before it was set here.
        radii[0] = radii[1] = radii[6] = radii[7] = cornerRadius;
        LinearLayoutManager layoutManager = new SlowSmoothLinearLayoutManager(getContext());
        // direction is read only here, so setDirection does not reorient a layout manager that is
        // already installed.
        layoutManager.setOrientation(direction);
        setLayoutManager(layoutManager);
    }

    /**
     * 拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returns false without calling super, so this view and its children consume no touch
        // event and the gesture goes back to the parent.
        return false;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingStart) {
            startLoop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the pending advance so the handler does not keep scrolling a detached view.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds = new RectF(0, 0, w, h);
        clipPath.reset();
        // Rebuilt on each size change so the rounded outline always matches the current bounds.
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        clipPath.close();
    }

    public class LoopImageViewHolder extends ViewHolder {
        public LoopImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
