/*
 * Holds the filter catalogue and each filter's parameters, and pushes the selected filter to the
 * player as events on the event bus. Items are addressed by position in filterList and by their
 * extra field as id; filterParams and rgbaParams are keyed by that id, ratios by position. The
 * per-video choice (id and progress) is read from preferences keyed by vid; refreshFilter and
 * updateFilterList turn the saved id into a position, update filterView, and sendFilterConfig
 * posts the settings. The seekbar listener rescales the parameter maps and calls sendFilterConfig
 * again, while reset empties all state and runs from the constructor.
 */
package app.player.assist.setting.filter;

import android.content.Context;
import android.text.TextUtils;

import app.ad.AdTextConstants;

import app.screenshot.upload.Utils;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.log3.Logger2;
import app.util3.PlayerPreferences;
import app.common.helpers.MiscUtils;
import app.player.util3.PlayerUtils;

import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.player2.plugin.assistsetting.videofilter.VideoFilterView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class VideoFilterManager {

    /**
     * String parameters per filter id, including the max_ copies the seekbar scales from and the
     * progress entry it writes.
     */
    public ConcurrentHashMap<String, HashMap<String, String>> filterParams = new ConcurrentHashMap<>();
    /**
     * RGB triplets per filter id as built by parseFilterValues: the scaled value under its own
     * name, the unscaled one under "max_" plus that name.
     */
    public ConcurrentHashMap<String, HashMap<String, RgbaParams>> rgbaParams = new ConcurrentHashMap<>();
    /**
     * Slider ratio per list position; the seekbar stores 0.1 to 1.0 for in-range progress, and
     * updateView mode 0 reads it back.
     */
    public ConcurrentHashMap<Integer, Float> ratios = new ConcurrentHashMap<>();
    public CopyOnWriteArrayList<FilterItem> filterList;

    public final PlayerContext playerContext;

    /**
     * While false, sendFilterConfig and refreshFilter do nothing and the seekbar skips rescaling.
     */
    public boolean enabled = false;
    /**
     * currentPosition is the last position applied by updateView and formerPosition the one
     * before; both change only when the position differs.
     */
    public int formerPosition = 0;
    public int currentPosition = 0;
    public final Context context;
    /**
     * Day stamp for checkDailyRecord; the same pattern is used to compare and to write.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());

    public FilterTracker tracker;
    public VideoFilterView filterView;

    public VideoFilterManager(PlayerContext context, Context app) {
        this.context = app;
        this.playerContext = context;
        filterList = new CopyOnWriteArrayList<>();
        tracker = new FilterTracker(context);
        reset();
    }

    /**
     * 根据配置数据更新滤镜列表
     *
     * @param list 滤镜list
     */
    public void updateFilterList(CopyOnWriteArrayList<FilterItem> list) {
        try {
            if (list != null && !list.isEmpty()) {
                // filterView must already be set; if it is null the access throws and the catch
                // only logs, so updateView below is skipped as well.
                VideoFilterAdapter adapter = filterView.filterAdapter;
                if (adapter != null) {
                    // Only the adapter receives this list; getFilterId and getFilterPosition below
                    // keep reading filterList, whatever it holds.
                    adapter.filters = list;
                    adapter.notifyDataSetChanged();
                    filterView.scrollToPosition(filterView.filterAdapter.selectedIndex);
                }
                // Mode 1 shows the saved per-video progress; an empty or unknown saved id selects
                // position 0.
                updateView(getFilterPosition(getSavedFilterId()), 1);
            }
        } catch (Exception e) {
            Logger2.logVerbose("VideoFilter", "Add Data To VideoFilterView Error!");
            e.printStackTrace();
        }
    }

    /**
     * 获取滤镜默认名称
     *
     * @return 滤镜默认名称
     */
    public final String getDefaultFilterName() {
        // Falls back to the fixed literal when there are no items.
        return (filterList != null && !filterList.isEmpty()) ? filterList.get(0).description : "画面风格";
    }


    /**
     * 检查当日使用记录
     * 当日未记录时写入当前日期
     *
     * @param key 记录日期的存储键
     * @return 是否为当日首次
     */
    public final boolean checkDailyRecord(String key) {
        String currentDate = MiscUtils.formatCurrentDate(dateFormat);
        Logger2.logVerbose("VideoFilter", "current date : "+ currentDate);
        // When the formatted date is empty the comparison is skipped, so the method writes and
        // returns true on every call.
        if (!TextUtils.isEmpty(currentDate)) {
            String str = AdTextConstants.getString(key, "");
            // A stored value equal to today returns false without writing, so only the first call
            // of each day returns true.
            if (!str.equals("") && TextUtils.equals(str, currentDate)) {
                return false;
            }
        }
        // Writes a fresh format of the current time rather than currentDate.
        PlayerPreferences.putString(key, dateFormat.format(new Date()));
        return true;
    }

    /**
     * @return 上次选择的滤镜ID
     */
    public String getSavedFilterId() {
        String filterId = null;
        String vid = getVideoId();
        if (!TextUtils.isEmpty(vid)) {
            // One preference entry per video; gives "" when nothing is saved, and the method
            // returns null when there is no vid.
            filterId = LoginHelper.getString("sp_id_video_filter", "save_video_filter_id#" + vid, "");
        }
        return filterId;
    }

    /**
     * 根据滤镜位置获取滤镜ID
     *
     * @param position 滤镜位置
     * @return 滤镜ID
     */
    public String getFilterId(int position) {
        try {
            if (position >= 0 && position < filterList.size()) {
                // The item's extra serves as the filter id; out-of-range positions give "".
                return filterList.get(position).extra;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据滤镜ID获取滤镜位置
     *
     * @param id 滤镜ID
     * @return 滤镜位置
     */
    public final int getFilterPosition(String id) {
        try {
            if (!TextUtils.isEmpty(id)) {
                for (int i = 0; i < filterList.size(); i++) {
                    if (filterList.get(i).extra.equals(id)) {
                        // First match wins; no match, an empty id or an exception all give 0, the
                        // first item.
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取滤镜百分比
     *
     * @return 滤镜百分比
     */
    public int getSavedProgress() {
        int progress = 100;
        String vid = getVideoId();
        if (!TextUtils.isEmpty(vid)) {
            // Per-video value, defaulting to 100 (full strength) when no vid or nothing saved.
            progress = LoginHelper.getInt("sp_id_video_filter", "save_video_filter_process#" + vid, 100);
        }
        return progress;
    }
       /**
     * 获取视频id
     *
     * @return vid 视频id
     */
    public String getVideoId() {
        OPVideoInfo info = playerContext != null ? PlayerUtils3.getOpVideoInfo(playerContext) : null;
        // Null when there is no player context or no video info.
        return info != null ? info.vid : null;
    }

    /**
     * 判断是否用户是否进行过滤镜设置
     *
     * @return true 表示进行过设置，false 表示从来没有使用过
     */
    public boolean hasSavedFilter() {
        String filterId = getSavedFilterId();
        // Position 0 counts as no filter, so saving the first item reads as never having chosen
        // one.
        return !TextUtils.isEmpty(filterId) && getFilterPosition(filterId) > 0;
    }

    /**
     * 是否允许使用滤镜
     *
     * @return 是否允许使用滤镜 true 允许使用滤镜 false 不允许
     */
    public boolean isFilterAllowed() {
        try {
            // A missing player or video info, or any exception, leaves the result true.
            if (null != playerContext && (null != playerContext.getPlayer() && null != playerContext.getPlayer().getCurrentVideoInfo())) {
                // 帧享模式下不支持滤镜
                if (playerContext.getPlayer().getCurrentVideoInfo().quality == 57) {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("VideoFilter", "帧享模式下不支持滤镜功能");
                    }
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 是否使用滤镜
     *
     * @return 是否使用滤镜 true 使用滤镜 false 不使用
     */
    public boolean isFilterEnabled() {
        // Only logs; the flag is returned as it stands.
        if (!enabled) {
            Logger2.logVerbose("VideoFilter", "无柏拉图配置，关闭滤镜功能");
        }
        return enabled;
    }

    /**
     * 滤镜参数解析
     * 将字符串形式的参数RGBA_XX: "1.0,0.0,0.0,1.0" 转化成RgbaParams类型
     *
     * @param rgbaParams 滤镜参数
     * @param key        参数名
     * @param sValues    参数值
     * @param extra      是否需要乘以百分比
     * @param ratio      百分比进度条比例
     * @return 滤镜参数
     */
    public final HashMap<String, RgbaParams> parseFilterValues(HashMap<String, RgbaParams> rgbaParams, String key, String sValues, Boolean extra, float ratio) {
        if (rgbaParams != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(sValues)) {
            try {
                String[] temp = sValues.split(",");
                RgbaParams values = new RgbaParams();
                RgbaParams maxValues = new RgbaParams();
                // The first three parts become red, green and blue; with fewer than three all stay
                // 0, a fourth part is ignored, and an unparsable part gives 0.
                if (temp.length >= 3) {
                    maxValues.red = Utils.parseFloatOr(temp[0], 0.0f);
                    maxValues.green = Utils.parseFloatOr(temp[1], 0.0f);
                    maxValues.blue = Utils.parseFloatOr(temp[2], 0.0f);
                }
                // Example: "1.0,0.5,0.0" with ratio 0.6 stores 0.6,0.3,0.0 under key and
                // 1.0,0.5,0.0 under max_key; a null extra fails on unboxing and the catch returns
                // null.
                if (extra) {
                    //加载时乘以百分比
                    values.red = maxValues.red * ratio;
                    values.green = maxValues.green * ratio;
                    values.blue = maxValues.blue * ratio;
                } else {
                    values.red = maxValues.red * 1.0f;
                    values.green = maxValues.green * 1.0f;
                    values.blue = maxValues.blue * 1.0f;
                }
                rgbaParams.put(key, values);
                rgbaParams.put("max_" + key, maxValues);
                // Returns the same map it was given; null for a null map, an empty key or value,
                // or an exception.
                return rgbaParams;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 添加滤镜埋点统计
     *
     * @param params 传递参数
     */
    public void trackFilterProgress(HashMap<String, String> params) {
        if (params == null) {
            return;
        }
        FilterTracker tracker = this.tracker;
        if (tracker != null) {
            try {
                String filterId = params.get("filter_id");
                String progress = params.get("progress");
                Logger2.logVerbose("VideoFilterTracker", "filterId: " + filterId + " progress: " + progress);
                if (!TextUtils.isEmpty(filterId) && !TextUtils.isEmpty(progress)) {
                    // Same id#progress form that FilterTracker keys and reports use.
                    String key = filterId + "#" + progress;
                    if (tracker.enabled && !TextUtils.isEmpty(key)) {
                        // The first tracked selection only starts its own clock.
                        if (tracker.lastFilterKey.isEmpty()) {
                            tracker.startTiming(key);
                        } else {
                            if (!tracker.filterTimes.containsKey(key)) {
                                tracker.startTiming(key);
                            }
                            // Time goes to the previous key, since lastFilterKey is updated after:
                            // A#100 chosen at 0 s then B#80 at 30 s adds 30 to A#100 and starts
                            // B#80; a key seen before keeps its old entry and start time.
                            tracker.accumulateDuration();
                        }
                        tracker.lastFilterKey = key;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将滤镜参数传递给中间层，进行渲染
     *
     * @param position 滤镜位置
     */
    public void sendFilterConfig(int position) {
        if (!isFilterEnabled()) {
            Logger2.logVerbose("VideoFilter", "无柏拉图配置，不可传递数据");
            return;
        }
        // filterId and selectedId hold the same value; the first is used by the second stage
        // below.
        String filterId = getFilterId(position);
        try {
            String selectedId = getFilterId(position);
            Event event = new Event("kubus://player/notify/change_filter_config");
            HashMap<String, String> map = new HashMap<>();
            // An out-of-range position throws here and is caught; filterId is then "" and the
            // second stage stops at its empty check.
            FilterItem filterItem = filterList.get(position);
            map.put("filter_name", filterItem.name); //name
            map.put("filter_pos", String.valueOf(position));  //position
            // revert Progress Bar
            if (filterParams.containsKey(selectedId) && filterParams.get(selectedId).get("progress") != null) {
                map.put("progress", String.valueOf(Utils.parseIntOr(filterParams.get(selectedId).get("progress"), 0)));
            } else {
                map.put("progress", String.valueOf(getSavedProgress()));
            }
            map.put("filter_id", filterItem.extra);
            Logger2.logVerbose("VideoFilter", "更新滤镜progress!"
                    + " filter_name: " + map.get("filter_name")
                    + " filter_pos: " + map.get("filter_pos")
                    + " progress: " + map.get("progress")
                    + " filter_id: " + map.get("filter_id")
            );
            event.data = map;
            // This first event only notifies of the selection; the render parameters follow in a
            // second event.
            playerContext.getEventBus().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second stage needs parameters for this id in both maps.
        if (null == filterParams || filterParams.isEmpty()
                || rgbaParams.isEmpty() || TextUtils.isEmpty(filterId)) {
            Logger2.logVerbose("VideoFilter", "can not transfer data to middle layer!");
            return;
        }
        if (!filterParams.containsKey(filterId) || !rgbaParams.containsKey(filterId)) {
            return;
        }
        HashMap<String, String> values = filterParams.get(filterId);
        HashMap<String, RgbaParams> vRgba = rgbaParams.get(filterId);
        if (values != null && vRgba != null) {
            JSONObject object = new JSONObject();
            HashMap<String, Object> map = new HashMap<>();
            try {
                // opr enable 使能
                map.put("enable", (position != 0 && isFilterAllowed()) ? "1" : "0");
                if (!isFilterAllowed()) {
                    Logger2.logVerbose("VideoFilter", "帧享档位，关掉滤镜！ enable = " + map.get("enable"));
                }
                // 每日首次选中滤镜时开启动画
                map.put("animated", (position > 0 && checkDailyRecord("video_filter_animation_date_record")) ? "1" : "0");
                // LUT filters send lut_png and a slider ratio instead of the triplets; each
                // triplet goes as comma-joined floats, e.g. "0.6,0.3,0.0".
                if (!values.containsKey("lut_png")) {
                    if (vRgba.containsKey("RGBA_highlight")) {
                        RgbaParams params = vRgba.get("RGBA_highlight");
                        object.put("RGBA_highlight", params.red + "," + params.green + "," + params.blue);
                    }
                    if (vRgba.containsKey("RGBA_midtone")) {
                        RgbaParams params = vRgba.get("RGBA_midtone");
                        object.put("RGBA_midtone", params.red + "," + params.green + "," + params.blue);
                    }
                    if (vRgba.containsKey("RGBA_shadow")) {
                        RgbaParams params = vRgba.get("RGBA_shadow");
                        object.put("RGBA_shadow", params.red + "," + params.green + "," + params.blue);
                    }
                }
                if (values.containsKey("saturation")) {
                    String saturation = values.get("saturation");
                    if (!TextUtils.isEmpty(saturation)) {
                        // The cast truncates, e.g. "12.7" becomes 12; sharpness and the face
                        // values below stay floats.
                        object.put("saturation", (int) Utils.parseFloatOr(saturation, 0));
                    }
                }
                if (values.containsKey("contrast")) {
                    String contrast = values.get("contrast");
                    if (!TextUtils.isEmpty(contrast)) {
                        object.put("contrast", (int) Utils.parseFloatOr(contrast, 0));
                    }
                }
                if (values.containsKey("brightness")) {
                    String brightness = values.get("brightness");
                    if (!TextUtils.isEmpty(brightness)) {
                        object.put("brightness", (int) Utils.parseFloatOr(brightness, 0));
                    }
                }
                if (values.containsKey("sharpness")) {
                    object.put("sharpness", Utils.parseFloatOr(values.get("sharpness"), 0));
                }
                if (values.containsKey("lut_png")) {
                    object.put("lut_png", values.get("lut_png"));
                    // 滤镜比例
                    int slider_ratio = values.containsKey("progress")
                            ? Utils.parseIntOr(values.get("progress"), 0)
                            : getSavedProgress();
                    // Example: progress "60" gives 0.6; without a progress entry the saved
                    // per-video progress is used.
                    object.put("slider_ratio", slider_ratio / 100.0f);
                }
                //人脸参数
                if (values.containsKey("smoothThreshold")) {
                    object.put("smoothThreshold", Utils.parseFloatOr(values.get("smoothThreshold"), 0));
                }
                if (values.containsKey("skinMixThreshold")) {
                    object.put("skinMixThreshold", Utils.parseFloatOr(values.get("skinMixThreshold"), 0));
                }
                if (values.containsKey("skinColor")) {
                    object.put("skinColor", values.get("skinColor"));
                }
                // Parameters travel as a nested JSONObject beside the enable and animated strings.
                map.put("film_style_params", object);
                Logger2.logVerbose("VideoFilter", "opr params send: " + map);
                Event event = new Event("kubus://player/request/set_filter_config");
                event.data = map;
                playerContext.getEventBus().post(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重置滤镜类型列表，滤镜参数和滤镜效果
     */
    public final void reset() {
        try {
            filterList.clear();
            if (!filterParams.isEmpty()) {
                // Inner maps are emptied before the outer clear, so anyone still holding one sees
                // it empty too.
                Set keys = filterParams.keySet();
                for (Object key : keys) {
                    if (filterParams.get(key) != null) {
                        filterParams.get(key).clear();
                    }
                }
            }
            filterParams.clear();
            if (!rgbaParams.isEmpty()) {
                Set keys = rgbaParams.keySet();
                for (Object key : keys) {
                    if (rgbaParams.get(key) != null) {
                        rgbaParams.get(key).clear();
                    }
                }
            }
            rgbaParams.clear();
            ratios.clear();
            // 重置所有状态到默认情况
            ratios.put(0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印滤镜参数, DEBUG使用
     */
    public void logParams(HashMap<String, String> params) {
        if (DebugConfig.isDebug()) {
            for (String key : params.keySet()) {
                Logger2.logVerbose("VideoFilter", key + " " + params.get(key));
            }
        }
    }

    /**
     * 上报滤镜埋点
     *
     * @param position 滤镜位置
     */
    public final void reportFilterShow(int position) {
        if (null == playerContext || (null == playerContext.getPlayer() || null == playerContext.getPlayer().getCurrentVideoInfo())) {
            return;
        }
        HashMap<String, String> p = new HashMap<>();
        p.put("vid", PlayerUtils.getVideoId(playerContext));
        p.put("sid", PlayerUtils.getShowId(playerContext));
        // The position ends the spm, e.g. 2 gives "fullplayer.filter_2"; the id comes from
        // getFilterId and is "" out of range.
        PlayerUtHelper.trackWithSpm(getFilterId(position), p, "fullplayer.filter_" + position);
    }

    /**
     * 更新滤镜列表的选中位置和进度条，mode 为 0 时使用已记录的比例
     */
    public final void updateView(int position, int mode) {
        if (filterView != null) {
            //不支持滤镜时，设置位置为原画
            position = isFilterAllowed() ? position : 0;
            //如果有选中条目且和更新后的不相同
            if (position >= 0 && currentPosition != position) {
                formerPosition = currentPosition;
                currentPosition = position;
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("VideoFilter", "current position = " + currentPosition + " former position = " + formerPosition);
                }
            }
            int process = isFilterAllowed() ? getSavedProgress() : 100;
            if (mode == 0) {
                if (!isFilterAllowed()) {
                    process = 100;
                } else {
                    // Mode 0 restores the ratio remembered for the position, e.g. 0.35 shows 35;
                    // other modes use the saved per-video progress.
                    process = ratios.containsKey(position) ? (int) (ratios.get(position) * 100) : getSavedProgress();
                }
            }
            filterView.setSelection(position);
            filterView.setProcess(process);
            boolean allowed = isFilterAllowed();
            // The adapter's enabled flag follows isFilterAllowed and its prefix comes from the
            // hbr_quality string.
            String hbrQuality = context.getString(R.string.hbr_quality);
            VideoFilterAdapter adapter = filterView.filterAdapter;
            if (adapter != null) {
                adapter.enabled = allowed;
                adapter.filterPrefix = hbrQuality;
            }
        }
    }

    /**
     * 更新进度条并传递参数
     */
    public final void refreshFilter() {
        //不支持滤镜时，忽略指令
        if (!isFilterEnabled()) {
            return;
        }
        try {
            // Each call resolves the saved id on its own; the view is updated before the config is
            // sent.
            updateView(getFilterPosition(getSavedFilterId()), 1);
            sendFilterConfig(getFilterPosition(getSavedFilterId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The private constructor means only VideoFilterManager code, such as parseFilterValues,
     * creates instances; other classes read and write the fields.
     */
    public class RgbaParams {
        //默认为0，即默认无滤镜
        public float red = 0.0f;
        public float green = 0.0f;
        public float blue = 0.0f;

        private RgbaParams() {
        }
    }
}
