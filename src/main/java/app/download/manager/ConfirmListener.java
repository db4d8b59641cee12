/*
 * Listens to an ad confirm dialog and reports the user's choice with the bid, tracking id,
 * position and elapsed time. Cancel reports code 10001 and nothing more. Confirm first hands the
 * context, bid, download info and position to AppUtils.handleConfirmed, then reports code 10000.
 */
package app.download.manager;

import android.content.Context;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.click.view.ConfirmDialog;

import app.abtest.utils.AppUtils;

public final class ConfirmListener implements ConfirmDialog.ConfirmListener {
    public final BidInfo bidInfo;
    public final String trackingId;
    public final int position;
    public final long elapsed;
    public final Context context;
    public final AppDownloadInfo downloadInfo;

    public ConfirmListener(
            BidInfo bidInfo,
            String trackingId,
            int position,
            long elapsed,
            Context context,
            AppDownloadInfo downloadInfo
    ) {
        this.bidInfo = bidInfo;
        this.trackingId = trackingId;
        this.position = position;
        this.elapsed = elapsed;
        this.context = context;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onCancel() {
        AppUtils.reportConfirm(bidInfo, 10001, trackingId, position, elapsed);
    }

    @Override
    public void onConfirm() {
        AppUtils.handleConfirmed(context, bidInfo, downloadInfo, position);
        AppUtils.reportConfirm(bidInfo, 10000, trackingId, position, elapsed);
    }
}
