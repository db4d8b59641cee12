/*
 * Handles the guess-like refresh response by swapping the shown component for a freshly built one.
 * All parsing and replacement run on the page context's DOM thread, not on the thread that
 * delivers the response. The raw JSON is walked from data, to the entry keyed by the home release
 * ms code, to its data, which must have level 1 and at least three nodes. The first node whose
 * type equals the current component's type becomes a node tree, the module builds a component from
 * it, and that component takes the current one's index. Any exception is sent to the alarm
 * reporter instead of propagating.
 */
package guesslike.tasks;

import android.util.Log;

import app.log3.AlarmReporter;
import app.log3.Logger2;

import app.core.arch.item.ComponentItem;
import app.media.arch.core.create.ModuleCreateInfo;
import app.core.arch.model.ModuleComponent;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.guesslike.presenter.GuessLikePresenter;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * 解析返回的模块数据，找到与当前组件类型相同的节点并替换当前组件
 */
public class GuessLikeResponseHandler implements ResponseListener {

    /**
     * Gives access to the data holder, page context and module whose component is replaced.
     */
    public final GuessLikePresenter presenter;


    public GuessLikeResponseHandler(GuessLikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(IResponse response) {
        presenter.item.getPageContext().runOnDomThread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the catch can add the module JSON to the report when
                // parsing got that far.
                JSONObject moduleJson = null;
                try {
                    // A failed response, or a missing data or ms code key, ends here with no log
                    // and no report.
                    if (response.isSuccess()) {
                        JSONObject listDataResource = JSON.parseObject(response.getRawData());

                        if (listDataResource != null && listDataResource.containsKey("data")) {
                            JSONObject data = listDataResource.getJSONObject("data");
                            // The response is looked up under the home release ms code key,
                            // whatever ms code the request carried.
                            if (data != null && data.containsKey(YkKeyCenterConstant.getHomeReqMsCodesRelease())) {
                                JSONObject msCode = data.getJSONObject(YkKeyCenterConstant.getHomeReqMsCodesRelease());
                                if (null != msCode && msCode.containsKey("data")) {
                                    moduleJson = msCode.getJSONObject("data");
                                    JSONArray nodes;
                                    // getIntValue yields 0 when level is absent, which leads to
                                    // the wrong-structure log.
                                    int level = moduleJson.getIntValue("level");
                                    if (1 == level) {
                                        nodes = moduleJson.getJSONArray("nodes");
                                        if (null != nodes && !nodes.isEmpty()) {
                                            // With one or two nodes nothing is replaced, and the
                                            // same empty-nodes message is logged as when there are
                                            // none.
                                            if (nodes.size() >= 3) {
                                                for (int i = 0; i < nodes.size(); i++) {
                                                    JSONObject componentJSon = nodes.getJSONObject(i);
                                                    // Matches on the numeric type of the component now
                                                    // shown, so the replacement keeps the same kind.
                                                    if (componentJSon.getIntValue("type") == presenter.mData.getComponent().getType()) {
                                                        Node node = DebugModule.buildNodeTree(componentJSon);
                                                        //构建component
                                                        ModuleCreateInfo message = new ModuleCreateInfo<Node>(presenter.mData.getPageContext());
                                                        message.node = node;
                                                        // The new component reuses the current index, both
                                                        // in the create info and on the component itself, so
                                                        // it fills the slot it replaces.
                                                        message.index = (presenter.mData.getComponent().getIndex());
                                                        message.type = node.getType();

                                                        ModuleComponent component = presenter.mData.getModule().createComponent(message);
                                                        component.setIndex(presenter.mData.getComponent().getIndex());

                                                        if (Logger2.debugEnabled) {
                                                            for (ComponentItem componentItem : (java.util.List<ComponentItem>) component.getItems()) {
                                                                Log.e("GuessLikePresenter", "正在看返回数据:" + ((BasicItemValue) componentItem.getProperty()).title);
                                                            }
                                                        }
                                                        presenter.mData.getModule().replaceComponent(presenter.mData.getComponent().getIndex(), component);

                                                        Log.e("GuessLikePresenter","正在看已经更新");
                                                        //目前只更新一个，其他moduleType一样也不更新
                                                        break;
                                                    }
                                                }
                                            }
                                            else {
                                                Log.e("GuessLikePresenter", "返回的数据nodes为空 remove正在看");
                                            }
                                        }
                                        else {
                                            Log.e("GuessLikePresenter", "返回的数据nodes为空 remove正在看");
                                        }
                                    }
                                    else {
                                        Log.e("GuessLikePresenter", "返回的数据结构层次不正确");
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // The report carries the module JSON text, or a fixed marker if parsing failed
                    // before it was read, plus the exception message, and is tagged
                    // "requestGuideData".
                    JSONObject jsonObject = new JSONObject();
                    if (null == moduleJson) {
                        jsonObject.put("moduleJson","moduleJson is null");
                    }
                    else {
                        jsonObject.put("moduleJson", moduleJson.toString());
                    }
                    jsonObject.put("eMsg", e.getMessage());
                    AlarmReporter.report(AlarmReporter.module, jsonObject.toJSONString(), "requestGuideData");
                }
            }
        });
    }
}
