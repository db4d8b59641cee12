/*
 * A bottom sheet that offers two choices and a cancel button. The constructor inflates the layout
 * and connects all three buttons to onClick. onClick passes each tap, along with the dialog
 * itself, to the registered listener. The dialog never dismisses itself, so the listener decides
 * when to close it. Title and option texts come from chainable setters that keep the layout's text
 * when given an empty string. When created in portrait, the window is pinned to the screen bottom
 * at full width.
 */
package com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.danmu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.media.live.widget.ScreenState;

import com.hihonor.youku.video.R;
import com.youku.live.widgets.protocol.Orientation;

/**
 * 双选弹窗（两个选项，一个取消）
 */
public class DoubleChoiceTipDialog extends Dialog implements View.OnClickListener {
    private TextView mTitleView;

    private TextView mTopTipView;

    private TextView mBottomTipView;

    private View dialogView;
    /**
     * Optional; while it is null, taps on any of the three buttons do nothing.
     */
    private OnChoiceTipClickListener mChoiceTipClickListener;

    public void setOnChoiceTipClickListener(OnChoiceTipClickListener listener){
        mChoiceTipClickListener = listener;
    }
    public interface OnChoiceTipClickListener{
        public void onTopTipClick(DoubleChoiceTipDialog dialog);
        public void onBottomClick(DoubleChoiceTipDialog dialog);
        public void onCancelClick(DoubleChoiceTipDialog dialog);
    }

    public DoubleChoiceTipDialog(Context context) {
        // The content view is set here rather than in onCreate, so the views exist and the setters
        // below can be called before show().
        super(context, R.style.yk_BottomDialog);
        setContentView(R.layout.dago_doubel_tip_dialog);
        initView(context);
    }

    private void initView(Context context) {
        // All child views are looked up under this root; the cancel button gets no field because
        // only its click is used.
        dialogView = findViewById(R.id.yk_dialog_root);
        mTitleView = (TextView)dialogView.findViewById(R.id.dago_alert_dialog_title);
        mTopTipView = (TextView)dialogView.findViewById(R.id.tv_alert_top_tip);
        mTopTipView.setOnClickListener(this);
        mBottomTipView = (TextView)dialogView.findViewById(R.id.tv_alert_bottom_tip);
        mBottomTipView.setOnClickListener(this);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * Docks the window at the bottom edge, stretched to the full screen width and only as tall as
     * its content.
     */
    private void setDialogWindow() {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_alert_top_tip) {
            if(mChoiceTipClickListener != null){
                mChoiceTipClickListener.onTopTipClick(this);
            }
        } else if (id == R.id.tv_alert_bottom_tip) {
            if(mChoiceTipClickListener != null){
                mChoiceTipClickListener.onBottomClick(this);
            }
        } else if (id == R.id.tv_cancel) {
            if(mChoiceTipClickListener != null){
                mChoiceTipClickListener.onCancelClick(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In any other orientation the window keeps the size and position given by the dialog
        // style.
        if (ScreenState.orientation ==  Orientation.ORIENTATION_PORTAIT) {
            setDialogWindow();
        }
    }

    /**
     * @param title 标题
     * @return 返回dialog
     */
    public DoubleChoiceTipDialog setDailogTitle(String title){
        // A null or empty title leaves the current text as it is; returning this allows chaining,
        // e.g. new DoubleChoiceTipDialog(ctx).setDailogTitle(t).setTopTipContent(a).
        if(mTitleView != null  && !TextUtils.isEmpty(title)){
            mTitleView.setText(title);
        }
        return this;
    }

    /**
     * @param content 第一个选项提示内容
     */
    public DoubleChoiceTipDialog   setTopTipContent(String content){
        if(mTopTipView != null  && !TextUtils.isEmpty(content)){
            mTopTipView.setText(content);
        }
        return this;
    }

    /**
     * @param content 第二个选项提示内容
     */
    public DoubleChoiceTipDialog  setBottomTipContent(String content){
        if(mBottomTipView != null  && !TextUtils.isEmpty(content)){
            mBottomTipView.setText(content);
        }
        return this;
    }
}
