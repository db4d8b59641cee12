/*
 * Lazily inflated overlay with two panels: the owner's avatar with a follow button, and a like
 * button with its count. onInflate looks up the child views and binds the follow button to the
 * subscribe service with a FollowSubscribeListener. bindFollowData and bindLikeData fill the
 * panels, hiding either one when its id is empty, and install click handlers. These report through
 * the plugin, keep the player controls up, and then change the follow or like state through the
 * page services. followClicking links a follow click to the subscribe result that plays the follow
 * animation.
 */
package plugin.fullfollowlike;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.subscribe.SubscribeSource;
import app.base.util.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.base.widget.ToastUtil2;
import app.common.click.ClickUtils;
import app.common.helpers.MiscUtils;
import app.module.detail.playend.model.LikeDataImpl;
import app.detail.switches.DetailIntentParser;
import app.layer.ViewProvider;
import app.login.detail.FollowData;
import app.login.detail.LikeData;
import app.login.service.TLogReporter;
import app.player.helpers.PlayerUtils2;
import app.player.util.PlayerUtils;
import app.plugin3.BasePlugin2;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;

public class FullFollowAndLikeView
  extends LazyInflatedView
{
  public View followButtonPanel;
  /**
   * Set by performFollowClick; cleared by FollowSubscribeListener when a click-started result
   * reports followed.
   */
  public boolean followClicking;
  /**
   * Last data bound with a non-empty owner uid; the click handler reinstalled by
   * FollowSubscribeListener reads it.
   */
  public FollowData followData;
  public LottieAnimationView followLottie;
  public ImageView likeIcon;
  public TextView likeCountText;
  public View likePanel;
  /**
   * Assigned by the plugin right after construction; bindFollowData and every click handler
   * dereference it.
   */
  public FullFollowAndLikePlugin plugin;
  /**
   * Returned by bindSubscribeSource in onInflate and passed back to the subscribe service on each
   * bind and each follow click.
   */
  public SubscribeSource subscribeSource;
  public ViewGroup rootView;
  public LottieAnimationView liveStateLottie;
  public LottieAnimationView likeLottie;
  public Handler handler;
  public YKCircleImageView upIcon;
  
  public FullFollowAndLikeView(Context paramContext, ViewProvider<ViewGroup> paramViewProvider, String paramString, ViewPlaceholder paramViewPlaceholder)
  {
   super(paramContext, paramViewProvider, paramString, R.layout.full_follow_and_like_plugin_ly, paramViewPlaceholder);
  }
  
  /**
   * Handles a follow tap: reports a click with the follow spm/scm, asks the player to keep its
   * controls showing, sets followClicking, then asks the subscribe service to change the status
   * for subscribeSource. The flag is set before the request, so FollowSubscribeListener can tell
   * that a result came from this click.
   */
  public static void performFollowClick(FullFollowAndLikeView paramFullFollowAndLikeView, FollowData paramFollowData)
  {
    if (DebugConfig.isDebug()) {
      Log.e("FullFollowAndLikeView", "onClick: ");
    }
    FullFollowAndLikePlugin localFullFollowAndLikePlugin = paramFullFollowAndLikeView.plugin;
    paramFollowData.isFollowed();
    localFullFollowAndLikePlugin.trackClick("follow_and_like", localFullFollowAndLikePlugin.buildTrackParams(paramFollowData.getFollowSpm(), paramFollowData.getFollowScm(), paramFollowData.getOwnerUid(), paramFollowData.getFollowTrackInfo(), paramFollowData.getTitle()));
    paramFullFollowAndLikeView.plugin.continueShowControl();
    paramFullFollowAndLikeView.followClicking = true;
    TLogReporter.getSubscribeService((Activity)paramFullFollowAndLikeView.getContext()).changeSubscribeStatus(paramFullFollowAndLikeView.subscribeSource, new SubscribeChangeListener(paramFullFollowAndLikeView));
  }
  
  public void bindFollowData(final FollowData paramFollowData)
  {
    // An empty owner uid hides the follow panel (GONE) and leaves the earlier followData and
    // subscribe target in place.
    if (TextUtils.isEmpty(paramFollowData.getOwnerUid()))
    {
      this.followButtonPanel.setVisibility(8);
      return;
    }
    // Without a plugin or player context, the method stops here and leaves the panel as it was.
    if ((this.plugin == null) || (this.plugin.getPlayerContext() == null)) {
      return;
    }
    ActionBean localActionBean = paramFollowData.getActionBean();
    // When enabled, a personal channel action gets the current video id set on its value as the
    // vid parameter.
    if ((PlayerUtils2.isEnabled(this.plugin.getPlayerContext())) && (localActionBean != null) && (!TextUtils.isEmpty(localActionBean.getValue())) && (localActionBean.getValue().startsWith("youku://personalchannel"))) {
      localActionBean.setValue(PlayerUtils.addUrlParam(localActionBean.getValue(), "vid", PlayerUtils.getVideoId(this.plugin.getPlayerContext())));
    }
    this.followData = paramFollowData;
    this.followButtonPanel.setVisibility(0);
    // A live owner gets the looping live indicator. Otherwise, a running indicator is paused and
    // hidden.
    if (paramFollowData.isLive())
    {
      this.liveStateLottie.setVisibility(0);
      PlayerUtils.playLottieUrl(this.liveStateLottie, "https://files.cdn.example/lottie/live_state.zip", "live_remote_lottie");
    }
    else
    {
      if (this.liveStateLottie.isAnimating()) {
        this.liveStateLottie.pauseAnimation();
      }
      this.liveStateLottie.setVisibility(4);
    }
    this.upIcon.setImageUrl(paramFollowData.getAvatarUrl());
    this.upIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        FullFollowAndLikePlugin localFullFollowAndLikePlugin = FullFollowAndLikeView.this.plugin;
        HashMap<String, String> localHashMap = localFullFollowAndLikePlugin.buildTrackParams(paramFollowData.getIconSpm(), paramFollowData.getIconScm(), paramFollowData.getOwnerUid(), paramFollowData.getIconTrackInfo(), paramFollowData.getTitle());
        if (!TextUtils.isEmpty(paramFollowData.getLiveRoomId())) {
          localHashMap.put("live_room_id", paramFollowData.getLiveRoomId());
        }
        localFullFollowAndLikePlugin.trackClick("follow_and_like", localHashMap);
        BasePlugin2 localBasePlugin2 = FullFollowAndLikeView.this.plugin;
        FollowData localFollowData = TLogReporter.getDetailDataProvider(localBasePlugin2.getPluginActivity()).getDetailFollowData();
        // only open the owner's page while the bound data is still the current one
        if ((localFollowData == paramFollowData) || (TextUtils.equals(localFollowData.getOwnerUid(), paramFollowData.getOwnerUid())))
        {
          ActionBean localTargetActionBean = paramFollowData.getActionBean();
          if (localTargetActionBean != null) {
            TLogReporter.getActionService(localBasePlugin2.getPluginActivity()).doAction(localTargetActionBean);
          }
        }
      }
    });
    this.upIcon.setContentDescription("用户头像");
    // The follow button mirrors the follow state. Followed hides it at frame 0 and the next branch
    // removes its click handler. Not followed shows it at frame 0, with a handler that calls
    // performFollowClick with this data.
    if (paramFollowData.isFollowed())
    {
      this.followLottie.cancelAnimation();
      this.followLottie.setProgress(0.0F);
      this.followLottie.setVisibility(4);
    }
    else
    {
      this.followLottie.setVisibility(0);
      this.followLottie.setProgress(0.0F);
    }
    if (paramFollowData.isFollowed())
    {
      this.followLottie.setOnClickListener(null);
    }
    else
    {
      this.followLottie.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          performFollowClick(FullFollowAndLikeView.this, paramFollowData);
        }
      });
    }
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    localHashMap.put("from", paramFollowData.getFrom());
    // Passes the owner uid and current follow state for subscribeSource to the subscribe service,
    // with the data's from value in the extra map.
    TLogReporter.getSubscribeService((Activity)getContext()).setSubscribeTargetInfo(this.subscribeSource, paramFollowData.getOwnerUid(), -1, paramFollowData.isFollowed(), false, false, localHashMap);
  }
  
  public void bindLikeData(final LikeData paramLikeData)
  {
    LikeDataImpl localLikeDataImpl = (LikeDataImpl)paramLikeData;
    // An empty target id hides the like panel (GONE) and sets no click handler.
    if (TextUtils.isEmpty(localLikeDataImpl.targetId))
    {
      this.likePanel.setVisibility(8);
      return;
    }
    this.likePanel.setVisibility(0);
    int i = localLikeDataImpl.likeCount;
    String str = DetailIntentParser.formatPlayCount(i);
    // A positive count shows the formatted count; zero or a negative count shows the fixed label
    // text.
    if (i > 0) {
      this.likeCountText.setText(str);
    } else {
      this.likeCountText.setText("点赞");
    }
    if (DebugConfig.isDebug()) {
      MiscUtils.logBuilderWithInt(MiscUtils.newBuilder("bindLike: ").append(localLikeDataImpl.liked).append(",count = "), localLikeDataImpl.likeCount, "FullFollowAndLikeView");
    }
    this.likeIcon.setImageResource(localLikeDataImpl.liked ? R.drawable.full_follow_and_like_like_icon : R.drawable.full_follow_and_like_unlike_icon);
    this.likeIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        FullFollowAndLikeView localView = FullFollowAndLikeView.this;
        LikeDataImpl localClickedLike = (LikeDataImpl)paramLikeData;
        FullFollowAndLikePlugin localPlugin = localView.plugin;
        localPlugin.trackClick("follow_and_like", localPlugin.buildTrackParams(localClickedLike.getSpm(), localClickedLike.getScm(), localClickedLike.targetId, localClickedLike.getTrackInfo(), null));
        // Tracking and the keep-controls request happen before the ClickUtils check, so taps it
        // rejects are still reported.
        localView.plugin.continueShowControl();
        if (ClickUtils.isClickable())
        {
          // With no network a toast is shown. When Passport.D() is false, Passport.T is called
          // with the tapped view's context. Otherwise the like is toggled.
          if (!DeviceUtils.isNetworkAvailable())
          {
            ToastUtil2.show("当前无网络连接");
          }
          else if (!Passport.D())
          {
            Passport.T(paramAnonymousView.getContext());
          }
          else
          {
            // The request asks for the opposite of the liked flag read at click time (for example,
            // liked false sends true), and ReleaseCallback receives the same value.
            boolean bool = !localClickedLike.liked;
            TLogReporter.getPraiseService((Activity)localView.getContext()).addOrCancelPraise(bool, localClickedLike.targetId, 2, 1, null, null, new ReleaseCallback(localView, paramLikeData, bool));
          }
        }
      }
    });
  }
  
  /**
   * The child view fields stay null until this runs, and both bind methods dereference them.
   */
  @Override
  public void onInflate(View paramView)
  {
    this.rootView = ((ViewGroup)paramView.findViewById(R.id.full_follow_and_up_root_view_id));
    this.handler = new Handler(Looper.getMainLooper());
    this.followButtonPanel = paramView.findViewById(R.id.follow_btn_panel_id);
    this.upIcon = ((YKCircleImageView)paramView.findViewById(R.id.follow_up_icon_id));
    this.liveStateLottie = ((LottieAnimationView)paramView.findViewById(R.id.follow_live_state_lottie_id));
    // A repeat count of -1 makes the live indicator loop until it is paused.
    this.liveStateLottie.setRepeatCount(-1);
    this.followLottie = ((LottieAnimationView)paramView.findViewById(R.id.follow_btn_lottie_id));
    this.followLottie.setAnimation("full_follow_lottie.json");
    // Frame 0 is the resting state that the binds and both listeners also reset the follow button
    // to.
    this.followLottie.setProgress(0.0F);
    PlayerUtils.setViewAutoTestTag(this.followLottie, "fullplayer.follow");
    PlayerUtils.setViewAutoTestTag(this.upIcon, "fullplayer.profile");
    // followLottie is both the animated button and the view bound to the subscribe source, so its
    // results reach a FollowSubscribeListener for this view.
    this.subscribeSource = TLogReporter.getSubscribeService((Activity)getContext()).bindSubscribeSource(this.followLottie.getContext(), this.followLottie, new FollowSubscribeListener(this));
    this.likePanel = paramView.findViewById(R.id.like_btn_panel_id);
    this.likeCountText = ((TextView)paramView.findViewById(R.id.like_count_text_id));
    this.likeLottie = ((LottieAnimationView)paramView.findViewById(R.id.like_btn_lottie_btn_id));
    this.likeIcon = ((ImageView)paramView.findViewById(R.id.like_btn_icon_id));
    PlayerUtils.setViewAutoTestTag(this.likeIcon, "fullplayer.praise");
  }
  
  @Override
  public void show()
  {
    super.show();
  }
}
