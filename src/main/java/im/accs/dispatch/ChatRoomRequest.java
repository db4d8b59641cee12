package im.accs.dispatch;

import com.youku.yktalk.sdk.base.api.mtop.ErrorInfo;

/**
 * A chat room request of the IM channel. Its callback gets the answer's data on success (the
 * caller knows its type, e.g. a ChatRoomMsgResult or a List of AccountInfo), or the error.
 */
public class ChatRoomRequest {

    public interface ChatRoomCallback {
        void onSuccess(Object result);

        void onError(ErrorInfo error);
    }
}
