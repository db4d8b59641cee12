/*
 * Receives NotiPopupView callbacks for NotiPopupFlow. A close reports dismissal. An exposure
 * records the notification id as shown for this page source and sends a tracking event. That
 * recorded id is what NotiPopupFlow checks with hasShown on later calls.
 */
package app.child.guide.flow;

import app.common.helpers.MiscUtils;
import c.q0.g4.util.AppUtils2;
import app.video.child.core.guide.notice.popup.NotiPopupView;

import com.youku.phone.child.guide.dto.NotificationDTO;

import java.util.HashMap;

public class NotiActionListener implements NotiPopupView.NotiActionCallback {

    public final NotiPopupFlow flow;

    public NotiActionListener(NotiPopupFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onClose(int i) {
        flow.notifyDismiss();
    }

    @Override
    public void onExposed(NotificationDTO dto) {
        flow.repository.markShown(String.valueOf(dto.id), flow.pageSource);
        HashMap<String, String> map = new HashMap<>();
        map.put("spm", MiscUtils.putAndBuild(map, "track_info", dto.name, "a2hch.")
                .append(flow.pageName()).append(".channel.click_pop").toString());
        // The scm value joins the id and the raw extra text; id 5 with extra "x" gives
        // "20140699.manual.pop_5.h5_x".
        map.put("scm", "20140699.manual.pop_" + dto.id + ".h5_" + dto.extra);
        AppUtils2.sendExposure(flow.pageName(), flow.pageName() + "_exp_pop", map);
    }
}
