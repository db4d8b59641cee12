/*
 * Binds one flash-sale card from a JSON node and keeps its phase, countdown and button in step
 * with server time. bindData copies the node's data into itemModel, fills the card view and then
 * calls updateActivityState. That method picks the title, timer digits and buttonState for the
 * before-start, running or ended phase and restarts the countdown. onClick first reports the click
 * and requires login, then reads the stored buttonState to reserve, claim through the welfare
 * repository or open a use link. computeSubtitle turns the start time into the day label used in
 * the pre-start title.
 */
package com.youku.vip.ui.component.flashsale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.service.ServiceLocator;
import app.login.core.time.ServerTimeService;
import app.core.stats.StatsReporter;
import app.platform.service.api.ui.ToastUtil2;
import vip.action.VipActionHelper;
import app.vip.center.TimeFormatter;
import app.vip.center.VipCountDownTimer;
import vip.http.api.Resource;
import vip.http.api.VipApiClient;
import common.vip.core.helper.text.EventChecker;
import app.core.vip.util.json.JsonUtil;
import app.vip.flashsale.adapter.FlashsaleItem;
import app.vip.flashsale.adapter.FlashsaleRequestCallback;
import app.vip.flashsale.adapter.ReservationCallback;
import app.vip.welfare.WelfareFetchCall;
import app.vip.welfare.WelfareRepositoryHolder;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.phone.reservation.manager.DTO.AddReservationEntity;
import com.youku.phone.reservation.manager.DYReserveJSBridege;
import com.youku.phone.reservation.manager.ReservationManager;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.entity.WelfareEntity;
import com.youku.vip.http.model.WelfareRequestModel;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;
import com.youku.vip.view.cover.FlashsaleView;
import com.youku.vip.view.cover.TimerView;

