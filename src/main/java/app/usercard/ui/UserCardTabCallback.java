/*
 * Handles a tab data response for the user card dialog. A successful response is deserialized
 * through the IDeserialize service and the dialog's loadingMore flag is cleared. The tab info then
 * goes to the dialog's handler as message 257, so it is processed on that handler's thread. A
 * failed response reports a tab error with an empty message.
 */
package app.usercard.ui;

import android.os.Message;

import com.youku.live.dago.widgetlib.component.DagoUserCardDialog;
import com.youku.live.dago.widgetlib.view.usercard.UserCardTabInfo;
import com.youku.live.dago.widgetlib.view.usercard.UserCardTabInfoResponse;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.json.IDeserialize;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/**
 * Tab 加载回调
 */
public class UserCardTabCallback implements IRequestCallback {

    public final UserCardTabHolder tabHolder;

    public UserCardTabCallback(UserCardTabHolder tabHolder) {
        this.tabHolder = tabHolder;
    }

    @Override
    public void onCallback(IResponse iResponse) {
        if (iResponse != null && iResponse.isResponseSuccess()) {
            UserCardTabInfoResponse res = Dsl.getService(IDeserialize.class).deserialize(iResponse.getSource(), UserCardTabInfoResponse.class);
            UserCardTabInfo userCardTabInfo = res.data;
            // Without a listener nothing is cleared or delivered. The listener is cast to
            // DialogTabListener because UserCardTabListener declares no methods.
            if (tabHolder.tabListener != null) {
                ((DagoUserCardDialog.DialogTabListener) tabHolder.tabListener).dialog.loadingMore = false;
                if (userCardTabInfo != null) {
                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.what = 257;
                    msg.obj = userCardTabInfo;
                    ((DagoUserCardDialog.DialogTabListener) tabHolder.tabListener).dialog.handler.sendMessage(msg);
                }
            }
        } else {
            if (tabHolder.tabListener != null) {
                ((DagoUserCardDialog.DialogTabListener) tabHolder.tabListener).onTabError("");
            }
        }
    }
}
