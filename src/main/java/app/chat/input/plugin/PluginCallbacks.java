package app.chat.input.plugin;

/**
 * @interface PluginCallbacks
 * @description 插件回调接口，插件列表的点击通过它交给聊天输入栏处理
 */
public interface PluginCallbacks {
}
