package app.layer.trigger;

import com.alibaba.poplayer.trigger.BaseConfigItem;

import java.util.Map;

/**
 *
 * 执行需要触发的动作
 */
public interface TriggerListener {

    /**
     * 触发事件的回调
     */
    void onTriggered(String sceneName, String action,
                     BaseConfigItem item,
                     Map<String, String> extras);

}
