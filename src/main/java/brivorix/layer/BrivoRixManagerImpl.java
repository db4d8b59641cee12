/*
 * Implements PromptControlManager by delegating to the BrivoRix singleton. Each register overload
 * turns its argument into page names, then appends the callbacks to the list stored under each
 * page in callbacksByLayer, creating the list on first use. Unregister removes one occurrence per
 * page and leaves emptied lists in the map. Both report true when non-null callbacks got through
 * the loop without an exception, and false for null callbacks or a caught failure. remove and
 * tryOpen skip layer infos rejected by EvneLorUtils.isValidConfig and swallow exceptions.
 */
package brivorix.layer;

import app.evnelor.util.EvneLorUtils;

import app.queue.BrivoRix;

import com.youku.promptcontrol.interfaces.PromptControlLayerIdEnum;
import com.youku.promptcontrol.interfaces.PromptControlManager;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.common.helpers.MiscUtils;

/**
 * Every call goes to the BrivoRix singleton; queue callbacks are kept in its
 * queueCallbacksMap, one list per page name.
 */
public class BrivoRixManagerImpl implements PromptControlManager {

    @Override
    public String getPromptQueueName() {
        return BrivoRix.getInstance().getPageName();
    }

    /**
     * 属性是否设置
     */
    @Override
    public boolean isSetup() {
        return BrivoRix.getInstance().isSetup();
    }

    /**
     * 检测图层名称是否有效
     */
    @Override
    public boolean isValidLayer(PromptControlLayerIdEnum brivoRixLayerIdEnum) {
        // Checks the enum's current value; for LAYER_ID_CUSTOM that is the id of the most recently
        // constructed BrivoRixLayerInfo.
        return BrivoRix.getInstance().isLayerValid(brivoRixLayerIdEnum.getValue());
    }

