/*
 * Lazily inflated layer that holds the live ad; inflation, not construction, wires the ad
 * machinery into the owning plugin. On inflate it centers the view, creates the bridge and paster
 * ad player, stores the player's event dispatcher as both the plugin's receiver and listener, and
 * shows the ad in the inflated frame. Clicks request portrait orientation.
 */
package app.player.liveads;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.paster.PasterAdPlayer;
import ad.paster.PlayerAdContext;
import app.ads.config.IntHolder;
import app.layer.ViewProvider;

import com.hihonor.youku.video.R;
import com.youku.oneplayer.view.LazyInflatedView;

public class LiveAdContainer extends LazyInflatedView implements View.OnClickListener{

  public LiveAdPlugin owner;

  public LiveAdContainer(Context context, ViewProvider<ViewGroup> viewLayerManager, String tag) {
    super(context, viewLayerManager, tag, R.layout.dago_xadsdk_live_ad_container);
  }

  @Override
  public void onInflate(View inflated) {
    // Assumes the inflated view sits in a FrameLayout; other layout params would fail the cast.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inflated.getLayoutParams();
    layoutParams.gravity = Gravity.CENTER;
    // Without an owner no ad player is built, so the plugin's receiver and listener stay null.
    if (this.owner != null) {
      IntHolder intHolder = new IntHolder();
      intHolder.value = 1;
      LiveAdBridge player = this.owner.adBridge = new LiveAdBridge(this.owner.mContext, this.owner.getPlayerContext(), this.owner);
      PasterAdPlayer pasterAdPlayer = this.owner.adManager = new PasterAdPlayer(this.owner.mContext, player, null, intHolder);
      pasterAdPlayer.setAdEventListener(new EmptyAdListener());
      PlayerAdContext.AdEventDispatcher eventDispatcher = pasterAdPlayer.viewManager.eventDispatcher;
      this.owner.adReceiver = eventDispatcher;
      this.owner.adListener = eventDispatcher;
      pasterAdPlayer.showAd(0, (FrameLayout) inflated);
    }
  }

  @Override
  public void onClick(View v) {
    LiveAdPlugin plugin = this.owner;
    if (plugin != null && plugin.activity != null) {
      plugin.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Override
  public void show() {
    super.show();
  }
}
