package app.chat.input.plugin;

/**
 * @class PluginItem
 * @description 插件项实体类，用于封装插件的基本信息
 * 职责：存储插件的类型、标题资源ID和副标题文本
 */
public class PluginItem {
    /** 插件类型，用于区分不同的插件功能 */
    public int kind;
    /** 标题资源ID，用于设置插件的标题 */
    public int titleRes;
    /** 副标题文本，用于设置插件的描述文本 */
    public String subtitle;

    /**
     * Only the kind is set here; the title resource and subtitle stay 0 and null until assigned.
     */
    public PluginItem(int kind) {
        this.kind = kind;
    }
}