    /**
     * 注册队列change监听
     */
    @Override
    public boolean registerPromptQueueCallbacks(PromptQueueCallbacks callbacks) {
        // The overload without a page registers under whatever MiscUtils.splitToList returns for
        // "*", sharing those lists with any other callbacks registered for the same names.
        ArrayList<String> pageList = MiscUtils.splitToList("*");
        boolean isSuccess = false;
        if (callbacks != null) {
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                for (String page : pageList) {
                    LinkedList<PromptQueueCallbacks> callbacksList = brivoRix.callbacksByLayer.get(page);
                    if (callbacksList == null) {
                        callbacksList = new LinkedList<>();
                    }
                    // Duplicates are not checked: registering the same callbacks twice adds it
                    // twice, and each unregister removes one copy.
                    callbacksList.add(callbacks);
                    // Needed only for a new list; for an existing list it stores the same object
                    // again.
                    brivoRix.callbacksByLayer.put(page, callbacksList);
                }
                // A throw part way through leaves earlier pages registered, yet the method returns
                // false.
                isSuccess = true;
            } catch (Exception e) {
                EvneLorUtils.logError("BrivoRix.registerPromptQueues.fail", e);
            }
        }
        return isSuccess;
    }

    /**
     * 从队列移除图层
     *
     * @param brivoRixLayerInfo the prompt control layer info
     */
    @Override
    public void remove(BrivoRixLayerInfo brivoRixLayerInfo) {
        if (!EvneLorUtils.isValidConfig(brivoRixLayerInfo)) {
            return;
        }

        try {
            BrivoRix.getInstance().removeLayer(brivoRixLayerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开图层
     * @param brivoRixLayerInfo the prompt control layer info
     */
    @Override
    public void tryOpen(BrivoRixLayerInfo brivoRixLayerInfo) {
        if (!EvneLorUtils.isValidConfig(brivoRixLayerInfo)) {
            return;
        }

        try {
            BrivoRix.getInstance().tryOpen(brivoRixLayerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 反注册队列监听
     *
     * @param callbacks the callbacks
     * @return the boolean
     */
    @Override
    public boolean unRegisterPromptQueueCallbacks(PromptQueueCallbacks callbacks) {
        ArrayList<String> pageList = MiscUtils.splitToList("*");
        boolean isSuccess = false;
        if (callbacks != null) {
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                for (String page : pageList) {
                    LinkedList<PromptQueueCallbacks> callbacksList = brivoRix.callbacksByLayer.get(page);
                    if (callbacksList != null && callbacksList.contains(callbacks)) {
                        // LinkedList.remove drops only the first occurrence; an emptied list stays
                        // in the map.
                        callbacksList.remove(callbacks);
                    }
                }
                isSuccess = true;
            } catch (Exception e) {
                EvneLorUtils.logError("BrivoRix.unRegisterPromptQueues.fail", e);
            }
        }
        return isSuccess;
    }

    /**
     * String overload that checks the id directly, without reading an enum.
     */
    @Override
    public boolean isValidLayer(String brivoRixLayerIdEnum) {
        return BrivoRix.getInstance().isLayerValid(brivoRixLayerIdEnum);
    }

    @Override
    public boolean registerPromptQueueCallbacks(String pageName, PromptQueueCallbacks callbacks) {
        // Each name that MiscUtils.splitToList returns for pageName gets its own list entry.
        ArrayList<String> pageList = MiscUtils.splitToList(pageName);
        boolean isSuccess = false;
        if (callbacks != null) {
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                for (String page : pageList) {
                    LinkedList<PromptQueueCallbacks> callbacksList = brivoRix.callbacksByLayer.get(page);
                    if (callbacksList == null) {
                        callbacksList = new LinkedList<>();
                    }
                    callbacksList.add(callbacks);
                    brivoRix.callbacksByLayer.put(page, callbacksList);
                }
                isSuccess = true;
            } catch (Exception e) {
                EvneLorUtils.logError("BrivoRix.registerPromptQueues.fail", e);
            }
        }
        return isSuccess;
    }

    @Override
    public boolean unRegisterPromptQueueCallbacks(String pageName, PromptQueueCallbacks callbacks) {
        ArrayList<String> pageList = MiscUtils.splitToList(pageName);
        boolean isSuccess = false;
        if (callbacks != null) {
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                for (String page : pageList) {
                    LinkedList<PromptQueueCallbacks> callbacksList = brivoRix.callbacksByLayer.get(page);
                    if (callbacksList != null && callbacksList.contains(callbacks)) {
                        callbacksList.remove(callbacks);
                    }
                }
                isSuccess = true;
            } catch (Exception e) {
                EvneLorUtils.logError("BrivoRix.unRegisterPromptQueues.fail", e);
            }
        }
        return isSuccess;
    }

    @Override
    public boolean registerPromptQueueCallbacks(List<String> pageNames, PromptQueueCallbacks callbacks) {
        boolean isSuccess = false;
        if (callbacks != null) {
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                // The list is iterated directly; a null pageNames throws inside the try, is
                // logged, and the method returns false.
                for (String page : pageNames) {
                    LinkedList<PromptQueueCallbacks> callbacksList = brivoRix.callbacksByLayer.get(page);
                    if (callbacksList == null) {
                        callbacksList = new LinkedList<>();
                    }
                    callbacksList.add(callbacks);
                    brivoRix.callbacksByLayer.put(page, callbacksList);
                }
                isSuccess = true;
            } catch (Exception e) {
                EvneLorUtils.logError("BrivoRix.registerPromptQueues.fail", e);
            }
        }
        return isSuccess;
    }

    @Override
    public boolean unRegisterPromptQueueCallbacks(List<String> pageNames, PromptQueueCallbacks callbacks) {
        boolean isSuccess = false;
        if (callbacks != null) {
            BrivoRix brivoRix = BrivoRix.getInstance();
            try {
                // A null pageNames is handled the same way here: logged, with false returned.
                for (String page : pageNames) {
                    LinkedList<PromptQueueCallbacks> callbacksList = brivoRix.callbacksByLayer.get(page);
                    if (callbacksList != null && callbacksList.contains(callbacks)) {
                        callbacksList.remove(callbacks);
                    }
                }
                isSuccess = true;
            } catch (Exception e) {
                EvneLorUtils.logError("BrivoRix.unRegisterPromptQueues.fail", e);
            }
        }
        return isSuccess;
    }
}
