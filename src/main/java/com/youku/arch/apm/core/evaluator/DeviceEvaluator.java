/*
 * Holds the process-wide device tier and per-scene tier rules, preferring a tier delivered from
 * the server over one computed on the device. init restores the last stored tier from preferences.
 * updateData may request a fresh server score and starts the local scoring task once, and outcomes
 * are pushed in through notifyEvaluator. Every write to the shared Evaluator2 goes through
 * updateEvaluator under evaluatorStatusLock, and callers receive clones, so their copies do not
 * change later. Listeners registered before the first result are queued and are then called on the
 * APM executor each time a result is pushed.
 */
package com.youku.arch.apm.core.evaluator;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import appbundle.env.ApmUtils;
import app.apm.service.engine.biz.device.LocalDeviceEvaluator;
import app.apm.service.engine.biz.device.LocalScoreTask;
import app.device.ScoreResponseHandler;
import app.apm.service.engine.network.NetworkChecker;

import app.helper.base.text.MessageUtils;

import com.youku.arch.apm.core.APM;
import com.youku.arch.apm.core.net.NetFetchDataRequestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 设备分析器
 *
 * 1. 先网络，后本地
 *
 */
public enum DeviceEvaluator {

    // 设备信息获取器，单例，全局有且只有一个
    // 单例不用加锁，在加载的时候会有静态加锁
    instance;

    /**
     * 设备分析器状态枚举
     */
    public enum Status {
        /**
         * Status codes are large negative sentinels, so they never collide with the tier codes 0
         * to 4; readyCache relies on this by treating any stored value below zero as absent.
         */
        UN_KNOW(-923),
        UN_INIT(-924),
        NETWORK(-925),
        LOCAL(-926);

        public final int code;

        Status(final int code) {
            this.code = code;
        }
    }

    /**
     * abi包括两种类型：32、64
     */
    public enum AbiType {
        /**
         * UN_INIT reuses the Status sentinel -924 as its score, while the two real word sizes
         * score 1 and 10.
         */
        UN_INIT(Status.UN_INIT.code),
        ABI_32(1),
        ABI_64(10);

        public final int score;

        AbiType(final int score) {
            this.score = score;
        }
    }

    /**
     * 手机档次
     */
    public enum DeviceLevel {
        /**
         * Holds -923, which is also the default for preference reads, so a missing stored tier
         * maps back to this constant.
         */
        DEVICE_LEVEL_UN_KNOW(Status.UN_KNOW.code),

        /**
         * 机型分为5个档次，如果获取不到，那么就是未知，对应的值是超出分值区间的值
         */
        DEVICE_LEVEL_ULTRA_HIGH(0),
        DEVICE_LEVEL_HIGH(1),
        DEVICE_LEVEL_MIDDLE(2),
        DEVICE_LEVEL_LOW(3),
        DEVICE_LEVEL_ULTRA_LOW(4);

        public final int code;

        DeviceLevel(final int code) {
            this.code = code;
        }

        /**
         * Linear scan over the six constants; any code without a match, such as 7 or -924, yields
         * DEVICE_LEVEL_UN_KNOW instead of null.
         */
        public static DeviceLevel getByCode(final int code) {
            for (DeviceLevel deviceLevel : values()) {
                if (deviceLevel.code == code) {
                    return deviceLevel;
                }
            }
            return DEVICE_LEVEL_UN_KNOW;
        }
    }

    /**
     * 设备档次监听器
     */
    public interface DeviceLevelListener {
        /**
         * Called on the APM executor, not on the registering thread, with a clone of the
         * evaluator.
         */
        void onEvaluatorChanged(Evaluator2 evaluator);
    }

    /**
     * deviceLevel evaluator
     */
    private final Evaluator2 evaluator;
    /**
     * Guards status, level and the scene rule map of evaluator as one unit; listener bookkeeping
     * locks on the list itself instead.
     */
    private final Object evaluatorStatusLock;
    // 等待分析器初始化完成的监听者
    private final ArrayList<DeviceLevelListener> deviceLevelListeners;

    /**
     * Owns the device info holder read by getDeviceInfo and the flag that keeps LocalScoreTask
     * from being submitted twice.
     */
    private final LocalDeviceEvaluator localDeviceEvaluator;

