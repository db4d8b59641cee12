/*
 * Error view for the GIF panel that builds its own layout, sized from the screen width, and adds a
 * refresh button. Each constructor inflates the layout into this view, fills the icon, message and
 * animation fields that the base class declares, and gives the icon and both animations one shared
 * width and height. getIconResource turns an error type code into a drawable. The refresh button
 * reports the current error type to the listener that setOnRefreshClickListener last set.
 */
package com.youku.planet.input.plugin.softpanel.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.evnelor.util.EvneLorUtils;
import app.core.common.api.util.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKErrorView;
import com.youku.resource.widget.YKPageErrorView;

public class CustomErrorView extends YKErrorView {

    /**
     * Refresh button inside the inflated layout; it stays visible only while a listener is set.
     */
    public ImageView refreshIcon;
    /**
     * Read each time the refresh button is clicked, so replacing it later takes effect without
     * re-registering the click handler.
     */
    public YKPageErrorView.OnRefreshClickListener refreshListener;
    public RelativeLayout errorImagePanel;

    public CustomErrorView(Context context) {
        super(context);
        // initView is final, so a subclass cannot swap out the layout setup that runs during
        // construction.
        initView(context);
    }

    public CustomErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public int getIconResource(int errorType) {
        int errorIcon;
        switch (errorType) {
            case 1:
                errorIcon = R.drawable.ykn_error_net;
                break;
            case 2:
                errorIcon = R.drawable.ykn_error_empty_baipai;
                break;
            case 3:
                errorIcon = R.drawable.ykn_error_notlogin;
                break;
            case 4:
                errorIcon = R.drawable.ykn_error_upload;
                break;
            case 5:
                errorIcon = R.drawable.ykn_error_nocopyright;
                break;
            case 6:
                errorIcon = R.drawable.ykn_error_nocopyright;
                break;
            default:
                errorIcon = R.drawable.ykn_error_empty_baipai;
                break;
        }
        return errorIcon;
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout becomes a child of this view and every findViewById
        // below searches within it.
        View layout = inflater.inflate(R.layout.pi_plugin_gif_custom_error_view, this, true);
        iconView = layout.findViewById(R.id.error_image);
        errorImagePanel = layout.findViewById(R.id.error_image_panel);
        // The cast requires the error_image view's parent in the layout to be a RelativeLayout;
        // any other parent throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        // Width is the screen width minus the dimension on both sides, and height keeps a 291:174
        // ratio. Multiplying before dividing avoids losing precision: for a width of 600, 600 *
        // 174 = 104400, and 104400 / 291 = 358 after integer truncation.
        int iconWidth = EvneLorUtils.getScreenWidth(getContext()) - getResources().getDimensionPixelOffset(R.dimen.resource_size_42) * 2;
        int iconHeight = iconWidth * 174 / 291;
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        iconView.setLayoutParams(layoutParams);
        messageView = layout.findViewById(R.id.error_text);
        primaryAnimation = layout.findViewById(R.id.error_lottie);
        // Both animations get exactly the icon's size, so whichever of them shows lines up with
        // the static image.
        primaryAnimation.getLayoutParams().width = iconWidth;
        primaryAnimation.getLayoutParams().height = iconHeight;

        secondaryAnimation = layout.findViewById(R.id.error_bird);
        secondaryAnimation.getLayoutParams().width = iconWidth;
        secondaryAnimation.getLayoutParams().height = iconHeight;

        refreshIcon = layout.findViewById(R.id.error_refresh);
        refreshIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != refreshListener){
                    // errorType is read when the click happens, so the listener gets the error
                    // shown at that moment, not the one shown when the view was built.
                    refreshListener.clickRefresh(errorType);
                }
            }
        });
        ToastUtil2.prepare();
    }

    /**
     * A null listener hides the refresh button, and the click handler also checks for null, so a
     * cleared listener is never called.
     */
    public void setOnRefreshClickListener(YKPageErrorView.OnRefreshClickListener listener) {
        refreshListener = listener;
        if (null != refreshListener) {
            refreshIcon.setVisibility(VISIBLE);
        } else {
            refreshIcon.setVisibility(GONE);
        }
    }
}
