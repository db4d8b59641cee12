/*
 * Tracks, per config and per time window, whether a pop-up config may show, and stores the records
 * as JSON under a key that differs for incremental configs. putFrequencyInfos rebuilds the stored
 * map so it holds only configs with a positive freqSecs, keeping their earlier window data.
 * checkFrequency places the elapsed time into a numbered window, checks the optional enable
 * section and the per-window maximum, and writes back the current window index. Both methods
 * synchronize on FrequencyManager.class, so the page and view instances in FrequencyHolder share
 * one lock.
 */
package evnelor.storage;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import app.interaction.base.log.PopLog;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.taobao.tbhudongbase.file.FrequencyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹层频次信息的持久化类
 */
public class FrequencyStore<ConfigItemType extends BaseConfigItem> extends FrequencyManager{
    /**
     * Selects the name returned by a(): 2 for page, 3 for view.
     */
    public int domain;
    /**
     * Private, so instances come from FrequencyHolder below.
     */
    private FrequencyStore(int domain) {
        this.domain = domain;
    }
    public static class FrequencyHolder{
        public static FrequencyStore pageFrequency = new FrequencyStore(2);
        public static FrequencyStore viewFrequency = new FrequencyStore(3);
    }

    /**
     * Return codes: -1 when freq is null, freqSecs is not positive or either stamp is not
     * positive; 1 when no map is stored or an error is thrown; 2 when the start time is not yet
     * past; 3 when the current window reached freqMaxCount; 4 outside the enable section; 0 when
     * the pop may show. isIncremental picks which stored map is read.
     */
    public int checkFrequency(ConfigItemType configItem, boolean isIncremental) {
        BaseConfigItem.FrequencyConfigInfo frequencyConfigInfo = configItem.freq;
        long freqSecs;
        int freqMaxCount;
        long freqFirstOffset = -1;
        long freqEnableSection = -1;
        long startTimeStamp = -1;

        int isAvailable = 1;
        long now = -1;
        if(frequencyConfigInfo == null){
            return -1;
        }
        freqSecs = frequencyConfigInfo.freqSecs;
        freqMaxCount = frequencyConfigInfo.freqMaxCount;
        freqFirstOffset = frequencyConfigInfo.freqFirstOffset;
        freqEnableSection = frequencyConfigInfo.freqEnableSection;
        now = PopLayer.a.b();
        startTimeStamp = configItem.getStartTimeStamp();
        boolean needCheckFrequency = freqSecs > 0;
        // Frequency limits apply only with a positive window length and positive stamps, and -1
        // reports that no check was made.
        if(!needCheckFrequency || now<=0 || startTimeStamp <=0){
            return -1;
        }
        Application application = PopLayer.a.g;
        String configId = configItem.indexID;
        // This is the same key that putFrequencyInfos writes, so both calls must use the same
        // isIncremental for a config.
        String frequencyKey = buildKey("config_frequency_info",isIncremental);
        try{
            if(!b){
                d(application);
            }

            if(a == null || TextUtils.isEmpty(frequencyKey)){
                return 1;
            }
            // This class-level lock is shared with putFrequencyInfos, so this read-modify-write
            // cannot interleave with a rebuild of the map.
            synchronized (FrequencyManager.class){
                JSONObject frequencyJson = a.getJSONObject(frequencyKey);
                FrequencyInfo frequencyInfo;
                // With no map under this key, nothing is recorded and 1 is returned, the same code
                // as the error path.
                if(frequencyJson == null){
                    return 1;
                }else{
                    long curIndex;
                    // A config absent from the map gets a fresh record, which is written back
                    // below for outcomes 0 and 4.
                    if(frequencyJson.containsKey(configId)){
                        JSONObject frequencyInfoJson = frequencyJson.getJSONObject(configId);
                        frequencyInfo = frequencyInfoJson.toJavaObject(FrequencyInfo.class);
                    }else{
                        frequencyInfo = new FrequencyInfo();
                    }

                    //check 循环索引
                    //流逝的时间（秒）
                    long ellapseMillsecond = now-startTimeStamp;
                    // The difference is treated as milliseconds and floored to whole seconds
                    // below.
                    long ellapseSecond = 0;
                    // A start at or after now leaves curIndex at -1, which returns 2 below.
                    if(ellapseMillsecond <= 0){
                        curIndex = -1;
                    }
                    else {
                        ellapseSecond = ellapseMillsecond/1000;
                        long firstOffset = 0;
                        if(freqFirstOffset < 0){
                            firstOffset = 0;
                        }else {
                            firstOffset = freqFirstOffset;
                        }
                        //如果有第一个时间偏移量
                        if(firstOffset > 0){
                            //第一个时间偏移量没到
                            if(ellapseSecond < firstOffset){
                                curIndex = 0;
                            }
                            else{
                                // Window 0 covers the first offset, and later windows are freqSecs
                                // long. For example, with freqSecs 3600, offset 600 and 4500s
                                // elapsed: (4500-600)/3600+1 = 2.
                                curIndex = ((ellapseSecond - firstOffset)/freqSecs) + 1;
                            }
                        }
                        else{
                            // Without an offset, windows start at the start time: 4500s elapsed
                            // with freqSecs 3600 gives index 1.
                            curIndex = ellapseSecond/freqSecs;
                        }
                    }

                    //尚未开始
                    if(curIndex < 0){
                        PopLog.logFormat("FrequencyManager.checkFrequencyInfo.not started.configId=%s", configId);
                        return 2;
                    }
                    // Saved with the record below for both the 0 and 4 outcomes.
                    frequencyInfo.curFIndex = curIndex;

                    boolean passSection = true;
                    // The enable section limits showing to the first freqEnableSection seconds of
                    // each window. It applies only when it is positive and shorter than the
                    // window.
                    if(freqEnableSection > 0 && freqEnableSection < freqSecs){
                        if(ellapseMillsecond > 0){
                            passSection = false;
                            //流逝的秒
                            ellapseSecond = ellapseMillsecond/1000;

                            //判断当前流逝时间是否在有效区间。
                            long startEnableTime = 0;
                            if(freqFirstOffset < 0){
                                freqFirstOffset = 0;
                            }
                            // While still inside the first offset, that period counts from zero,
                            // so the elapsed seconds are compared to the section directly.
                            if(freqFirstOffset > 0 && ellapseSecond < freqFirstOffset){
                                //第一次时间没有到，那么就直接与有效执行区间比较
                                if(ellapseSecond < freqEnableSection){
                                    passSection = true;
                                }
                                else{
                                    passSection = false;
                                }
                            }
                            else{

                                // This is the start of the current window in elapsed seconds. For
                                // example, with offset 0, freqSecs 3600 and section 600, 4000s
                                // elapsed gives start 3600 and dif 400, which passes; 4300s gives
                                // dif 700, which fails.
                                startEnableTime = ((ellapseSecond-freqFirstOffset)/freqSecs);
                                startEnableTime = freqFirstOffset + startEnableTime*freqSecs;
                                long dif = ellapseSecond - startEnableTime;
                                if(dif < freqEnableSection){
                                    passSection = true;
                                }
                                else{
                                    passSection = false;
                                }
                            }
                        }
                        else{
                            passSection = false;
                        }
                    }

                    // Outside the section, the window's pop count is neither checked nor seeded.
                    if(!passSection){
                        PopLog.logFormat("FrequencyManager.checkFrequencyInfo.index=%s.not inEnableSection.configId=%s", curIndex, configId);
                        isAvailable = 4;
                    } else {
                        //查看index次数
                        if (frequencyInfo.popInfoMap.get(curIndex) == null) {
                            //如果没有弹层过，则更新此方案curIndex为当前index
                            frequencyInfo.popInfoMap.put(curIndex, 0);
                        } else if (freqMaxCount > 0 && frequencyInfo.popInfoMap.get(curIndex) >= freqMaxCount) {
                            //如果弹层过了 并且已经最大可弹层次数，直接fail
                            PopLog.logFormat("FrequencyManager.checkFrequencyInfo.index=%s.curFPopTimes{%s} is max.Can't open.configId=%s.", curIndex, frequencyInfo.popInfoMap.get(curIndex),configId );
                            // Returns before the write-back, so storage is unchanged when the
                            // limit is hit.
                            return 3;
                        }
                        // This check never increments the count. It only seeds a zero entry for a
                        // new window, and a freqMaxCount of zero or less lifts the limit.
                        isAvailable = 0;
                    }
                    // Puts the modified record into the same map, and the map back under the key,
                    // before f(application) is called.
                    frequencyJson.put(configId,frequencyInfo);
                    a.put(frequencyKey,frequencyJson);
                    f(application);
                }
            }
        }catch(Throwable e){
            PopLog.logError("FrequencyManager.checkFrequencyInfo.error.", e);
            // Any failure, including a stored record that fails to convert, yields 1.
            isAvailable = 1;
        }
        return isAvailable;
    }
    /**
     * For example, "config_frequency_info" becomes "config_frequency_info_incremental", keeping
     * incremental and full configs in separate maps.
     */
    public final String buildKey(String key, boolean isIncremental) {
        return ((new StringBuilder(key)).append(isIncremental ? "_incremental" : "")).toString();
    }

