/*
 * Callback for the request that turns push notifications on. It logs the result's message as an
 * error and ignores the dialog passed to its constructor.
 */
package app.privacy.dialog;

import android.util.Log;

import app.common.helpers.MiscUtils;
import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

import com.youku.phone.dialog.ReservationCalendarDialog;

public class ReservationPushCallback implements MtopCallback {
    public ReservationPushCallback(ReservationCalendarDialog dialog) {
    }

    @Override
    public void onFinished(MtopResult result, Object context) {
        // Nothing is logged when the result or its message is null.
        if (result != null && result.message != null) {
            Log.e("NotificationReserDialog", MiscUtils.newStringBuilder("openPushSwitchOn: ").append(result.message).toString());
        }
    }
}
