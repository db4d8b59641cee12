/*
 * Callback that receives one ChatEntity on success, or a code and error text on failure.
 */
package im.accs.dispatch;

import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

public interface ChatCallback {

    void onSuccess(ChatEntity chatEntity);

    void onFailure(String code, String error);

}
