/*
 * Keeps at most one cold-start senior danmaku, taken from the "add_cold_start_danmaku" bus event,
 * and checks it on each position-change event. At the first position event of each new minute it
 * asks the bus for that minute's danmaku count. If the count is below the danmaku's trigger count,
 * it schedules a trigger point 20 seconds ahead, provided that point is still in the same minute.
 * Once playback reaches that point, the danmaku is handed to the manager's triggerSenior. The
 * constructor, prepare, reset and release all call clearState, which sets every tracking field to
 * null or -1.
 */
package app.danmaku.coldstart;

import android.content.Context;

import app.danmaku.compose.DanmakuSession;
import app.danmaku.log.DanmakuLog;
import app.danmaku.business.ColdStartManager;
import app.danmaku.playback.PlayerControl;
import app.common.helpers.MiscUtils;

import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventResponse;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.data.dao.SeniorDanmuPO;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 冷启动弹幕插件：
 * 当前分钟内的弹幕数少于冷启动弹幕配置的阈值时，
 * 在 20 秒后（仍处于同一分钟内）展示该冷启动弹幕。
 */
public class ColdStartPlugin implements PlayerControl {

	public static final boolean DEBUG = DanmakuLog.DEBUG;
	/**
	 * Delay in milliseconds from the minute check to the scheduled trigger point.
	 */
	private static final int COLD_START_CHECK_DURATION = 20 * 1000;
	public final Context context;
	public final DanmakuSession danmakuContext;
	public final ColdStartManager manager;
	public SeniorDanmuPO coldStartDanmaku;
	/**
	 * Minute index of the last minute that was checked, so the count request runs once per minute;
	 * -1 means no minute has been checked yet.
	 */
	public int lastMinute;
	public int triggerCount;
	/**
	 * Absolute playback position in milliseconds at which to trigger; -1 means nothing is
	 * scheduled, which selects the checking branch below.
	 */
	public int triggerPosition;
	public int triggerMinute;

	public ColdStartPlugin(Context context, DanmakuSession danmakuContext, ColdStartManager manager) {
		super();
		this.context = context;
		this.danmakuContext = danmakuContext;
		this.manager = manager;
		clearState();
	}

	@Override
	public void seekTo(int msec) {
		if (DEBUG) {
		}
	}

	/**
	 * 初始化及重置
	 */
	public final void clearState() {
		coldStartDanmaku = null;
		triggerPosition = -1;
		triggerMinute = -1;
		triggerCount = -1;
		lastMinute = -1;
	}

	@Override
	public void prepare() {
		danmakuContext.eventBus.unregister(this);
		clearState();
	}

	@DanmakuSubscribe(eventType = {"danmakubus://display/on_position_change", "danmakubus://display/add_cold_start_danmaku"}, threadMode = DanmakuEventThreadMode.POST)
	public void onPostEvent(DanmakuEvent event) {
		if (event == null) {
			DanmakuLog.log("DanmakuColdStartPlugin", "onPostEvent() - no event, do nothing");
			return;
		}

		switch (event.mType) {
			case "danmakubus://display/on_position_change":
				handlePositionChangeEvent(event);
				break;

			case "danmakubus://display/add_cold_start_danmaku":
				handleAddColdStartDanmakuEvent(event);
				break;

			default:
				DanmakuLog.log("DanmakuColdStartPlugin", MiscUtils.startBuilder("onPostEvent() - invalid event:").append(event.mType).toString());
				break;
		}
	}

	private void handlePositionChangeEvent(DanmakuEvent event) {
		/*
		 * 如果存在冷启动弹幕，在满足条件的情况下激发通知
		 * 如果尚未触发冷启动弹幕，检测是否存在满足条件的冷启动弹幕
		 */
		final int ms = event.mMsg;
		// Nothing happens until an add event has stored a danmaku.
		if (coldStartDanmaku != null) {
			if (triggerPosition >= 0) {
				// The schedule is dropped if cold start becomes disallowed or playback leaves the
				// scheduled minute, for example after a seek.
				if (!isColdStartAllowed() || (int) TimeUnit.MILLISECONDS.toMinutes(ms) != triggerMinute) {
					triggerPosition = -1;
					triggerMinute = -1;
					return;
				}
				if (ms >= triggerPosition) {
					// The danmaku fires only when the session has no source or the source is
					// inactive. clearState then drops it, so another add event is needed before
					// the next cold start. Otherwise only the schedule is dropped, and lastMinute
					// stays set, so the same minute is not checked again.
					if (danmakuContext.source == null || !danmakuContext.source.isActive()) {
						manager.triggerSenior(coldStartDanmaku);
						clearState();
					} else {
						triggerPosition = -1;
						triggerMinute = -1;
					}
				}
			} else {
				int minute = (int) TimeUnit.MILLISECONDS.toMinutes(ms);
				if (minute != lastMinute) {
					lastMinute = minute;
					if (isColdStartAllowed()) {
						Map<String, Object> params = new HashMap<>(2);
						params.put("id", danmakuContext.getUploadTitle());
						params.put("minutes", minute);
						DanmakuEvent requestEvent = new DanmakuEvent("danmakubus://display/get_danmaku_count_one_minutes");
						requestEvent.mData = params;
						DanmakuEventResponse eventResponse = danmakuContext.eventBus.request(requestEvent);

						int count = 0;
						// The count stays 0 unless the response has code 200 and an Integer body,
						// so a failed count request counts as zero danmaku.
						if (eventResponse != null && eventResponse.mCode == 200 && eventResponse.mBody instanceof Integer) {
							count = ((Integer) eventResponse.mBody).intValue();
						}
						if (count < triggerCount) {
							// Example: at ms 75000, the minute is 1 and 95000 ms is also minute 1,
							// so the trigger is set at 95000. At ms 45000, 65000 ms falls in
							// minute 1 rather than 0, so nothing is scheduled, and minute 0 is not
							// rechecked.
							if (minute == TimeUnit.MILLISECONDS.toMinutes(ms + COLD_START_CHECK_DURATION)) {
								triggerPosition = ms + COLD_START_CHECK_DURATION;
								triggerMinute = (int) TimeUnit.MILLISECONDS.toMinutes(ms + COLD_START_CHECK_DURATION);
								if (DEBUG) {
									int sec = ((ms + COLD_START_CHECK_DURATION) / 1000) % 60;
								}
							}
						}
					}
				}
			}
		}
	}

	private void handleAddColdStartDanmakuEvent(DanmakuEvent event) {
		/*
		 * 缓存该冷启动弹幕，以及它的配置
		 */
		if (coldStartDanmaku != null) {
			DanmakuLog.log("DanmakuColdStartPlugin", "handleAddColdStartDanmakuEvent() - handling one, do nothing");
		} else {
			// Expects mData to be a non-null SeniorDanmuPO. Later add events are ignored until
			// clearState drops the stored danmaku.
			coldStartDanmaku = (SeniorDanmuPO) event.mData;
			triggerCount = coldStartDanmaku.coldStartTriggerCount;
		}
	}

	public final boolean isColdStartAllowed() {
		// Cold start is allowed only outside simplest mode, while not searching or loading, and
		// with exactly one display line.
		return !(danmakuContext.isSimplestMode() || danmakuContext.searching || danmakuContext.loading || danmakuContext.lineCount != 1);
	}

	@Override
	public void release() {
		clearState();
	}

	@Override
	public void reset() {
		clearState();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

}
