/*
 * Hosts the audio-language list, the subtitle list and a subtitle setting view in a lazily
 * inflated side panel driven by ChangeLanguagePlugin. setPresenter must run before inflation and
 * before show, because onInflate and show call the presenter without null checks. onInflate wires
 * two horizontal RecyclerViews to their adapters, registers this panel as listener of both (the
 * adapters cast it back to this class), and asks the presenter to fill them. show slides the panel
 * in from the right and refreshes subtitles when it was not already visible. hide slides it out
 * only if it was visible.
 */
package app.player.subtitle;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.util.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.player.helpers.PlayerUtils3;
import app.util3.PlayerPreferences;
import app.plugin.config.PluginConfig;
import app.layer.ViewProvider;
import app.core.device.api.util.DeviceUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.more.SubtitleSettingView;

/**
 * Implements both adapter marker interfaces so it can be assigned as their listener. The adapters
 * reach the presenter through this panel.
 */
public class SubtitleLanguagePanel extends LazyInflatedView implements BaseView<BasePresenter>, LanguageAdapter.LanguageSelectListener, SubtitleAdapter.SubtitleSelectListener {
    public PlayerContext playerContext;
    public View languageLayout;
    public RecyclerView languageRecycler;
    public LanguageAdapter languageAdapter;
    public View subtitleLanguageLayout;
    public RecyclerView subtitleLanguageRecycler;
    public SubtitleAdapter subtitleAdapter;
    public View subtitleSettingLayout;
    public SubtitleSettingView subtitleSettingView;
    /**
     * Set through setPresenter. Both adapters reach the plugin through this field when handling
     * taps.
     */
    public ChangeLanguagePlugin presenter;

    public SubtitleLanguagePanel(PlayerContext playerContext, ViewProvider<ViewGroup> rootContainerProvider, String layerId, int priority, ViewPlaceholder parentViewPlaceholder, PluginConfig config) {
        super(playerContext.getActivity(), rootContainerProvider, layerId, priority, parentViewPlaceholder, config);
        this.playerContext = playerContext;
    }

    @Override
    public void hide() {
        // Before inflation, hide does nothing at all, including the call to super.hide.
        if (isInflated()) {
            // Visibility is read before super.hide changes it, so the slide-out runs only when the
            // panel was actually showing.
            boolean isShow = mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            if (isShow) {
                PlayerUtils.slideOutToRight(mInflatedView, null);
            }
        }
    }

