/*
 * Receives the network library's result for a request enqueued by DownloadTask2 and drives the
 * NetworkDownloader's state machine. On success it passes the body to the downloader's callback.
 * On failure it maps the library code to a downloader code and either schedules a fresh
 * DownloadTask2 or reports the error. Responses are ignored once the downloader is canceled or has
 * moved on to a newer request. It reads and writes the downloader's public fields (request,
 * canceled, retryCount and callback) without taking the downloader's lock.
 */
package app.opr.download;

import app.media.network.NetworkRequest;
import app.platform.net.ApiChainContext;
import app.platform.net.ResponseInterceptor;
import app.main.service.api.task.TaskScheduler;

import com.youku.android.utils.OPRUtils;
import com.youku.android.utils.OprLogUtils;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.security.NoSuchAlgorithmException;

/**
 * 下载回调
 */
public class NetworkCallback implements ResponseInterceptor {

    public final NetworkDownloader downloader;
    /** The request this callback was enqueued with; made after the downloader's request is set. */
    public final NetworkRequest request;

    public NetworkCallback(NetworkDownloader downloader) {
        this.downloader = downloader;
        // Identity snapshot; later compared by reference with downloader.request to tell current
        // responses from stale ones.
        this.request = downloader.request;
    }

    /**
     * Chooses exactly one outcome per response: deliver data, retry, report the final error, or
     * ignore.
     */
    @Override
    public void onResponse(ApiChainContext chain) {
        // After a cancel, or once a later download has replaced this request, responses are logged
        // and the retry count is cleared, with no callback and no retry.
        if (!downloader.canceled && request == downloader.request) {
            boolean success = chain.isSuccess();
            if (success) {
                byte[] data = chain.body;

                // The MD5 is computed only for the log line; a missing algorithm is caught, so
                // delivery still happens.
                try {
                    OprLogUtils.TLogPrintWithLogcat("OPR_v3_NetworkSDK", "OPRDownloaderNetworkSDK success ass url: " + downloader.url + ", success: " + success + ", timeout: " + downloader.timeoutMs + ", retryCount: " + downloader.retryCount + ", md5: " + OPRUtils.generateMD5(data));
                } catch (NoSuchAlgorithmException error) {
                    error.printStackTrace();
                }

                // With no callback registered, a successful body is dropped after a log line.
                if (downloader.callback != null)
                    downloader.callback.OnOPRDownloaderDataReady(data);
                else
                    OprLogUtils.TLogPrintWithLogcat("OPR_v3_NetworkSDK", "onDownloadSucceed mCallback is null, should not be here");
                // Cleared so the next download starts with its full retry allowance.
                downloader.retryCount = 0;
            } else {
                int errorCode;
                // 网络库错误码映射为下载器错误码
                switch (chain.getCode()) {
                    // Codes -3001 through -3018 map one to one onto 2101 through 2118 (for -3007,
                    // 2100 + (3007 - 3000) = 2107); every other code, including 0 or positive
                    // values, becomes 2100.
                    case -3001:
                        errorCode = 2101;
                        break;
                    case -3002:
                        errorCode = 2102;
                        break;
                    case -3003:
                        errorCode = 2103;
                        break;
                    case -3004:
                        errorCode = 2104;
                        break;
                    case -3005:
                        errorCode = 2105;
                        break;
                    case -3006:
                        errorCode = 2106;
                        break;
                    case -3007:
                        errorCode = 2107;
                        break;
                    case -3008:
                        errorCode = 2108;
                        break;
                    case -3009:
                        errorCode = 2109;
                        break;
                    case -3010:
                        errorCode = 2110;
                        break;
                    case -3011:
                        errorCode = 2111;
                        break;
                    case -3012:
                        errorCode = 2112;
                        break;
                    case -3013:
                        errorCode = 2113;
                        break;
                    case -3014:
                        errorCode = 2114;
                        break;
                    case -3015:
                        errorCode = 2115;
                        break;
                    case -3016:
                        errorCode = 2116;
                        break;
                    case -3017:
                        errorCode = 2117;
                        break;
                    case -3018:
                        errorCode = 2118;
                        break;
                    default:
                        errorCode = 2100;
                        break;
                }

                String errorMsg = chain.getMessage();

                OprLogUtils.TLogPrintWithLogcat("OPR_v3_NetworkSDK", "OPRDownloaderNetworkSDK failed ass url: " + downloader.url + ", success: " + success + ", timeout: " + downloader.timeoutMs + ", retryCount: " + downloader.retryCount + ", errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                // A negative count is lifted to 0 first, so the first failure always counts as 1.
                if (downloader.retryCount <= 0) {
                    downloader.retryCount = 0;
                }

                // Trace: failures 1, 2 and 3 each schedule a retry; the 4th failure exceeds 3 and
                // reports the error, so one download makes at most four requests from here.
                downloader.retryCount++;
                // Canceled is checked again because a cancel may have happened since the check at
                // the top.
                if (!downloader.canceled && downloader.retryCount <= 3) {
                    TaskScheduler.registerGroup("OPR", 2);
                    // The new task builds a fresh request and stores it in downloader.request,
                    // which makes this callback stale for any later response.
                    TaskScheduler.execute("OPR", "OPRDownloaderTask", TaskType.CPU, Priority.IMMEDIATE, new DownloadTask2(downloader));
                } else {
                    if (downloader.callback != null)
                        downloader.callback.OnOPRDownloaderError(errorCode, errorMsg);
                    else
                        OprLogUtils.TLogPrintWithLogcat("OPR_v3_NetworkSDK", "onDownloadFailed mCallback is null, should not be here");
                    // Cleared so a later download on the same object gets its full retry
                    // allowance.
                    downloader.retryCount = 0;
                }
            }
        } else {
            OprLogUtils.TLogPrintWithLogcat("OPR_v3_NetworkSDK", "ykNetwork has been canceled: " + chain.getCode() + ", msg: " + chain.getMessage());
            // The retry count is cleared even though no callback fires.
            downloader.retryCount = 0;
        }
    }
}
