/*
 * Decides whether mock constraints are on and, if so, whether the page and view configs held by
 * their managers match the ids checked in the mock settings. A single instance lives in
 * GlobalInfoHolder.
 */
package evnelor.storage;

import app.ui.helper.AppHelper;
import app.evnelor.config.page.AppEnvironment;
import app.evnelor.config.page.PageConfigManager;
import app.platform.evnelor.config.view.ViewConfigObserver;
import app.platform.evnelor.config.view.ViewConfigs;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;

public class GlobalInfoManager {
    public long lastUpdateTime = 0l;

    public static class GlobalInfoHolder {
        public static GlobalInfoManager instance = new GlobalInfoManager();
    }

    /**
     * True only when the mock params parse to JSON holding isConstraintMock set to true. Missing
     * params, a missing key or any thrown error give false.
     */
    public boolean isConstraintMocking(){
        try{
            JSONObject mockParams = JSON.parseObject(AppHelper.getMockParams());
            return mockParams != null && mockParams.containsKey("isConstraintMock")?
                    mockParams.getBoolean("isConstraintMock"):false;
        }catch(Throwable e){
            LogUtils.logException(false, "PopGlobalInfoManager.isConstraintMocking.error.",e);
        }
        return false;
    }

    //非mock时直接返回true；mock时校验当前配置集合与mock勾选的配置集合是否一致
    public boolean isConfigUnchanged(){

        // Without mocking, every config set counts as unchanged.
        if(!isConstraintMocking()){
            return true;
        }
        Set<String> mockPageConfigKeys = AppHelper.getMockCheckedIndexIds(2);
        Set<String> mockViewConfigKeys = AppHelper.getMockCheckedIndexIds(3);


        String pageModule = AppEnvironment.TAG;
        Set<String> pageConfigKeys = ((PageConfigManager) AppEnvironment.Holder.appState.configManager).getObserverCurrentConfigSet();

        String viewModule = ViewConfigs.viewModuleName;
        Set<String> viewConfigKeys = ((ViewConfigObserver) ViewConfigs.InstanceHolder.instance.configManager).getObserverCurrentConfigSet();
        boolean pageCheckPass = true;
        boolean viewCheckPass = true;
        // A domain with no current configs passes. Otherwise its mock ids must be non-empty and
        // equal as a set: for example, current {A, B} against mock {A} fails.
        if(pageConfigKeys!=null && !pageConfigKeys.isEmpty()){
            if(mockPageConfigKeys == null || mockPageConfigKeys.isEmpty() || !(mockPageConfigKeys.equals(pageConfigKeys))){
                pageCheckPass = false;
            }
        }
        if(viewConfigKeys!=null && !viewConfigKeys.isEmpty()){
            if(mockViewConfigKeys == null || mockViewConfigKeys.isEmpty() || !(mockViewConfigKeys.equals(viewConfigKeys))){
                viewCheckPass = false;
            }
        }
        if(!pageCheckPass || !viewCheckPass){
            return false;
        }
        return true;
    }
}
