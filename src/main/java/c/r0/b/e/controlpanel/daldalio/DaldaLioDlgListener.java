/*
 * Dialog listener for a DaldalioActivity that maps the two dialog buttons to two preset clients:
 * positive selects positiveClient and negative selects negativeClient, each with a guidepop
 * statistics report of 1 or 0. Cancelling only logs and selects no device.
 */
package c.r0.b.e.controlpanel.daldalio;

import app.cast.state.CastStatsReporter;
import app.util2.Logger2;
import app.tvkit.core.ui.common.dialog.BaseDlg;
import app.tvkit.core.ui.common.dialog.DlgListener;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.ui.app.dialog.DlgDef.DlgBtnId;
import com.yunos.tvhelper.ui.trunk.activities.DaldalioActivity;

public class DaldaLioDlgListener implements DlgListener {
    public final DaldalioActivity activity;
    public final Client positiveClient;
    public final Client negativeClient;

    public DaldaLioDlgListener(final DaldalioActivity activity, final Client positiveClient, final Client negativeClient) {
        this.activity = activity;
        this.positiveClient = positiveClient;
        this.negativeClient = negativeClient;
    }

    @Override
    public void onCancelled(BaseDlg dialog) {
        Logger2.debug("DaldalioActivity", "dlg onCancelled.");
    }

    @Override
    public void onButtonClicked(BaseDlg dialog, DlgBtnId btnId, Object obj) {
        if (btnId == DlgBtnId.POSITIVE) {
            Logger2.debug("DaldalioActivity", "nfc scan.");
            CastStatsReporter.getInstance().report(true, "guidepop", "1");
            // The positive path reports before selecting and the negative path selects before
            // reporting; any other button id does nothing.
            this.activity.selectDevice(this.positiveClient);
        } else if (btnId == DlgBtnId.NEGATIVE) {
            this.activity.selectDevice(this.negativeClient);
            CastStatsReporter.getInstance().report(true, "guidepop", "0");
        }
    }
}
