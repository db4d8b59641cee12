package com.youku.planet.input.plugin.softpanel;

import android.content.Context;
import android.view.View;

import app.common.planet.input.InputConfig;
import app.common.planet.input.panel.media.MultiMediaView;

import com.hihonor.youku.video.R;
import com.youku.planet.input.widget.BadgeIconView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the comment input's soft panels: the entry icon (a BadgeIconView built on first use,
 * filled by initUtilView) whose tap shows the panel in place of the keyboard or, when it is
 * showing, gives the keyboard back; the shown/selected/enabled state; the settings, callbacks,
 * media row and draft data the input hands over.
 */
public abstract class AbstractPluginSoft implements PluginSoftPanel {
    public final Context mContext;
    public final String mFeatureType;
    public InputConfig mInputConfig;
    public BadgeIconView mBadgeIconView;
    public MultiMediaView mediaPanelView;
    public SoftPanelCallBack mSoftPanelCallBack;
    public DataUpdateCallBack mDataUpdateCallBack;
    public ShowPanelCallBack mShowPanelCallBack;
    public Map<String, Object> mChatEditData = new HashMap<>();
    public boolean mShowing;
    public boolean mUtilEnable = true;

    public AbstractPluginSoft(Context context, String featureType) {
        this.mContext = context;
        this.mFeatureType = featureType;
    }

    /** Fills the entry icon (its BadgeBean) once it is built. */
    public abstract void initUtilView();

    public Context getContext() {
        return mContext;
    }

    public InputConfig getConfig() {
        return mInputConfig;
    }

    /** The input's draft data (content, title, img, gif ...), as last handed over. */
    public Map<String, Object> getChatEditData() {
        return mChatEditData;
    }

    public SoftPanelCallBack getSoftPanelCallBack() {
        return mSoftPanelCallBack;
    }

    public DataUpdateCallBack getDataUpdateCallBack() {
        return mDataUpdateCallBack;
    }

    public ShowPanelCallBack getShowPanelCallBack() {
        return mShowPanelCallBack;
    }

    @Override
    public String getFeatureType() {
        return mFeatureType;
    }

    @Override
    public int getPluginType() {
        return TYPE_MEDIA;
    }

    @Override
    public boolean isTopSoftView() {
        return false;
    }

    @Override
    public void showSoftPanel() {
        mShowing = true;
        View softView = getSoftView();
        if (softView != null) {
            softView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideSoftPanel() {
        mShowing = false;
        View softView = getSoftView();
        if (softView != null) {
            softView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isShowSoftPanel() {
        return mShowing;
    }

    @Override
    public View getUtilView() {
        if (mBadgeIconView == null) {
            mBadgeIconView = new BadgeIconView(mContext);
            mBadgeIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUtilClick();
                }
            });
            initUtilView();
            mBadgeIconView.setEnabled(mUtilEnable);
            mBadgeIconView.setAlpha(mUtilEnable ? 1f : 0.3f);
        }
        return mBadgeIconView;
    }

    /** A tap on the entry icon: shows this panel, or gives the keyboard back when it is showing. */
    public void onUtilClick() {
        if (!mUtilEnable || mSoftPanelCallBack == null) {
            return;
        }
        if (isShowSoftPanel()) {
            mSoftPanelCallBack.onHideSoftPanel();
        } else {
            mSoftPanelCallBack.onShowSoftPanel(this);
        }
    }

    @Override
    public int getUtilsViewWidth() {
        return mContext.getResources().getDimensionPixelOffset(R.dimen.pi_utils_size);
    }

    @Override
    public int getUtilsViewHeight() {
        return mContext.getResources().getDimensionPixelOffset(R.dimen.pi_utils_size);
    }

    @Override
    public void setUtilSelected(boolean selected) {
        if (mBadgeIconView != null) {
            mBadgeIconView.setSelected(selected);
        }
    }

    @Override
    public void setUtilEnable(boolean enable) {
        mUtilEnable = enable;
        if (mBadgeIconView != null) {
            mBadgeIconView.setEnabled(enable);
            mBadgeIconView.setAlpha(enable ? 1f : 0.3f);
        }
    }

    @Override
    public void setConfig(InputConfig config) {
        this.mInputConfig = config;
    }

    @Override
    public void setSoftPanelCallBack(SoftPanelCallBack callBack) {
        this.mSoftPanelCallBack = callBack;
    }

    @Override
    public void setDataUpdateCallBack(DataUpdateCallBack callBack) {
        this.mDataUpdateCallBack = callBack;
    }

    @Override
    public void setShowPanelCallBack(ShowPanelCallBack callBack) {
        this.mShowPanelCallBack = callBack;
    }

    @Override
    public void setMultiMediaView(MultiMediaView view) {
        this.mediaPanelView = view;
    }

    @Override
    public void updateData(Map<String, Object> data) {
        this.mChatEditData = data != null ? data : new HashMap<String, Object>();
    }

    /** The entry icon takes the input's text colour. */
    @Override
    public void updateStyle() {
        if (mBadgeIconView != null && mInputConfig != null && mInputConfig.styleManager != null) {
            mBadgeIconView.iconView.setTextColor(mInputConfig.styleManager.textColor);
        }
    }

    @Override
    public void reset() {
        hideSoftPanel();
        setUtilSelected(false);
    }

    @Override
    public void onResume() {
        if (mBadgeIconView != null) {
            mBadgeIconView.refresh();
        }
    }

    /** Panels keep their state while the page is paused or stopped. */
    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
        mSoftPanelCallBack = null;
        mDataUpdateCallBack = null;
        mShowPanelCallBack = null;
        mediaPanelView = null;
    }
}
