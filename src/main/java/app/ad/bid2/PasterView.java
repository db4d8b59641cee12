package app.ad.bid2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.api.Passport;
import com.youku.xadsdk.ui.shake.ShakeIconView;

import ad.interaction.view.InteractionController;
import ad.paster.PlayerAdContext;
import ad.weex.util.AdHelper;
import c.q0.g7.player.shake.ShakeListener;

/**
 * The paster (pre-roll / mid-roll) overlay: countdown, skip countdown, "learn more" text, DSP
 * name, VIP area, shake hint, interaction area, back and cast buttons. The presenter fills it;
 * this class only builds the views and keeps the per-break view state.
 */
public class PasterView {
    /** getCurrentState values. */
    public static final int STATE_SMALL = 0;
    public static final int STATE_FULLSCREEN = 1;

    public final BasePasterPresenter presenter;
    public final Context context;
    public final PlayerAdContext playerContext;
    public final int slotType;

    public final FrameLayout rootView;
    /** Holds everything shown over the ad video; setAdVisible toggles it. */
    public final FrameLayout adLayout;
    public final LinearLayout countdownLayout;
    public final TextView countdownNumber;
    public final TextView countdownText;
    public final LinearLayout skipLayout;
    public final TextView skipText;
    public final TextView descText;
    public final TextView dspName;
    public final TextView vipErrorText;
    public final ImageView closeButton;
    public final LinearLayout vipContainer;
    public final FrameLayout interactionContainer;
    public final LinearLayout shakeHintView;
    public final ShakeIconView shakeIconView;
    public final TextView shakeDescView;

    /** A shake ends the gesture interaction of the current bid. */
    public final ShakeListener shakeCallback = new ShakeListener() {
        @Override
        public void onShake() {
            presenter.onBidReady(presenter.getCurrentBid());
        }
    };

    /** Set when the ad plays with sound; startAd mutes the player otherwise. */
    public boolean muteDisabled;
    /** 1 while a skippable (template 121) countdown is shown in this break. */
    public int trueViewState;
    /** Built once per break by startAd; clearState drops it. */
    public SkipCountdown skipCountdown;
    /** The countdown value first seen by the skip countdown. */
    public int initialTime;
    /** The countdown number's width was fixed for its digit count. */
    public boolean widthMeasured;
    public PasterLoginListener loginListener;
    public InteractionController interactionController;

    public PasterView(BasePasterPresenter presenter, Context context, PlayerAdContext playerContext,
                      ViewGroup container, int slotType) {
        this.presenter = presenter;
        this.context = context;
        this.playerContext = playerContext;
        this.slotType = slotType;
        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.xadsdk_paster_bt_padding_size);
        int marginRight = res.getDimensionPixelSize(R.dimen.xadsdk_paster_margin_right);
        int marginTop = res.getDimensionPixelSize(R.dimen.xadsdk_paster_header_top_margin_size);
        int marginBottom = res.getDimensionPixelSize(R.dimen.xadsdk_paster_margin_bottom_size);
        int textSize = res.getDimensionPixelSize(R.dimen.xadsdk_paster_countdown_text_size);

        rootView = new FrameLayout(context);
        rootView.setVisibility(View.GONE);
        adLayout = new FrameLayout(context);
        rootView.addView(adLayout, -1, -1);

        interactionContainer = new FrameLayout(context);
        adLayout.addView(interactionContainer, -1, -1);

        // Top left: back button and DSP name.
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setPadding(padding, padding, padding, padding);
        header.addView(closeButton);
        dspName = newText(textSize);
        header.addView(dspName);
        adLayout.addView(header, frame(Gravity.TOP | Gravity.START, 0, marginTop, 0, 0));

