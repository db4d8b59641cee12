/*
 * Checks the user sign: it reads the last stored sign from the userSign file and sends it to the
 * configured user sign URL. A non-empty JSON reply's sign and link go to
 * SignManager.handleUserSign. The manager's userFetching flag allows one fetch at a time, and
 * UserSignDownloadCallback clears it when its download ends.
 */
package app.live.roomsign;

import app.login.lib.base.http.config.ApiConfig;
import app.live.base.helper.ActionHelper;
import app.live.base.util.AppPaths;
import app.login.lib.base.common.HttpUtils;

import com.youku.laifeng.baselib.support.http.LFHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import org.json.JSONObject;

public class UserSignFetchTask implements Runnable {

    public final SignManager manager;

    public UserSignFetchTask(SignManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // A run that finds the flag already set returns without doing anything.
        if (!manager.userFetching.compareAndSet(false, true)) {
            return;
        }
        SignInfo aSignInfo = new SignInfo(2);
        boolean isFailed = false;
        BufferedReader aBufferedReader = null;
        try {
            // The literal "userSign" is sent when no stored file exists; otherwise the file's
            // first line is used.
            String sign = "userSign";
            File userSignFile = new File(AppPaths.getInstance().getUserSignDir() + File.separator + sign);
            if (userSignFile.exists()) {
                FileReader fileReader = new FileReader(userSignFile);
                aBufferedReader = new BufferedReader(fileReader);
                sign = aBufferedReader.readLine();
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("sign", sign);

            LFHttpClient client = LFHttpClient.getInstance();
            String url = ApiConfig.getInstance().userSignUrl;
            LFHttpClient.OkHttpResponse aResponse = client.getTyped(null, url, params, String.class);

            // A null response or an empty response code counts as failure; unlike the anchor task,
            // C304 is not checked.
            if (aResponse != null && !aResponse.responseCode.equals("")) {
                // Empty response data is treated as a failure here
                if (!HttpUtils.isEmpty(aResponse.responseData)) {
                    JSONObject aJsonObject = new JSONObject(aResponse.responseData);
                    // An empty JSON object also counts as failure so the flag is cleared.
                    if (aJsonObject.length() <= 0) {
                        isFailed = true;
                    } else {
                        aSignInfo.sign = aJsonObject.optString("sign");
                        aSignInfo.link = aJsonObject.optString("link");
                        isFailed = false;
                        SignManager.handleUserSign(manager, aSignInfo);
                    }
                } else {
                    isFailed = true;
                }
            } else {
                isFailed = true;
            }
        } catch (Exception e) {
            isFailed = true;
            e.printStackTrace();
        } finally {
            // The flag is cleared only on failure; after handleUserSign this task leaves it set.
            if (isFailed) {
                manager.userFetching.compareAndSet(true, false);
            }
            ActionHelper.closeQuietly(aBufferedReader);
        }
    }
}
