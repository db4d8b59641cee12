/*
 * Custom toolbar view that inflates its layout in the constructor and routes back, title and
 * content-area clicks through its own onClick to optional listeners and a callback. updateTitle
 * reads the title from the intentParser extras, falling back to nodeValue.title, so it only gives
 * a result once those setters have been called. Header scroll progress is either handed whole to
 * headerStateListener or, when none is set, turned into title visibility and an alpha passed to
 * setBackgroundAlphaColor, whose body here is empty. Dark mode colors come either from an explicit
 * flag in setDarkMode or from RemoteConfig in refreshBackIconColor.
 */
package com.youku.personchannel.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.platform.api.config.RemoteConfig;
import app.core.person.listener.BackIconStatListener;
import app.login.personal.util.AvatarEditCallback;
import app.core.resource.util.DimenUtils;
import app.log3.ColorParser;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.basic.pom.page.PageValue;
import com.youku.node.content.HeaderStateListener;

/**
 * Toolbar
 */

public class NodeToolbar extends FrameLayout implements View.OnClickListener, HeaderStateListener {

    public View statusBar;
    public int backgroundColor;
    public BackIconStatListener custBackListener;
    public TextView backIcon;
    public BackIconStatListener backIconListener;
    public TextView titleView;
    /**
     * Defaults to true, so a back click finishes the host activity unless setBackAutoFinish(false)
     * is called.
     */
    public boolean backAutoFinish = true;
    public LinearLayout funcLayout;
    public RelativeLayout contentLayout;
    public NodeToolbarCallback callback;
    public PageValue nodeValue;
    public AvatarEditCallback intentParser;
    public HeaderStateListener headerStateListener;

    public int toolbarHeight;

    public NodeToolbar(Context context) {
        this(context, null);
    }

    public NodeToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutResId is overridable and runs during construction, before any subclass field
        // initializers, so an override must not rely on subclass fields. The inflated layout must
        // hold every id looked up below, or the listener calls throw NullPointerException.
        inflate(getContext(), getLayoutResId(), this);
        statusBar = this.findViewById(R.id.node_status_bar);
        backIcon = this.findViewById(R.id.node_header_back);
        backIcon.setOnClickListener(this);
        titleView = this.findViewById(R.id.node_header_title);
        titleView.setOnClickListener(this);
        funcLayout = this.findViewById(R.id.node_header_func);
        contentLayout = this.findViewById(R.id.node_content_layout);
        contentLayout.setOnClickListener(this);

