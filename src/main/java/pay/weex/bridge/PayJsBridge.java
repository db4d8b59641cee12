package pay.weex.bridge;

import com.taobao.weex.bridge.JSCallback;

/**
 * 提供给js调用的sdk方法
 */
public interface PayJsBridge {

    /**
     * 关闭view
     */
    void close_view();

    /**
     * 返回
     */
    void jump_back();

    /**
     * h5的地址
     */
    void jump_h5(String url);

    /**
     * 打开native页面
     */
    void jump_native(String url);

    /**
     * 继续当前支付页面的支付
     */
    void continue_pay();

    /**
     * 关闭loading加载进度条
     */
    void hide_loading();

    /**
     * 跟weex交互的接口
     *
     * @param weexJsCallback weex的回调函数
     */
    void regiestCycle(JSCallback weexJsCallback);

    /**
     * 创建订单
     */
    void creatOrder(String createParams, String platformType);

}
