/*
 * Keeps a list of CommandHandlers and exposes one dispatcher, commandHandler, that forwards each
 * VoiceCommand to the most recently registered entry. On the register call that turns an empty
 * list non-empty, the dispatcher is installed into VoiceAssistHolder, VoiceAssistLauncher,
 * PlaybackRouter, MessageRouter and ResponseRouter, so those entry points reach whichever handler
 * is currently last. unregister removes a handler and, when the list becomes empty, clears
 * PlaybackRouter's handler.
 */
package voice.command;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import app.voice.holder.VoiceAssistHolder;
import app.voice.oppo.VoiceAssistLauncher;
import voice.route.message.MessageRouter;
import app.player.voice.command.route.playback.PlaybackRouter;
import voice.route.response.ResponseRouter;

// 将命令交给最后注册的处理者
public class VoiceManager {
    public static VoiceManager instance;
    public ArrayList<CommandHandler> handlers = new ArrayList<>();
    /**
     * Reads the list on every call, so handlers added after installation take effect without
     * re-wiring. It returns null, which callers treat as no reply, when the list is empty.
     */
    public CommandHandler commandHandler = new CommandHandler() {
        @Override
        public CommandResult execute(VoiceCommand cmd) {
            ArrayList<CommandHandler> commandHandlers1 = handlers;
            if (commandHandlers1 == null) {
                return null;
            }

            int size = commandHandlers1.size();
            if(size == 0) {
                return null;
            }

            return handlers.get(size - 1).execute(cmd);
        }
    };

    public static VoiceManager getInstance() {
        if(instance == null) {
            instance = new VoiceManager();
        }

        return instance;
    }

    /**
     * Any Throwable from the launcher is logged and swallowed, so callers see no failure.
     */
    public void startSystemVoiceUi(Context context) {
        try {
            VoiceAssistLauncher.getInstance().startVoiceAssist(context);
        }
        catch(Throwable e) {
            Log.e("OSVoice", "startSystemVoiceUI: ", e);
        }
    }

    /**
     * Duplicates are accepted. If A, B and A are registered, A is last; unregistering A removes
     * its first copy, so the list is B, A and A stays last.
     */
    public void register(CommandHandler handler) {
        // 首次注册时把分发者交给各个路由
        if(handler != null) {
            ArrayList<CommandHandler> commandHandlers1 = this.handlers;
            if(commandHandlers1 != null) {
                // Size is taken before the add, so the wiring runs only for the handler that turns
                // an empty list non-empty. For example, register A, unregister A, then register B
                // rewires all five targets, which also restores PlaybackRouter's handler.
                int size = commandHandlers1.size();
                this.handlers.add(handler);
                if(size == 0) {
                    if (VoiceAssistHolder.instance == null) {
                        VoiceAssistHolder.instance = new VoiceAssistHolder();
                    }
                    VoiceAssistHolder.instance.engine = this.commandHandler;
                    VoiceAssistLauncher.getInstance().engine = this.commandHandler;
                    PlaybackRouter.getInstance().handler = this.commandHandler;
                    if (MessageRouter.instance == null) {
                        MessageRouter.instance = new MessageRouter();
                    }
                    MessageRouter.instance.handler = this.commandHandler;
                    if (ResponseRouter.instance == null) {
                        ResponseRouter.instance = new ResponseRouter();
                    }
                    ResponseRouter.instance.handler = this.commandHandler;
                }
            }
        }
    }

    /**
     * Does nothing when the handler is null or not in the list. Only the first matching copy is
     * removed.
     */
    public void unregister(CommandHandler handler) {
        if(handler != null) {
            ArrayList<CommandHandler> commandHandlers1 = this.handlers;
            if(commandHandlers1 != null) {
                if(!commandHandlers1.remove(handler)) {
                    return;
                }

                // Once the list is empty, MessageRouter and ResponseRouter still point at the
                // dispatcher, which then returns null. Voice messages therefore get no reply
                // rather than the 404 fallback in VoiceMessageHandler.
                if(this.handlers.size() == 0) {
                    if (VoiceAssistHolder.instance == null) {
                        VoiceAssistHolder.instance = new VoiceAssistHolder();
                    }
                    VoiceAssistLauncher.getInstance();
                    PlaybackRouter.getInstance().handler = null;
                    PlaybackRouter.getInstance().handler = null;
                    if (ResponseRouter.instance == null) {
                        ResponseRouter.instance = new ResponseRouter();
                    }
                }
            }
        }
    }
}