    /**
     * Runs once when the enum constant is initialised; the evaluator starts as UN_INIT with an
     * unknown tier and no scene rules.
     */
    DeviceEvaluator() {
        this.evaluator = new Evaluator2();
        this.evaluatorStatusLock = new Object();
        this.deviceLevelListeners = new ArrayList<>();
        this.localDeviceEvaluator = new LocalDeviceEvaluator();
    }

    /**
     * 从缓存中读取设备等级信息
     */
    public void init() {
        readyCache();
    }

    /**
     * 1 先取出网络下发的设备等级以及场景规则
     * 2 没有网络的设备等级时，取出本地计算的设备等级
     * 3 网络的优先级高于本地的，如果都获取不到，那么就是默认值
     */
    private void readyCache() {

        // A stored server tier of 2 gives NETWORK with DEVICE_LEVEL_MIDDLE plus any scene rules,
        // and the method returns; the default -923 falls through to the local key, and if that is
        // also below zero the evaluator stays UN_INIT, so listeners keep waiting. A rule string
        // that makes parsing throw lands in the catch before either tier is applied.
        try {
            // 动态化获取
            final int netDeviceLevel = ApmUtils.getPrefInt("ykapm_net_device_level",
                    Status.UN_KNOW.code);
            final Map<String, DeviceLevel> scenesDeviceLevelRuleMap = generateScenesDeviceLevelRuleFromStr
                    (ApmUtils.getPrefString
                            ("ykapm_net_scenes_device_level_rule"));

            // 之前已经有网络请求到的设备等级，优先使用
            if (netDeviceLevel >= 0) {
                updateEvaluator(Status.NETWORK, netDeviceLevel, scenesDeviceLevelRuleMap);
                return;
            }
            final int localDeviceLevel = ApmUtils.getPrefInt("ykapm_local_device_level",
                    Status.UN_KNOW.code);
            if (localDeviceLevel >= 0) {
                // Local results carry no scene rules, so null is passed and any existing rules are
                // kept.
                updateEvaluator(Status.LOCAL, localDeviceLevel, null);
            }
        } catch (Throwable throwable) {
            if (APM.instance.isDebug()) {
                MessageUtils.logError(throwable, MessageUtils.startMessage(
                        "readyCacheError\n = ")
                        , "ykApm");
            }

        }

        // Logs whether a tier was restored, none was found, or an error was caught.
        if (APM.instance.isDebug()) {
            Log.e("ykApm", MessageUtils.startMessage(
                    "init Evaluator: ")
                    .append(this.evaluator.toString())
                    .toString());
        }

    }

    /**
     * 更新分析器的状态、设备等级和场景规则，本地的结果不覆盖网络的结果
     *
     * @param status               分析器的状态
     * @param netDeviceLevel       根据机型等级获取到的设备等级
     * @param scenesDeviceLevelMap 动态化读取到的属性
     */
    private void updateEvaluator(final Status status, final int netDeviceLevel, final Map<String,
            DeviceLevel> scenesDeviceLevelMap) {
        // The monitor is reentrant, so notifyEvaluator can call this while already holding it; the
        // status check and the writes form one step for every other holder of the lock.
        synchronized (this.evaluatorStatusLock) {
            // A LOCAL result arriving after a NETWORK one is dropped entirely, leaving tier and
            // rules untouched; NETWORK may overwrite LOCAL or an earlier NETWORK result.
            if (status == Status.LOCAL && this.evaluator.status == Status.NETWORK) {
                return;
            }

            this.evaluator.status = status;
            // Out-of-range codes become DEVICE_LEVEL_UN_KNOW while the status still changes, so a
            // NETWORK status does not by itself mean the tier is known.
            this.evaluator.level = DeviceLevel.getByCode(netDeviceLevel);

            // A null or empty map keeps the previous rules; a non-empty one replaces them
            // wholesale rather than merging.
            if (scenesDeviceLevelMap != null && !scenesDeviceLevelMap.isEmpty()) {
                this.evaluator.scenesDeviceLevelRule.clear();
                this.evaluator.scenesDeviceLevelRule.putAll(scenesDeviceLevelMap);
            }
        }
    }

    /**
     * 获取设备信息
     */
    public DeviceInfo2 getDeviceInfo() {
        // DeviceInfo2 holds only primitives and an enum, so the shallow copy shares nothing
        // mutable with the holder.
        return this.localDeviceEvaluator.deviceInfoHolder.copy();
    }

