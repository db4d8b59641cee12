/*
 * Side panel that lists sound effects and lets the user pick one or open a listening guide. The
 * first show() inflates the content from a ViewStub, builds the RecyclerView adapter and guide
 * overlay, and wires the click helpers of this package. They route taps back through this panel or
 * its listener. The listener is read only during that first inflation for the adapter and overlay,
 * so setListener should come before show(). setSoundList and setSelection do nothing until show()
 * has inflated the views.
 */
package app.player.soundeffect;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.base.api.config.LoginHelper;
import app.player.util3.PlayerUtils;
import app.log4.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.soundeffect.SoundEffectAdapter;
import com.youku.player2.plugin.soundeffect.SoundEffectOprHearView;

import java.util.List;

public class SoundPanelView implements SoundPanel {
    public SoundEffectAdapter adapter;
    public ViewStub oprHearStub;
    public LinearLayout adContainer;
    public Context context;
    public View contentView;
    public SoundEffectOprHearView oprHearView;
    public View rootView;
    /**
     * Receives hide requests, selections and talkback focus; every use checks it for null.
     */
    public SoundPanelListener listener = null;
    /**
     * Guards the slide animations, so repeated show() or hide() calls animate only on a state
     * change.
     */
    public boolean shown = false;
    public RecyclerView recyclerView = null;
    /**
     * Mirrors the adapter's selectedIndex as last set through setSelection; -1 means nothing
     * selected yet.
     */
    public int selectedIndex = -1;

    public SoundPanelView(View view, Context context) {
        this.oprHearStub = null;
        this.rootView = view;
        this.context = context;
        LoginHelper.init(context);
        this.oprHearStub = null;
    }

    @Override // app.player.soundeffect.SoundPanel
    public void setSoundList(List<SoundInfo> list) {
        // A list passed before the first show() is dropped, because adapter and contentView are
        // still null.
        if (this.contentView != null && this.adapter != null) {
            this.adapter.useDefaultMargin = true;
            this.adapter.items = list;
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override // app.player.soundeffect.SoundPanel
    public void setListener(SoundPanelListener soundPanelListener) {
        this.listener = soundPanelListener;
    }

    @Override // app.player.soundeffect.SoundPanel
    public View getContentView() {
        return this.contentView;
    }

    @Override // app.player.soundeffect.SoundPanel
    public void hide() {
        // Slides out only if the panel was shown, but always sets the root GONE and hides the
        // guide overlay.
        if (this.shown) {
            this.shown = false;
            PlayerUtils.slideOutToRight(this.rootView, null);
        }
        if (this.rootView != null) {
            this.rootView.setVisibility(View.GONE);
        }
        if (this.oprHearView != null) {
            this.oprHearView.hide();
        }
        // With talkback on, focus goes back to the player after the panel closes.
        if (DeviceUtils.isTalkbackOn() && this.listener != null) {
            PlayerUtils.setTalkbackFocus(this.listener.getPlayerContext());
        }
    }

    @Override // app.player.soundeffect.SoundPanel
    public void setSelection(int position) {
        // Refreshes every row so the old highlight clears, then scrolls the chosen position into
        // view.
        if (this.recyclerView != null && this.adapter != null) {
            this.selectedIndex = position;
            this.adapter.selectedIndex = position;
            this.adapter.notifyDataSetChanged();
            this.recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override // app.player.soundeffect.SoundPanel
    public void show() {
        // Inflation runs once; if the stub inflate throws, contentView stays null and the next
        // show() tries again.
        if (this.contentView == null && this.rootView != null) {
            if (this.contentView == null) {
                try {
                    this.contentView = ((ViewStub) this.rootView.findViewById(R.id.plugin_horizontal_full)).inflate();
                    // A tap anywhere on the content that no child consumes reaches
                    // PanelCloseClickListener and asks the listener to hide.
                    this.contentView.setOnClickListener(new PanelCloseClickListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.contentView != null) {
                try {
                    // The stub is cleared after inflating because a ViewStub can be inflated only
                    // once; a failure here is logged and the panel works without the overlay.
                    this.oprHearStub = (ViewStub) this.rootView.findViewById(R.id.plugin_oprhear_view);
                    if (this.oprHearStub != null) {
                        this.oprHearView = (SoundEffectOprHearView) this.oprHearStub.inflate();
                        this.oprHearView.setPresenter(this.listener);
                        this.oprHearView.setOnOprHearListener(new SoundOprHearListener(this));
                        this.oprHearView.hide();
                        this.oprHearStub = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewUtils.adaptViews(this.contentView);
                // Taps on the root mask outside the content go to the listener's onHide.
                this.rootView.findViewById(R.id.root_id).setOnClickListener(new PanelMaskClickListener(this));
                RelativeLayout relativeLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_sound_container);
                this.adContainer = (LinearLayout) this.contentView.findViewById(R.id.sound_effect_ad_container);
                this.adContainer.setOnClickListener(new EmptyClickListener(this));
                this.recyclerView = (RecyclerView) this.contentView.findViewById(R.id.recyclerview);
                // The adapter keeps the listener and player context present now; a later
                // setListener does not reach it.
                this.adapter = new SoundEffectAdapter(this.context, this.listener == null ? null : this.listener.getPlayerContext(), 1);
                this.adapter.panelListener = this.listener;
                // On tablets and foldables the list is centred vertically; this cast requires the
                // RecyclerView's parent to be a FrameLayout.
                if (DeviceUtils.isTablet() || DeviceUtils.isFoldScreen()) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.recyclerView.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    this.recyclerView.setLayoutParams(layoutParams);
                }
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
                this.recyclerView.setAdapter(this.adapter);
                this.recyclerView.setNestedScrollingEnabled(false);
                this.recyclerView.addOnLayoutChangeListener(new SoundPanelLayoutListener(this));
                // Row actions select and close through SoundAdapterListener; info taps open the
                // guide overlay through SoundPreviewListener.
                this.adapter.actionListener = new SoundAdapterListener(this);
                this.adapter.itemClickListener = new SoundPreviewListener(this);
                if (this.listener != null) {
                    this.listener.onPanelShown();
                }
                PlayerUtils.restoreTouchArea(this.contentView);
                if (DeviceUtils.isTalkbackOn()) {
                    PlayerUtils.setupHalfScreenTalkView(this.rootView, new PanelHideListener(this));
                }
            }
        }
        // Runs on every show, so a panel hidden before appears again without rebuilding.
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
        }
        if (!this.shown) {
            this.shown = true;
            PlayerUtils.slideInFromRight(this.rootView, null);
        }
        // Announces the given text through talkback and moves focus to the panel content.
        if (DeviceUtils.isTalkbackOn() && this.listener != null) {
            PlayerUtils.updateTalkbackFocus(this.listener.getPlayerContext(), this.contentView, "已打开音效面板");
        }
    }
}
