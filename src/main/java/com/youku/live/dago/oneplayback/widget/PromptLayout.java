package com.youku.live.dago.oneplayback.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The prompt over the live player when the live has ended or its replay is not ready yet: a
 * cover picture, a message and one button ("刷新" / "返回首页").
 */
public class PromptLayout extends RelativeLayout {

    /** Told when the prompt's button is tapped; the argument is the button text. */
    public interface PromptCallback {
        default void onPromptButtonClick(String buttonText) {}
    }

    /** Told when the prompt is shown or hidden. */
    public interface OnPromptListener {
        default void onPromptVisibilityChanged(boolean shown) {}
    }

    /** The background cover picture of the prompt. */
    public TUrlImageView coverView;
    public TextView messageView;
    public TextView buttonView;
    public LinearLayout promptContainer;
    public PromptCallback promptBtnListener;
    public OnPromptListener onPromptListener;
    public boolean landscape;

    public PromptLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        coverView = new TUrlImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(View.GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        promptContainer = new LinearLayout(context);
        promptContainer.setOrientation(LinearLayout.VERTICAL);
        promptContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        promptContainer.addView(messageView);
        buttonView = new TextView(context);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        buttonView.setPadding(pad * 2, pad, pad * 2, pad);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptBtnListener != null) {
                    promptBtnListener.onPromptButtonClick(String.valueOf(buttonView.getText()));
                }
            }
        });
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.topMargin = pad * 2;
        promptContainer.addView(buttonView, btnLp);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(promptContainer, lp);
        setVisibility(View.GONE);
    }

    public void setOnPromptBtnListener(PromptCallback listener) {
        this.promptBtnListener = listener;
    }

    public void setOnPromptListener(OnPromptListener listener) {
        this.onPromptListener = listener;
    }

    /** Landscape uses a larger message text. */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, landscape ? 16 : 14);
    }

    public void setPrompt(String message, String buttonText) {
        messageView.setText(message);
        buttonView.setText(buttonText);
        buttonView.setVisibility(buttonText == null || buttonText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void show() {
        promptContainer.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        if (onPromptListener != null) {
            onPromptListener.onPromptVisibilityChanged(true);
        }
    }

    public void hidePrompt() {
        promptContainer.setVisibility(View.GONE);
        if (coverView.getVisibility() != View.VISIBLE) {
            setVisibility(View.GONE);
        }
        if (onPromptListener != null) {
            onPromptListener.onPromptVisibilityChanged(false);
        }
    }

    /** Clears the message and button so the next show starts empty. */
    public void resetPrompt() {
        messageView.setText(null);
        buttonView.setText(null);
    }

    public void hideCover() {
        coverView.setVisibility(View.GONE);
        if (promptContainer.getVisibility() != View.VISIBLE) {
            setVisibility(View.GONE);
        }
    }
}
