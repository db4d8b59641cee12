package app.chat.input.plugin;

/**
 * @interface PluginRouter
 * @description 插件路由接口，图片选择结果通过它回传给聊天输入栏
 */
public interface PluginRouter {
}
