/*
 * Keeps process-wide performance statistics per page name and decides whether a page is sampled.
 * The lazily built singleton reads per-page sampling rates out of 10000 from remote config in its
 * constructor. getPageMonitor creates one PageMonitor per name on first request and registers the
 * two AppMonitor measurement schemas at that moment. A PageMonitor accumulates count, min, max and
 * running average per result code. shouldSample maps the scheduler's sampling key to a bucket from
 * 0 to 9999 and compares it with the page's rate.
 */
package arch.monitor;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.platform.api.config.RemoteConfig;
import app.core.platform.api.scheduler.TaskScheduler;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ArchMonitorManager {
    private static final String DEFAULT_PAGENAME = "default";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile ArchMonitorManager instance;
    /**
     * Inner class, so instances belong to a manager; each holds one code's aggregated timings.
     */
    public class MetricStats {
        public int count = 0;
        public long max = 0;
        public long min = 0;
        public long average = 0;
    }

    /** Render or bind timings of one view type, in ms. */
    public static class TimeRecord {
        public long average;
        public long max;
        public long min;
        public int times;
    }

    public HashMap<String, PageMonitor> pageMonitors = new HashMap<>();
    public HashMap<String, Integer> samplingRates = new HashMap<>();
    /**
     * Rate out of 10000 used for pages without their own entry: 10000 samples every bucket 0..9999
     * and 0 samples none.
     */
    public int defaultSampling = 10000;

    public ArchMonitorManager(){
        // Each value is cast to Integer, so a config value of another type makes the constructor
        // throw ClassCastException.
        Map map = RemoteConfig.getConfig("onearchmonitor_configures");
        if(null != map){
            if(map.containsKey(DEFAULT_PAGENAME)) {
                defaultSampling = (Integer) map.get(DEFAULT_PAGENAME);
                Logger2.logVerbose("ZalnoRix.ArchMontiorManager"," defaultSampling "+defaultSampling) ;
            }
            // The loop also copies the default entry into samplingRates, so a page literally named
            // default gets that rate as well.
            for (Object key : map.keySet()) {
                int sampling = (Integer) map.get(key);
                String pageName= String.valueOf(key);
                samplingRates.put(pageName,sampling);
                Logger2.logVerbose("ZalnoRix.ArchMontiorManager",key + " "+ map.get(key));
            }
        }
    }

    public static ArchMonitorManager getInstance(){
        if(instance == null){
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (ArchMonitorManager.class){
                if(instance == null){
                    instance = new ArchMonitorManager();
                }
            }
        }
        return instance;
    }

    public class PageMonitor{
        public String apiName = null;
        public long requestTime = 0;
        public long parseTime = 0;
        public long nodeTime = 0;

        public ConcurrentHashMap<String, MetricStats> codeStats = new ConcurrentHashMap<>();
        public ConcurrentHashMap<String, MetricStats> bucketStats = new ConcurrentHashMap<>();
        /** Per view type. */
        public ConcurrentHashMap<String, TimeRecord> renderRecords = new ConcurrentHashMap<>();
        public ConcurrentHashMap<String, TimeRecord> bindRecords = new ConcurrentHashMap<>();
        public String pageName;

        public PageMonitor(String pageName) {
            this.pageName = pageName;
        }

        public void recordCode(String code, long spend) {
            // fold large codes to their upper 16 bits
            if(Integer.parseInt(code) > 32768){
                code = String.valueOf(Integer.parseInt(code) >> 16);
            }
            // Existing stats are updated in place; the first spend for a code seeds min, max and
            // average with that value.
            if (codeStats.containsKey(code)) {
                MetricStats stats = codeStats.get(code);
                stats.min = Math.min(stats.min, spend);
                stats.max = Math.max(stats.max, spend);
                // Integer running mean truncated at each step: average 10 over count 2 with spend
                // 15 gives (20 + 15) / 3 = 11.
                stats.average = (stats.average * stats.count + spend) / (stats.count + 1);
                stats.count += 1;
            } else {
                MetricStats stats = new MetricStats();
                stats.min = spend;
                stats.max = spend;
                stats.average = spend;
                stats.count = 1;
                codeStats.put(code, stats);
            }
        }
    }

    public PageMonitor getPageMonitor(String pageName){
        // The two metric schemas are registered only when a page name is first seen, and the same
        // schemas are registered again for each new name.
        if(!pageMonitors.containsKey(pageName)) {
            pageMonitors.put(pageName,new PageMonitor(pageName));
            Logger2.logVerbose("ZalnoRix.ArchMontiorManager", "registerPageMonitor");

            DimensionSet dimensionSet = DimensionSet.create();
            dimensionSet.addDimension("PageName");
            dimensionSet.addDimension("APIName");
            dimensionSet.addDimension("RequestTime");
            dimensionSet.addDimension("ParseTime");
            dimensionSet.addDimension("NodeTime");
            dimensionSet.addDimension("DeviceType");
            AppMonitor.register("ZalnoRix", "ZalnoRixMonitorPage", null, dimensionSet,false);
            Logger2.logVerbose("ZalnoRix.ArchMontiorManager", " registerComponentMonitor");
            DimensionSet dmsStat = DimensionSet.create();
            dmsStat.addDimension("PageName");
            dmsStat.addDimension("ViewTypeId");
            dmsStat.addDimension("RenderTimeAvarage");
            dmsStat.addDimension("RenderTimeMax");
            dmsStat.addDimension("RenderTimeMin");
            MiscUtils.addDimensions(dmsStat, "RenderTimes", "BindTimeAvarage", "BindTimeMax", "BindTimeMin");
            dmsStat.addDimension("BindTimes");
            dmsStat.addDimension("DeviceType");
            AppMonitor.register("ZalnoRix", "ZalnoRixMonitorComponent", null,dmsStat, false);
        }
        return  pageMonitors.get(pageName);
    }

    public boolean shouldSample(String pageName) {
        String sampleKey = TaskScheduler.getSamplingKey();
        if(null != sampleKey) {
            // A given key always lands in the same bucket, so the decision for a key is consistent
            // across calls; with a rate of 500, buckets 0..499 pass, about 5 percent.
            int sampling = Math.abs(sampleKey.hashCode())%10000 ;
            if (samplingRates.containsKey(pageName) ) {
                return sampling < samplingRates.get(pageName)?true:false ;
            } else  {
                return sampling < defaultSampling?true:false;
            }
        }
        // Without a sampling key every page is sampled.
        return true;
    }

    /** A page's component timings are uploaded only when the page is sampled. */
    public boolean shouldUpload(String pageName) {
        return shouldSample(pageName);
    }

}
