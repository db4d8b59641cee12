/*
 * Receives the result of the consumption request sent by VipDownloadManager.setState: success only
 * logs, and failure logs the reason; the constructor argument is ignored.
 */
package download.vip.acc;

import app.common.helpers.MiscUtils;

import com.taobao.tao.log.TLog;

public class LegalConsumeCallback implements LegalCallback<String> {
    public LegalConsumeCallback(VipDownloadManager mediaDownloadManager) {

    }

    @Override
    public void onSuccess(String data, final String raw) {
        TLog.logi("YKDownload", "DownloadAccManager", "consumeLegalInfo... onGetDataSuccess: ");
    }

    @Override
    public void onFail(final String failReason) {
        MiscUtils.logError("consumeLegalInfo... onGetDataFail: failReason =>  ", failReason,
                "YKDownload", "DownloadAccManager");
    }
}
