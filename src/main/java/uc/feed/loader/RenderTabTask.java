/*
 * Builds the module for one tab of a MultiFeedModule from its response JSON and swaps it into the
 * page when that tab is current. A valid response is parsed into a node and given the owner's next
 * index and the JSON's type. It is then created through the container and stored in owner.modules,
 * with its "more" flag in loadMoreStates, both keyed by tab position. Only a current, ready tab
 * replaces the module after the owner, then posts a scroll-idle event after 500 ms and clears
 * loading after 50 ms.
 */
package uc.feed.loader;

import app.feed.module.MultiFeedModule;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.log.TLog;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.kubus.Event;

import app.media.arch.core.create.ModuleCreateInfo;

public class RenderTabTask implements Runnable{
    public final MultiFeedModule owner;
    public final int tabPos;
    public final JSONObject data;

    public RenderTabTask(MultiFeedModule owner, JSONObject data, int tabPos) {
        this.owner = owner;
        this.data = data;
        this.tabPos = tabPos;
    }

    @Override
    public void run() {
        if (owner.isValidResponse(data)){

            ModuleCreateInfo<Node> componentInfo = new ModuleCreateInfo<>(owner.getPageContext());
            componentInfo.node = DebugModule.parseNodeFromJson(data);
            // The tab's module sits right after the owner, so an owner at index 3 creates it for
            // index 4.
            componentInfo.index = owner.getIndex() + 1;
            componentInfo.type = data.getIntValue("type");
            owner.prepareModuleInfo(componentInfo);
            try {
                // A parsed node without a positive id takes the id of the module already stored
                // for this tab.
                if (owner.modules.get(tabPos)!=null&&owner.modules.get(tabPos).getId()>0&&componentInfo.node!=null&&componentInfo.node.getId()<=0){
                    componentInfo.node.setId(owner.modules.get(tabPos).getId());
                }
                final IModule module = owner.getContainer().createModule(componentInfo);
                MultiFeedModule.resetChapterDataSource(owner);
                owner.bindModuleValue((BasicModuleValue) module.getProperty());
                ((BasicModuleValue) module.getProperty()).getExtraExtend().put("type", module.getType());
                module.setContainer(owner.getContainer());
                module.setIndex(componentInfo.index);
                owner.modules.put(tabPos,module);
                owner.loadMoreStates.put(tabPos,data.getBooleanValue("more"));
                if (owner.currentIndex == tabPos){
                    TLog.logi("StaggeredGridFeedModule","renderFeedTab 开始替换module ："
                            +" srcModulePos:"+(owner.getIndex()+1)+"  dstModulePos:"+module.getIndex());
                    // The target index getIndex() + 1 is positive only when the owner's index is 0
                    // or more.
                    if (owner.isTabReady()&&owner.getIndex()+1>0) {
                        owner.getContainer().replaceModule(owner.getIndex()+1, module);
                        TLog.loge("StaggeredGridFeedModule","第"+tabPos+"个tab真实数据渲染成功 "+(owner.getIndex()+1));
                        Runnable task = new ScrollIdleTask(owner);
                        owner.getPageContext().getUIHandler().postDelayed(task, 500);
                        owner.getPageContext().getUIHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                owner.setLoading(false);
                            }
                        },50);
                    }else {
                        TLog.logi("StaggeredGridFeedModule","renderFeedTab 开始替换module srcModulePos<=0 return");
                    }
                }else {
                    TLog.loge("StaggeredGridFeedModule","第"+tabPos+"个tab成功返回，但当前位置是"+ owner.currentIndex +"故不进行替换");
                }
            } catch (Exception e) {
                TLog.loge("StaggeredGridFeedModule","feed多tab module创建出现异常："+e);
                // A creation failure marks the tab failed and clears its load-more flag, so the
                // finally block posts nothing.
                MultiFeedModule.markTabFailed(owner, "FAIL", tabPos);
                owner.loadMoreStates.put(tabPos,false);
            }finally {
                // Runs on success even for a tab that is not current, posting RESET_LOADMORE_STATE
                // whenever the stored flag is true.
                if (owner.loadMoreStates != null && owner.loadMoreStates.get(tabPos) != null&&owner.loadMoreStates.get(tabPos)){
                    owner.getPageContext().getEventBus().post(new Event("RESET_LOADMORE_STATE"));
                }
            }
        }else {
            TLog.loge("StaggeredGridFeedModule","feed第"+tabPos+"个tab请求返回数据异常："+ data.toJSONString());
            MultiFeedModule.markTabFailed(owner, "FAIL", tabPos);
        }
    }
}
