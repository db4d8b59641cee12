/*
 * Toolbar icon that shows a count from the server, capped at 99, and clears it when tapped.
 * Inflation registers the icon with the activity lifecycle and event bus and calls
 * refreshTrackCount. Its onFinished stores trackCount, posts a TrackShowTask or TrackHideTask,
 * then sends an exposure stat through reportTrackShow. A home tab refresh fetches the count again.
 * onClick opens url with the count, sends click stats and a clear request. ON_DESTROY undoes the
 * registrations. trackCount is -1 until the first reply.
 */
package app.home.toolbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.common.helpers.MiscUtils;
import planet.comment.StarChatUtils;
import app.log3.ParamUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.framework.core.nav.RemoteConfig;
import app.core.mtop.MtopProvider;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.stats.StatsReporter;
import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.phone.cmsbase.dto.SystemInfo;
import com.youku.phone.homecms.widget.AbsBarIcon;
import com.youku.v2.home.page.data.pom.ToolBarIconBean;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

public class TrackShowBarIcon extends BaseBarIcon implements androidx.lifecycle.LifecycleObserver {
  public TextView countView;
  public ImageView icon;
  /**
   * Last custom tint applied to icon and count, or 0 while the theme's primary info color is in
   * use.
   */
  public int tintColor;
  public int trackCount = -1;// 初始化本地值，与服务端红点数不一样

  public TrackShowBarIcon(Context context) {
    super(context);
  }

  @Override
  public int getResId() {
    return R.layout.home_tool_bar_icon_trackshow;
  }


  @Override
  public ImageView getImageView() {
    return icon;
  }


  /**
   * Picks the add drawable only while a positive count is known; -1 and 0 both give the plain
   * icon.
   */
  @Override
  public int getDefaultImgResId() {
    return trackCount > 0 ? R.drawable.home_track_add : R.drawable.home_trackshow_icon;
  }

  /**
   * Large screens use the inherited width; otherwise it is resource_size_60, matching the width
   * createLayoutParams gives.
   */
  @Override
  public int getViewsWidth() {

    if (DeviceUtils.isLargeScreen()) {
      return super.getViewsWidth();
    }

    return getResources().getDimensionPixelSize(R.dimen.resource_size_60);
  }

  @Override
  public ViewGroup.LayoutParams createLayoutParams() {
    if (DeviceUtils.isLargeScreen()) {
      return super.createLayoutParams();
    }
    return new ViewGroup.LayoutParams(
        getResources().getDimensionPixelOffset(R.dimen.resource_size_60),
        getResources().getDimensionPixelOffset(R.dimen.resource_size_36));
  }

  @Override
  public void onClick(View v) {
    // Example: url "a?b=1" with trackCount 5 becomes "a?b=1&trackBadgeCount=5". Once the count is
    // appended, the exact match against the history URL fails and the URL goes to
    // MiscUtils.openUrl.
    String url = this.url;
    if (!TextUtils.isEmpty(url) && trackCount > 0) {
      url = MiscUtils.newBuilder(url, "&trackBadgeCount=").append(trackCount).toString();
    }
    if ("youku://usercenter/openHistory".equals(url)) {
      RemoteConfig.openHistory(v.getContext());
    } else {
      MiscUtils.openUrl(v.getContext(), url);
    }
    // 点击
    try {
      // The map comes from a pool and is cleared and released after the click is sent. spm, page
      // name and arg1 fall back to "" when reportExtend is null.
      HashMap<String, String> ut_args = ParamUtils.obtainMap();
      String spm = reportExtend != null ? reportExtend.spm : "";
      ((HashMap) ut_args).put("spm", spm);
      ((HashMap) ut_args).put("tourl", url);
      if (!TextUtils.isEmpty(title)) {
        ((HashMap) ut_args).put("title", title);
      }
      JSONObject trackInfo = new JSONObject();
      // A count of -1 is reported as 0.
      trackInfo.put("number", Math.max(trackCount, 0));
      ut_args.put("track_info", trackInfo.toString());
      String pageName = reportExtend != null ? reportExtend.pageName : "";
      String arg1 = reportExtend != null ? reportExtend.arg1 : "";
      StatsReporter.sendClick(pageName, arg1, ut_args);
      ut_args.clear();
      ParamUtils.MAP_POOL.release(ut_args);
    } catch (Throwable r) {
      r.printStackTrace();
    }

    // With a positive count the badge task is posted and a clear request is sent. The local count
    // then drops to 0 in every case, so a later reportTrackShow no longer skips even if no count
    // reply had come.
    if (trackCount > 0) {
      post(new TrackHideTask(this));
      // 清楚红点
      MtopRequest request = new MtopRequest();
      request.setApiName("mtop.youku.subscribe.privatedomain.redcountclear");
      request.setVersion("1.0");
      request.setNeedEcode(true);
      request.setNeedSession(true);
      request.setData(new SystemInfo().toString());
      Mtop mtop = MtopProvider.getMtop();
      if (mtop != null) {
        mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
            .b(new TrackFinishListener(this)).e();
      }

    }
    trackCount = 0;
  }

