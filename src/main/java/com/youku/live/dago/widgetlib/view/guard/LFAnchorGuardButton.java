package com.youku.live.dago.widgetlib.view.guard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The anchor's guard button in a laifeng room: shows how many guards the anchor has and opens the
 * guard panel through its listener.
 */
public class LFAnchorGuardButton extends FrameLayout {

    public interface GuardListener {
        void onGuardClick(String roomId, String anchorId, String screenId);
    }

    public String roomId = "";
    public String anchorId = "";
    public String screenId = "";
    public int guardCount;
    public boolean fullScreen;
    public GuardListener guardListener;
    public TextView countView;

    public LFAnchorGuardButton(Context context) {
        this(context, null);
    }

    public LFAnchorGuardButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        if (countView != null) {
            return;
        }
        countView = new TextView(getContext());
        countView.setTextColor(0xFFFFFFFF);
        countView.setTextSize(11);
        countView.setGravity(Gravity.CENTER);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guardListener != null) {
                    guardListener.onGuardClick(roomId, anchorId, screenId);
                }
            }
        });
        updateView();
    }

    public void setGuardListener(GuardListener listener) {
        guardListener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateView();
    }

    /**
     * Takes a raw channel message (args[0].body.pn is the guard count) and shows the new count.
     */
    public void updateGuardData(String data) {
        try {
            JSONObject root = new JSONObject(data);
            JSONArray args = root.optJSONArray("args");
            JSONObject body = args == null ? root.optJSONObject("body") : args.getJSONObject(0).optJSONObject("body");
            if (body != null && body.has("pn")) {
                guardCount = body.getInt("pn");
                updateView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateView() {
        if (countView == null) {
            return;
        }
        countView.setText(guardCount > 0 ? "守护 " + guardCount : "守护");
        countView.setTextSize(fullScreen ? 12 : 11);
    }
}
