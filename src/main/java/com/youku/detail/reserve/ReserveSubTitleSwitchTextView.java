package com.youku.detail.reserve;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.detail.activity.ActivityData2;
import base.app.reserve.ui.data.ReserveData;

import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reservation card's subtitle: shows its subtitles one after the other (every 3 s while shown);
 * a tap on a subtitle with an action reports it to the listener.
 */
public class ReserveSubTitleSwitchTextView extends AppCompatTextView {
    private static final long SWITCH_INTERVAL_MS = 3000L;

    /** Told when a subtitle with an action (a "bill title") is tapped. */
    public interface OnBillTitleClickListener {
        void onBillTitleClick(ActionBean billTitleAction);
    }

    private final List<ReserveData.SubtitleBean> subtitles = new ArrayList<>();
    private int index;
    private boolean crossShowReserve;
    private ActivityData2 activityData;
    private OnBillTitleClickListener billTitleClickListener;
    /** Runs the switches; the page's presenter drops it when the page goes (no switch after that). */
    public android.os.Handler mSwitchHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (subtitles.size() > 1) {
                index = (index + 1) % subtitles.size();
                showCurrent();
                schedule();
            }
        }
    };

    public ReserveSubTitleSwitchTextView(Context context) {
        this(context, null);
    }

    public ReserveSubTitleSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ReserveData.SubtitleBean current = current();
                if (current != null && current.actionBean != null && billTitleClickListener != null) {
                    billTitleClickListener.onBillTitleClick(current.actionBean);
                }
            }
        });
    }

    public void setCrossShowReserve(boolean crossShowReserve) {
        this.crossShowReserve = crossShowReserve;
    }

    public boolean isCrossShowReserve() {
        return crossShowReserve;
    }

    public void setActivityData(ActivityData2 activityData) {
        this.activityData = activityData;
    }

    public ActivityData2 getActivityData() {
        return activityData;
    }

    public void setOnBillTitleClickListener(OnBillTitleClickListener listener) {
        this.billTitleClickListener = listener;
    }

    /** Shows the subtitles from the first; none hides the text. */
    public void setData(List<ReserveData.SubtitleBean> data) {
        cancel();
        subtitles.clear();
        if (data != null) {
            for (ReserveData.SubtitleBean bean : data) {
                if (bean != null) {
                    subtitles.add(bean);
                }
            }
        }
        index = 0;
        showCurrent();
        if (subtitles.size() > 1 && isAttachedToWindow()) {
            schedule();
        }
    }

    private void schedule() {
        if (mSwitchHandler != null) {
            mSwitchHandler.postDelayed(switchTask, SWITCH_INTERVAL_MS);
        }
    }

    private void cancel() {
        if (mSwitchHandler != null) {
            mSwitchHandler.removeCallbacks(switchTask);
        }
    }

    private ReserveData.SubtitleBean current() {
        return index < subtitles.size() ? subtitles.get(index) : null;
    }

    private void showCurrent() {
        ReserveData.SubtitleBean current = current();
        setText(current == null || current.text == null ? "" : current.text);
        setVisibility(current == null ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cancel();
        if (subtitles.size() > 1) {
            schedule();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
