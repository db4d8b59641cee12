package chat.input.panel;

/**
 * 输入面板回调标记接口，由 ChatInputBar 实现。
 */
public interface InputPanelCallbacks {
}
