/*
 * Handles the horizontal subscribe response by rebuilding or removing the presenter's module on
 * the page's DOM thread. The raw body is walked from "data", to the key-center ms code, to an
 * inner "data" component, and a component whose level is not 1 is logged and ignored. When the
 * component has nodes, a node tree is built and a new module is created to replace the current
 * module at its index; an adapter refresh is then posted to the fragment's recycler view. When it
 * has no nodes, the current module is removed. Any exception is sent to AlarmReporter.
 */
package app.vase.horizontal.subscribe;

import android.util.Log;

import app.log3.AlarmReporter;

import app.media.arch.core.create.ModuleCreateInfo;
import app.core.debug.api.config.DebugConfig;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.common_horizontal.presenter.HorizontalSubscribeBasePresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class HorizontalSubscribeResponseHandler implements ResponseListener {

    public final HorizontalSubscribeBasePresenter presenter;

    public HorizontalSubscribeResponseHandler(HorizontalSubscribeBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(final IResponse response) {
        // The module tree is changed on the DOM thread rather than the calling thread, which is
        // why the response is captured as final.
        presenter.container.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the catch block can include whatever component JSON
                // was reached in its report.
                JSONObject moduleJson = null;
                try {
                    // A failed response does nothing at all: the module is not changed and no
                    // report is made.
                    if (response.isSuccess()) {
                        JSONObject respData = JSON.parseObject(response.getRawData());
                        if (respData != null && respData.containsKey("data")) {
                            JSONObject data = respData.getJSONObject("data");
                            // The entity is keyed by the same home release ms code that
                            // HorizontalApiNameRequest returns from getMsCode.
                            if (data != null && data.containsKey(YkKeyCenterConstant.getHomeReqMsCodesRelease())) {
                                JSONObject entity = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
                                if (entity != null && entity.containsKey("data")) {
                                    JSONObject component = entity.getJSONObject("data");
                                    moduleJson = component;
                                    // fastjson's getIntValue returns 0 for a missing field, so a
                                    // component without "level" is rejected here too.
                                    int level = component.getIntValue("level");
                                    if (level != 1) {
                                        Log.e("ZHENG_ZAI_KAN", "返回的数据结构层次不正确");
                                        return;
                                    }
                                    JSONArray nodes = component.getJSONArray("nodes");
                                    // A null or empty nodes array goes to the else branch, which
                                    // removes the module instead of replacing it.
                                    if (nodes != null && !nodes.isEmpty()) {
                                        Node node = DebugModule.buildNodeTree(component);
                                        ModuleCreateInfo info = new ModuleCreateInfo<>(presenter.mData.getPageContext());
                                        info.node = node;
                                        // The new module gets the replaced module's index both in
                                        // the create info and through setIndex, so replaceModule
                                        // puts it in the same slot.
                                        info.index = presenter.mData.getModule().getIndex();
                                        info.type = node.getType();

                                        IModule module = presenter.mData.getContainer().createModule(info);
                                        module.setIndex(presenter.mData.getModule().getIndex());
                                        presenter.mData.getContainer().replaceModule(presenter.mData.getModule().getIndex(), module);
                                        Log.e("ZHENG_ZAI_KAN", "正在看已经更新");
                                        try {
                                            // The refresh is posted to the recycler view so it
                                            // runs on the UI thread after the replacement; a
                                            // failure while posting is printed only in debug
                                            // builds.
                                            presenter.mData.getPageContext().getFragment().getRecyclerView().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HorizontalSubscribeBasePresenter.refreshAdapter(presenter);
                                                }
                                            });
                                        } catch (Throwable throwable) {
                                            if (DebugConfig.isDebug()) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    } else {
                                        presenter.mData.getContainer().removeModule(presenter.mData.getModule(), true);
                                        Log.e("ZHENG_ZAI_KAN", "返回的数据nodes为空 remove正在看");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Parse or module errors end here; the report carries the component JSON, or
                    // placeholder text when none was reached, plus the exception message, tagged
                    // "requestGuideData".
                    JSONObject message = new JSONObject();
                    message.put("moduleJson", moduleJson == null ? "moduleJson is null" : moduleJson.toString());
                    message.put("eMsg", e.getMessage());
                    AlarmReporter.report(AlarmReporter.category, message.toJSONString(), "requestGuideData");
                }
            }
        });
    }
}
