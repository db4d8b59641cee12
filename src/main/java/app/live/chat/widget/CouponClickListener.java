/*
 * Click handler for a reward dialog's button: it closes the given dialog, then sends a show event
 * with code 2101 through the UT service, tagged with the presenter's room and screen ids.
 */
package app.live.chat.widget;

import android.app.Dialog;
import android.view.View;

import app.core.service.ServiceLocator;
import app.live.kit.room.ui.util.UtEvents;

import com.youku.laifeng.lib.diff.service.ut.IUTService;

import java.util.HashMap;

public class CouponClickListener implements View.OnClickListener {
    public final LiveChatWidget presenter;
    public final Dialog dialog;

    public CouponClickListener(final LiveChatWidget presenter, final Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before tracking, so it closes even if building or sending the
        // event throws.
        dialog.dismiss();

        HashMap<String, String> params = new HashMap<>();
        params.put("roomid", presenter.roomId);
        params.put("liveid", presenter.roomId);
        params.put("screenid", presenter.screenId);
        ServiceLocator.get(IUTService.class).send(UtEvents.UtEventBuilder.instance.buildShow(2101, params));
    }
}