  @Override
  public AbsBarIcon bindData(ToolBarIconBean data, int position) {
    setContentDescription("追剧");

    StarChatUtils.setAccessibilityLabel(this, "按钮");

    // Fields are copied here rather than through super.bindData. The image is set from
    // getDefaultImgResId, so it reflects whatever trackCount holds at bind time.
    data.isLocalImage = true;
    title = data.title;
    url = data.url;
    iconUrl = data.icon;
    allowSkinChange = data.allowSkinChange;
    reportExtend = data.reportExtend;
    this.position = position;

    if (icon != null) {
      icon.setImageResource(getDefaultImgResId());
    }

    setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        TrackShowBarIcon.this.onClick(v);
      }
    });

    return this;
  }


  @Override
  public void reportTrackShow() {
    // -1 means no count reply has arrived yet, so no exposure is sent.
    if (trackCount == -1) {
      return;
    }

    // 曝光
    try {
      HashMap<String, String> ut_args = new HashMap<>(1);
      ut_args.put("spm", reportExtend.spm);
      String title = this.title;
      if (!TextUtils.isEmpty(title)) {
        ut_args.put("title", title);
      }
      JSONObject trackInfo = new JSONObject();
      trackInfo.put("number", Math.max(0, trackCount));
      ut_args.put("track_info", trackInfo.toString());
      DebugModule.sendShowContentStat("page_tnavigate", ut_args);
    } catch (Throwable r) {
      if (DebugConfig.isDebug()) {
        r.printStackTrace();
      }
    }
  }


  @Override
  public void onViewInflated(View view) {
    icon = view.findViewById(R.id.icon);
    countView = view.findViewById(R.id.count);
    // countView is used without a null check, so the layout must contain the count view.
    countView.setTypeface(FontUtils.getNumberTypeface());
    try {
      // Registration happens only for a GenericActivity context. The isRegistered check keeps a
      // second inflation from subscribing twice, and onDestroy reverses both registrations.
      if (getContext() instanceof GenericActivity) {
        GenericActivity activity = (GenericActivity) getContext();
        activity.getLifecycle().addObserver(this);
        if (!activity.getActivityContext().getEventBus().isRegistered(this)) {
          activity.getActivityContext().getEventBus().register(this);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    setBackgroundResource(R.drawable.home_tool_bar_icon_trackshow_bg);

    refreshTrackCount();

    setTag("home_tool_bar_trackshow");
  }


  /**
   * Needs icon from onViewInflated. The theme's primary info color clears the tint and gives the
   * count the brand token color. Any other color tints both icon and count and is kept in
   * tintColor. The count's color changes only while it is visible.
   */
  @Override
  public void setIconTintColor(int color) {
    if (color != ThemeManager2.getColor("ykn_primaryInfo")) {
      icon.clearColorFilter();
      icon.setColorFilter(color);
      if (!DebugModule.isVisible(countView)) {
      } else {
        countView.setTextColor(color);
      }
      tintColor = color;
    } else {
      icon.clearColorFilter();
      if (!DebugModule.isVisible(countView)) {
      } else {
        MiscUtils.setTokenTextColor("ykn_brandInfo", countView);
      }
      tintColor = 0;
    }
  }

  /**
   * Acts only on a GradientDrawable background. Large screens always get 0, which is fully
   * transparent, whatever color is passed.
   */
  @Override
  public void setIconBackgroundColor(int color) {
    if (getBackground() == null || !(getBackground() instanceof GradientDrawable)) {
      return;
    }

    if (DeviceUtils.isLargeScreen()) {
      color = 0;
    }

    try {
      ((GradientDrawable) getBackground()).setColor(color);
    } catch (Throwable r) {
      if(DebugConfig.isDebug()) {
        r.printStackTrace();
      }
    }
  }


/**
 * Runs on the activity's ON_DESTROY and removes the lifecycle observer and event bus subscription
 * added in onViewInflated.
 */
@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    try {
      if (!(getContext() instanceof GenericActivity)) {
        return;
      }
      GenericActivity activity = (GenericActivity) getContext();
      activity.getLifecycle().removeObserver(this);
      if (activity.getActivityContext().getEventBus().isRegistered(this)) {
        activity.getActivityContext().getEventBus().unregister(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  /**
   * Sends no request when MtopProvider has no Mtop, so trackCount keeps its value.
   */
  public final void refreshTrackCount() {
    MtopRequest request = MiscUtils.buildRequest(
        "mtop.youku.subscribe.privatedomain.redcount", "1.0", true, true);
    request.setData(new SystemInfo().toString());
    Mtop mtop = MtopProvider.getMtop();
    if (mtop == null) {
      return;
    }
    mtop.build(request, MtopProvider.getTtid()).reqMethod(MethodEnum.POST)
        .b(new t.d.b.e_2() {
          @Override
          public void onFinished(t.d.b.i_2 mtopResult, Object o) {
            // Resetting to 0 first means a failed or unsuccessful reply leaves 0, not -1, so
            // reportTrackShow still reports. Only a successful reply posts a show or hide task.
            trackCount = 0;
            if (mtopResult != null && mtopResult.a != null && mtopResult.a.isApiSuccess()) {
              JSONObject data = mtopResult.a.getDataJsonObject();
              if (data != null) {
                int model = data.optInt("model");
                // Example: model 150 gives 99. A missing model reads as 0, and a negative model
                // also fails the positive check; both post TrackHideTask.
                trackCount = Math.min(model, 99);
                if (trackCount > 0) {
                  post(new TrackShowTask(TrackShowBarIcon.this, trackCount));
                } else {
                  post(new TrackHideTask(TrackShowBarIcon.this));
                }
              } else {
                post(new TrackHideTask(TrackShowBarIcon.this));
              }
            }
            reportTrackShow();
          }
        }).e();
  }

  /**
   * Delivered on the main thread while registered, and fetches the count again.
   */
  @Subscribe(eventType = "ON_HOME_TAB_REFRESH", threadMode = ThreadMode.MAIN)
  public void onHomeTabRefresh(Event event) {
    refreshTrackCount();
  }

  @Override
  public void onStateChanged(int state) {
  }
}