    /**
     * 输入需要保存的FrequencyInfo
     * @param configTypeItems
     */
    public void putFrequencyInfos(List<ConfigItemType> configTypeItems, boolean isIncremental){
        if(configTypeItems == null){
            return;
        }

        // Only configs with a positive freqSecs are listed; all others lose their stored record in
        // the rebuild below.
        List<String> savingConfigIds = new ArrayList<>();
        for(ConfigItemType configItemType:configTypeItems){
            BaseConfigItem.FrequencyConfigInfo frequencyConfigInfo = configItemType.freq;
            if(frequencyConfigInfo == null){
                continue;
            }
            long freqSecs = frequencyConfigInfo.freqSecs;
            boolean needCheckFrequency = freqSecs > 0;
            if(!needCheckFrequency){
                continue;
            }
            savingConfigIds.add(configItemType.indexID);
        }

        Application application = PopLayer.a.g;
        String frequencyKey = buildKey("config_frequency_info",isIncremental);
        try {
            if (!TextUtils.isEmpty(frequencyKey)) {
                // On the main thread this only logs and saves nothing, so it has to be called from
                // a worker thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    PopLog.log("Please don't execute on UI Thread.");
                } else {
                    if (!b) {
                        d(application);
                    }
                    if (!(a == null || TextUtils.isEmpty(frequencyKey))) {
                        synchronized (FrequencyManager.class) {
                            JSONObject frequencyJson = a.getJSONObject(frequencyKey);
                            // A new map replaces the old one, so ids missing from this list lose
                            // their records while listed ids keep theirs.
                            JSONObject targetJson = new JSONObject();

                            for (String configId : savingConfigIds) {
                                // Empty ids are skipped, and a duplicate id simply writes the same
                                // record twice.
                                if (TextUtils.isEmpty(configId)) {
                                    continue;
                                }

                                FrequencyInfo frequencyInfo = new FrequencyInfo();
                                if (frequencyJson != null && frequencyJson.containsKey(configId)) {
                                    JSONObject frequencyInfoJson = frequencyJson.getJSONObject(configId);
                                    FrequencyInfo oldFrequencyInfo = frequencyInfoJson.toJavaObject(FrequencyInfo.class);
                                    // Old pop counts and the window index are carried over after
                                    // reduceMapSize(100) is applied to the old record.
                                    oldFrequencyInfo.reduceMapSize(100);
                                    frequencyInfo.popInfoMap = oldFrequencyInfo.popInfoMap;
                                    frequencyInfo.curFIndex = oldFrequencyInfo.curFIndex;
                                }

                                //只更新新拉取回来的配置所需要的
                                targetJson.put(configId, frequencyInfo);
                            }
                            a.put(frequencyKey, targetJson);
                            f(application);
                        }
                    }
                }
            }
        }catch(Throwable e){
            PopLog.logError("FrequencyManager.putFrequencyInfos.error.", e);
        }
    }
    /**
     * Returns the fixed name "pop" for both domains, whereas a() differs by domain.
     */
    @Override
    public String c() {
        return "pop";
    }
    /**
     * Domain 2 gives evnelor_frequency_page, 3 gives evnelor_frequency_view, and anything else
     * an empty string.
     */
    @Override
    public String a() {
        String path ="";
        if(domain == 2) {
            path = "evnelor_frequency_page";
        } else if(domain == 3){
            path="evnelor_frequency_view";
        }
        return path;
    }
}
