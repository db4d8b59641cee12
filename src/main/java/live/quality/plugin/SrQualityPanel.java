/*
 * Lazily inflated panel that shows a quality list and, when the presenter reports SR support, an
 * SR entry that opens an SR detail view. onInflate builds the list and its QualityAdapter and
 * reads SR state from the SrPanelPresenter, so setPresenter and videoInfo must be set before
 * inflation. Listener classes act on the panel's public fields: SrEntryClickListener opens the
 * detail view, BackClickListener and outside touches restore the list through showPanel, and
 * SrSwitchListener flips SR and relabels the entry. show and hide slide the panel in from the
 * right and out to the right.
 */
package live.quality.plugin;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.core.live.player.plugin.quality.ad.QualityAdController;
import app.core.live.player.plugin.quality.panel.sr.contract.QualityPresenter;
import app.main.live.room.player.util.LiveUtils;
import app.core.live.player.plugin.util.HideAnimationListener;
import app.core.live.player.plugin.util.ShowAnimationListener;

public class SrQualityPanel extends LazyInflatedView implements BaseView<BasePresenter>, QualityPresenter {

    /**
     * Set by setPresenter; onInflate calls it, so it must be set first.
     */
    public SrPanelPresenter presenter;
    public RecyclerView qualityList;
    public RelativeLayout qualityLayout;
    public QualityAdapter qualityAdapter;
    public String title;
    public String prefDesc;
    public String prefTitle;
    public String prefSubtitle;
    /**
     * srLayout, srLabel, srIcon, srRightIcon and srStub are looked up only when hasSr is true and
     * stay null otherwise.
     */
    public RelativeLayout srLayout;
    public boolean srEnabled = false;
    public boolean hasSr = false;
    public OPVideoInfo videoInfo;
    public TextView srLabel;
    public TUrlImageView srIcon;
    public TUrlImageView srRightIcon;
    public ViewStub srStub;
    /**
     * Null until SrEntryClickListener inflates srStub, then reused on later opens.
     */
    public View srInfoView;
    /**
     * Optional host. When set, opening SR marks it srOpen and hides its container, and showPanel
     * refreshes it with videoInfo.
     */
    public QualityAdController panelHost;

    public SrQualityPanel(Context context, ViewProvider<ViewGroup> viewProvider, String attachPoint, int attachIndex, ViewPlaceholder vp) {
        super(context, viewProvider, attachPoint, attachIndex, vp);
    }

    public void onInflate(View view) {
        this.qualityLayout = (RelativeLayout)view.findViewById(R.id.change_quality_layout);
        this.qualityList = (RecyclerView)view.findViewById(R.id.recyclerview);
        this.qualityLayout.setClickable(false);
        this.qualityAdapter = new QualityAdapter(this.mContext);
        this.qualityList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.qualityList.setAdapter(this.qualityAdapter);
        // The adapter casts this back to SrQualityPanel to reach presenter.
        this.qualityAdapter.presenter = this;
        this.qualityList.setNestedScrollingEnabled(false);
        // Touching outside the list closes the SR detail view and the panel
        view.setOnTouchListener(new View.OnTouchListener() {
            // Returns true so the touch is consumed. The detail view is hidden and the list
            // restored before the panel hides, so the next show starts on the list.
            public boolean onTouch(View v, MotionEvent event) {
                if (SrQualityPanel.this.srInfoView != null) {
                    SrQualityPanel.this.srInfoView.setVisibility(View.GONE);
                }

                SrQualityPanel.showPanel(SrQualityPanel.this);
                SrQualityPanel.this.hide();
                return true;
            }
        });
        // The adapter gets the reference held at this moment; assigning videoInfo after inflation
        // does not reach the adapter.
        this.qualityAdapter.videoInfo = this.videoInfo;
        this.srEnabled = this.presenter.isSrEnabled();
        this.hasSr = this.presenter.hasSrSupport();
        if (this.hasSr) {
            this.srLayout = (RelativeLayout)view.findViewById(R.id.live_sr_layout);
            this.srLabel = (TextView)view.findViewById(R.id.live_sr_textlabel);
            this.srIcon = (TUrlImageView)view.findViewById(R.id.sr_icon);
            this.srRightIcon = (TUrlImageView)view.findViewById(R.id.sr_right_icon);
            this.srLabel.setOnClickListener(new SrEntryClickListener(this));
            this.srStub = (ViewStub)view.findViewById(R.id.live_stub_sr_layout);
            this.updateSrLabel(this.srEnabled);
            // Records the SR entry being shown rather than a switch click.
            this.trackSrState(false, this.srLabel, false);
        }
    }

