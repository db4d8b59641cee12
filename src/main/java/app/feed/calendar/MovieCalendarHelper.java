/*
 * Shows a movie-calendar entry view inside a parent layout and opens a CalendarFragment popup from
 * it, either when the entry is tapped or once automatically. bindItem records the TextItem and
 * IContext, then either reuses entry data cached in the item's action extraParams or asks a
 * MovieCalendarDelegate for it, passing itself as the receiver. onMovieCalendarData stores the
 * parsed data back in those extraParams and posts setupMovieCalendar onto the entry view's queue.
 * setupMovieCalendar styles the entry, binds tracking and tries the automatic popup, deferring it
 * through an event-bus subscription until the host fragment becomes visible. bindItem must run
 * before setupMovieCalendar, because setupMovieCalendar dereferences context.
 */
package app.feed.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import c.q0.u2.api.app.stream.ServiceFacade;
import common.app.middleware.provider.storage.PreferenceUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.platform.support.device.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.config.SwitchUtil;
import c.a.a.a.a.h2.calendar.MovieCalendarDelegate;
import app.player.fold.FoldScreenUtils;
import app.log3.Logger2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.customitems.MovieCalendarItem;
import com.alibaba.vase.customitems.MovieCalendarItemParser;
import com.alibaba.vase.customviews.CalendarFragment;
import com.alibaba.vase.v2.petals.title.widget.MovieCalendarEnterLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Extra;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 电影日历入口的展示与日历弹窗处理
 */
public class MovieCalendarHelper implements MovieCalendarDelegate.Callback2 {

    private static final String TAG = "MovieCalendarHelper";

    /**
     * Preference key for whether the popup may still open automatically; tryAutoShow writes false
     * after its automatic attempt, and onMovieCalendarData reads it with a default of true.
     */
    private static final String AUTO_SHOW_SHARED_PREF_KEY = "move_calendar_auto_show";

    public final MovieCalendarEnterLayout enterLayout;
    public final Context hostContext;

    /**
     * Weak reference to the last CalendarFragment created; showCalendarFragment reuses it while it
     * is still reachable instead of creating another one.
     */
    public WeakReference<CalendarFragment> fragmentRef = null;

    /**
     * The extraParams of this item's action.extra act as the shared cache for entry data; bindItem
     * sets this field even when it returns early.
     */
    public TextItem textItem; // 源自于Item
    public com.youku.arch.v2.core.IContext context;

    /**
     * In-memory switch for the automatic popup: it starts true, is reloaded from preferences on
     * each type-1 callback, and is cleared by every showCalendarFragment call, including calls
     * that return early.
     */
    public volatile boolean autoShow = true;

