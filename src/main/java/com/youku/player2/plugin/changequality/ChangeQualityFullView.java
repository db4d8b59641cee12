/*
 * Drives the landscape quality-selection panel. On its first call, show() binds the layout and a
 * QualityAdapter list. On every call it decides whether to request a banner ad and slides the
 * panel in from the right, while hide() slides it out. The presenter pushes state into adapter
 * fields through the set* methods and redraws with refreshAdapter or setItems. Adapter clicks
 * return through the listener methods to the presenter. An auto-quality preference view and an
 * enhancement view are inflated from ViewStubs on first use and shown over the list.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.context.holder.AppContextHolder;
import app.log3.Logger2;
import app.middleware.api.ad.BannerAdService;
import app.middleware.api.common.LoginHelper;
import app.core.device.api.util.DeviceUtils;
import app.core.middleware.api.util.ToastUtil2;
import playback.session.VideoInfoAccessor;
import app.player.helpers.StreamInfo;
import app.player.util3.PlayerUtils;
import app.main.player.plugin.quality.AdCallback;
import app.main.player.plugin.quality.HalfScreenCallback;
import player.quality.QualityAdapter;
import player.quality.QualityOverlay;
import player.quality.QualityPluginListener;
import app.main.player.plugin.quality.SrBackClickListener;
import app.main.player.plugin.quality.SrSwitchClickListener;
import video.prefs.VideoPreferences;
import app.config.ConfigCenter;
import app.util3.ColorConstants;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.middlewareservice_impl.provider.novelad.NovelBannerAdImpl;
import com.youku.oneplayer.ModeManager;
import com.youku.player.ui.widget.Loading;

import java.util.List;

/**
 * This class is its own row and VIP click listener. onItemClick, onVipInfoClick and onDescClick
 * call playerPresenter without checking it, so a presenter must be set before rows can be tapped.
 */
public class ChangeQualityFullView implements QualityOverlay, QualityAdapter.QualityListener, QualityAdapter.VipClickListener {
    /**
     * Panel-level form of the int refresh state; onRefreshStateChanged maps 0, 1 and any other
     * value onto these.
     */
    public enum RefreshingState {
        REFRESHING,
        FAILED,
        DONE
    }

    /**
     * Inflated lazily by onInfoClick and null until the info entry is first tapped, which is why
     * hide(), updateBackground and updateQualityPrefs check it.
     */
    public View autoQualityView;
    /**
     * Obtained once in the constructor and reused by every show() call that qualifies for an ad.
     */
    public BannerAdService.Loader adRequester;
    public LinearLayout adContainer;

    public Context context;
    public View containerView;
    public RecyclerView recyclerView;
    public QualityAdapter adapter;
    public View refreshingLayout;
    public Loading loadingView;
    public TextView refreshingFailedTip;
    public ViewStub autoQualityStub;
    public ViewStub srLayoutStub;

    /**
     * True from the slide-in in show() until the slide-out in hide(), so repeated show() calls do
     * not replay the animation.
     */
    public boolean overlayAttached = false;

    /**
     * Inflated on the first onEnhanceClick; show() hides it again so that reopening the panel
     * starts on the list.
     */
    public View srInfoView; // 智能增强


