/*
 * Runnable posted with a delay after panel changes. When it runs it reads the bar's controller and
 * calls onInputDismissed on its listener, if one is set.
 */
package chat.input.panel;

import app.chat.input.ChatInputController;

/**
 * 延迟通知输入监听器。
 */
public class DelayedRefreshTask implements Runnable {
    public final ChatInputBar host;

    public DelayedRefreshTask(ChatInputBar chatInputBar) { this.host = chatInputBar; }

    @Override
    public void run() {
        ChatInputController controller = host.controller;
        if (controller.listener != null) {
            controller.listener.onInputDismissed();
        }
    }
}
