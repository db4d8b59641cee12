package app.chat.input.plugin;

/**
 * @interface PluginHost
 * @description 插件宿主接口
 */
public interface PluginHost {
}
