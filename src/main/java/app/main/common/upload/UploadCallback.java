package app.main.common.upload;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Logs how the upload of a debug test case ended. */
public class UploadCallback implements Callback {

    private static final String TAG = "HomeAssetsDataUtil";

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "upload failed", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            Log.e(TAG, "upload finished: " + response.code() + " " + (response.body() != null ? response.body().string() : ""));
        } finally {
            response.close();
        }
    }
}
