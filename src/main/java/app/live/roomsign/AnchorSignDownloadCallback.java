/*
 * Finishes an anchor sign update once its archive download ends. A successful file is unzipped
 * into the anchor sign directory, the new sign value is written to the anchorSign file there, and
 * the archive is deleted. In every case the manager's anchorFetching flag is cleared, so
 * AnchorSignFetchTask can run again.
 */
package app.live.roomsign;

import app.live.base.helper.ActionHelper;
import app.live.base.util.AppPaths;
import app.util3.Logger2;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.io.File;

public class AnchorSignDownloadCallback extends LFHttpClient.ResponseCallback<File> {

    public final SignManager manager;
    public final SignInfo signInfo;

    public AnchorSignDownloadCallback(SignManager manager, SignInfo signInfo) {
        this.manager = manager;
        this.signInfo = signInfo;
    }

    @Override
    public void onDownload(float progress, long downloaded, long total) {
        super.onDownload(progress, downloaded, total);
    }

    @Override
    public void onCompleted(LFHttpClient.OkHttpResponse<File> response) {
        // A failed response or a null file skips the update but still falls through to clear the
        // flag.
        if (response.isSuccess()) {
            final File aFile = response.response;
            if (aFile != null) {
                String str = AppPaths.getInstance().getAnchorSignDir();
                File dest = new File(str);
                ActionHelper.unzip(aFile, dest);
                str = str + File.separator + "anchorSign";
                // AnchorSignFetchTask reads this file's first line as the sign it sends on its
                // next run.
                manager.writeSign(new File(str), this.signInfo.sign);
                if (aFile.exists()) {
                    aFile.delete();
                }
            }
        }
        this.manager.anchorFetching.compareAndSet(true, false);
    }

    @Override
    public void onException(LFHttpClient.OkHttpResponse<File> response) {
        this.manager.anchorFetching.compareAndSet(true, false);
        Logger2.error("LFHttpClient", "--download failed--");
    }
}