        // Top right: countdown (with the skip countdown, so a click on it can skip), VIP area and
        // cast button.
        LinearLayout topRight = new LinearLayout(context);
        topRight.setGravity(Gravity.CENTER_VERTICAL);
        countdownLayout = new LinearLayout(context);
        countdownLayout.setGravity(Gravity.CENTER_VERTICAL);
        countdownLayout.setPadding(padding, 0, padding, 0);
        skipLayout = new LinearLayout(context);
        skipLayout.setVisibility(View.GONE);
        skipLayout.setPadding(0, 0, padding, 0);
        skipText = newText(textSize);
        skipLayout.addView(skipText);
        countdownLayout.addView(skipLayout);
        countdownNumber = newText(textSize);
        countdownNumber.setGravity(Gravity.CENTER);
        countdownLayout.addView(countdownNumber);
        countdownText = newText(textSize);
        countdownText.setText(R.string.xadsdk_ad);
        countdownLayout.addView(countdownText);
        topRight.addView(countdownLayout);
        vipContainer = new LinearLayout(context);
        topRight.addView(vipContainer, -2, -1);
        ImageView dlna = new ImageView(context);
        dlna.setId(R.id.xadsdk_dlna);
        dlna.setImageResource(R.drawable.dago_btn_dlna);
        dlna.setPadding(padding, padding, padding, padding);
        dlna.setVisibility(View.GONE);
        topRight.addView(dlna);
        adLayout.addView(topRight, frame(Gravity.TOP | Gravity.END, 0, marginTop, marginRight, 0));

        // Bottom: VIP error text on the left, "learn more" on the right.
        vipErrorText = newText(textSize);
        vipErrorText.setVisibility(View.GONE);
        adLayout.addView(vipErrorText, frame(Gravity.BOTTOM | Gravity.START, padding, 0, 0, marginBottom));
        descText = newText(textSize);
        descText.setPadding(padding, padding, padding, padding);
        descText.setVisibility(View.GONE);
        adLayout.addView(descText, frame(Gravity.BOTTOM | Gravity.END, 0, 0, marginRight, marginBottom));

        // Centre bottom: shake icon and its description.
        shakeHintView = new LinearLayout(context);
        shakeHintView.setOrientation(LinearLayout.VERTICAL);
        shakeHintView.setGravity(Gravity.CENTER_HORIZONTAL);
        shakeHintView.setVisibility(View.GONE);
        shakeIconView = new ShakeIconView(context);
        shakeIconView.setImageResource(R.drawable.xadsdk_shake_icon);
        shakeHintView.addView(shakeIconView);
        shakeDescView = newText(textSize);
        shakeHintView.addView(shakeDescView);
        adLayout.addView(shakeHintView, frame(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, marginBottom));

        container.addView(rootView, -1, -1);
    }

    private TextView newText(int textSize) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setSingleLine(true);
        return text;
    }

    private static FrameLayout.LayoutParams frame(int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, gravity);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    public void setAdContentVisible(boolean visible) {
        adLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The current bid asks for a shake (interaction type 42 or 52). */
    public boolean isInteractive() {
        return AdHelper.isInteractionType42(presenter.getCurrentBid()) || AdHelper.isInteractionType52(presenter.getCurrentBid());
    }

    public void hideShakeHint() {
        shakeHintView.setVisibility(View.GONE);
        shakeIconView.unregisterShakeListener();
    }

    public int getCurrentState() {
        return playerContext.playerControl != null && playerContext.playerControl.isFullScreen() ? STATE_FULLSCREEN : STATE_SMALL;
    }

    /**
     * The back button shows in fullscreen, and for a vertical video, which fills the page.
     */
    public void applyState(int state, boolean vertical) {
        closeButton.setVisibility(state == STATE_FULLSCREEN || vertical ? View.VISIBLE : View.GONE);
    }

    /** Ends the break: hides the overlay and drops the per-break state. */
    public void clearState() {
        rootView.setVisibility(View.GONE);
        skipLayout.setVisibility(View.GONE);
        descText.setVisibility(View.GONE);
        countdownNumber.setText("");
        hideShakeHint();
        if (interactionController != null) {
            interactionController.stopInteraction();
            interactionController = null;
        }
        skipCountdown = null;
        trueViewState = 0;
        initialTime = 0;
        widthMeasured = false;
    }

    /** Also drops the login listener and takes the overlay off its container. */
    public void release() {
        clearState();
        if (loginListener != null) {
            Passport.unregisterLoginListener(loginListener);
            loginListener = null;
        }
        shakeIconView.release();
        if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * The skippable countdown: waitTemplate (its "|" stands for the seconds left) until
     * totalSeconds have played, then closeText.
     */
    public class SkipCountdown {
        public final Context context;
        public final int totalSeconds;
        public final String waitTemplate;
        public final String closeText;
        /** Set once the countdown reached zero, so the skip can be clicked. */
        public boolean finished;

        public SkipCountdown(Context context, int totalSeconds, String waitTemplate, String closeText) {
            this.context = context;
            this.totalSeconds = totalSeconds;
            this.waitTemplate = waitTemplate;
            this.closeText = closeText;
        }
    }
}
