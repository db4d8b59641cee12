/*
 * Lazily inflated error overlay for the player: onInflate looks up the message, error code, icon,
 * retry, replay, suggestion and back views and wires each button to the matching ErrorPresenter
 * callback. The presenter is held in mPresenter and must be set through setPresenter before any
 * click arrives. The text and visibility setters check for null and do nothing until inflation has
 * run. applyFullScreenLayout and applySmallScreenLayout use the views directly, so they need
 * inflation first. Both write the same sizes, margins and scales, so calling one after the other
 * overwrites the previous mode's values.
 */
package player.error;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.helpers.PlayerUtils3;

import app.player.detail.utils.DetailPlayerUtils;

import lib.app.common.api.device.LoginHelper;

import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayerbase.view.BackView;
import com.youku.player2.plugin.playerror.autoplay.ErrorAutoPlayView;
import com.youku.player2.plugin.playerror.talkback.TalkBackVideoErrorView;

public class LoadingErrorView extends LazyInflatedView implements ErrorView2 {
    /**
     * Set only through setPresenter; the click listeners wired in onInflate and the control-bar
     * check in applySmallScreenLayout read it.
     */
    public ErrorPresenter mPresenter;
    public ViewGroup pluginContainer;
    public View retryContainer;
    /**
     * Null until onInflate, which lets setErrorText skip work before inflation.
     */
    public TextView errorText = null;
    public TextView errorCodeText = null;
    public TextView suggestionButton;
    public TextView retryButton;
    public TextView replayButton;
    public ImageView icon;
    public View errorLayout;
    public BackView backView;
    public View controlBar;
    public ErrorAutoPlayView autoPlayView;
    public ViewStub talkBackStub;
    public TalkBackVideoErrorView talkBackView;
    /** The plain error content, hidden while TalkBack reads the talkback error view over it. */
    public View talkBackEntryView;

    public LoadingErrorView(Context context, ViewProvider<ViewGroup> viewProvider,
                            String code, ViewPlaceholder inflaterPlaceHolder) {
        super(context, viewProvider, code, R.layout.player_overlay_error, inflaterPlaceHolder);
    }

