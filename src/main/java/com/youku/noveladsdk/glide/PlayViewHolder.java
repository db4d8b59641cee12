/*
 * Binds one rotation entry of an ad carousel to its item view. The entry's picture shows in every
 * case, a play area shows only for video entries, and clicks open the entry's target through the
 * host view's ad. The holder reads and writes shared state on the BannerAdapter: current position,
 * current holder, started flag, mute flag, player and play state. Only the holder bound at the
 * adapter's current position drives playback and the host's rotation timer. The shared player is
 * prepared on the first video bind and started again on later ones.
 */
package com.youku.noveladsdk.glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ad.util.AdUtil;
import ad.callback.AdEventListener;
import app.detail.switches.DetailIntentParser;
import banner.ad.card.BannerVideoCardAdPlayer;
import app.base.velrora.glide.BannerAdapter;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.RotationInfo;

/**
 * Holder for one rotation entry of a YkAdGlideView. The adapter is read once here, so the view's
 * RecyclerView must already have its BannerAdapter set.
 */
public class PlayViewHolder extends RecyclerView.ViewHolder {
    public BannerAdapter adapter;
    public final YkAdGlideView glideView;
    public boolean isVideo;
    public FrameLayout playLayout;
    public int rotationIndex;
    public TUrlImageView imageView;

    public PlayViewHolder(YkAdGlideView glideView2, View itemView) {
        super(itemView);
        this.glideView = glideView2;
        this.adapter = (BannerAdapter) glideView2.getRecyclerView().getAdapter();
        this.playLayout = (FrameLayout) itemView.findViewById(R.id.itemAdPlay);
        AdUtil.setRoundedOutline(itemView.getContext(), this.playLayout, 7);
        this.imageView = (TUrlImageView) itemView.findViewById(R.id.itemAdImage);
        this.imageView.setFadeIn(false);
    }

    /**
     * Binds the entry at the given position; a null entry leaves the view as it was, including any
     * click listener from an earlier bind.
     */
    public void bind(int position) {
        final RotationInfo c = this.adapter.getItem(position);
        if (c != null) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerAdapter adapter = PlayViewHolder.this.adapter;
                    // Pauses the shared player only for a video entry that has a nav URL and whose
                    // play state allows the move checked by isNextState(15, 3).
                    if (!(adapter == null || c == null || TextUtils.isEmpty(c.navUrl) || !c.isVideo() || adapter.player == null || !adapter.playState.isNextState(15, 3))) {
                        adapter.player.pause();
                    }
                    YkAdGlideView host = PlayViewHolder.this.glideView;
                    if (host != null && c != null) {
                        Context context = host.getContext();
                        AdvItem ad = host.advItem;
                        if (!(context == null || ad == null)) {
                            // The entry's navigation fields overwrite those on the host's single
                            // AdvItem before processAdClick runs, so the click opens this entry's
                            // target; the AdvItem then keeps the values of the last clicked entry.
                            ad.setNavUrlEx(c.navUrlEx);
                            ad.setNavUrl(c.navUrl);
                            ad.setNavType(c.navType);
                            DetailIntentParser.processAdClick(context, ad, null);
                            ExposeWrapper.getInstance().reportImpression(ad, null, false);
                        }
                        // The status callback and the interaction listener run after navigation
                        // and the impression report, each only if it is set.
                        YkAdGlideView.StatusCallback callback = host.statusCallback;
                        if (callback != null) {
                            callback.onItemClickAction(c);
                        }
                        AdEventListener listener = host.adInteractionListener;
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                }
            });
            this.imageView.setImageUrl(c.picUrl);
            this.imageView.setVisibility(View.VISIBLE);
            this.isVideo = c.isVideo();
            // Only the holder at the adapter's current position updates the mute button, the
            // rotation schedule and the adapter's current-item state; other positions just show
            // their image.
            if (position == this.adapter.currentPosition) {
                this.glideView.setMuteVisible(this.isVideo);
                this.glideView.scheduleRotation(-2L);
                this.adapter.currentIsVideo = this.isVideo;
                if (this.isVideo) {
                    String vid = c.vid;
                    BannerAdapter adapter = this.adapter;
                    adapter.currentHolder = this;
                    // The started flag makes the first video bind call prepare2 and every later
                    // one call start3; both paths first push the adapter's mute flag and the
                    // entry's vid into the shared player.
                    if (!adapter.started) {
                        this.adapter.started = true;
                        BannerVideoCardAdPlayer bannerVideoCardAdPlayer = this.adapter.player;
                        BannerAdapter adapter2 = this.adapter;
                        bannerVideoCardAdPlayer.updateMuteState(adapter2.muted, adapter2.player.playerContext);
                        this.adapter.player.videoId = vid;
                        this.adapter.player.prepare2();
                    } else {
                        BannerVideoCardAdPlayer bannerVideoCardAdPlayer2 = this.adapter.player;
                        BannerAdapter adapter3 = this.adapter;
                        bannerVideoCardAdPlayer2.updateMuteState(adapter3.muted, adapter3.player.playerContext);
                        this.adapter.player.videoId = vid;
                        this.adapter.player.start3();
                        // start3 is called a second time when the play state allows the move
                        // checked by isNextState(10, 2).
                        if (this.adapter.playState.isNextState(10, 2)) {
                            this.adapter.player.start3();
                        }
                    }
                } else {
                    // A picture entry stops any player and reschedules rotation with -1 instead of
                    // the -2 used above.
                    BannerVideoCardAdPlayer bannerVideoCardAdPlayer3 = this.adapter.player;
                    if (bannerVideoCardAdPlayer3 != null) {
                        bannerVideoCardAdPlayer3.stop();
                    }
                    this.glideView.scheduleRotation(-1L);
                }
            } else {
                this.imageView.setVisibility(View.VISIBLE);
            }
            if (!this.isVideo) {
                this.imageView.setVisibility(View.VISIBLE);
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the play area takes part in layout only
            // for video entries.
            this.playLayout.setVisibility(this.isVideo ? 0 : 8);
        }
    }
}