    /**
     * Only stores the container and context and gets the ad loader; all view lookups and the
     * adapter wait for show().
     */
    public ChangeQualityFullView(View containerView, Context context) {
        this.containerView = containerView;
        this.context = context;
        adRequester = LoginHelper.getAdLoader(context);

        // On tablets the container also acts as a dismiss area: a tap hides the panel and then
        // calls onHide. Nothing happens if no presenter has been set yet.
        if (DeviceUtils.isTablet()) {
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playerPresenter != null) {
                        playerPresenter.hidePanel();
                        playerPresenter.onHide();
                    }
                }
            });
        }
    }

    /**
     * Can run before or after show(). The frame-rate flag is copied here if the adapter exists and
     * again when show() creates it, but the light-VIP flag and the player reference are copied
     * only at creation.
     */
    @Override
    public void setPlayerPresenter(QualityPluginListener playerPresenter) {
        this.playerPresenter = playerPresenter;
        if (adapter != null && playerPresenter != null) {
            adapter.mIsShowFrameRate = playerPresenter.isFeed();
        }
    }

    /**
     * Set through setPlayerPresenter and null until then.
     */
    public QualityPluginListener playerPresenter;

    /**
     * The first call binds the views and builds the adapter. Every call then re-decides the ad,
     * returns the panel to the list view and slides in if not already attached.
     */
    @Override
    public void show() {
        // rootLayout marks that setup is done; once it is bound, later calls go straight to the
        // per-call steps.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) containerView.findViewById(R.id.change_quality_layout);
            ViewUtils.adjustLayout(rootLayout);

            recyclerView = ((RecyclerView) containerView.findViewById(R.id.recyclerview));
            adapter = new QualityAdapter(context, 1);
            // On foldables and tablets the block holding the list is centered vertically.
            if (recyclerView != null && (DeviceUtils.isFoldable() || DeviceUtils.isTablet())) {
                LinearLayout linearLayout = containerView.findViewById(R.id.linearLayout);
                linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            }

            // These flags are copied once, when the adapter is created; only isFeed is refreshed
            // later, by setPlayerPresenter.
            if (playerPresenter != null) {
                adapter.mIsShowFrameRate = playerPresenter.isFeed();
                adapter.mIsLightVipUser = playerPresenter.isMemberOnlyVideo();
                if (playerPresenter.getPlayerContext() != null) {
                    adapter.mPlayer = playerPresenter.getPlayerContext().getPlayer();
                }
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            // Routes row and VIP clicks back to this object's listener methods.
            adapter.listener = this;
            adapter.mVipListener = this;
			// Disabled so the list does not hand its scroll gestures on to an enclosing scrolling
			// parent.
			recyclerView.setNestedScrollingEnabled(false);

            refreshingLayout = containerView.findViewById(R.id.refreshing_layout);
            loadingView = ((Loading) containerView.findViewById(R.id.refreshing));
            refreshingFailedTip = ((TextView) containerView.findViewById(R.id.refreshing_failed_tip));
            autoQualityStub = (ViewStub) containerView.findViewById(R.id.auto_quality_info);
            // 智能增强
            srLayoutStub = (ViewStub) containerView.findViewById(R.id.quality_sr_layout);

            adContainer = (LinearLayout) rootLayout.findViewById(R.id.quality_ad_container);

            PlayerUtils.restoreTouchArea(rootLayout);
            // With accessibility on, the ad slot starts hidden and the half-screen talkback view
            // gets a callback bound to this panel.
            if (DeviceUtils.isAccessibilityEnabled()) {
                // 无障碍模式下初始化设置为隐藏
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                PlayerUtils.setupHalfScreenTalkView(containerView, new HalfScreenCallback(this));
            }
        }
        if (rootLayout != null) {
            // An ad qualifies only when ads are not blocked and the player config extras carry
            // playerSource "1". For example, playerSource "0" or missing extras make bFlag false.
            boolean bFlag = (!ToastUtil2.isAdBlocked(context.getApplicationContext()) && playerPresenter.getPlayerContext()!=null &&
                    playerPresenter.getPlayerContext().getPlayerConfig()!=null && playerPresenter.getPlayerContext().getPlayerConfig().extras!=null &&
                    "1".equals(playerPresenter.getPlayerContext().getPlayerConfig().extras.getString("playerSource")));


            // Also needs the current media info for the vid and file id; without it the ad slot is
            // hidden for this showing. The result comes back through AdCallback.
            if (bFlag && getCurrentPlayer() != null) {
                ((NovelBannerAdImpl.AdLoader) adRequester).loadAd(getCurrentPlayer().getVid(), getCurrentPlayer().getFileId(), LoginHelper.getAdType("PLAYER_QUANLITY_AD"), new AdCallback(this));
            } else {
                adContainer.setVisibility(View.GONE);
            }

            rootLayout.setVisibility(View.VISIBLE);
        }

        // 隐藏智能增强布局，显示主布局
        if(srInfoView != null && srInfoView.getVisibility() == View.VISIBLE){
            if(srInfoView != null){
                srInfoView.setVisibility(View.GONE);
            }
        }
        if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Animates in only when not already attached; hide() clears the flag.
        if (!overlayAttached) {
            PlayerUtils.slideInFromRight(containerView, null);
            overlayAttached = true;
        }

        if (DeviceUtils.isAccessibilityEnabled() && playerPresenter != null) {
            // 无障碍模式下获取焦点
            PlayerUtils.updateTalkbackFocus(playerPresenter.getPlayerContext(), rootLayout, "已打开清晰度面板");
        }
    }

    /**
     * A screen mode change only recolors the auto-quality view; the list is left as it is.
     */
    @Override
    public void onScreenModeChanged(boolean fullscreen) {
        updateBackground();
    }

    // 更新背景颜色，折叠屏悬停模式下使用纯黑
    public final void updateBackground() {
        // Does nothing until onInfoClick has inflated the view. The fallback "#CC000000" is ARGB
        // black at alpha 0xCC, so the video shows through, while the hovered fold mode uses opaque
        // black.
        if (autoQualityView != null) {
            autoQualityView.setBackgroundColor(
                    playerPresenter != null && ModeManager.isFoldScreenOnHoveredMode(playerPresenter.getPlayerContext()) ?
                            Color.BLACK : Color.parseColor("#CC000000")
            );
        }
    }

    /**
     * Slides out once per attach, then forces the container to GONE even if no slide-out was
     * pending.
     */
    @Override
    public void hide() {
        if (overlayAttached) {
            PlayerUtils.slideOutToRight(containerView, null);
            overlayAttached = false;
        }
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        // If the auto-quality view was open, closing the panel also closes it and calls start() on
        // the presenter, as its own close icon does, so that view does not stay up behind a hidden
        // panel.
        if (autoQualityView != null && autoQualityView.getVisibility() == View.VISIBLE) {
            autoQualityView.setVisibility(View.GONE);
            if (playerPresenter != null) {
                playerPresenter.start();
            }
        }

        if (DeviceUtils.isAccessibilityEnabled() && playerPresenter != null) {
            // 无障碍模式下获取焦点
            PlayerUtils.setTalkbackFocus(playerPresenter.getPlayerContext());
        }
    }

    /**
     * Null until the first show() binds rootLayout.
     */
    @Override
    public View getContentView() {
        return rootLayout;
    }

    /**
     * This and the setters below only assign an adapter field. They are dropped while the adapter
     * is null, and nothing redraws until refreshAdapter or setItems is called.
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
    public void setPendingLength(long length) {
        if (adapter != null) {
            adapter.pendingLength = length;
        }
    }

    @Override
    public void setCinemaPass(boolean cinemaPass) {
        if (adapter != null) {
            adapter.mIsCinemaPassUser = cinemaPass;
        }
    }

    @Override
    public void setExtraDescs(List<String> extraDescs) {
        if (adapter != null) {
            adapter.extraDescs = extraDescs;
        }
    }

    /**
     * Turns the super-resolution flag on for every call before handing the list to setData; the
     * vertical panel turns it off.
     */
    @Override
    public void setItems(List<StreamInfo> list) {
        if (adapter != null) {
            adapter.isShowSuperResolution = true;
            adapter.setData(list);
        }
    }

    /**
     * Redraw point for the values pushed in through the setters above.
     */
    @Override
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * DONE hides only the outer layout and leaves the spinner and tip as they were. REFRESHING and
     * FAILED show the layout with exactly one of the spinner or the tip visible. Views that are
     * still null before show() are skipped.
     */
    public void updateRefreshState(RefreshingState state) {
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
            if (refreshingFailedTip != null) {
                refreshingFailedTip.setVisibility(View.GONE);
            }
        } else if (state == RefreshingState.FAILED) {
            if (refreshingLayout != null) {
                refreshingLayout.setVisibility(View.VISIBLE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (refreshingFailedTip != null) {
                refreshingFailedTip.setVisibility(View.VISIBLE);
            }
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
     * Called by the adapter after a pick; it closes the panel when a presenter exists.
     */
    @Override
    public void onSelectionDone() {
        if (playerPresenter != null) {
            playerPresenter.hidePanel();
        }
    }

    /**
     * The first call inflates and wires the auto-quality view. Every call then shows it, hides the
     * pause ad and controls, logs exposure for both choices, recolors the background and logs the
     * entry click.
     */
    @Override
    public void onInfoClick(View view) {
        if (autoQualityStub != null) {
            // A ViewStub can be inflated only once, so the stub reference is cleared and later
            // calls reuse autoQualityView.
            autoQualityView = autoQualityStub.inflate();
            autoQualityStub = null;

            if (DeviceUtils.isAccessibilityEnabled() && autoQualityView != null) {
                // 无障碍模式下拦截点击事件
                autoQualityView.setClickable(true);
            }

            if (autoQualityView != null) {
                // The close icon hides the panel and calls start() before hiding this view,
                // matching what hide() does when the panel closes with this view open.
                autoQualityView.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playerPresenter != null) {
                            playerPresenter.hidePanel();
                            playerPresenter.start();
                        }
                        autoQualityView.setVisibility(View.GONE);
                    }
                });

                autoQualityView.findViewById(R.id.high_quality_pref_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Restyles the choice and hides the panel first. It then writes "0" to
                        // abr_pref4g with a synchronous commit and tells the presenter; the
                        // save-traffic handler below does the same with "1" and false.
                        updateQualityPrefs(true, true);
                        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).edit().putString("abr_pref4g", "0").commit();
                        if (playerPresenter != null) {
                            playerPresenter.onHighQualityPrefChanged(true);
                            playerPresenter.trackEntryClick("znsz", "zngq", "znsz_zngq");
                        }
                    }
                });

                autoQualityView.findViewById(R.id.save_traffic_pref_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateQualityPrefs(false, true);
                        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.context).edit().putString("abr_pref4g", "1").commit();
                        if (playerPresenter != null) {
                            playerPresenter.onHighQualityPrefChanged(false);
                            playerPresenter.trackEntryClick("znsz", "znsl", "znsz_znsl");
                        }
                    }
                });

                // init UI
                final String abrPref4g = VideoPreferences.getAbrPref4g();
                // The initial styling follows the stored value: "0" selects high quality, and any
                // other value, including null, selects save traffic. refresh is false so that
                // opening the view does not close the panel.
                if ("0".equals(abrPref4g)) {// 高清
                    if (Logger2.debugEnabled) Logger2.logErrorWithTag("ChangeQualityFullView", "[onAutoQualityInfoClick] 高清优先");
                    updateQualityPrefs(true, false);
                } else {// 省流
                    if (Logger2.debugEnabled) Logger2.logErrorWithTag("ChangeQualityFullView", "[onAutoQualityInfoClick] 省流优先");
                    updateQualityPrefs(false, false);
                }
            }
        }

        // Runs on every tap, not just the first.
        if (autoQualityView != null) {
            autoQualityView.setVisibility(View.VISIBLE);
            if (playerPresenter != null) {
                playerPresenter.hidePauseAdAndControl();
            }
            if (playerPresenter != null) {
                playerPresenter.trackEntryExposure("znsz", "znsl", "znsz_znsl");
                playerPresenter.trackEntryExposure("znsz", "zngq", "znsz_zngq");
            }
        }

        // Placed after inflation so that the first call already colors the newly inflated view.
        updateBackground();

        if (playerPresenter != null) {
            playerPresenter.trackEntryClick("znsz", "entry", "znsz_entry");
        }
    }

    /**
     * Swaps the list for the enhancement view. The first call inflates and wires it; every call
     * hides the list and the ad slot and sets the switch from config.
     */
    @Override
    public void onEnhanceClick(View view) {
        if(srInfoView == null){
            // 初始化设置界面
            srInfoView = srLayoutStub.inflate();
            // 控制
            ImageView imageView = (ImageView) srInfoView.findViewById(R.id.change_quality_switch);
            // 设置背景颜色渐变色
            View bgView = srInfoView.findViewById(R.id.change_quality_sr_info_view);
            // Both stops share the same RGB, with alpha going from 0x00 to 0xFF left to right, so
            // the background fades from transparent into an opaque dark tone.
            int[] colors = new int[2];
            colors[0] = Color.parseColor("#000F0F0F");
            colors[1] = Color.parseColor("#FF0F0F0F");
            GradientDrawable qualityViewDrawable = new GradientDrawable();
            qualityViewDrawable.setShape(GradientDrawable.RECTANGLE);
            qualityViewDrawable.setColors(colors);
            qualityViewDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            qualityViewDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            qualityViewDrawable.setSize(bgView.getWidth(),bgView.getHeight());
            bgView.setBackground(qualityViewDrawable);

            // 描述
            TextView descriptionTextView = (TextView) srInfoView.findViewById(R.id.change_quality_pref_desc);
            // The mode comes from remote config with a default of "1". "1" picks the text about no
            // extra data use and slightly higher battery use; any other value picks the text about
            // enhanced picture quality with no extra data use.
            String showDescMode = ConfigCenter.getInstance().getString("player_superresolution_config", "sr_show_desc_mode", "1");
            String title = !"1".equals(showDescMode) ? "智能增强画质，无额外流量消耗" : "无额外流量消耗，轻微增加耗电";
            descriptionTextView.setText(title);
            ViewUtils.adaptTextView(descriptionTextView);
            ViewUtils.adaptTextView((TextView) srInfoView.findViewById(R.id.change_quality_pref_subtitle));
            PlayerUtils.setViewAutoTestTag(imageView, "fullplayer.hzzqsetting");
            // Switch clicks and back clicks are handled by separate listener classes that hold
            // this panel.
            imageView.setOnClickListener(new SrSwitchClickListener(this, imageView));

            View srBackLayout = srInfoView.findViewById(R.id.change_quality_back_layout);
            PlayerUtils.setViewAutoTestTag(srBackLayout, "fullplayer.hzzqsetting_back");
            srBackLayout.setOnClickListener(new SrBackClickListener(this));
        }
        srInfoView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        ImageView imageView = (ImageView) srInfoView.findViewById(R.id.change_quality_switch);
        // The default is -1, so any nonzero value, including a missing key, shows the switch as
        // selected. For example, srtype 0 gives an unselected switch and the not-enabled talkback
        // description.
        int isSRType = app.base.api.config.LoginHelper.getIntConfig("SuperResolutionConfig", "srtype", -1);
        imageView.setSelected(isSRType != 0);
        if (DeviceUtils.isAccessibilityEnabled()) {
            imageView.setContentDescription(isSRType != 0 ? "已开启" : "未开启");
        }
        // Exposure is logged only while the switch is visible, tagged open or close from the state
        // just set.
        if(imageView.getVisibility() == View.VISIBLE){
            if (imageView.isSelected()) {
                playerPresenter.trackEntryExposure("hzzqsetting","open","hzzqsetting_open");
            } else {
                playerPresenter.trackEntryExposure("hzzqsetting","close","hzzqsetting_close");
            }
        }
    }

    /**
     * Does nothing until the auto-quality view exists. The chosen row is selected, takes the
     * default color and shows its check icon, while the other row reverts to white text. refresh
     * set to true also hides the panel.
     */
    public final void updateQualityPrefs(boolean high, boolean refresh) {
        if (autoQualityView == null) {
            return;
        }

        RelativeLayout highQualityPrefRoot = (RelativeLayout) autoQualityView.findViewById(R.id.high_quality_pref_root);
        RelativeLayout saveTrafficPrefRoot = (RelativeLayout) autoQualityView.findViewById(R.id.save_traffic_pref_root);

        TextView highQualityPref = (TextView) autoQualityView.findViewById(R.id.high_quality_pref);
        TextView highQualityPrefDesc = (TextView) autoQualityView.findViewById(R.id.high_quality_pref_desc);
        TextView highQualityPrefSubDesc = (TextView) autoQualityView.findViewById(R.id.high_quality_pref_subdesc);

        TextView saveTrafficPref = (TextView) autoQualityView.findViewById(R.id.save_traffic_pref);
        TextView saveTrafficPrefDesc = (TextView) autoQualityView.findViewById(R.id.save_traffic_pref_desc);
        TextView saveTrafficPrefSubDesc = (TextView) autoQualityView.findViewById(R.id.save_traffic_pref_subDesc);

        if (high) {
            saveTrafficPrefRoot.setSelected(false);
            highQualityPrefRoot.setSelected(true);

            highQualityPref.setTextColor(ColorConstants.getDefaultColor());
            // The mask keeps the RGB and ANDs the alpha with 0x99. For an opaque 0xFFRRGGBB this
            // gives 0x99RRGGBB, the same dimmed alpha the unselected descriptions get from
            // 0x99FFFFFF.
            highQualityPrefDesc.setTextColor(ColorConstants.getDefaultColor()&0x99ffffff);
            highQualityPrefSubDesc.setTextColor(ColorConstants.getDefaultColor()&0x99ffffff);

            saveTrafficPref.setTextColor(Color.WHITE);
            saveTrafficPrefDesc.setTextColor(0x99FFFFFF);
            saveTrafficPrefSubDesc.setTextColor(0x99FFFFFF);

            autoQualityView.findViewById(R.id.save_traffic_select_icon).setVisibility(View.GONE);
            autoQualityView.findViewById(R.id.high_quality_select_icon).setVisibility(View.VISIBLE);

        } else {
            saveTrafficPrefRoot.setSelected(true);
            highQualityPrefRoot.setSelected(false);

            saveTrafficPref.setTextColor(ColorConstants.getDefaultColor());
            saveTrafficPrefDesc.setTextColor(ColorConstants.getDefaultColor()&0x99ffffff);
            saveTrafficPrefSubDesc.setTextColor(ColorConstants.getDefaultColor()&0x99ffffff);

            highQualityPref.setTextColor(Color.WHITE);
            highQualityPrefDesc.setTextColor(0x99FFFFFF);
            highQualityPrefSubDesc.setTextColor(0x99FFFFFF);

            autoQualityView.findViewById(R.id.save_traffic_select_icon).setVisibility(View.VISIBLE);
            autoQualityView.findViewById(R.id.high_quality_select_icon).setVisibility(View.GONE);

        }
        if (refresh) {
            if (playerPresenter != null) {
                playerPresenter.hidePanel();
            }
        }
    }

    /**
     * Bound once in show(); once it is non-null, later calls skip the setup block.
     */
    public RelativeLayout rootLayout;


    /**
     * Maps the presenter's int: 0 is refreshing, 1 is done and anything else is failed, so 2 and
     * -1 both show the failure tip.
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
     * Returns the current player's media info, or null when the player context or player is
     * missing; playerPresenter itself must be non-null.
     */
    public final VideoInfoAccessor getCurrentPlayer() {
        if (playerPresenter.getPlayerContext() != null && playerPresenter.getPlayerContext().getPlayer() != null) {
            return playerPresenter.getPlayerContext().getPlayer().getMediaInfo();
        }
        return null;
    }

}
