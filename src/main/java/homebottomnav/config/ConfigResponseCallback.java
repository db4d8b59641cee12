/*
 * Handles the mtop response for the normal config request. On API success it may drop some tab
 * types from the payload, stores the whole response in manager.rawConfig, and saves the
 * data.model.configInfo.bottomNavigate.data object as the cache that loadData reads. When
 * immediate updates are on and elder mode is off, it also reparses that object, pushes the tabs to
 * the listeners and sets networkLoaded. The listeners are cleared at the end once both the local
 * load and the network load are done.
 */
package homebottomnav.config;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.homebottomnav.entity.ConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import net.mtop.callback.MtopResult;
import net.mtop.callback.MtopCallback;

import app.core.common.api.account.LoginHelper;
import app.main.bottomnav.ui.style.BottomNavColors;
import app.trace.TraceLog2;
import homebottomnav.util.AppMonitor2;

//mtop CallBack返回
public class ConfigResponseCallback implements MtopCallback {
    public final BottomNavManager manager;

    public ConfigResponseCallback(BottomNavManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFinished(MtopResult result, Object context) {
        MtopResponse mtopResponse = result.response;
        // On a failed API call nothing is saved, and the cache and current tabs stay as they were.
        if (mtopResponse.isApiSuccess()) {
            //按配置过滤tab类型
            boolean hideTab = LoginHelper.shouldFilterTabs();
            List<String> removeTabType = null;
            if (hideTab) {
                // The remote value is split on commas and matched exactly, so the default gives
                // DONGTAI and SEARCH, and a space after a comma becomes part of the type.
                String config = OrangeConfigImpl.a.a("tab_config", "honre_del_tab_type", "DONGTAI,SEARCH");
                removeTabType = Arrays.asList(config.split(","));
            }

            JSONObject jsonObject = JSON.parseObject(new String(mtopResponse.getBytedata()));
            if(jsonObject!=null
                    && jsonObject.getJSONObject("data") != null
                    && jsonObject.getJSONObject("data").getJSONObject("model") != null
                    && jsonObject.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo") != null
                    && jsonObject.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo").getJSONObject("bottomNavigate") != null
                    && jsonObject.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo").getJSONObject("bottomNavigate").getJSONObject("data") != null
                    ){
                JSONObject jsonObjectData = jsonObject.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo").getJSONObject("bottomNavigate").getJSONObject("data");
                if(jsonObjectData.getJSONArray("bottomTabList") != null) {
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo").getJSONObject("bottomNavigate").getJSONObject("data").getJSONArray("bottomTabList");
                    // Filtering runs only when it is enabled and the list has items. Entries with
                    // no type are dropped, null entries are kept, and HOME, DONGTAI, VIP becomes
                    // HOME, VIP with the default list.
                    if (jsonArray != null && removeTabType != null && jsonArray.size() > 0) {
                        JSONArray newJsonArray = new JSONArray();
                        for (int index = 0; index < jsonArray.size(); index ++) {
                            JSONObject jsonObjectItem = jsonArray.getJSONObject(index);
                            if (jsonObjectItem != null) {
                                if (jsonObjectItem.getString("type") != null) {
                                    if(!removeTabType.contains(jsonObjectItem.getString("type"))){
                                        //保留不在过滤列表中的类型
                                        newJsonArray.add(jsonObjectItem);
                                    }
                                }
                            }else{
                                newJsonArray.add(jsonArray.get(index));
                            }
                        }
                        // The list in the payload is replaced only when something was removed.
                        if (newJsonArray.size() != jsonArray.size()) {
                            jsonObjectData.put("bottomTabList", newJsonArray);
                        }
                    }
                }
            }
            // Stored even when the nested path is missing; modelConfig then stays "" and that
            // empty string is what gets saved.
            manager.rawConfig = jsonObject;
            String modelConfig = "";
            if (manager.rawConfig != null
                    && manager.rawConfig.getJSONObject("data") != null
                    && manager.rawConfig.getJSONObject("data").getJSONObject("model") != null
                    && manager.rawConfig.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo") != null
                    && manager.rawConfig.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo").getJSONObject("bottomNavigate") != null
                    && manager.rawConfig.getJSONObject("data").getJSONObject("model").getJSONObject("configInfo").getJSONObject("bottomNavigate").getJSONObject("data") != null
                    ) {
                modelConfig =
                        manager.rawConfig.getJSONObject("data").getJSONObject("model")
                                .getJSONObject("configInfo")
                                .getJSONObject("bottomNavigate")
                                .getJSONObject("data").toString();
            }
            //缓存到本地
            TraceLog2.log("正常网络获取底部导航结果保存");
            TraceLog2.log(modelConfig);

            // Written on every successful response, before the update-mode and elder checks, so a
            // config that is not applied now is still read by a later loadData.
            AppMonitor2.saveString(
                    BottomNavManager.appContext, BottomNavManager.CONFIG_FILENAME, modelConfig);

            try {
                if (BottomNavManager.isUpdateImmediately() && !manager.oldMan) {
                    // An empty modelConfig makes parseConfig fall back to the bundled default.
                    manager.parseConfig(modelConfig);
                    TraceLog2.log("当前使用底部导航数据:");
                    TraceLog2.log(JSON.toJSONString(manager.tabs));

                    for (final ConfigListCallback<ConfigBean> listener : new ArrayList<>(manager.listeners)) {
                        try {
                            listener.onConfigReturn(manager.tabs);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BottomNavColors.refresh(null, true);
                        }
                    });

                    // Set after the listeners are called; from then on loadData no longer sends
                    // cached tabs.
                    manager.networkLoaded = true;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                String message = new String(mtopResponse.getBytedata());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Needs both stages; if the response arrives before loadData finishes, loadData sees
        // networkLoaded and clears the list itself.
        if (manager.initDone && manager.networkLoaded && BottomNavManager.isUpdateImmediately() && !manager.oldMan) {
            manager.listeners.clear();
        }
    }
}
