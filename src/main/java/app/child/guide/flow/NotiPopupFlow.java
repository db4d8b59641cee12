/*
 * Picks the first popup-type notification in the response that is not limited for this page and
 * not already shown. It builds a NotiPopupView for that notification when the host context is an
 * Activity, and wires a NotiActionListener for close and exposure callbacks. It returns true once
 * a candidate is found, even if no view is built because the context is not an Activity. Ids are
 * recorded as shown by NotiActionListener on exposure, not here.
 */
package app.child.guide.flow;

import android.app.Activity;
import android.content.Context;

import c.q0.g4.util.AppUtils2;
import app.video.child.core.guide.host.PopupHost;
import app.video.child.core.guide.notice.popup.NotiPopupView;
import app.core.debug.api.config.DebugConfig;

import com.youku.phone.child.guide.dto.ChildPopupResponseDTO;
import com.youku.phone.child.guide.dto.NotificationDTO;

import java.util.List;

public class NotiPopupFlow extends PopupFlow {
    public NotiPopupFlow(PopupHost host) {
        super(host);
    }

    @Override
    public boolean tryShow(ChildPopupResponseDTO dto) {
        List<NotificationDTO> list = dto.messageList;
        if (AppUtils2.isListEmpty(list)) {
            return false;
        }
        for (NotificationDTO notfy : list) {
            if (notfy == null || !notfy.isPopup()) {
                continue;
            }
            // The page limit is checked again for each candidate, but only popup-type
            // notifications reach this check.
            boolean show = !repository.isLimited(pageSource);
            if (!show) {
                DebugConfig.debugLog();
            } else {
                show = !repository.hasShown(String.valueOf(notfy.id));
                if (!show) {
                    DebugConfig.debugLog();
                }
            }
            if (show) {
                Context context = host.getContext();
                if (context instanceof Activity) {
                    NotiPopupView popupView = new NotiPopupView((Activity) context, notfy, pageName(), host);
                    popupView.actionCallback = new NotiActionListener(this);
                }
                return true;
            }
        }
        return false;
    }
}
