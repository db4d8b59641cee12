package app.player.freeflow3;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.player.plugin.cellular.data.CellularInterruptHelper;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow2.CellularInterruptConfig;
import app.player.quality.QualitySwitcher;
import app.util3.PlayerPreferences;

import com.youku.kubus.Event;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.oneplayer.layer.LayerManager;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.player2.plugin.cellular.data.model.CellularInterruptInfo;

/**
 * The cellular-data tip over the player: a title, the estimated traffic (or the detail page's ad
 * text), a button that plays on cellular data, a link to the free-flow offer, the "not this week"
 * box and, a little later, the download guide. With free flow on it only tells the user and goes
 * away once playback runs. The plugin also turns it into the stall tip (cartongShown).
 * The view is built in code the first time it is needed.
 */
public class CellularTipView extends LazyInflatedView {
    /** How long the download guide waits after the tip shows, and the free-flow note stays. */
    public static final long GUIDE_DELAY_MS = 3000L;
    public static final long FREE_FLOW_NOTE_MS = 3000L;

    public Cellular3gTipPlugin plugin;

    /** State of the current request, set by the plugin before refreshUi. */
    public boolean freeFlowOn;
    public boolean detailPage;
    public boolean multiScreenAllowed;
    public boolean skipIntercept;
    public boolean oneWeekNotIntercept;
    /** The tip is showing as the stall tip (operator throttling), not as the cellular intercept. */
    public boolean cartongShown;

    public TextView titleText;
    public TextView subTipView;
    public TextView leftButton;
    public TextView rightButton;
    public CheckBox notDisturbCheck;
    public TextView downloadGuideText;
    public TextView downloadGuideButton;

    /** Plays on cellular data (or, for the stall tip, dismisses it). */
    public View.OnClickListener playListener;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPlaceholder placeholder;
    private Runnable downloadGuideTask;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /** Hands the view to the delayed download guide. */
    public static class TipViewHolder {
        public final CellularTipView tipView;

        public TipViewHolder(CellularTipView tipView) {
            this.tipView = tipView;
        }

        /**
         * The holder handed to CheckAllowDownloadRequest.doRequest: when the download is allowed
         * the request posts the download guide for its view.
         */
        public static class DownloadCheckCallback extends TipViewHolder
                implements com.youku.player2.plugin.cellular.data.request.CheckAllowDownloadRequest.Callback2 {
            public DownloadCheckCallback(CellularTipView tipView) {
                super(tipView);
            }
        }
    }

    public CellularTipView(Activity activity, LayerManager layerManager, String layerId, ViewPlaceholder viewPlaceholder) {
        super(activity, layerManager, layerId, 0);
        this.placeholder = viewPlaceholder;
        this.playListener = new TipPlayClickListener(this);
    }

