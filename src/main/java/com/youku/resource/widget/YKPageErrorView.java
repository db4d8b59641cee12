/*
 * Full-page error view built on YKErrorView: initViews inflates resource_ykpage_errorview and
 * assigns the inherited icon, message and two Lottie fields, plus its own refresh button and text.
 * Both refresh controls report the inherited errorType to one optional listener. getIconResource
 * maps that error type to a drawable. Setting or clearing the listener also shows or hides the
 * refresh text.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ui.api.toast.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;

public class YKPageErrorView extends YKErrorView {
    //刷新按钮
    public ImageView refreshButton;
    //刷新按钮下文案
    public TextView refreshText;
    /**
     * Null until a listener is set, and while null, clicks on either refresh control do nothing.
     */
    public OnRefreshClickListener refreshListener;
    public interface OnRefreshClickListener {
        void clickRefresh(int errType);
    }

    public YKPageErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public YKPageErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * iconView, messageView, primaryAnimation, secondaryAnimation and errorType are not declared
     * in this class, so they are inherited from YKErrorView.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.resource_ykpage_errorview, this, true);
        iconView = (ImageView) view.findViewById(R.id.error_image);
        messageView = (TextView) view.findViewById(R.id.error_text);
        primaryAnimation = (LottieAnimationView) view.findViewById(R.id.error_lottie);
        secondaryAnimation = (LottieAnimationView) view.findViewById(R.id.error_bird);
        refreshButton = view.findViewById(R.id.error_refresh);
        refreshText = view.findViewById(R.id.error_refresh_text);

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // errorType is read at click time, so the listener gets the error type current at
                // the moment of the tap.
                if (null != refreshListener) refreshListener.clickRefresh(errorType);
            }
        });

        refreshText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != refreshListener) refreshListener.clickRefresh(errorType);
            }
        });

        // Closes any visible toast each time one of these views is built.
        ToastUtil.dismiss();
    }

    // 设置错误页面刷新的点击事件
    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        // Only the text's visibility follows the listener; the refresh button's visibility is left
        // as the layout set it.
        this.refreshListener = listener;
        if (null!=listener) {
            refreshText.setVisibility(VISIBLE);
        } else {
            refreshText.setVisibility(GONE);
        }
    }

    // 根据错误类型返回对应的图标
    @Override
    public int getIconResource(int errType) {
        // Types 3, 4 and 5 share the exception image; 2, 6 and any unlisted value such as 0 give
        // the empty image. Type 1 shows the network image and type 7 the VIP-centre network image.
        switch (errType) {
            case 1:
                return R.drawable.ykn_error_net;
            case 2:
                return R.drawable.ykn_error_empty;
            case 3:
                return R.drawable.ykn_error_exception;
            case 4:
                return R.drawable.ykn_error_exception;
            case 5:
                return R.drawable.ykn_error_exception;
            case 6:
                return R.drawable.ykn_error_empty;
            case 7:
                return R.drawable.ykn_vip_center_error_net;
            default:
                return R.drawable.ykn_error_empty;
        }
    }

}
