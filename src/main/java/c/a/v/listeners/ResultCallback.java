package c.a.v.listeners;

import java.util.Map;

/**
 * 监听验证结果与用户取消事件
 */

public interface ResultCallback {

    /**
     * 验证结果
     * @param error 结果代码
     * @param response 结果数据
     */
    void onResult(int error, Map<String, String> response);

    /**
     * Called when the user leaves verification without a result.
     */
    void onCancel();
}
