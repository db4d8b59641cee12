/*
 * Provides start-up options from the home_start_opt remote config, read through HomeUtils with
 * results kept in the shared startOptConfigCache map. The static block reads the local check value
 * for home_start_opt when the class loads.
 */
package app.home.support;

import app.home.util.HomeUtils;

import com.youku.resource.utils.WoodpeckerLocalConfigCenter;

import java.util.HashMap;
import java.util.Map;

public class HomeStartOptHelper extends HomePlaceholder {
    // 启动加速开关
    static {
        WoodpeckerLocalConfigCenter.getCheckedVal("home_start_opt");
    }

    public final static Map<String,Object> startOptConfigCache = new HashMap<>(10);

    public static int firstCachedConfig = -1;

    public static int secondCachedConfig = -1;

    /**
     * 获取启动优化中的 Orange 配置
     */
    public static int getStartOptIntConfig(String param,int defaultResult){
        return HomeUtils.getCachedOrangeInt(startOptConfigCache, "home_start_opt", param, defaultResult);
    }
}