    public void hide() {
        // Before inflation there is no view, so hide does nothing.
        if (this.isInflated) {
            // Posted so the visibility check and hide run on the view's queue after work already
            // queued there.
            this.mInflatedView.post(new Runnable() {
                public void run() {
                    // Visibility is read before super.hide changes it, so the slide runs only if
                    // the panel was showing.
                    boolean preVisible = SrQualityPanel.this.mInflatedView.getVisibility() == View.VISIBLE;
                    SrQualityPanel.super.hide();
                    if (preVisible) {
                        final View view = SrQualityPanel.this.mInflatedView;
                        // If an animation is already attached, it is left to finish and no new one
                        // starts.
                        if (view.getAnimation() == null) {
                            // Offsets are relative to the view itself: x moves from 0 to one full
                            // width, sliding the panel right out of sight over 300ms.
                            Animation r = new TranslateAnimation(1, 0.0F, 1, 1.0F, 1, 0.0F, 1, 0.0F);
                            r.setDuration(300L);
                            r.setRepeatCount(0);
                            r.setFillAfter(false);
                            r.setAnimationListener(new HideAnimationListener((Animation.AnimationListener)null, view));
                            view.startAnimation(r);
                        }
                    }
                }
            });
        }
    }

    // Brings back the quality list and the SR entry after the SR detail view is closed
    public static void showPanel(SrQualityPanel panel) {
        if (panel.qualityList != null && panel.srLayout != null) {
            panel.qualityList.setVisibility(View.VISIBLE);
            panel.srLayout.setVisibility(View.VISIBLE);
        }

        // The host is refreshed only when both a host and video info are present.
        if (panel.panelHost != null && panel.videoInfo != null) {
            panel.panelHost.updateVideoInfo(panel.videoInfo);
        }

    }

    public void setPresenter(BasePresenter presenter) {
        this.presenter = (SrPanelPresenter)presenter;
    }

    public void show() {
        // isShow is read before super.show, so the slide-in runs only when the panel goes from
        // hidden to shown.
        boolean preVisible = this.isShow();
        super.show();
        if (!preVisible) {
            final View view = this.mInflatedView;
            if (view.getAnimation() == null) {
                // Starts one view width to the right and slides into place.
                Animation r = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                r.setDuration(300L);
                r.setRepeatCount(0);
                r.setFillAfter(false);
                r.setAnimationListener(new ShowAnimationListener((Animation.AnimationListener)null, view));
                view.startAnimation(r);
            }
        }
    }

    public void updateSrLabel(boolean isChecked) {
        // The suffix is a full-width colon plus one of two state characters chosen by isChecked.
        String text = "：" + (isChecked ? "开" : "关");
        MiscUtils.setPrefixedText(new StringBuilder(), this.title, text, this.srLabel);
        // Assumes srIcon and srRightIcon were found along with srLabel in onInflate.
        if (this.srLabel != null) {
            if (isChecked) {
                // The on state uses #FF008C text and the open icons; the off state uses white text
                // and the closed icons.
                this.srLabel.setTextColor(Color.parseColor("#FF008C"));
                this.srIcon.setImageResource(R.drawable.dago_sr_entra_icon_open);
                this.srRightIcon.setImageResource(R.drawable.dago_st_right_icon_open);
            } else {
                this.srLabel.setTextColor(Color.WHITE);
                this.srIcon.setImageResource(R.drawable.dago_sr_entra_icon_close);
                this.srRightIcon.setImageResource(R.drawable.dago_sr_right_icon_close);
            }
        }
    }

    public void trackSrState(boolean isExpandClick, View trackView, boolean isOpen) {
        // Nothing is tracked without videoInfo. For example, isExpandClick true with isOpen false
        // sends "switch" with status "0".
        if (this.videoInfo != null) {
            if (!isExpandClick) {
                this.trackEvent(this.videoInfo, trackView, "huazhizengqiang", "1");
            } else if (isOpen) {
                this.trackEvent(this.videoInfo, trackView, "switch", "1");
            } else {
                this.trackEvent(this.videoInfo, trackView, "switch", "0");
            }
        }
    }

    public void trackEvent(OPVideoInfo videoInfo, View srLayout, String arg, String status) {
        // An empty arg or status skips tracking. For example, arg "switch" with status "1" gives
        // the id "a2h08.8176999.switch.1" and the second value "switch_1".
        if (!TextUtils.isEmpty(arg) && !TextUtils.isEmpty(status)) {
            StringBuffer a2h08 = new StringBuffer("a2h08.8176999.");
            LiveUtils.bindTracker(srLayout, LiveUtils.buildTrackParams(videoInfo, a2h08.append(arg).append(".").append(status).toString(), (new StringBuffer(arg)).append("_").append(status).toString()), "all_tracker");
        }
    }
}
