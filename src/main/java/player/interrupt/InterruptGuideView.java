/*
 * Shows a lazily inflated overlay for browse mode that either says playback is limited or offers
 * the full-function mode, and hands its button clicks back to PlayInterruptedPlugin. The plugin
 * creates this view, sets its three flags and usually fills its text before calling show.
 * onInflate binds the widgets and picks the text from browseGuideShown. onClick reads and resets
 * the flags through the plugin's guideView, which is this same instance. Depending on the button,
 * it starts the post-privacy app setup, toggles push, resumes playback or posts a back-click
 * event.
 */
package player.interrupt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.player2.Player;
import app.player.util3.PlayerUtils;
import app.privacy.dialog.PrivacyDialogs;
import app.core.settings.push.PushSettings;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.Objects;

/**
 * Its presenter must be a PlayInterruptedPlugin, because setPresenter casts to that type and any
 * other BasePresenter throws ClassCastException.
 */
public class InterruptGuideView extends LazyInflatedView implements BaseView<BasePresenter>,
        View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView contentView1;
    public TextView contentView2;
    public TextView contentView3;
    public TextView agreeExitButton;
    public TextView notAgreeButton;
    public View backImage;
    public ViewGroup container;
    public ImageView pushNoticeImage;

    /**
     * The plugin's constructor sets this directly, and setPresenter also sets it; onClick requires
     * it to be non-null.
     */
    public PlayInterruptedPlugin presenter;

    /**
     * True while the interrupt overlay is up; the plugin answers is-showing queries from it, and
     * both handled button branches in onClick clear it.
     */
    public boolean showingInterrupt;
    /**
     * True when the view was opened as the browse guide rather than as the interrupt; it decides
     * which text is filled, which tracking source is sent and what back or decline does.
     */
    public boolean browseGuideShown;
    /**
     * Set by the plugin once real playback has started, unless the browse guide was already shown;
     * read only in onInflate to choose the background tint.
     */
    public boolean realStarted;

    public InterruptGuideView(Context context,
                              ViewProvider<ViewGroup> layerManager, String layerIds, int layoutId,
                              ViewPlaceholder viewPlaceholder) {
        super(context, layerManager, layerIds, layoutId, viewPlaceholder);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        presenter = (PlayInterruptedPlugin) basePresenter;
    }

    @Override
    public void onInflate(View view) {
        container = (ViewGroup) view.findViewById(R.id.parent_layout);
        titleView = (TextView) view.findViewById(R.id.title_guide);
        contentView = (TextView) view.findViewById(R.id.content_guide_interrupted);
        contentView1 = (TextView) view.findViewById(R.id.content_guide_interrupted_1);
        contentView2 = (TextView) view.findViewById(R.id.content_guide_interrupted_2);
        contentView3 = (TextView) view.findViewById(R.id.content_guide_interrupted_3);
        agreeExitButton = (TextView) view.findViewById(R.id.agree_exit_browse_interrupted);
        notAgreeButton = (TextView) view.findViewById(R.id.not_agree_interrupted);
        backImage = view.findViewById(R.id.back_img);
        pushNoticeImage = (ImageView) view.findViewById(R.id.push_notice_image);
        // 正片已开始播放时修改container背景颜色
        if (!DebugConfig.isEnabled() && !LoginHelper.isLoggedIn() && realStarted) {
            if (container != null) {
                Context ctx = container.getContext();
                if (ctx != null && ctx.getResources() != null) {
                    container.setBackgroundColor(ctx.getResources().getColor(R.color.black75unalpha));
                }
            }
        }

        // The text follows the mode the view was opened in: the interrupt text unless the
        // browse-guide flag is set.
        if (!browseGuideShown) {
            showInterruptText();
        } else {
            showBrowseGuideText();
        }

        if (backImage != null) {
            backImage.setOnClickListener(this);
        }
        if (notAgreeButton != null) {
            notAgreeButton.setOnClickListener(this);
        }
        // The checkbox mirrors the stored push preference, which counts as on when it was never
        // written.
        if (pushNoticeImage != null && mContext != null) {
            pushNoticeImage.setOnClickListener(this);
            updatePushCheckbox(mContext.getSharedPreferences("welcome_settings_push_switch", Context.MODE_PRIVATE).getBoolean("welcome_settings_push", true));
        }

        agreeExitButton.setOnClickListener(this);
        // The container's clicks also reach onClick but match no branch there, so taps on the
        // backdrop do nothing.
        container.setOnClickListener(this);
    }

    /**
     * Only swaps the checkbox image; the stored setting is left untouched.
     */
    public void updatePushCheckbox(boolean isCheck) {
        if (pushNoticeImage == null) {
            return;
        }
        if (isCheck) {
            pushNoticeImage.setImageResource(R.drawable.check_box_on_hihoner);
        } else {
            pushNoticeImage.setImageResource(R.drawable.check_box_off_hihoner_push);
        }
    }

    /**
     * Logged-in or debug sessions get the full privacy texts in all five text views; otherwise
     * only the title and first content view get the browse-mode agreement text.
     */
    public void showBrowseGuideText() {
        if (DebugConfig.isEnabled() || LoginHelper.isLoggedIn()) {
            PrivacyDialogs.fillPrivacyTextsWithTitles(titleView, contentView, contentView1, contentView2, contentView3, getContext());
        } else {
            PlayerUtils.setAgreementText(titleView, contentView, "您当前处于「浏览模式」，部分功能无法使用。进入「全功能模式」，可体验完整功能，进入前请阅读", mContext);
        }
    }

    /**
     * Uses the same split as showBrowseGuideText, but the message says viewing is restricted
     * rather than features.
     */
    public void showInterruptText() {
        if (DebugConfig.isEnabled() || LoginHelper.isLoggedIn()) {
            PrivacyDialogs.fillPrivacyTextsWithTitles(titleView, contentView, contentView1, contentView2, contentView3, getContext());
        } else {
            PlayerUtils.setAgreementText(titleView, contentView, "您当前处于「浏览模式」，观看内容受限。进入「全功能模式」，可观看完整内容，进入前请阅读", mContext);
        }
    }

    @Override
    public void onClick(View v) {
        PlayInterruptedPlugin plugin = this.presenter;
        Objects.requireNonNull(plugin);
        int id = v.getId();
        // Back and decline share one branch; agree and the push checkbox are the only other ids
        // handled.
        if (id != R.id.back_img && id != R.id.not_agree_interrupted) {
            if (id == R.id.agree_exit_browse_interrupted) {
                // 同意并进入全功能模式
                if (plugin.guideView.browseGuideShown) {
                    // Source "3" marks the browse-guide path and "2" the interrupt path, matching
                    // the exposure sources the plugin sent when it showed the view.
                    plugin.trackClickWithSpmCD("entrance.1", "3");
                } else {
                    plugin.trackClickWithSpmCD("entrance.1", "2");
                }
                PrivacyDialogs.initAppAfterPrivacy(plugin.mContext);
                InterruptGuideView guide = plugin.guideView;
                guide.showingInterrupt = false;
                guide.browseGuideShown = false;
            } else if (id == R.id.push_notice_image) {
                // 切换推送开关
                Context context = plugin.mContext;
                if (context != null && plugin.guideView != null) {
                    // Toggles from the stored value: stored on, or unset, turns push off; stored
                    // off turns it on; the checkbox image follows.
                    if (context.getSharedPreferences("welcome_settings_push_switch", Context.MODE_PRIVATE)
                            .getBoolean("welcome_settings_push", true)) {
                        PushSettings.setPushEnabled(context, false);
                        plugin.guideView.updatePushCheckbox(false);
                    } else {
                        PushSettings.setPushEnabled(context, true);
                        plugin.guideView.updatePushCheckbox(true);
                    }
                }
            }
        } else {
            // 返回或不同意：浏览引导时关闭弹窗继续播放，否则退出播放页
            PlayerContext playerContext = plugin.mPlayerContext;
            // Without a player context or event bus nothing happens here, and both flags stay set.
            if (playerContext != null && playerContext.getEventBus() != null) {
                InterruptGuideView guide = plugin.guideView;
                // From the browse guide, declining only closes the overlay and restarts the paused
                // player; from the interrupt it posts a back-click event for the player page to
                // handle.
                if (guide != null && guide.browseGuideShown) {
                    guide.hide();
                    Player player = plugin.player;
                    if (player != null) {
                        player.start();
                    }
                    plugin.trackClickWithSpmCD("entrance.2", "3");
                } else {
                    plugin.mPlayerContext.getEventBus().post(new Event("kubus://player/notification/on_player_back_click"));
                    plugin.trackClickWithSpmCD("entrance.2", "2");
                }
                // Both outcomes reset the flags, so the next show starts from the interrupt state.
                InterruptGuideView current = plugin.guideView;
                current.showingInterrupt = false;
                current.browseGuideShown = false;
            }
        }
    }

}