    /**
     * 获取手机设备等级的分析器的副本
     */
    public Evaluator2 getEvaluator() {
        // Each caller gets its own scene map, so later updates do not show through the returned
        // object.
        return this.evaluator.clone();
    }

    /**
     * 对外提供的获取场景对应的设备等级接口
     */
    public DeviceLevel getScenesLevel(final String scene) {
        // Reads the live ConcurrentHashMap directly rather than a clone; a scene with no rule
        // gives DEVICE_LEVEL_UN_KNOW, and a null scene makes get throw NullPointerException.
        final DeviceLevel level = this.evaluator.scenesDeviceLevelRule.get(scene);
        return level == null ? DeviceLevel.DEVICE_LEVEL_UN_KNOW : level;
    }

    /**
     * 注册监听，分析器已初始化时直接异步回调
     */
    public void registerLevelLister(final DeviceLevelListener listener) {
        // Fast path without locking: if a result has already been applied, the listener is
        // answered at once on the executor with a clone taken when the task runs.
        if (this.evaluator.status != Status.UN_INIT) {
            APM.instance.executor().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onEvaluatorChanged(evaluator.clone());
                }
            });
            return;
        }

        // Rechecked under the list lock, which notifyEvaluator also holds while dispatching, so a
        // result applied since the first check is answered directly instead of being queued.
        synchronized (this.deviceLevelListeners) {
            if (this.evaluator.status != Status.UN_INIT) {
                APM.instance.executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvaluatorChanged(evaluator.clone());
                    }
                });
            } else {
                // Queued listeners are never removed, so each later notifyEvaluator call reaches
                // them again.
                this.deviceLevelListeners.add(listener);
            }
        }
    }

    /**
     * 更新设备分析器，然后通知已注册的监听者
     * 1. 更新分析器
     * 2. 本地结果被网络结果覆盖时，通知一份本地结果的副本
     * 3. 异步回调监听者
     *
     * @param status                    设备分析器的状态
     * @param netDeviceLevel            当前时机手机设备等级
     * @param scenesDeviceLevelRuleMap  更新到的场景信息
     */
    public void notifyEvaluator(final Status status, final int netDeviceLevel, final Map<String,
            DeviceLevel> scenesDeviceLevelRuleMap) {
        Evaluator2 evaluator;
        // Update and snapshot share one critical section, so the clone reflects exactly this
        // update and no interleaved write.
        synchronized (this.evaluatorStatusLock) {
            updateEvaluator(status, netDeviceLevel,
                    scenesDeviceLevelRuleMap);
            evaluator = this.evaluator.clone();
        }

        Log.e("ykApm", MessageUtils.startMessage("notify ").append(status.name()).append(" Evaluator : ").append
                (this.evaluator.toString
                        ()).toString());
        // When a LOCAL result was rejected because NETWORK already holds, listeners still receive
        // the local outcome as a fresh evaluator with LOCAL status, the local tier and no scene
        // rules; for example, notifyEvaluator(LOCAL, 3, null) sends DEVICE_LEVEL_LOW while the
        // shared tier stays the server one.
        if (status == Status.LOCAL && evaluator.status == Status.NETWORK) {
            evaluator = new Evaluator2();
            evaluator.status = status;
            evaluator.level = DeviceLevel.getByCode(netDeviceLevel);
        }

        // Callbacks run on the executor, so the list lock here only covers queuing the tasks, not
        // running the listeners.
        synchronized (this.deviceLevelListeners) {
            for (final DeviceLevelListener listener : this.deviceLevelListeners) {
                // Each listener gets its own clone of the snapshot on the executor.
                final Evaluator2 copy = evaluator;
                APM.instance.executor().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onEvaluatorChanged(copy.clone());
                    }
                });
            }
        }
    }

    /**
     * 请求网络设备评分，并启动本地设备评分
     */
    public void updateData() {
        // The server request is sent only when a fetcher and an application are set, the network
        // is connected, no error mark is recorded for today, and at least seven days have passed
        // since the last update; any exception is logged, and local scoring still starts below.
        try {
            final APM apm = APM.instance;
            if (apm.netFetcher() != null && apm.getApplication() != null) {
                if (!NetworkChecker.isConnected()) {
                    ApmUtils.debugLog("ykApm", "asyncRequestScore Network not connected! return!");
                } else if (ApmUtils.isTodayRecorded("ykapm_net_device_score_mark_error")) {
                    ApmUtils.debugLog("ykApm", "asyncRequestScore hasMarkToday return!");
                } else {
                    long lastUpdateTime = 0L;
                    try {
                        final SharedPreferences preferences = ApmUtils.getSharePrefrence();
                        if (preferences != null) {
                            lastUpdateTime = preferences.getLong("ykapm_net_device_score_last_updatetime", 0L);
                        }
                    } catch (Throwable throwable) {
                        // A failed preference read leaves lastUpdateTime at 0, which lets the
                        // request go ahead.
                        throwable.printStackTrace();
                    }
                    // 距上次更新不足7天，不再请求
                    if (System.currentTimeMillis() - lastUpdateTime < 604800000L) {
                        ApmUtils.debugLog("ykApm", "asyncRequestScore not reached max reset time return!");
                    } else {
                        final NetFetchDataRequestBean bean = new NetFetchDataRequestBean();
                        // The parameter map starts empty, and the reply goes to
                        // ScoreResponseHandler rather than back to this method.
                        bean.mRequestParams = new HashMap<>(16);
                        APM.instance.netFetcher().request(bean, new ScoreResponseHandler());
                    }
                }
            } else {
                ApmUtils.debugLog("ykApm", "asyncRequestScore Yk DeviceEvaluator must init! return!");
            }
        } catch (Throwable throwable) {
            MessageUtils.logError(throwable, MessageUtils.startMessage(" asyncRequestScore error "), "ykApm");
        }

        // 本地评分任务只启动一次
        final LocalDeviceEvaluator localDeviceEvaluator = this.localDeviceEvaluator;
        // getAndSet(true) returns the previous flag atomically, so only the first caller that
        // finds it false submits the task, however often updateData runs.
        if (!localDeviceEvaluator.scoreTaskStarted.getAndSet(true)) {
            APM.instance.executor().execute(new LocalScoreTask(localDeviceEvaluator));
        }

        // Debug-only dump of the evaluator, the stored local score (-923 when absent) and the tier
        // resolved for the scene "detail".
        if (APM.instance.isDebug()) {
            Log.e("ykApm", MessageUtils.startMessage("updateData Evaluator: ")
                    .append(this.evaluator.toString())
                    .append(" localScore=")
                    .append(ApmUtils.getPrefInt("ykapm_local_device_score", Status.UN_KNOW.code))
                    .toString());
            Log.e("ykApm",
                    "\u4e1a\u52a1\u573a\u666f\u5b9a\u5236Level\u529f\u80fd\u6d4b\u8bd5\uff08detail\uff09: "
                    + DeviceEvaluator.instance.getScenesLevel("detail"));
        }
    }

    /**
     * 把场景规则字符串（以逗号分隔的 场景:等级）解析到集合中
     */
    public static Map<String, DeviceLevel> generateScenesDeviceLevelRuleFromStr(final String
                                                                                        scenesDeviceLevelStr) {
        // Null or empty input returns null, which updateEvaluator treats as a signal to keep the
        // existing rules.
        if (TextUtils.isEmpty(scenesDeviceLevelStr)) {
            return null;
        }
        final String[] lines = scenesDeviceLevelStr.split(",");
        if (lines.length <= 0) {
            return null;
        }

        final Map<String, DeviceLevel> scenesDeviceLevelMap;
        scenesDeviceLevelMap = new HashMap<>();
        for (String s : lines) {
            // Entries must be exactly name:digits; "detail:1,home:x,feed:9,a:b:c" yields detail →
            // DEVICE_LEVEL_HIGH and feed → DEVICE_LEVEL_UN_KNOW, skipping home and a:b:c, and "-1"
            // is skipped as not digits-only. A later duplicate name overwrites an earlier one, and
            // a digit run beyond int range makes parseInt throw out of this method.
            final String[] wordArr = s.split(":");
            if (wordArr.length == 2 && TextUtils.isDigitsOnly(wordArr[1])) {
                final DeviceLevel deviceLevel = DeviceLevel.getByCode(Integer.parseInt(wordArr[1]));
                scenesDeviceLevelMap.put(wordArr[0], deviceLevel);
            }
        }
        // May be empty when no entry passed the checks; updateEvaluator then keeps the previous
        // rules.
        return scenesDeviceLevelMap;
    }

    /**
     * 得到缓存的对应手机等级
     */
    public static DeviceLevel getCacheLevel(Context context) {
        // Memoised in the volatile cachedLevel; only a known tier short-circuits, so while the
        // stored value is unknown, every call reads preferences again.
        final DeviceEvaluator instance = DeviceEvaluator.instance;
        if (instance.evaluator.cachedLevel != DeviceLevel.DEVICE_LEVEL_UN_KNOW) {
            return instance.evaluator.cachedLevel;
        }
        final DeviceLevel defaultLevel = DeviceLevel.DEVICE_LEVEL_UN_KNOW;
        // A null context returns unknown without touching the cache.
        if (context == null) {
            return defaultLevel;
        }

        // 之前没有缓存下来
        SharedPreferences prefs = context.getSharedPreferences("yk_apm_evaluator",
                Context.MODE_PRIVATE);
        final int deviceLevel = prefs.getInt("ykapm_net_device_level", defaultLevel
                .code);

        // Two callers racing here read the same stored value, so either write leaves the same
        // tier.
        instance.evaluator.cachedLevel = DeviceLevel.getByCode(deviceLevel);
        return instance.evaluator.cachedLevel;
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 手机设备信息
     */
    public static final class DeviceInfo2 implements Cloneable {

        /**
         * 设备综合得分
         */
        public int score;

        /**
         * 设备等级
         */
        public int level;

        /**
         * CPU 得分
         */
        public float cpuScore;

        /**
         * RAM 容量
         */
        public long memorySize;

        /**
         * ROM 容量
         */
        public long storageSize;

        /**
         * RAM + ROM 容量
         */
        public long totalMemory;

        /**
         * CPU 核心数
         */
        public int cpuCores;

        /**
         * CPU 频率
         */
        public int cpuFrequency;

        /**
         * GPU 的得分
         */
        public float gpuScore;

        /**
         * 屏幕宽度
         */
        public int screenWidth;

        /**
         * 屏幕高度
         */
        public int screenHeight;

        /**
         * 安卓版本号
         */
        public int androidVersion;

        /**
         * ABI类型
         */
        public AbiType abiType;

        /**
         * Every numeric field starts at the UN_INIT sentinel -924, so readers can tell
         * never-filled values from real zeros.
         */
        public DeviceInfo2() {
            score = Status.UN_INIT.code;
            level = Status.UN_INIT.code;
            cpuScore = Status.UN_INIT.code;
            memorySize = Status.UN_INIT.code;
            storageSize = Status.UN_INIT.code;
            totalMemory = Status.UN_INIT.code;
            cpuCores = Status.UN_INIT.code;
            cpuFrequency = Status.UN_INIT.code;
            gpuScore = Status.UN_INIT.code;
            screenWidth = Status.UN_INIT.code;
            screenHeight = Status.UN_INIT.code;
            androidVersion = Status.UN_INIT.code;
            abiType = AbiType.UN_INIT;
        }

        /**
         * The class is Cloneable, so super.clone succeeds, and the fresh-default fallback only
         * satisfies the checked exception; the copy is independent because every field is a
         * primitive or an enum.
         */
        public DeviceInfo2 copy() {
            try {
                return (DeviceInfo2) super.clone();
            } catch (CloneNotSupportedException cne) {
                return new DeviceInfo2();
            }
        }

        /**
         * Same result as copy but typed as Object; the declared exception never escapes because it
         * is caught inside.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            DeviceInfo2 copy;
            try {
                copy = (DeviceInfo2) super.clone();
            } catch (CloneNotSupportedException cne) {
                copy = new DeviceInfo2();
            }

            return copy;
        }
    }

    /**
     * 操作对应手机档次分析器
     */
    /**
     * What the launch report tells of the device, read from the system: Android version, CPU
     * (count, max frequency kHz, word size), memory (bytes, and the app's heap classes in MB),
     * screen, internal storage (bytes) and the months since the app was first installed.
     */
    public static final class DeviceInfo {
        public int osVer;
        public int cpuCount;
        public long cpuMaxFreq;
        public AbiType cpuArch = AbiType.UN_INIT;
        public long totalMemory;
        public int memoryClass;
        public int largeMemoryClass;
        public int screenWidth;
        public int screenHeight;
        public float screenDensity;
        public long innerSize;
        public long innerFree;
        public int useTimeAsMonth;

        /**
         * Fields that need no Context are filled first, so a null context still yields OS version,
         * CPU count, maximum frequency and word size, with every other field left at zero.
         */
        public static DeviceInfo collect(Context context) {
            DeviceInfo info = new DeviceInfo();
            info.osVer = android.os.Build.VERSION.SDK_INT;
            info.cpuCount = Runtime.getRuntime().availableProcessors();
            info.cpuMaxFreq = readCpuMaxFreq();
            // Any entry in the 64-bit ABI list counts as ABI_64, so the UN_INIT default is always
            // replaced.
            info.cpuArch = android.os.Build.SUPPORTED_64_BIT_ABIS.length > 0 ? AbiType.ABI_64 : AbiType.ABI_32;
            if (context == null) {
                return info;
            }
            android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If the service is unavailable, the three memory fields stay zero.
            if (am != null) {
                android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                info.totalMemory = memoryInfo.totalMem;
                info.memoryClass = am.getMemoryClass();
                info.largeMemoryClass = am.getLargeMemoryClass();
            }
            android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.screenWidth = metrics.widthPixels;
            info.screenHeight = metrics.heightPixels;
            info.screenDensity = metrics.density;
            // StatFs on the data directory measures internal storage, in bytes, for the whole
            // partition.
            android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
            info.innerSize = stat.getTotalBytes();
            info.innerFree = stat.getAvailableBytes();
            try {
                long firstInstall = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                // Months are fixed 30-day spans of 2,592,000,000 ms, truncated, so an install 45
                // days old gives 1 and one 29 days old gives 0.
                info.useTimeAsMonth = (int) ((System.currentTimeMillis() - firstInstall) / (30L * 24 * 3600 * 1000));
            } catch (Exception e) {
                // A failed package lookup reports zero months.
                info.useTimeAsMonth = 0;
            }
            return info;
        }

        private static long readCpuMaxFreq() {
            // Reads only cpu0's maximum frequency in kHz as exposed by the kernel; a missing file,
            // empty file or non-numeric content gives 0.
            java.io.File file = new java.io.File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(file))) {
                String line = reader.readLine();
                return line == null ? 0 : Long.parseLong(line.trim());
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Mutable snapshot of status, tier, cached tier and scene rules; the shared instance is
     * changed only inside DeviceEvaluator, and the methods that hand it out return clones.
     */
    public static final class Evaluator2 implements Cloneable {

        /**
         * 手机设备档次状态，默认值是：UN_INIT
         */
        public Status status;

        /**
         * 手机设备档次
         */
        public DeviceLevel level;

        /**
         * 已缓存的手机设备档次
         */
        public volatile DeviceLevel cachedLevel;

        /**
         * 存储手机设备档次的对应场景
         */
        public Map<String, DeviceLevel> scenesDeviceLevelRule;

        /**
         * cachedLevel starts equal to the unknown tier, which getCacheLevel treats as not yet
         * loaded.
         */
        public Evaluator2() {
            this.status = Status.UN_INIT;
            this.level = DeviceLevel.DEVICE_LEVEL_UN_KNOW;
            this.cachedLevel = this.level;
            // A concurrent map, because getScenesLevel reads the shared rules without the status
            // lock.
            this.scenesDeviceLevelRule = new ConcurrentHashMap<>();
        }

        @Override
        public Evaluator2 clone() {
            Evaluator2 evaluator;
            try {
                // super.clone is shallow, so the scene-rule map is copied below.
                evaluator = (Evaluator2) super.clone();
            } catch (CloneNotSupportedException cne) {
                evaluator = new Evaluator2();
            }
            // Keys are Strings and values are enum constants, so copying the map is enough to make
            // the clone fully independent.
            evaluator.scenesDeviceLevelRule = new ConcurrentHashMap<>(this.scenesDeviceLevelRule);
            return evaluator;
        }

        @Override
        public String toString() {
            // Formats status, tier and rules for the debug logs; cachedLevel is left out.
            return MessageUtils.startMessage("Evaluator{")
                    .append("status=")
                    .append(status)
                    .append(", level=")
                    .append(level)
                    .append(", scenesDeviceLevelRule=")
                    .append(scenesDeviceLevelRule)
                    .append('}')
                    .toString();
        }
    }

}
