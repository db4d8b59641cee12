/*
 * Click handler for the chat stop button, which toggles between restart and stop. If the session
 * step is already stopped, it resends the message. Otherwise it marks the step as stopped and ends
 * the current reply locally, either by pushing an end response into the streaming card or by
 * posting a tips task. It then updates the controller's state machine, clears buffered data, and
 * sends a stop request to the server. Each branch reports its own tracking events.
 */
package app.search.result.listeners;

import android.view.View;

import app.core.arch.model.ModuleComponent;
import app.media.arch.io.RequestManager;
import chat.pageload.ChatPageLoadManager;
import chat.pageload.StopResponseCallback;
import app.chat.page.StopTipsTask;
import search.request2.RankRequestBuilder;
import app.common.helpers.MiscUtils;
import app.base.device.info.SystemInfo2;
import search.page.request.SearchRequestBuilder;
import search.util.SearchUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.fragments.SearchChatFragment;
import com.youku.arch.data.Request;
import com.youku.arch.v2.IModule;

import java.util.HashMap;
import java.util.List;

public class ChatStopClickListener implements View.OnClickListener{

    public final SearchChatFragment fragment;

    public ChatStopClickListener(SearchChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChatPageInfoValue pageInfo = fragment.pageContainer.pageInfo;
        // In the already-stopped state, a second click means restart, so only the resend and a
        // restart-click report happen.
        if (pageInfo.getSessionStep() == ChatPageInfoValue.STEP_STOP_MESSAGE) {

            fragment.doMessageResend();


            SearchUtils.reportChatRestart(fragment.getContext(), "default_click_only", fragment.getChatPageInfo());

        } else {
            // 下一个step设置为停止
            fragment.updateStepUi(ChatPageInfoValue.STEP_STOP_MESSAGE);

            // postStop records whether the stop text was delivered into an existing card. When it
            // was not, the tips task below is used instead.
            boolean postStop = false;
            List<IModule> modules = fragment.pageContainer.getCurrentModules();
            if (modules != null) {
                // Counts back from the last module past one module per typed node. For example, 5
                // modules and 2 typed nodes give index 2. The check below skips index 0 and any
                // out-of-range value.
                int stopIndex = fragment.pageContainer.getCurrentModules().size() - 1 - fragment.pageContainer.typedNodes.size();
                if (stopIndex > 0 && stopIndex < fragment.pageContainer.getCurrentModules().size()) {
                    IModule module = (IModule) fragment.pageContainer.getCurrentModules().get(stopIndex);
                    if (module != null && module.getComponents() != null && module.getComponents().size() > 0) {
                        ModuleComponent component = (ModuleComponent) module.getComponents().get(0);
                        // Only a first component with type code 1151 receives the "end" stream
                        // response, carrying the stop tips string as its content.
                        if (component.getType() == 1151) {
                            postStop = true;
                            JSONObject stopJsonObject = MiscUtils.buildJsonObject("content", fragment.pageContainer.getPageContext().getActivity().getResources().getString(R.string.ai_stop_generic_tips));
                            fragment.pageContainer.handleStreamResponse("end",
                                    fragment.pageContainer.pageInfo.getCurrentSessionId(), component, stopJsonObject, false, true);

                        }
                    }
                }
            }

            // When no card was ended, a tips task runs on the DOM thread and the state machine is
            // set to 32. The next check then leaves 32 in place instead of switching to 33.
            if (!postStop) {
                fragment.pageContainer.getPageContext().runOnDomThread(new StopTipsTask(fragment.pageContainer));

                if (fragment.pageContainer.chatController.stateMachine != null)
                    fragment.pageContainer.chatController.stateMachine.setState(32);
            }

            // 设置停止状态
            if (fragment.pageContainer.chatController.stateMachine != null && fragment.pageContainer.chatController.stateMachine.getState() != 32)
                fragment.pageContainer.chatController.stateMachine.setState(33);
            // Buffered data is cleared after the state change; a null holder is skipped.
            if (fragment.pageContainer.chatController.dataHolder != null)
                fragment.pageContainer.chatController.dataHolder.clear();

            // 通知服务端停止当前会话
            ChatPageLoadManager chatController = fragment.pageContainer.chatController;
            // chatId and sessionId are added only when the controller has page info, while
            // systemInfo and the AB parameters are always sent.
            HashMap<String, Object> params = new HashMap<>();
            ChatPageInfoValue chatPageInfo = chatController.pageInfo;
            if (chatPageInfo != null) {
                params.put("chatId", chatPageInfo.getChatId());
                params.put("sessionId", chatController.pageInfo.getCurrentSessionId());
            }
            StopResponseCallback callback = new StopResponseCallback(chatController);
            RankRequestBuilder requestHelper = RankRequestBuilder.Holder.instance;
            params.put("systemInfo", new SystemInfo2().toString());
            RankRequestBuilder.addAbParams(params);
            // Request ids are keyed by the whole epoch second. For example, 12345678 ms gives key
            // 12345, so stops within the same second reuse one id, and only the first creates it.
            Long seconds = System.currentTimeMillis() / 1000L;
            if (!requestHelper.requestIds.containsKey(seconds)) {
                MiscUtils.putRequestId(requestHelper.requestIds, seconds);
            }
            SearchRequestBuilder builder = new SearchRequestBuilder();
            // Relies on putRequestId having stored a value under this same key.
            builder.requestId = requestHelper.requestIds.get(seconds).longValue();
            builder.setApiName("mtop.youku.chat.bot.session.stop");
            // The stop call runs without login, session or cache; strategy 2 and version 1.0 are
            // passed through unchanged.
            builder.needLogin = false;
            builder.needSession = false;
            builder.needCache = false;
            builder.strategy = 2L;
            builder.setVersion("1.0");
            builder.setParams(params);
            Request request = new Request(builder);
            // StopResponseCallback is built with the controller, so the server's reply is handled
            // against the same controller state.
            RequestManager.getInstance().request(request, callback);

            // After stopping, a restart exposure and a stop click are reported together.
            SearchUtils.reportChatRestart(fragment.getContext(), "default_exposure_only", fragment.getChatPageInfo());
            SearchUtils.reportChatStop(fragment.getContext(), "default_click_only", fragment.getChatPageInfo());
        }
    }

}
