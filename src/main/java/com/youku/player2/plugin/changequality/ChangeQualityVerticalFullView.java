/*
 * Drives the vertical full-screen quality list. show() inflates the panel from a ViewStub on first
 * use, builds a QualityAdapter in mode 2 and slides the container in from the bottom, while hide()
 * slides it out and hides the container. The presenter pushes state into adapter fields through
 * the set* methods and redraws with refreshAdapter or setItems. Row clicks return through the
 * listener methods to the presenter, and refresh progress arrives as an int that toggles a loading
 * or failure overlay.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.helpers.StreamInfo;
import app.player.util3.PlayerUtils;
import player.quality.QualityAdapter;
import player.quality.QualityOverlay;
import player.quality.QualityPluginListener;

import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;

import java.util.List;

/**
 * Row, VIP and tag clicks call playerPresenter directly, so a presenter must be set before the
 * list can be tapped.
 */
public class ChangeQualityVerticalFullView implements QualityOverlay, QualityAdapter.QualityListener, QualityAdapter.VipClickListener {

    public enum RefreshingState {
        REFRESHING,
        FAILED,
        DONE
    }

    public Context context;
    public View containerView;
    /**
     * Inflated lazily in show(). It stays null if inflation fails, and getContentView then returns
     * null.
     */
    public View contentView;
    public RecyclerView recyclerView;
    public QualityAdapter adapter;
    public View refreshingLayout;
    public Loading loadingView;
    public TextView failedTip;

    /**
     * Keeps repeated show() calls from replaying the slide-in; hide() clears it.
     */
    public boolean overlayAttached = false;

    public ChangeQualityVerticalFullView(View containerView, Context context) {
        this.containerView = containerView;
        this.context = context;
    }

    /**
     * The frame-rate flag is copied here if the adapter already exists and again when show()
     * creates it; the light-VIP flag is copied only at creation.
     */
    @Override
    public void setPlayerPresenter(QualityPluginListener playerPresenter) {
        this.playerPresenter = playerPresenter;
        if (adapter != null && playerPresenter != null) {
            adapter.mIsShowFrameRate = playerPresenter.isFeed();
        }
    }

    public QualityPluginListener playerPresenter;

    @Override
    public void show() {
        // Inflation errors are caught and printed, leaving contentView null. The rest of the setup
        // is then skipped, and the next show() tries again.
        if (null == contentView) {
            try {
                contentView = ((ViewStub) containerView.findViewById(R.id.quality_vertical_full_screen)).inflate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (contentView != null) {
                recyclerView = ((RecyclerView) contentView.findViewById(R.id.vertical_quality_list));
                contentView.setClickable(false);

                // Uses mode 2 with scheme descriptions turned off, unlike the landscape panel's
                // mode 1.
                adapter = new QualityAdapter(context, 2);
                adapter.mIsShowSchemeDesc = false;
                if (playerPresenter != null) {
                    adapter.mIsShowFrameRate = playerPresenter.isFeed();
                    adapter.mIsLightVipUser = playerPresenter.isMemberOnlyVideo();
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
                adapter.listener = this;
                adapter.mVipListener = this;
                recyclerView.setNestedScrollingEnabled(false);

                refreshingLayout = contentView.findViewById(R.id.vertical_refreshing_layout);
                loadingView = ((Loading) contentView.findViewById(R.id.vertical_loading));
                failedTip = ((TextView) contentView.findViewById(R.id.vertical_refreshing_failed_tip));
                if(contentView!=null){
                    contentView.setBackground(context.getResources().getDrawable(R.drawable.plugin_vertical_bg_shape));
                }
            }

        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        // Slides in from the bottom once per show/hide pair.
        if (!overlayAttached) {
            PlayerUtils.slideInFromBottom(containerView, null);
            overlayAttached = true;
        }
    }

    @Override
    public void hide() {
        // Slides out only if attached, then forces the container to GONE either way.
        if (overlayAttached) {
            PlayerUtils.slideOutToBottom(containerView, null);
            overlayAttached = false;
        }
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * This and the setters below are dropped until show() has created the adapter. They only
     * assign fields, and refreshAdapter or setItems redraws.
     */
    @Override
    public void setSelection(int which) {
        if (adapter != null) {
            adapter.selectedPosition = which;
        }
    }

    @Override
    public void setExtraInfo(String info) {
        if (adapter != null) {
            adapter.mExtraInfo = info;
        }
    }

    @Override
    public void setCachedFlags(int[] flags) {
        if (adapter != null) {
            adapter.mCacheFlag = flags;
        }
    }

    @Override
    public void setLimitedFree(boolean limitedFree) {
        if (adapter != null) {
            adapter.mIsHBRLimitedTimeFree = limitedFree;
        }
    }

    @Override
    public void setCinemaPass(boolean cinemaPass) {
        if (adapter != null) {
            adapter.mIsCinemaPassUser = cinemaPass;
        }
    }

    @Override
    public void setPendingLength(long length) {
        if (adapter != null) {
            adapter.pendingLength = length;
        }
    }

    @Override
    public void setExtraDescs(List<String> extraDescs) {
        if (adapter != null) {
            adapter.extraDescs = extraDescs;
        }
    }

    /**
     * Turns the super-resolution flag off on every call, before setData.
     */
    @Override
    public void setItems(List<StreamInfo> list) {
        if (adapter != null) {
            adapter.isShowSuperResolution = false;
            adapter.setData(list);
        }
    }

    /**
     * Forwards the adapter position unchanged to selectDefinition.
     */
    @Override
    public void onItemClick(View view, int position) {
        playerPresenter.selectDefinition(position);
    }

    @Override
    public void onVipInfoClick(View view) {
        playerPresenter.onDolbyInfoClick(view);
    }

    @Override
    public void onDescClick(View view) {
        playerPresenter.onQualityTagClick(view);
    }

    /**
     * The info, enhance and screen-mode callbacks are left empty and do nothing in this panel.
     */
    @Override
    public void onInfoClick(View view) {

    }

    @Override
    public void onEnhanceClick(View view) {

    }

    @Override
    public void onScreenModeChanged(boolean fullscreen) {

    }

    /**
     * Called by the adapter after a pick; it closes the panel when a presenter exists.
     */
    @Override
    public void onSelectionDone() {
        if (playerPresenter != null) {
            playerPresenter.hidePanel();
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 0 maps to refreshing, 1 to done and any other value to failed.
     */
    @Override
    public void onRefreshStateChanged(int state) {
        if (state == 0) { // refreshing
            updateRefreshState(RefreshingState.REFRESHING);
        } else if (1 == state) { // done
            updateRefreshState(RefreshingState.DONE);
        } else { // failed
            updateRefreshState(RefreshingState.FAILED);
        }
    }

    /**
     * DONE hides only the outer layout. REFRESHING and FAILED show it with either the spinner or
     * the tip visible. Views that are still null before the first show() are skipped.
     */
    public final void updateRefreshState(RefreshingState state) {
        if (state == RefreshingState.DONE) {
            if (refreshingLayout != null) {
                refreshingLayout.setVisibility(View.GONE);
            }
        } else if (state == RefreshingState.REFRESHING) {
            if (refreshingLayout != null) {
                refreshingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startOnMainThread();
            }
            if (failedTip != null) {
                failedTip.setVisibility(View.GONE);
            }
        } else if (state == RefreshingState.FAILED) {
            if (refreshingLayout != null) {
                refreshingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (failedTip != null) {
                failedTip.setVisibility(View.VISIBLE);
            }
        }
    }
}
