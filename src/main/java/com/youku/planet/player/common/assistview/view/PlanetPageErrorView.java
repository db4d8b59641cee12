/*
 * An error view built on YKErrorView that inflates its own layout and assigns the inherited icon,
 * message and animation fields from it. It maps error types to drawables and applies a
 * configurable message color whenever text is shown. A refresh button is visible only while a
 * refresh listener is set. showErrorText is a text-only path used when the caller manages the
 * images itself.
 */
package com.youku.planet.player.common.assistview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log3.DimenUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKErrorView;
import com.youku.resource.widget.YKPageErrorView;

public class PlanetPageErrorView  extends YKErrorView {

    public ImageView refreshView;
    public ImageView pkImageView;

    public YKPageErrorView.OnRefreshClickListener refreshListener;

    /**
     * Zero means unset, so the default color cg_3 is used; a color value of exactly 0 can
     * therefore never be chosen.
     */
    public int textColor = 0;

    public PlanetPageErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public PlanetPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public int getIconResource(int errorType) {
        int resid;
        switch (errorType) {
            case 1:
                resid = R.drawable.ykn_error_net;
                break;
            case 2:
                resid = R.drawable.ykn_error_empty;
                break;
            case 3:
                resid = R.drawable.ykn_error_notlogin;
                break;
            case 4:
                resid = R.drawable.ykn_error_upload;
                break;
            case 5:
                resid = R.drawable.ykn_error_nocopyright;
                break;
            case 6:
                resid = R.drawable.ykn_error_nocopyright;
                break;
            default:
                resid = R.drawable.ykn_error_empty;
                break;
        }

        return resid;
    }

    @Override
    public void showError(String message, int errorType) {
        // The color is applied after super, so it is the last setting on the message text.
        super.showError(message, errorType);
        if(textColor != 0){
            messageView.setTextColor(textColor);
        }else{
            messageView.setTextColor(getResources().getColor(R.color.cg_3));
        }

    }

    /**
     * Called from both constructors after super. It sets the inherited iconView, messageView,
     * primaryAnimation and secondaryAnimation fields from this view's own layout.
     */
    public final void initViews(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.planet_ykpage_errorview, this, true);
        iconView = (ImageView) layout.findViewById(R.id.error_image);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // The icon and both animations share the same 188×124dp size and top margin.
        int width = DimenUtils.dp(188);
        int height = DimenUtils.dp(124);
        int margin = this.getResources().getDimensionPixelOffset(R.dimen.resource_size_15);
        lp.width = width;
        lp.height = height;
        lp.topMargin = margin;
        iconView.setLayoutParams(lp);

        pkImageView = (ImageView) layout.findViewById(R.id.error_topic_pk_image);
        messageView = (TextView) layout.findViewById(R.id.error_text);

        primaryAnimation = (LottieAnimationView) layout.findViewById(R.id.error_lottie);
        // These params are changed in place without calling setLayoutParams; because the view
        // holds the same object, the next layout pass uses the new values.
        lp = (RelativeLayout.LayoutParams) primaryAnimation.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.topMargin = margin;

        secondaryAnimation = (LottieAnimationView) layout.findViewById(R.id.error_bird);
        lp = (RelativeLayout.LayoutParams) secondaryAnimation.getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.topMargin = margin;

        refreshView = (ImageView) layout.findViewById(R.id.error_refresh);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    // errorType is the inherited field, read when the click happens, so it
                    // reflects the most recent error shown.
                    refreshListener.clickRefresh(errorType);
                }
            }
        });
    }

    public void showErrorText(String message) {
        // A null or empty message hides the text view instead of showing a blank line.
        if(!TextUtils.isEmpty(message)){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }else{
            messageView.setVisibility( View.GONE);
        }

        if(textColor != 0){
            messageView.setTextColor(textColor);
        }else{
            messageView.setTextColor(getResources().getColor(R.color.cg_3));
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setOnRefreshClickListener(YKPageErrorView.OnRefreshClickListener listener) {
        this.refreshListener = listener;
        // The refresh button's visibility follows the listener, so passing null hides it.
        if (listener != null) {
            refreshView.setVisibility(View.VISIBLE);
        } else {
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 动态设置YKErrorView文字颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        // The color is only stored here; it takes effect at the next showError or showErrorText
        // call.
        this.textColor = textColor;
    }
}
