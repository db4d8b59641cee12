/*
 * Checks the anchor sign: it reads the last stored sign from the anchorSign file and sends it to
 * the configured anchor sign URL. A non-empty JSON reply's sign and link go to
 * SignManager.handleAnchorSign. The manager's anchorFetching flag allows one fetch at a time; this
 * task clears it on every failure but not after a hand-off, and AnchorSignDownloadCallback clears
 * it when its download ends.
 */
package app.live.roomsign;

import app.login.lib.base.http.config.ApiConfig;
import app.live.base.helper.ActionHelper;
import app.live.base.util.AppPaths;
import app.login.lib.base.common.HttpUtils;
import app.util3.Logger2;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AnchorSignFetchTask implements Runnable {

    public final SignManager manager;

    public AnchorSignFetchTask(SignManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AtomicBoolean aAtomicBoolean = manager.anchorFetching;
        // If another fetch or download holds the flag, this run does nothing.
        if (!aAtomicBoolean.compareAndSet(false, true)) {
            return;
        }
        SignInfo aSignInfo = new SignInfo(1);
        BufferedReader aBufferedReader = null;
        FileReader fileReader = null;
        boolean isFailed = false;
        try {
            // Without a stored file, the literal "anchorSign" is sent as the sign.
            String sign = "anchorSign";
            File anchorSignFile = new File(AppPaths.getInstance().getAnchorSignDir() + File.separator + sign);
            if (anchorSignFile.exists()) {
                fileReader = new FileReader(anchorSignFile);
                aBufferedReader = new BufferedReader(fileReader);
                sign = aBufferedReader.readLine();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("sign", sign);

            LFHttpClient client = LFHttpClient.getInstance();
            String url = ApiConfig.getInstance().anchorSignUrl;
            LFHttpClient.OkHttpResponse aResponse = client.getTyped(null, url, params, String.class);
            Logger2.debug("LevelProxy", "ANCHOR_LEVEL_GET:" + url);
            // A null response or the code C304 counts as failure; the return still runs the
            // finally block, which clears the flag.
            if (aResponse == null || aResponse.responseCode.equals("C304")) {
                isFailed = true;
                return;
            }
            isFailed = HttpUtils.isEmpty(aResponse.responseData);
            if (!isFailed) {
                JSONObject aJsonObject = new JSONObject(aResponse.responseData);
                if (aJsonObject.length() > 0) {
                    aSignInfo.sign = aJsonObject.optString("sign");
                    aSignInfo.link = aJsonObject.optString("link");
                    SignManager.handleAnchorSign(manager, aSignInfo);
                } else {
                    isFailed = true;
                }
            }
        } catch (Exception e) {
            isFailed = true;
            e.printStackTrace();
        } finally {
            ActionHelper.closeQuietly(aBufferedReader);
            if (isFailed) {
                aAtomicBoolean.compareAndSet(true, false);
            }
        }
    }
}
