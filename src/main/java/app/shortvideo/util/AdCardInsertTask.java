/*
 * Drains the delegate's cached ad cards and splices each one into the target module's component
 * list. run gathers the queue, page context and module from the delegate, then
 * insertAdCardsIntoModule builds a node tree and a component for each card and places it next to
 * the card whose id matches the ad's neighbour ids. Each polled node is used up whether or not it
 * finds a place.
 */
package app.shortvideo.util;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.support.SvfUnifyAdInsertDelegate;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.List;
import java.util.Objects;

import app.ad.util3.OneAdLog;
import ad.adapter.AdNodeQueue;
import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;
import app.common.helpers.MiscUtils;

public class AdCardInsertTask implements Runnable {
    public final SvfUnifyAdInsertDelegate delegate;

    public AdCardInsertTask(final SvfUnifyAdInsertDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        //提取卡片数据
        final SvfUnifyAdInsertDelegate delegate = this.delegate;
        final AdNodeQueue adCardsQueue = delegate.adQueue;
        final IContext pageContext = delegate.hostFragment.getPageContext();
        final IModule renderModule = this.delegate.getTargetModule();
        // The page context and module are read before this check, so a null queue throws here
        // before anything is inserted.
        Objects.requireNonNull(adCardsQueue);

        insertAdCardsIntoModule(adCardsQueue, pageContext, renderModule);
    }

    /**
     * 广告卡片插入组件模块树
     *
     * @param adCardNodesQueue
     * @param context
     * @param targetModule
     */
    private static void insertAdCardsIntoModule(final AdNodeQueue adCardNodesQueue, final IContext context, final IModule targetModule) {
        // Returning here leaves the queue untouched, so its cards stay cached for a later run that
        // has a context and a module.
        if (context == null || targetModule == null) {
            return;
        }

        AdNodeQueue.AdNode node;
        // Nodes are taken from the tail until the cache is empty; a card that finds no anchor is
        // dropped, not put back.
        while ((node = adCardNodesQueue.cachedNodes.pollLast()) != null) {
            try {
                final JSONObject item = node.card;
                if (item == null) {
                    continue;
                }
                final Node one = DebugModule.buildNodeTree(item);

                //构造组件
                final ModuleCreateInfo createInfo = new ModuleCreateInfo<>(context);
                createInfo.type = one.getType();
                createInfo.node = one;
                final ModuleComponent component = targetModule.createComponent(createInfo);

                //得到列表
                final List modCardList = targetModule.getComponents();

                //插入位置
                int index = -1;
                //查找寻找插入位置
                if (modCardList != null) {
                    //倒序查找
                    for (int j = modCardList.size() - 1; j >= 0; j--) {
                        final ModuleComponent cardModule = (ModuleComponent) modCardList.get(j);
                        // Components without a property get -1, and the > 0 test skips them, so an
                        // ad whose prevId or nextId is 0 or negative never matches.
                        final long modCardId = (cardModule != null && cardModule.getProperty() != null) ? cardModule.getProperty().getId() : -1L;
                        if (modCardId > 0) {
                            // Scanning from the end, the first match wins. Example: ids [10, 20,
                            // 30], prevId 20, nextId 40: j=2 matches nothing, j=1 matches prevId,
                            // so index 2 puts the ad between 20 and 30.
                            if (modCardId == node.nextId) {
                                //插入到该卡片之前
                                index = j;
                                break;
                            } else if (modCardId == node.prevId) {
                                //紧跟前卡片插入
                                index = j + 1;
                                break;
                            }
                        }
                    }
                }
                // index stays -1 when no neighbour was found, and the built component is then
                // discarded.
                if (index >= 0) {
                    //noinspection unchecked
                    targetModule.addComponent(index, component, true);
                }
            } catch (final Exception e) {
                // A failure on one card is logged in debug builds only, and the loop moves on to
                // the next node.
                if (OneAdLog.debug) {
                    OneAdLog.log("SvfUnifyAdUtils", MiscUtils.createStringBuilder("insertAdCardsIntoModule item failed: ").append(Log.getStackTraceString(e)).toString());
                }
            }
        }
    }
}
