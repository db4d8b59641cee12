/*
 * Runnable that hides the bar's attach panel when run; posted 50 ms after the field gains focus.
 */
package chat.input.panel;

/**
 * 收起附加面板（相册/拍照等）的延迟任务
 */
public class HideAttachPanelTask implements Runnable {
    public final ChatInputBar host;

    public HideAttachPanelTask(ChatInputBar chatInputBar) { this.host = chatInputBar; }

    @Override
    public void run() { host.hideAttachPanel(); }
}
