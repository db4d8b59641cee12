/*
 * Shows the decoded frame for the time under a dragged handle. Each move callback skips repeated
 * positions, maps a coordinate to a frame time with findFrameTime, looks up that frame's cached
 * path and posts a LoadPreviewTask to an IO thread. onTouchFinish clears the image 100 ms later
 * through ClearFrameTask and this view's handler. Callers fill frameTimes in ascending order and
 * key framePaths by those same times.
 */
package com.youku.player2.plugin.screenshot2.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import player.screenshot.LoadPreviewTask;
import app.player.util5.PlayerTaskHelper;

import com.youku.middlewareservice.provider.task.TaskType;

import java.util.ArrayList;

public class PreviewView extends FrameLayout implements CutRectView.RectChangeListener {
    public ArrayList<Integer> frameTimes = new ArrayList<>();
    public SparseArray<String> framePaths = new SparseArray<>();
    /**
     * Created on the constructing thread, so posted work runs on that thread's looper.
     */
    public Handler handler = new Handler();
    public int positionX;
    public int positionY;
    public ImageView imageView;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView);
    }

    @Override
    public void onLeftMove(int x, int y) {
        if (positionX != x || positionY != y) {
            positionX = x;
            positionY = y;
            Integer frameTime = findFrameTime(x, frameTimes);
            loadFrame(frameTime);
        }
    }

    @Override
    public void onRightMove(int x, int y) {
        if (positionX != x || positionY != y) {
            positionX = x;
            positionY = y;
            Integer frameTime = findFrameTime(y, frameTimes);
            loadFrame(frameTime);
        }
    }

    @Override
    public void onCenterMove(int x, int y) {
        if (positionX != x || positionY != y) {
            positionX = x;
            positionY = y;
            Integer frameTime = findFrameTime(x, frameTimes);
            loadFrame(frameTime);
        }
    }

    @Override
    public void onTouchFinish(int x, int y) {
        PlayerTaskHelper.postTaskDelayed(new ClearFrameTask(this), TaskType.IO, 100L);
    }

    /**
     * Returns the largest listed time not above the given one, clamped to the first and last
     * entries, or -1 for an empty list; with [0, 500, 1000], 700 gives 500, -3 gives 0 and 1200
     * gives 1000.
     */
    public final Integer findFrameTime(float time, ArrayList<Integer> frameTimes) {
        if (frameTimes == null || frameTimes.isEmpty()) {
            return -1;
        }
        final int size = frameTimes.size();
        // 最左边帧
        if (time <= frameTimes.get(0)) {
            return frameTimes.get(0);
        }
        // 最右边帧
        if (time >= frameTimes.get(size - 1)) {
            return frameTimes.get(size - 1);
        }
        // 最内圈遍历
        for (int i = 0; i < size - 1; i++) {
            // 左边帧
            if (time == frameTimes.get(i)) {
                return frameTimes.get(i);
            }
            // 中间帧
            if (time > frameTimes.get(i) && time < frameTimes.get(i + 1)) {
                return frameTimes.get(i);
            }
        }
        return -1;
    }

    public final void loadFrame(int frameTime) {
        // A negative time, such as the -1 findFrameTime returns for no frames, loads nothing.
        if (frameTime < 0) {
            return;
        }
        // 从缓存中取出对应帧路径
        String frameInfo = framePaths.get(frameTime);

        // 抽取线程加载bmp解析图片工具类。
        PlayerTaskHelper.postTask(new LoadPreviewTask(this, "PreviewView-decode-bmp", frameInfo), TaskType.IO);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