import androidx.lifecycle.LiveData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FlashsaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public static final int DEFAULT_STATE = 0;

  public FlashsaleView flashsaleView;

  public TextView titleLeft, titleRight;

  public TimerView timerView;

  /**
   * Phase of the countdown last started: 1 before the sale, 2 while it runs; it is set only when a
   * new timer starts, so it keeps its old value after the sale ends.
   */
  public int timerType;

  public int lastState;

  /**
   * Last state pushed to the view; onClick and sendClickEvent branch on it, with 2 meaning
   * reserve, 8 claim and 22 use, while 4, 50, 51 and 1 get no action beyond the click report.
   */
  public int buttonState;

  /**
   * update button state
   * @param state button state
   */
  public void updateButtonState(int state) {
    // Kept here as well as in the view because onClick and sendClickEvent read the field, not the
    // view.
    buttonState = state;
    flashsaleView.setButtonState(buttonState);
    flashsaleView.invalidate();
  }

  public final void updateActivityState() {
    // Server-adjusted now: the offset is scaled by 1000 and added to the device clock in
    // milliseconds, so an offset of 3 gives device time plus 3000 ms.
    long nowTime = ServiceLocator.get(ServerTimeService.class).getTimeOffset() * 1000L + System.currentTimeMillis();

    // Both bounds are compared directly against nowTime, and the three branches below split on
    // them.
    long startTime = JsonUtil.getLong(itemModel.detail, "startTime");

    long endTime = JsonUtil.getLong(itemModel.detail, "endTime");

    // Default title; only the ended branch keeps it, the other two overwrite it.
    String title = "活动已结束";

    String subtitle;

    long targetTime;

    boolean isHour;

    // These locals shadow the fields of the same names; the buttonState field is set through
    // updateButtonState, and the timerType field only when a countdown starts.
    int timerType;

    int buttonState;

    if (nowTime < startTime) {
      title = computeSubtitle(nowTime, startTime, endTime);
      // An appointState of 1 selects state 4, which onClick does not act on; any other value
      // selects 2, the reservation state.
      if (JsonUtil.getInt(itemModel.detail, "appoint.appointState") == 1) {
        buttonState = 4;
      } else {
        buttonState = 2;
      }
      subtitle = "开抢";
      // counted down from the absolute start time
      targetTime = startTime;
      // Marks targetTime as absolute, so it is turned into a remaining duration after the view
      // update.
      isHour = true;
      timerType = 1;
    } else if (nowTime < endTime) {
      int receiveState = JsonUtil.getInt(itemModel.detail, "seckill.receiveState");
      title = "疯抢中";
      // Already a remaining duration: for example, end 50_000 and now 20_000 leave a countdown of
      // 30_000 ms.
      targetTime = endTime - nowTime;
      timerType = 2;
      // receiveState 0 or 1 gives the claim state 8, 2 gives the use state 22, 3 gives 50, and any
      // other value gives 1.
      if (receiveState <= 1) {
        buttonState = 8;
      } else if (receiveState == 2) {
        buttonState = 22;
      } else if (receiveState == 3) {
        buttonState = 50;
      } else {
        buttonState = 1;
      }
      isHour = false;
      subtitle = null;
    } else {
      int receiveState = JsonUtil.getInt(itemModel.detail, "seckill.receiveState");
      // After the end, 2 still maps to the use state 22, 3 maps to 51 instead of the running-phase
      // 50, and anything else maps to 1.
      if (receiveState == 2) {
        buttonState = 22;
      } else if (receiveState != 3) {
        buttonState = 1;
      } else {
        buttonState = 51;
      }
      // A zero duration means no new countdown is started below.
      targetTime = 0;
      isHour = false;
      timerType = 0;
      subtitle = null;
    }

    titleLeft.setText(title);
    titleRight.setText(subtitle);
    String[] array = null;
    // Digits are formatted only in the pre-start phase; the other phases pass null digits to the
    // timer view.
    if (timerType == 1) {
      array = TimeFormatter.formatDuration(targetTime, isHour);
    }
    // A missing or short result also falls back to null digits, so the code never indexes past the
    // array.
    if (array == null || array.length < 3) {
      updateTimer(null, null, null, timerType);
    } else {
      updateTimer(array[0], array[1], array[2], timerType);
    }
    updateButtonState(buttonState);

    if (isHour) {
      // Converts the absolute start time into a remaining duration: start 10_000 minus now 4_000
      // gives a 6_000 ms countdown that ticks each second.
      targetTime -= nowTime;
    }
    if (targetTime > 0) {
      // Any running timer is cancelled and a new one is built from the current targetTime.
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      countDownTimer = new VipCountDownTimer(targetTime, DateUtils.SECOND_IN_MILLIS);
      this.timerType = timerType;
      countDownTimer.start();
    }
  }

  /**
   * update the timer
   * @param hour timer hour
   * @param minute timer minute
   * @param second timer second
   * @param state current state
   */
  public void updateTimer(String hour, String minute, String second, int state) {
    // Compared before the fields are overwritten, so a change of phase is still detected.
    boolean stateSwitch = timerView.state != state;

    // set hour minute second
    timerView.hours = hour;
    timerView.minutes = minute;
    timerView.seconds = second;
    timerView.state = state;

    if (stateSwitch) {
      // A new state may change the view's size and so needs a layout pass; updates within the same
      // state only redraw.
      timerView.requestLayout();
    } else {
      timerView.invalidate();
    }
  }

  public FlashsaleItem itemModel;

  public VipCountDownTimer countDownTimer;

  public int bgColor = -1;


  public FlashsaleViewHolder(View itemView) {
    super(itemView);
    this.flashsaleView = itemView.findViewById(R.id.flashsale_view);
    this.titleLeft = itemView.findViewById(R.id.card_title_left);
    this.titleRight = itemView.findViewById(R.id.card_title_right);
    this.timerView = itemView.findViewById(R.id.card_title_time);
    // Taps on the card's tag go to this holder's onClick, while taps elsewhere on the card run the
    // item's detail action.
    flashsaleView.setTagClickListener(this);
    flashsaleView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        itemModel.getDetailAction().toJSONString();
        VipActionHelper.doActionJson(v.getContext(), itemModel.getDetailAction());
      }
    });
    // Shared repository instance that the claim path in onClick uses.
    dataSource = WelfareRepositoryHolder.InstanceHolder.instance;
    // Created once per holder and reused; bindData only replaces its detail, so every read of
    // detail reflects the last bound node.
    itemModel = new FlashsaleItem();
  }

  public void bindData(Node node) {
    node.rawJson.toJSONString();
    // detail must be set first, since every JsonUtil lookup below and in updateActivityState,
    // onClick and sendClickEvent reads it.
    itemModel.detail = node.getData();
    if (AppContextHolder.debug) {
      MiscUtils.newBuilder("parseModel() called with: mJson = [").append(itemModel.detail).append("]").toString();
    }
    int totalCount = JsonUtil.getInt(itemModel.detail, "totalCount");
    String imageUrl = JsonUtil.getString(itemModel.detail, "pic");
    flashsaleView.setImageUrl(imageUrl);
    String title = JsonUtil.getString(itemModel.detail, "title");
    flashsaleView.setTitleText(title);
    String subtitle = JsonUtil.getString(itemModel.detail, "subTitle");
    flashsaleView.setSubtitleText(subtitle);
    flashsaleView.setTotalCount(totalCount);
    // -1 is the unset marker and leaves the view's own background in place.
    if (bgColor != -1) {
      flashsaleView.setBgColor(bgColor);
    }
    // Runs after the static fields are filled, so phase, timer and button match the server time at
    // bind time.
    updateActivityState();

    JSONObject action = JsonUtil.getJSONObject(itemModel.detail, "action");
    Map params = new HashMap();
    // The exposure report uses the same action object that click reporting reads later.
    VipActionHelper.reportView(itemView, action, params, "vip_only_exp_tracker");
  }

  @Override public void onClick(View v) {
    // The click is reported before the login check, so taps by logged-out users are still
    // recorded.
    JSONObject action = JsonUtil.getJSONObject(itemModel.detail, "action");
    sendClickEvent(action);

    // Logged-out users are sent to login and no action runs; they must tap again afterwards.
    if (!Passport.isLogin()) {
      Context context = itemView.getContext();
      Passport.startLoginActivity(context);
      return;
    }

    // Reservation: contentId and bizId from the appoint block go into a promotion-type entry, and
    // the result comes back through a ReservationCallback bound to this holder.
    if (buttonState == 2) {
      // do 预约
      String contentId = JsonUtil.getString(itemModel.detail, "appoint.contentId");
      String bizId = JsonUtil.getString(itemModel.detail, "appoint.bizId");
      AddReservationEntity entity = new AddReservationEntity();
      entity.setContentId(contentId);
      entity.setContentType(DYReserveJSBridege.DYReserveJSBridege_BIZ.PROMOTION.getContentType());
      entity.setPromotionBizId(bizId);
      entity.setSrc("a2h07.8166627");
      ReservationManager.getInstance().reservationAdd(VipActionHelper.findActivity(itemView.getContext()), entity, new ReservationCallback(this));
    } else if (buttonState == 8) {
      // do 领取
      String packageCode = JsonUtil.getString(itemModel.detail, "packageCode");
      String welfareCode = JsonUtil.getString(itemModel.detail, "welfareCode");
      WelfareRequestModel model = new WelfareRequestModel();
      model.req.packageCode = packageCode;
      model.req.welfareCode = welfareCode;
      String umid = VipApiClient.ClientHolder.instance.umid;
      model.umidToken = umid;
      WelfareRepositoryHolder repository = dataSource;
      welfareCall = new WelfareFetchCall(repository, repository.remoteService, model).resultLiveData;
      welfareCall.observeForever(new FlashsaleRequestCallback(this));
    } else if (buttonState == 22) {
      // do 去使用
      String link = JsonUtil.getString(itemModel.detail, "seckill.reduceLink");
      if (!TextUtils.isEmpty(link)) {
        Context context = itemView.getContext();
        MiscUtils.openUrl(context, link);
      }
    }
  }

  public final WelfareRepositoryHolder dataSource;

  /**
   * Result stream of the latest claim request; each new claim replaces it.
   */
  public LiveData<Resource<WelfareEntity>> welfareCall;
  /** The adapter position of the item chosen in the flash-sale list (-1: none). */
  public int selectedPosition = -1;

  private void sendClickEvent(JSONObject action) {
    // Nothing is reported unless the action carries a report object.
    JSONObject data = JsonUtil.getJSONObject(action, "report");
    if (data != null) {
      String objectTitle = "";
      String spmSuffix = "";
      // Label and spm suffix follow buttonState; other states leave both empty, so the spm gets no
      // suffix.
      if (buttonState == 2) {
        objectTitle = "预约";
        spmSuffix = "_order";
      } else if (buttonState == 8) {
        objectTitle = "马上抢";
        spmSuffix = "_getit";
      } else if (buttonState == 22) {
        objectTitle = "去使用";
        spmSuffix = "_useit";
      }

      String spmAB = JsonUtil.getString(data, "spmAB");
      String spmC = JsonUtil.getString(data, "spmC");
      String spmD = JsonUtil.getString(data, "spmD");

      // For example, spmAB "a.b", spmC "c" and spmD "d" in state 8 give "a.b.c.d_getit"; scm below
      // is built the same way but without a suffix.
      String spm = EventChecker.join(spmAB, ".",
              spmC, ".",
              spmD,
              spmSuffix);

      String scmAB = JsonUtil.getString(data, "scmAB");
      String scmC = JsonUtil.getString(data, "scmC");
      String scmD = JsonUtil.getString(data, "scmD");


      String scm = EventChecker.join(scmAB, ".",
              scmC, ".",
              scmD);

      Map<String, String> params = new HashMap<>();
      params.put("contentId", JsonUtil.getString(itemModel.detail, "appoint.contentId"));
      params.put("bizId", JsonUtil.getString(itemModel.detail, "appoint.bizId"));
      params.put("welfareId", JsonUtil.getString(itemModel.detail, "welfareId"));
      params.put("packageId", JsonUtil.getString(itemModel.detail, "packageId"));
      params.put("object_title", objectTitle);

      // Written back into the report object inside itemModel.detail, so later clicks overwrite
      // them; the values are then read back below.
      data.put("spm", spm);
      data.put("scm", scm);

      String spm1 = JsonUtil.getStringSafe(data, "spm");
      String pageName = JsonUtil.getStringSafe(data, "pageName");
      String arg1 = JsonUtil.getStringSafe(data, "arg1");
      String scm1 = JsonUtil.getStringSafe(data, "scm");
      String trackInfo = JsonUtil.getStringSafe(data, "trackInfo");
      String utParam = JsonUtil.getStringSafe(data, "utParam");
      // A report is sent only when both spm and pageName are non-empty, and arg1 falls back to
      // VipHome when empty.
      if (!EventChecker.isEmpty(spm1) && !EventChecker.isEmpty(pageName)) {
        if (EventChecker.isEmpty(arg1)) {
          arg1 = "VipHome";
        }

        params.put("spm", spm1);
        params.put("scm", scm1);
        params.put("track_info", trackInfo);
        params.put("utparam", utParam);
        params.put("vip_version", "8.1.6");

        VipUserInfo userInfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
        // Falls back to "0" when there is no user info or the member id is empty.
        String memberId = userInfo != null && !TextUtils.isEmpty(userInfo.memberId) ? userInfo.memberId : "0";
        params.put("memberId", memberId);
        // The two extra ids are added only when the report has an extra block.
        if (data.containsKey("extra")) {
          String componentId = JsonUtil.getStringSafe(data, "extra.componentId");
          params.put("nobelKey1", componentId);

          String drawerId = JsonUtil.getStringSafe(data, "extra.drawerId");
          params.put("nobelKey2", drawerId);
        }

        if (ToastUtil2.isDebug()) {
          MiscUtils.concatBuilder("sendClickEvent() called with: pageName = ["
                  , pageName, "] arg1 = [", arg1, "] reportParams = [")
                  .append(params).append("]").toString();
        }
        StatsReporter.report(pageName, arg1, params);
      }

      if (AppContextHolder.debug) {
        String message = "sendClickEvent() called report = " + data + " reportParams = "
                + JsonUtil.toJsonString(params);
      }
    }
  }

  /**
   * compute the day label shown before the sale starts
   * @param nowTime   current server time
   * @param startTime startTime
   * @param endTime   endTime
   * @return day label
   */
  private String computeSubtitle(long nowTime, long startTime, long endTime) {
    // startCal is set to nowTime and todayCal to startTime.
    Calendar startCal = Calendar.getInstance();
    Calendar todayCal = Calendar.getInstance();
    startCal.setTimeInMillis(nowTime);
    todayCal.setTimeInMillis(startTime);
    // This compares calendar days, also across a change of year. A difference of 0 gives today's
    // label and 1 gives tomorrow's.
    long diff = Math.abs(todayCal.get(Calendar.DAY_OF_YEAR) - startCal.get(Calendar.DAY_OF_YEAR)
            + (todayCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * startCal.getActualMaximum(Calendar.DAY_OF_YEAR));
    // For example, with now on day 365 of a 365-day year and the start on day 1 of the next year,
    // 1 - 365 + 1 × 365 = 1 gives tomorrow; the year length used is that of nowTime's year.
    if (diff == 0) {
      return "今天";
    } else if (diff == 1) {
      return "明天";
    }
    // same week of year
    boolean ifSameWeek = false;
    // The week check runs only when endTime is positive; it reads server time again instead of
    // using nowTime, starts weeks on Monday and compares WEEK_OF_YEAR only, not the year.
    if (endTime > 0) {
      Calendar nowCal1 = Calendar.getInstance();
      Calendar nowCal2 = Calendar.getInstance();
      nowCal1.setFirstDayOfWeek(Calendar.MONDAY);
      nowCal2.setFirstDayOfWeek(Calendar.MONDAY);
      nowCal1.setTimeInMillis(ServiceLocator.get(ServerTimeService.class).getTimeOffset() * 1000L + System.currentTimeMillis());
      nowCal2.setTimeInMillis(startTime);
      if (nowCal1.get(Calendar.WEEK_OF_YEAR) == nowCal2.get(Calendar.WEEK_OF_YEAR)) {
        ifSameWeek = true;
      }
    }
    if (ifSameWeek) {
      Calendar timeCal = Calendar.getInstance();
      timeCal.setTimeInMillis(startTime);
      int weekday = timeCal.get(Calendar.DAY_OF_WEEK);
      // shift to a zero-based index; DAY_OF_WEEK counts from Sunday in every locale
      boolean ismonday = (Calendar.SUNDAY == 1);
      if (ismonday) {
        // For example, a Wednesday start gives 4 - 1 = 3, which selects dayNames[3].
        weekday = weekday - 1;
      }
      // An index out of range returns null instead of throwing.
      return weekday >= 0 && weekday < dayNames.length ? dayNames[weekday] : null;
    }

    // Otherwise a month-day label in the default locale and time zone is used; a start on 5 March
    // gives 03月05日.
    return "" + new SimpleDateFormat("MM月dd日").format(new Date(startTime));
  }

  /**
   * Indexed from 0 for Sunday through 6 for Saturday, matching DAY_OF_WEEK minus one.
   */
  private static String[] dayNames = new String[] {
          "周日",
          "周一",
          "周二",
          "周三",
          "周四",
          "周五",
          "周六"
  };

}
