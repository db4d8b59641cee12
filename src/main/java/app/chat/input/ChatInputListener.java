package app.chat.input;

import android.view.View;

import java.util.ArrayList;

/**
 * @interface ChatInputListener
 * @description 聊天输入监听接口，用于处理聊天输入相关的事件回调
 * 职责：定义聊天输入事件的回调方法，包括文本发送、图片发送、插件点击和输入隐藏事件
 */
public interface ChatInputListener {
    /**
     * @method sendText
     * @description 处理文本消息发送事件
     * @param text 文本内容
     */
    void sendText(String text);

    /**
     * @method sendImage
     * @description 处理图片发送事件
     * @param imagePaths 图片路径列表
     */
    void sendImage(ArrayList<String> imagePaths);

    /**
     * @method onInputDismissed
     * @description 处理输入隐藏事件
     */
    void onInputDismissed();

    /**
     * @method onPluginClick
     * @description 处理插件点击事件
     * @param view 插件视图
     * @param isLongClick 是否长按
     * @return 回调的处理结果
     */
    boolean onPluginClick(View view, boolean isLongClick);
}
