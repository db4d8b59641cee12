/*
 * A frame that delegates every FunctionBarInterface call to one of three bar implementations and
 * hosts it as its child view. setupView picks the implementation: the pad variant for merge mode
 * outside a simple detail style, otherwise V2 when the vertical style switch is on, and otherwise
 * V1. Under V2 it can also place a background image behind the bar. setItems reruns setupView
 * whenever the vertical style switch no longer matches the style that was built, so a switch
 * change takes effect on the next item update.
 */
package com.youku.newdetail.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.detail.bottombar.praise.ActionListener;

import app.detail.switches.DetailFeatureSwitches;

import app.main.detail.page.holder.ActivityDataHolder;
import app.modules.page.service.TLogReporter;
import app.lib.model.component.bottombar.BottomBarItem;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.onepage.service.detail.action.bean.ReportBean;

import java.util.ArrayList;

public class DetailFunctionBar extends FrameLayout implements FunctionBarInterface {


    /**
     * The attributes and style are kept so that setItems can rebuild the bar later with the values
     * from construction.
     */
    public AttributeSet attrs;
    public int defStyle;
    /** 旧版样式、新版样式、分屏样式 */
    public FunctionBarInterface impl;
    public TUrlImageView bgView;

    public DetailFunctionBar(Context context) {
        this(context, null);
    }

    public DetailFunctionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DetailFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context, attrs, defStyleAttr);
    }

    @Override
    public void updateSpecialItem() {
        impl.updateSpecialItem();
    }


    public enum CacheState{
        NORMAL, DISABLE , VIP;
    }

    @Override
    public void bindData(ActivityDataHolder action) {
        impl.bindData(action);
    }

    @Override
    public void refreshCommentInfo() {
        impl.refreshCommentInfo();
    }

    @Override
    public void setClickListener(ActionListener listener) {
        impl.setClickListener(listener);
    }

    @Override
    public void setItems(ArrayList<BottomBarItem> actions, ReportBean reportBean) {
        // The style is rebuilt before the items are passed on, so the new implementation receives
        // them.
        if(DetailFeatureSwitches.isVerticalFunbarStyleEnabled() != isV2Style) {
            setupView(getContext(), attrs, defStyle);
        }
        impl.setItems(actions, reportBean);
    }

    /**
     * Records whether the vertical style switch was on during the last setupView. setItems
     * compares against it.
     */
    public boolean isV2Style;
    public boolean mergeMode;

    public final void setupView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.attrs = attrs;
        this.defStyle = defStyleAttr;

        isV2Style = DetailFeatureSwitches.isVerticalFunbarStyleEnabled();

        try {
            // merge_mode defaults to false when the attribute is missing. A failure while reading
            // it is printed and also leaves it false.
            TypedArray a = getContext().obtainStyledAttributes(this.attrs, R.styleable.DetailFunctionBar, 0, 0);
            if( a != null) {
                mergeMode = a.getBoolean(R.styleable.DetailFunctionBar_merge_mode, false);
            }
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isSimpleDetailStyle = false;
        if(getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            String detailStyle = activity == null ? "default" : TLogReporter.getDetailConfig(activity)
                    .getDetailStyle();
            // A null, empty or "default" style counts as the standard style. Any other value is
            // the simple style, which rules out the pad variant. A context that is not an Activity
            // never counts as simple.
            isSimpleDetailStyle = !("default".equals(detailStyle) || TextUtils.isEmpty(detailStyle));
        }

        if(mergeMode && !isSimpleDetailStyle) {
            // An implementation of the chosen type is reused as is. A new one is created only when
            // the type changes.
            if(!(impl instanceof DetailFunctionBarPadImpl)) {
                impl = new DetailFunctionBarPadImpl(context, attrs, defStyleAttr);
            }
        } else if(isV2Style) {
            if(!(impl instanceof DetailFunctionBarV2Impl)) {
                impl = new DetailFunctionBarV2Impl(context, attrs, defStyleAttr);
            }
            // The background image takes the V2 bar's height and the full width, and it is
            // stretched to fill that area.
            int height = ((DetailFunctionBarV2Impl) impl).getViewHeight();
            boolean bottomBarBgEnabled = DetailFeatureSwitches.getBottomBarBgEnabled();
            if(bottomBarBgEnabled) {
                if (bgView == null) {
                    bgView = new TUrlImageView(getContext());
                }
                bgView.setFadeIn(false);
                bgView.setPlaceHoldForeground(null);
                bgView.setPlaceHoldImageResId(R.color.transparent);

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                bgView.setLayoutParams(lp);
                bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            if(!(impl instanceof DetailFunctionBarV1Impl)) {
                impl = new DetailFunctionBarV1Impl(context, attrs, defStyleAttr);
            }
            // Only the V1 path drops the background view.
            bgView = null;
        }

        // All children are removed and added again. The background goes first so it sits behind
        // the bar.
        if(getChildCount() > 0) {
            removeAllViews();
        }
        if(bgView != null) {
            addView(bgView);
        }
        addView((View) impl);
    }

    public TUrlImageView getBgView() {
        return bgView;
    }

    /** Sets the bar's buttons with the report of the card it sits in; same as setItems. */
    public void setData(ArrayList<BottomBarItem> actions, ReportBean reportBean) {
        setItems(actions, reportBean);
    }

    /** Sets the bar's buttons with the report of the card it sits in; same as setItems. */
    public void updateItems(ArrayList<BottomBarItem> actions, ReportBean reportBean) {
        setItems(actions, reportBean);
    }
}
