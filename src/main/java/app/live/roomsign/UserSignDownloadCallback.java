/*
 * Finishes a user sign update once its archive download ends. A successful file is unzipped into
 * the user sign directory, the new sign is written to the userSign file there, and the archive is
 * deleted. The manager's userFetching flag is cleared on both completion and exception, so
 * UserSignFetchTask can run again.
 */
package app.live.roomsign;

import app.live.base.helper.ActionHelper;
import app.live.base.util.AppPaths;
import app.util3.Logger2;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.io.File;

public class UserSignDownloadCallback extends LFHttpClient.ResponseCallback<File> {

    public final SignManager manager;
    public final SignInfo signInfo;

    public UserSignDownloadCallback(SignManager manager, SignInfo signInfo) {
        this.manager = manager;
        this.signInfo = signInfo;
    }

    @Override
    public void onDownload(float progress, long downloaded, long total) {
        super.onDownload(progress, downloaded, total);
    }

    @Override
    public void onCompleted(LFHttpClient.OkHttpResponse<File> response) {
        // An unsuccessful response or a null file skips the update, but the flag is still cleared
        // below.
        if (response.isSuccess()) {
            File aFile2 = response.response;
            if (aFile2 != null) {
                String aFilePath = AppPaths.getInstance().getUserSignDir();
                File aFile = new File(aFilePath);
                ActionHelper.unzip(aFile2, aFile);
                aFilePath = aFilePath + File.separator + "userSign";
                // UserSignFetchTask sends this file's first line as the sign on its next run.
                manager.writeSign(new File(aFilePath), this.signInfo.sign);
                if (aFile2.exists()) {
                    aFile2.delete();
                }
            }
        }
        this.manager.userFetching.compareAndSet(true, false);
    }

    @Override
    public void onException(LFHttpClient.OkHttpResponse<File> response) {
        this.manager.userFetching.compareAndSet(true, false);
        Logger2.error("LFHttpClient", "--download failed--");
    }
}
