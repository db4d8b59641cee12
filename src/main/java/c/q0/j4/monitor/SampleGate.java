/*
 * Base class for monitor switches whose subclasses name the config keys. The constructor lets the
 * entries of the "SP_MONITOR" config map override the on/off flag and sampling rate passed in.
 */
package c.q0.j4.monitor;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.Random;

/**
 * 监控开关基类：根据远程配置覆盖开关与采样率<p/>
 */
public abstract class SampleGate {

    /**
     * 构造方法，读取远程配置覆盖传入的开关与采样率
     * @param monitorOpen 功能开关
     * @param monitorSampling 采样率
     */
    public SampleGate(boolean monitorOpen, int monitorSampling) {
        Map<String, String> configMap = OrangeConfigImpl.a.h("SP_MONITOR");
        // With no map, both arguments are used as passed.
        if (null != configMap) {
            // Called from the constructor before the subclass's own field initializers have run,
            // so a key built from subclass fields would not be ready yet.
            String monitorOpenKey = enabledKey();
            if (configMap.containsKey(monitorOpenKey)) {
                String openValue = configMap.get(monitorOpenKey);
                // Only the exact string "true" turns the switch on; any other value present,
                // including "TRUE" or null, turns it off, while a missing key keeps the argument.
                if ("true".equals(openValue)) {
                    monitorOpen = true;
                } else {
                    monitorOpen = false;
                }
            }
            String monitorSamplingKey = sampleRateKey();
            if (configMap.containsKey(monitorSamplingKey)) {
                String samplingValue = configMap.get(monitorSamplingKey);
                try {
                    // A value that does not parse as an int is ignored, and the rate passed in
                    // stays.
                    int intValue = Integer.parseInt(samplingValue);
                    monitorSampling = intValue;
                } catch (Exception e) {
                }
            }
        }
        if (!monitorOpen) {
            // 全局开关不允许
            return;
        } else {
            if (monitorSampling > 0) {
                int sampling = monitorSampling;
                Random random = new Random();
                int value = random.nextInt(sampling);
            }
        }
    }

    /**
     * 返回__全局__开关的key
     * @return 字符串
     */
    public abstract String enabledKey();

    /**
     * 返回__全局__采样率的key
     * @return 字符串
     */
    public abstract String sampleRateKey();



}