    public void setSuggestionVisible(boolean isVisible) {
        // When LoginHelper reports suggestions disabled, the button is hidden whatever isVisible
        // says; setSuggestionVisible(true) still yields GONE.
        if (suggestionButton != null && LoginHelper.isSuggestionDisabled()) {
            suggestionButton.setVisibility(View.GONE);
            return;
        }
        // Before inflation suggestionButton is null and the call does nothing.
        if (suggestionButton != null)
            suggestionButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInflate(View view) {
        pluginContainer = (ViewGroup) view.findViewById(R.id.plugin_container);
        PlayerUtils3.setLoadingBackground(pluginContainer);
        retryContainer = view.findViewById(R.id.retry_container);
        errorLayout = view.findViewById(R.id.plugin_loading_error_layout);
        errorText = (TextView) view.findViewById(R.id.plugin_loading_error_txt);
        errorCodeText = (TextView) view.findViewById(R.id.txt_error_code);
        retryButton = (TextView) view.findViewById(R.id.plugin_loading_error_retry_btn);
        replayButton = (TextView) view.findViewById(R.id.plugin_loading_error_replay_btn);
        icon = (ImageView) view.findViewById(R.id.plugin_loading_error_img_icon);
        suggestionButton = (TextView) view.findViewById(R.id.small_loading_view_suggestion_btn);

        // Consume every touch on the error container
        pluginContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks each event handled, so touches on the overlay do not fall
                // through to the views beneath it.
                return true;
            }
        });

        // The click listeners read mPresenter without a null check, so setPresenter must have run
        // before the user can tap.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onRetryClick();
            }
        });

        suggestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onSuggestionClick();
            }
        });

        replayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onReplayClick();
            }
        });

        controlBar = view.findViewById(R.id.ctrl_bar);
        backView = (BackView) view.findViewById(R.id.player_back);
        backView.setOnBackClickListener(new BackView.OnBackClickListener() {
            @Override
            public void onClick() {
                mPresenter.onBackClick();
            }
        });

        autoPlayView = view.findViewById(R.id.plugin_loading_error_auto_play_view);
        // The stub is only looked up here, not inflated, so this method leaves talkBackView unset.
        talkBackStub = (ViewStub) view.findViewById(R.id.viewstub_talkback_view);
        // After this line talkBackEntryView and errorLayout hold the same view object, so a
        // visibility change through either field affects both.
        talkBackEntryView = errorLayout;
    }

    @Override
    public void setPresenter(ErrorPresenter presenter) {
        // Routes the typed overload into the BasePresenter one, so both entry points store the
        // presenter in one place.
        setPresenter((BasePresenter) presenter);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for a BasePresenter that is not an ErrorPresenter.
        mPresenter = (ErrorPresenter) presenter;
    }

    public void setErrorText(String text) {
        if (errorText == null) return;
        // Null or empty text hides the message instead of showing a blank line; the previous text
        // stays in the view but is not displayed.
        if (TextUtils.isEmpty(text)) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(text);
        }
    }

    public void applyFullScreenLayout() {
        // Needs inflation: errorText, icon, errorCodeText, controlBar, backView and retryContainer
        // are used without null checks.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) errorText.getLayoutParams();
        marginLayoutParams.topMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.plugin_full_loading_error_img_icon_m_b);
        ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
        iconLayoutParams.height = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.plugin_full_loading_error_img_icon_height);

        // The size is passed as COMPLEX_UNIT_PX, so the dimension value is applied as raw pixels
        // with no sp scaling.
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_30px));
        // Same params object as above, cast again to reach the horizontal margins; the cast
        // requires errorText's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) errorText.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_180px);
            lp.rightMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_180px);
        }

        errorCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.plugin_full_3g_bottom_new_text_size));

        // Full screen always shows the control bar with the back button; small screen shows it
        // only in local-player mode.
        controlBar.setVisibility(View.VISIBLE);
        backView.updateLayout();

        // A 1.2 scale enlarges the retry row by 20% on screen without changing its measured size;
        // applySmallScreenLayout sets it back to 1.0.
        retryContainer.setScaleX(1.2f);
        retryContainer.setScaleY(1.2f);
        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) retryContainer.getLayoutParams();
        if (lay != null) {
            lay.topMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_38px);
        }
    }

    public void setRetryText(String text) {
        // Before inflation retryButton is null and both retry setters do nothing.
        if (retryButton == null) return;
        retryButton.setText(text);
    }

    public void setRetryVisible(boolean isVisible) {
        if (retryButton == null) return;
        retryButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /** Double-helix play: the error shows as usual, with its message and retry row. */
    public void applyDoubleHelixErrorLayout() {
        // The null checks make both double-helix layouts no-ops before inflation.
        if (errorLayout != null) errorLayout.setVisibility(View.VISIBLE);
        if (retryContainer != null) retryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Double-helix play, for errors the player recovers from by itself: only the loading
     * background shows, without the message or the retry row.
     */
    public void applyDoubleHelixLoadingLayout() {
        if (errorLayout != null) errorLayout.setVisibility(View.GONE);
        if (retryContainer != null) retryContainer.setVisibility(View.GONE);
    }

    public void applySmallScreenLayout() {

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) errorText.getLayoutParams();
        marginLayoutParams.topMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.plugin_small_loading_error_img_icon_m_b);
        ViewGroup.LayoutParams iconLayoutParams = icon.getLayoutParams();
        iconLayoutParams.height = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.plugin_small_loading_error_img_icon_height);

        errorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_28px));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) errorText.getLayoutParams();
        if (lp != null) {
            lp.leftMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_60px);
            lp.rightMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_60px);
        }

        errorCodeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.plugin_small_err_code_text_size));

        // With no presenter the bar is hidden; otherwise it shows only when ModeManager reports
        // local-player mode for the presenter's context.
        controlBar.setVisibility(mPresenter != null && ModeManager.isInLocalPlayerMode(mPresenter.getPlayerContext2()) ? View.VISIBLE : View.GONE);

        // Undoes the 1.2 scale set by applyFullScreenLayout.
        retryContainer.setScaleX(1.0f);
        retryContainer.setScaleY(1.0f);
        LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) retryContainer.getLayoutParams();
        if (lay != null) {
            lay.topMargin = DetailPlayerUtils.getDimensionPx(getContext(), R.dimen.player_30px);
        }
    }
}