    /**
     * The entry view is created here and appended as the last child of parentView, wrapping its
     * content in width and filling the parent's height; it has no click handler or content until
     * bindItem and setupMovieCalendar run.
     */
    public MovieCalendarHelper(ViewGroup parentView) {
        hostContext = parentView.getContext();
        enterLayout = new MovieCalendarEnterLayout(parentView.getContext(), null);
        // 将入口容器布局至新位置
        parentView.removeView(enterLayout);
        parentView.addView(enterLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    // ----------------------------------------------实现入口数据获取并初始化入口UI--------------------------------------------------------------/

    public MovieCalendarDelegate eventSender = null;

    /**
     * Only type 1 is handled: extra becomes the entry item and extra2 the history-sign value. If
     * extra2 is null, its conversion throws after mci is already set, so the error is logged and
     * processing continues with mcsi null. If parsing extra fails, mci stays null and nothing is
     * stored or shown. Any other type is only logged.
     */
    @Override
    public void onMovieCalendarData(int type, JSONObject extra, JSONObject extra2) {
        if (type == 1) { /* 1=入口数据加载 */
            MovieCalendarItem mci = null;
            BasicItemValue mcsi = null;
            try {
                mci = new MovieCalendarItemParser().parseElement(extra);
                mcsi = extra2.toJavaObject(BasicItemValue.class);
            } catch (Exception e) {
                Logger2.logErrorWithTag(TAG, "onExtraDataReceived: error in parse item.", e);
            }

            if (mci == null) {
                return;
            }
            // 是否自动弹出日历
            autoShow = PreferenceUtils.getBoolean(AUTO_SHOW_SHARED_PREF_KEY, true);

            // 在extra中保存这两个值, 这样在点击事件中可以直接触发日历的显示
            Map<String, Serializable> extraMap = getExtraParams();
            // extraParams is null when bindItem has not run or returned early; the parsed data is
            // then not cached, and the click path finds nothing to show.
            if (extraMap != null) {
                extraMap.put(MOVIE_CALENDAR_ENTRY_KEY, mci);
                extraMap.put(MOVIE_CALENDAR_HISTORY_SIGN_KEY, mcsi);
            }
            // 设置UI
            final MovieCalendarItem finalMci = mci;
            // Posting runs the setup on the UI thread after the current message, whichever thread
            // delivers this callback.
            enterLayout.post(new Runnable() {
                @Override
                public void run() {
                    setupMovieCalendar(finalMci);
                }
            });
        } else {
            Logger2.logErrorWithTag(TAG, MiscUtils.appendInt("onExtraDataReceived: unsupported type ", type));
        }
    }

    /**
     * 初始化入口UI,与获取入口数据
     *
     * @param movieTextItem 该控件所对应的Item
     * @param itemContext   所属IContext
     */
    public void bindItem(TextItem movieTextItem, IContext itemContext) {
        // Item and context are stored before the null checks, so an item without action.extra
        // still replaces the previous one and makes getExtraParams return null.
        textItem = movieTextItem;
        context = itemContext;
        if (movieTextItem == null
                || movieTextItem.action == null
                || movieTextItem.action.extra == null) {
            return;
        }
        // A missing params map is replaced by a new one and written back, so later puts from here
        // and from onMovieCalendarData land in the item itself.
        Map<String, Serializable> extraMap = movieTextItem.action.extra.extraParams;
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        movieTextItem.action.extra.extraParams = extraMap;

        // 处理点击
        enterLayout.setOnClickListener(new EnterClickListener(this));

        // 检查是否需要重新获取数据, EnterShow存在说明前面已经获取过了
        MovieCalendarItem movieCalendarEntry = parseCalendarItem(extraMap.get(MOVIE_CALENDAR_ENTRY_KEY));
        BasicItemValue hs = (BasicItemValue) extraMap.get(MOVIE_CALENDAR_HISTORY_SIGN_KEY);
        String enterShow = (String) extraMap.get(ENTER_SHOW_KEY);
        // Cached data is reused only when the entry, the history sign and the SHOW marker are all
        // present; the entry may be stored as a MovieCalendarItem or as a JSONObject. If a request
        // was sent but no reply stored data, the marker alone is not enough and the request is
        // sent again.
        if (movieCalendarEntry != null && hs != null
                && TextUtils.equals(enterShow, "SHOW")) {
            setupMovieCalendar(movieCalendarEntry);
        } else {
            // 发送入口数据请求
            HashMap<String, Object> map = new HashMap<>();
            // 回调接口
            map.put(EXTRA_DATA_RECEIVER_KEY, this);
            // Item相关参数
            if (textItem != null && textItem.action != null && textItem.action.extra != null) {
                map.put(EXTRA_DATA_KEY, textItem.action.extra);
            }
            // 发送入口数据请求
            if (eventSender == null) {
                // The delegate is created on the first request and reused for later binds of this
                // helper.
                eventSender = new MovieCalendarDelegate();
            }
            eventSender.onMessage("REQUEST_MOVIE_CALENDAR_ENTRY", map);
            // The SHOW marker is written as soon as the request is sent, before any reply arrives.
            extraMap.put(ENTER_SHOW_KEY, "SHOW");
        }
    }

    private static final String EXTRA_DATA_KEY = "extra_data";
    private static final String EXTRA_DATA_RECEIVER_KEY = "extra_data_receiver";
    private static final String ENTER_SHOW_KEY = "MovieCalendarEnterShow";

    private static final String MOVIE_CALENDAR_ENTRY_KEY = "movie_calendar_popup";
    private static final String MOVIE_CALENDAR_HISTORY_SIGN_KEY = "movie_calendar_history_sign";

    // ----------------------------------------------设置入口与日历UI--------------------------------------------------------------/

    // 设置入口UI
    public final void setupMovieCalendar(MovieCalendarItem mci) {
        // region 设置入口UI
        if (enterLayout != null && mci != null) {
            // Fold screens and restricted devices never show the entry; tryAutoShow applies the
            // same test, so there is no automatic popup on them either.
            boolean b = FoldScreenUtils.isFoldScreen() || DeviceUtils.isRestrictedDevice();
            if (b) {
                enterLayout.setVisibility(View.GONE);
            } else {
                // The entry is visible only if the item has an icon or a title; for example, a
                // null icon with a title still shows it, and both null hide it.
                boolean show = mci.titleIcon != null || mci.title != null;
                enterLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                enterLayout.setDateIcon(mci.titleIcon);
                enterLayout.setTitle(mci.title);
                enterLayout.requestLayout();
            }
        } else {
            Logger2.logErrorWithTag(TAG, "setupMovieCalendar: enter view is not created.");
        }
        // endregion

        // region 打点
        try {
            // Tracking is bound only when the item has an action; any failure is logged and
            // swallowed, so the auto-show step below still runs.
            Action action = textItem != null ? textItem.action : null;
            if (action != null) {
                ServiceFacade.bindTracker(enterLayout, DebugModule.buildItemParams(action.getReportExtend(), null), "all_tracker");
            }
        } catch (Throwable e) {
            Logger2.logErrorWithTag(TAG, "bindAutoStatForMovieCalendar: error in bindAutoStat.", e);
        }
        // endregion

        // region 自动弹出
        boolean hasFocus = context.getFragment().isFragmentVisible();
        // context must already be set by bindItem. If the host fragment is not visible and
        // auto-show is still on, the helper subscribes once, guarded by isRegistered, so
        // onUserVisibleChange can retry later.
        if (autoShow && !hasFocus && !context.getEventBus().isRegistered(this)) {
            // 注册自动弹出事件监听
            context.getEventBus().register(this);
        }
        // 尝试自动弹出, 上级Fragment不可见时由上面注册的监听在可见后再弹出
        tryAutoShow(mci, hasFocus);
        // endregion
    }

    // 给入口设置点击事件
    public static class EnterClickListener implements View.OnClickListener {

        /**
         * Weak reference, so the listener kept by the entry view does not by itself keep the
         * helper alive; once the helper is collected, taps do nothing.
         */
        public WeakReference<MovieCalendarHelper> helperRef;

        public EnterClickListener(MovieCalendarHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void onClick(View v) {
            if (helperRef != null && helperRef.get() != null) {
                // 弹出日历
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                final MovieCalendarHelper helper = helperRef.get();

                // x comes from MiscUtils.adjustX applied to the view's screen left; y is the
                // view's vertical center on screen, e.g. top 300 and height 80 give 340.
                int x = MiscUtils.adjustX(v, 2, location[0]);
                int y = location[1] + v.getHeight() / 2
                        ;

                helper.showCalendarFragment(x, y);
            }
        }
    }

    /**
     * 显示日历弹窗
     *
     * @param x 弹窗位置的x坐标
     * @param y 弹窗位置的y坐标
     */
    public final void showCalendarFragment(int x, int y) {
        // Cleared first, so any show attempt, even one rejected below, stops further automatic
        // popups from this instance.
        autoShow = false;
        if (!(hostContext instanceof FragmentActivity)) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "showCalendarFragment: the context is not a FragmentActivity.");
            }
            return;
        }
        // The popup needs the window's android.R.id.content view under the entry's root view.
        if (enterLayout.getRootView().findViewById(android.R.id.content) == null) {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "showCalendarFragment: can not find a container for fragment.");
            }
            return;
        }
        // 数据
        Map<String, Serializable> extraMap = getExtraParams();
        MovieCalendarItem mci = extraMap != null ? parseCalendarItem(extraMap.get(MOVIE_CALENDAR_ENTRY_KEY)) : null;
        extraMap = getExtraParams();
        BasicItemValue hs = extraMap != null ? (BasicItemValue) extraMap.get(MOVIE_CALENDAR_HISTORY_SIGN_KEY) : null;
        CalendarFragment calendarFragment;
        // Both cached values must be present; they are written by onMovieCalendarData, and the
        // entry may still be in JSONObject form.
        if (mci != null && hs != null) {
            FragmentManager supportFragmentManager = ((FragmentActivity) hostContext).getSupportFragmentManager();
            // 重复利用Fragment对象,防止快速点击时产生两个实例
            if (fragmentRef == null || fragmentRef.get() == null) {
                calendarFragment = new CalendarFragment();
                fragmentRef = new WeakReference<>(calendarFragment);
                calendarFragment.requestCode = R.drawable.movie_channel_logo;
            } else {
                calendarFragment = fragmentRef.get();
            }
            // A fragment that is already added or resumed is left alone, so a second tap while it
            // is showing or pending is ignored.
            if (calendarFragment.resumed || calendarFragment.isAdded()) {
                // 避免上次的Fragment还没有显示就又触发了显示
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose(TAG, "showCalendarFragment: CalendarFragment is showing.");
                }
                return;
            }
            calendarFragment.bindItem(mci, hs);
            // Coordinates are stored on the fragment before show so it can place the popup once it
            // is created.
            calendarFragment.pendingX = x;
            calendarFragment.pendingY = y;
            calendarFragment.show(supportFragmentManager, "calendar_fragment");
        } else {
            if (DebugConfig.isDebug()) {
                Logger2.logErrorWithTag(TAG, "showCalendarFragment: data is null");
            }
        }
    }

    /**
     * Walks textItem.action.extra.extraParams and returns null if any link in that chain is
     * missing.
     */
    public final Map<String, Serializable> getExtraParams() {
        Extra extra = textItem != null && textItem.action != null ? textItem.action.extra : null;
        return extra != null ? extra.extraParams : null;
    }

    /**
     * Accepts the entry either as the object itself or as a JSONObject, which is converted by
     * serialising it to a string and parsing it back. Null, any other type and conversion errors
     * all yield null, and the stack trace is printed only in debug builds.
     */
    public final MovieCalendarItem parseCalendarItem(Object obj) {
        MovieCalendarItem item = null;
        try {
            if (obj instanceof MovieCalendarItem) {
                item = (MovieCalendarItem) obj;
            } else if (obj instanceof JSONObject) {
                item = JSON.parseObject(JSON.toJSONString(obj), MovieCalendarItem.class);
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
        return item;
    }

    /**
     * Needs a non-null entry, a visible host fragment, a device that is neither a fold screen nor
     * restricted, and SwitchUtil.isEnabled() returning false.
     */
    public final void tryAutoShow(MovieCalendarItem mci, boolean hasFocus) {
        if (mci == null || !hasFocus
                || FoldScreenUtils.isFoldScreen() || DeviceUtils.isRestrictedDevice()
                || SwitchUtil.isEnabled()
        ) {
            return;
        }

        if (autoShow) {
            // 自动弹出
            int[] location = new int[2];
            // 取入口左上角的屏幕坐标
            enterLayout.getLocationOnScreen(location);
            // Uses the entry's top-left screen corner, while a tap passes the adjusted x and the
            // vertical center.
            showCalendarFragment(location[0], location[1]);
            // Written false after the attempt whether or not showCalendarFragment actually showed
            // the popup, so later type-1 callbacks load autoShow as false.
            PreferenceUtils.putBoolean(AUTO_SHOW_SHARED_PREF_KEY, false);
        }
    }

    /**
     * Receives the host fragment's visibility events on the main thread; messages other than
     * "true" (case-insensitive) are ignored and leave the subscription in place.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_user_visible_hint", threadMode = ThreadMode.MAIN)
    public void onUserVisibleChange(Event msg) {
        if ("true".equalsIgnoreCase(msg.message)) {
            Map<String, Serializable> extraMap = getExtraParams();
            MovieCalendarItem mci = null;
            if (extraMap != null) {
                mci = parseCalendarItem(extraMap.get(MOVIE_CALENDAR_ENTRY_KEY));
            }
            if (mci != null) {
                // hasFocus is passed as true because the event has just reported the fragment as
                // visible.
                tryAutoShow(mci, true);
            }
            // Unsubscribing after the first visible event limits this retry to one per
            // registration.
            if (context.getEventBus().isRegistered(this)) {
                context.getEventBus().unregister(this);
            }
        }
    }

}
