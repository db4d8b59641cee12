/*
 * Reports Kraken container load times to AppMonitor. register sets up the
 * krakenContainer/runningTime point with nine dimensions, and its registered flag turns repeated
 * calls into no-ops. commitStats parses timing values from the params map and commits them when
 * they fall in range; otherwise it raises an overtime alarm.
 */
package kraken.util;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;

import app.common.helpers.MiscUtils;
import app.core.report.alarm.util.AdUtils2;
import app.reflect.contract.ReflectMarker;

import java.util.Map;

public class MonitorReporter implements ReflectMarker {

    public boolean registered;

    public void register(){
        if(registered){
            return;
        }

        registered = true;
        DimensionSet dimensionSet = MiscUtils.createDimensionSet("url","totalTime","initTime","realUrl","getResourceTime");
        MiscUtils.addDimensions(dimensionSet,"loadBundleTime","runBundleTime","cacheType","renderTime");
        AppMonitor.register("krakenContainer","runningTime",null,dimensionSet,false);
    }


    public void commitStats(String url, Map<String,String> params){
        try{
            // A missing or non-numeric time, or a null map, throws here; the catch prints it, so
            // nothing is committed and no alarm is sent.
            double totalTime =  Double.parseDouble(params.get("totalTime"));
            double initTime =  Double.parseDouble(params.get("initTime"));
            double getResourceTime = Double.parseDouble(params.get("getResourceTime"));
            double loadBundleTime = Double.parseDouble(params.get("loadBundleTime"));
            double runBundleTime = Double.parseDouble(params.get("runBundleTime"));
            String cacheType = params.get("cacheType");
            double renderTime = Double.parseDouble(params.get("renderTime"));

            // Only total, init, resource and render times are range-checked, each strictly between
            // 0 and 10000, so totalTime 12000 goes to the alarm; load and run bundle times are
            // recorded unchecked.
            if(!TextUtils.isEmpty(url) && totalTime > 0 && totalTime < 10000 && initTime > 0 && initTime < 10000 && getResourceTime > 0 && getResourceTime < 10000 && renderTime > 0 && renderTime < 10000){
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("url", url.split("\\?")[0]);
                dimensionValueSet.setValue("realUrl", url);
                dimensionValueSet.setValue("totalTime",totalTime+"");
                dimensionValueSet.setValue("initTime",initTime+"");
                dimensionValueSet.setValue("getResourceTime",getResourceTime+"");
                dimensionValueSet.setValue("loadBundleTime",loadBundleTime+"");
                dimensionValueSet.setValue("runBundleTime",runBundleTime+"");
                // A missing cacheType is recorded as the text "null".
                dimensionValueSet.setValue("cacheType",cacheType+"");
                dimensionValueSet.setValue("renderTime", renderTime+"");
                AppMonitor.Stat.commit("krakenContainer", "runningTime", dimensionValueSet,null);
            }else{
                // The alarm also fires for an empty url, not only for out-of-range times.
                AdUtils2.reportAlarm("kraken_load_overtime", "2021","url"+url);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}