    @Override
    public void onInflate(View view) {
        ViewUtils.prepareView(view);
        this.languageLayout = view.findViewById(R.id.video_language_ll);
        this.languageRecycler = (RecyclerView) view.findViewById(R.id.video_language_recyclerview);
        this.languageAdapter = new LanguageAdapter(this.mContext);
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this.mContext);
        layoutManager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.languageRecycler.setLayoutManager(layoutManager0);
        this.languageRecycler.setAdapter(this.languageAdapter);
        this.languageRecycler.setNestedScrollingEnabled(false);
        this.languageAdapter.listener = this;
        // The adapter must already be assigned when the presenter is asked to refresh, because the
        // refresh is expected to fill it. The same order applies to the subtitle list below.
        this.presenter.refreshLanguageList();
        this.subtitleLanguageLayout = view.findViewById(R.id.subtitles_language_ll);
        this.subtitleLanguageRecycler = (RecyclerView) view.findViewById(R.id.subtitles_language_recyclerview);
        this.subtitleAdapter = new SubtitleAdapter(this.mContext);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this.mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.subtitleLanguageRecycler.setLayoutManager(layoutManager1);
        this.subtitleLanguageRecycler.setAdapter(this.subtitleAdapter);
        this.subtitleLanguageRecycler.setNestedScrollingEnabled(false);
        this.subtitleAdapter.listener = this;
        this.presenter.refreshSubtitleList();
        this.subtitleSettingLayout = view.findViewById(R.id.subtitles_setting_ll);
        this.subtitleSettingView = (SubtitleSettingView) view.findViewById(R.id.item_subtitle_setting_view);
        this.subtitleSettingView.setOnSettingClickedListener(new SubtitleSettingView.OnSettingClickedListener() {
        });
        ViewUtils.setupViewsAccessibility(view.findViewById(R.id.video_language_title), view.findViewById(R.id.subtitles_setting_title), view.findViewById(R.id.subtitles_language_title), this.languageRecycler, this.subtitleSettingView, this.subtitleLanguageRecycler);
        ViewUtils.groupTitleViews(view.findViewById(R.id.video_language_title), view.findViewById(R.id.subtitles_setting_title), view.findViewById(R.id.subtitles_language_title));
        // A tap on the panel root, outside the lists, closes the panel and brings back the half
        // control bar.
        this.mInflatedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View unused) {
                SubtitleLanguagePanel.this.hide();
                if (SubtitleLanguagePanel.this.presenter != null) {
                    PlayerUtils3.showControlHalf(SubtitleLanguagePanel.this.presenter.mPlayerContext);
                }
            }
        });
        PlayerUtils.restoreTouchArea(view.findViewById(R.id.function_holder));
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (ChangeLanguagePlugin) basePresenter;
    }

    @Override
    public void show() {
        // The shown state is read before super.show. A second show while already open therefore
        // skips the setting-visibility choice, the subtitle refresh and the slide-in.
        boolean isShow = isShow();
        super.show();
        if (!isShow) {
            // The subtitle setting section is shown, and a report event sent, only when the
            // presenter says subtitles can be shown.
            if (this.presenter.canShowSubtitle()) {
                setSettingVisibility(View.VISIBLE);
                this.presenter.reportYyEvent("fullplayer.zimu_standard", "zimu_standard", null);
            } else {
                setSettingVisibility(View.GONE);
            }
            this.presenter.refreshSubtitleList();
            PlayerUtils.slideInFromRight(mInflatedView, null);
        }
        if (this.mInflatedView != null && DeviceUtils.isTalkbackEnabled()) {
            // If TalkBack is on, after 500 ms the panel becomes focusable and an announcement is
            // read. mInflatedView is checked again when the delayed task runs.
            this.mInflatedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SubtitleLanguagePanel.this.mInflatedView != null) {
                        SubtitleLanguagePanel.this.mInflatedView.setFocusable(true);
                        SubtitleLanguagePanel.this.mInflatedView.announceForAccessibility("已打开语言切换面板，双指单击左侧部分可关闭该面板");
                    }
                }
            }, 500);
        }
        if (ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
            PlayerHelper.applyFoldScreenPadding(this.getView());
        }
    }

    /**
     * Dims the subtitle list to 0.3 alpha when the "external_subtitles_mode" preference is 0,
     * which is also its default. Any other value gives full opacity. This works only while the
     * panel is inflated and the list is visible.
     */
    public void refreshSubtitleAlpha() {
        if (this.isInflated() && this.subtitleLanguageLayout.getVisibility() == View.VISIBLE) {
            if (PlayerPreferences.getIntWithDefault("external_subtitles_mode", 0) == 0) {
                this.subtitleLanguageLayout.setAlpha(0.3f);
            } else {
                this.subtitleLanguageLayout.setAlpha(1.0f);
            }
        }
    }

    /**
     * Ignored before inflation. Showing the section also refreshes its selected state.
     */
    public void setSettingVisibility(int vis) {
        if (isInflated()) {
            subtitleSettingLayout.setVisibility(vis);
            if (vis == View.VISIBLE) {
                this.subtitleSettingView.updateSelectedState();
            }
        }
    }

    /**
     * Sets the highlighted language row without asking for a redraw, so the change appears when
     * rows are next bound. It is ignored before inflation.
     */
    public void setSelectedPosition(int pos) {
        if (isInflated()) {
            languageAdapter.selectedIndex = pos;
        }
    }
}