        LinearLayout toolbarLayout = findViewById(R.id.pc_toolbar_ll);
    }

    /** alpha 0~255*/
    public void setBackgroundAlphaColor(int progress){

    }
    /**
     * Returns without touching the title when intentParser is null. A null or empty bundle title
     * falls back to nodeValue.title. The right padding reads funcLayout's child count at call
     * time, so it is only added if function views already exist.
     */
    public void updateTitle() {
        if (intentParser == null) {
            return;
        }
        Bundle bundle = null;
        bundle = intentParser.getExtras();
        String title = "";
        if (bundle != null) {
            title = bundle.getString("title");
        }
        if (TextUtils.isEmpty(title) && nodeValue != null) {
            title = nodeValue.title;
        }
        titleView.setText(title);
        if (nodeValue == null) {
            return;
        }
        if (funcLayout.getChildCount() > 0) {
            titleView.setPadding(0, 0, DimenUtils.getDimensionPx(getContext(), R.dimen.home_personal_movie_20px), 0);
        }
    }

    public void refreshBackIconColor() {
        backIcon.setTextColor(RemoteConfig.isDarkMode() ? Color.WHITE : Color.BLACK);
    }

    public TextView getBackIcon() {
        return backIcon;
    }

    public LinearLayout getFuncLayout() {
        return funcLayout;
    }

    public int getLayoutResId() {
        return R.layout.pc_layout_tool_bar;
    }

    public PageValue getNodeValue() {
        return nodeValue;
    }

    public int getToolbarHeight() {
        return toolbarHeight;
    }

    @Override
    public void onClick(View view) {
        // Finishing happens first and both listeners are still notified afterwards. It only
        // happens when the context is an Activity instance, and with backAutoFinish false only the
        // listeners run.
        if (view == backIcon) {
            if (getContext() instanceof Activity) {
                if (backAutoFinish) {
                    ((Activity) getContext()).finish();
                }
            }
            if (backIconListener != null) {
                backIconListener.onBackClick();
            }
            if (custBackListener != null) {
                custBackListener.onBackClick();
            }
        } else if (view == titleView || view == contentLayout) {
            if (callback != null) {
                callback.onTitleClick();
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        // A set headerStateListener replaces the built-in fade logic entirely rather than running
        // alongside it.
        if(headerStateListener != null){
            headerStateListener.onProgress(progress);
        }else {
            // Progress maps to alphaRadius: 0 gives 1.0, so the toolbar is fully opaque and the
            // title shown. 40 gives 0.6, so alpha = 255*sqrt(0.5) ≈ 180 and the title is shown. 60
            // gives 0.4, so alpha = 255*0.5 = 127 and the title is hidden. 80 or more gives 0.2 or
            // less, so alpha is 0. At 0.2 the curve is already 0, so the branches join smoothly.
            float alphaRadius = (100 - progress) * 1.0f / 100f;
            if (alphaRadius <= 0.2) {
                DebugModule.hideView(titleView);
                setBackgroundAlphaColor(0);
            } else if (alphaRadius < 1) {
                setBackgroundAlphaColor((int) (255 * Math.sqrt(1.25 * alphaRadius - 0.25)));
                if (alphaRadius <= 0.5) {
                    DebugModule.hideView(titleView);
                } else {
                    DebugModule.showView(titleView);
                }
            } else {
                setBackgroundAlphaColor(255);
                DebugModule.showView(titleView);
            }
        }

    }

    /**
     * Only forwarded; without a headerStateListener, total progress is ignored.
     */
    @Override
    public void onTotalProgress(int total) {
        if (headerStateListener != null) {
            headerStateListener.onTotalProgress(total);
        }
    }

    @Override
    public void onStateChanged(HeaderStateListener.State state) {
        if(headerStateListener != null){
            headerStateListener.onStateChanged(state);
        }
    }

    public void setBackAutoFinish(boolean backAutoFinish) {
        this.backAutoFinish = backAutoFinish;
    }

    public void setBackgroundColor(String color) {
        // The previous color is passed along with the string, and the result is stored before
        // being applied.
        backgroundColor = ColorParser.parseColor(color, backgroundColor);
        // The int argument selects View.setBackgroundColor(int), not this String overload, so this
        // does not recurse.
        setBackgroundColor(backgroundColor);
    }

    public void setCallback(NodeToolbarCallback callback) {
        this.callback = callback;
    }

    public void setCustBackListener(BackIconStatListener custBackListener) {
        this.custBackListener = custBackListener;
    }

    /**
     * Unlike refreshBackIconColor, this takes the mode as an argument and also colors the title,
     * each view guarded against null. It also sets the back icon's accessibility label.
     */
    public void setDarkMode(boolean darkMode) {
        if (backIcon != null) {
            backIcon.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
            backIcon.setContentDescription("返回");
        }
        if (titleView != null) {
            titleView.setTextColor(darkMode ? Color.WHITE : Color.BLACK);
        }
    }

    public void setIntentParser(AvatarEditCallback intentParser) {
        this.intentParser = intentParser;
    }

    public void setNodeValue(PageValue nodeValue) {
        this.nodeValue = nodeValue;
    }

    public void setOnBackIconStatListener(BackIconStatListener backIconListener) {
        this.backIconListener = backIconListener;
    }

    /**
     * Invoked from onClick when the title or content area is tapped.
     */
    public interface NodeToolbarCallback {
        void onTitleClick();
    }
}