    @Override
    public void inflate() {
        if (isInflated) {
            return;
        }
        View view = buildView();
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) placeholder.getParent();
            int index = parent.indexOfChild(placeholder);
            parent.removeViewAt(index);
            parent.addView(view, index);
        } else if (mLayerProvider instanceof LayerManager) {
            ViewGroup container = ((LayerManager) mLayerProvider).getLayer(mLayerId, mContext).getUIContainer();
            if (container != null) {
                container.addView(view);
            }
        }
        view.setVisibility(View.GONE);
        mInflatedView = view;
        isInflated = true;
        onInflate(view);
        // The plugin refreshes the texts when told of the inflation.
        if (plugin != null) {
            plugin.onInflate();
        }
    }

    private View buildView() {
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.parseColor("#CC000000"));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        titleText = text(15, Color.WHITE);
        content.addView(titleText);
        subTipView = text(12, Color.parseColor("#B3FFFFFF"));
        content.addView(subTipView, margins(6));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        content.addView(buttons, margins(16));
        leftButton = button(Color.parseColor("#24A5FF"));
        buttons.addView(leftButton);
        rightButton = button(Color.parseColor("#FF6F3B"));
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = dp(16);
        buttons.addView(rightButton, rightParams);

        notDisturbCheck = new CheckBox(mContext);
        notDisturbCheck.setText("本周不再提醒");
        notDisturbCheck.setTextColor(Color.parseColor("#B3FFFFFF"));
        notDisturbCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.addView(notDisturbCheck, margins(10));

        downloadGuideText = text(12, Color.parseColor("#B3FFFFFF"));
        content.addView(downloadGuideText, margins(10));
        downloadGuideButton = text(12, Color.parseColor("#24A5FF"));
        content.addView(downloadGuideButton, margins(4));
        return root;
    }

    @Override
    protected void onInflate(View view) {
        // The tip takes all touches so nothing below it plays by accident.
        view.setClickable(true);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playListener.onClick(v);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        resetView();
    }

    /** The stall tip's right button turns on smart (automatic quality) play; otherwise it opens the free-flow offer. */
    private void onRightClick() {
        if (cartongShown) {
            PlayerPreferences.putBoolean("login_user_cartong_select_auto", Boolean.TRUE);
            QualitySwitcher.switchQuality(plugin.getPlayerContext(), OPQuality.AUTO.getCode(), true);
            plugin.postEvent(new Event("kubus://player/request/start"));
            hide();
            return;
        }
        plugin.playHandler.showPrompt();
        CellularInterruptInfo.TextConfigsForInterrupt texts = CellularInterruptHelper.getConfig();
        plugin.openPaymentPage(texts.getNormalJumpUrl(), texts.isNormalUrlShowInHalfScreen(), texts.getNormalScheme());
    }

    /** Fills the texts and visibilities for the current request state; nothing before inflation. */
    public void refreshUi() {
        if (!isInflated) {
            return;
        }
        CellularInterruptInfo.TextConfigsForInterrupt texts = CellularInterruptHelper.getConfig();
        if (freeFlowOn) {
            titleText.setText("免流服务已生效，正在为你播放");
            subTipView.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            notDisturbCheck.setVisibility(View.GONE);
            return;
        }
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(TextUtils.isEmpty(texts.getNormalTopText()) ? "正在使用移动网络，播放将消耗流量" : texts.getNormalTopText());

        String subText;
        if (detailPage) {
            subText = CellularInterruptConfig.cellularInterruptAdText;
        } else {
            float flow = 0;
            if (plugin != null && plugin.player != null && plugin.player.getMediaInfo() != null) {
                flow = MultiScreenUtils.estimateFileSize(plugin.player, plugin.player.getMediaInfo().getDuration());
            }
            subText = MultiScreenUtils.formatFlowTemplate(flow, flow > 0 ? "播放本视频预计消耗$流量" : null);
        }
        subTipView.setText(subText);
        subTipView.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);

        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("流量播放");
        boolean hasOffer = !TextUtils.isEmpty(texts.getNormalJumpUrl()) || !TextUtils.isEmpty(texts.getNormalScheme());
        rightButton.setVisibility(hasOffer ? View.VISIBLE : View.GONE);
        rightButton.setText(TextUtils.isEmpty(texts.getNormalButtonText()) ? "免流量播放" : texts.getNormalButtonText());
        notDisturbCheck.setVisibility(oneWeekNotIntercept ? View.VISIBLE : View.GONE);
    }

    /** Shows the tip; on an intercept without free flow the download guide follows a little later. */
    @Override
    public void show() {
        super.show();
        handler.removeCallbacks(hideTask);
        if (downloadGuideTask != null) {
            handler.removeCallbacks(downloadGuideTask);
        }
        if (!freeFlowOn && !cartongShown && !TextUtils.isEmpty(CellularInterruptHelper.getConfig().getDownloadGuideBegin())) {
            downloadGuideTask = new DownloadGuideRunnable(new TipViewHolder(this));
            handler.postDelayed(downloadGuideTask, GUIDE_DELAY_MS);
        }
    }

    @Override
    public void hide() {
        cancelPending();
        cartongShown = false;
        super.hide();
    }

    /** Hides the view without ending the tip's state, e.g. while the screen mode changes. */
    public void hideSilently() {
        cancelPending();
        if (isInflated) {
            mInflatedView.setVisibility(View.GONE);
        }
    }

    /** Back to the plain intercept layout: box unticked, guide hidden, texts refreshed. */
    public void resetView() {
        if (!isInflated) {
            return;
        }
        cartongShown = false;
        notDisturbCheck.setChecked(false);
        downloadGuideText.setVisibility(View.GONE);
        downloadGuideButton.setVisibility(View.GONE);
        refreshUi();
    }

    /** The real video started while the tip was up; with free flow the note goes away shortly. */
    public void onRealStart(boolean freeFlow) {
        freeFlowOn = freeFlow;
        refreshUi();
        if (freeFlow && isShow()) {
            handler.removeCallbacks(hideTask);
            handler.postDelayed(hideTask, FREE_FLOW_NOTE_MS);
        }
    }

    private void cancelPending() {
        handler.removeCallbacks(hideTask);
        if (downloadGuideTask != null) {
            handler.removeCallbacks(downloadGuideTask);
            downloadGuideTask = null;
        }
    }

    private TextView text(int sp, int color) {
        TextView view = new TextView(mContext);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private TextView button(int color) {
        TextView view = text(14, Color.WHITE);
        view.setBackgroundColor(color);
        view.setPadding(dp(16), dp(6), dp(16), dp(6));
        return view;
    }

    private LinearLayout.LayoutParams margins(int topDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(topDp);
        return params;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }
}
