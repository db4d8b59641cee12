package common.app.media.pixelai;

import android.text.TextUtils;
import android.util.Log;

import app.opr.model.PixelAIModelManager;

import com.youku.android.utils.OPRUtils;

/**
 * Loads the remote libpixelai.so once OPRUtils.getRemoteSo has found its path. Loading holds the model
 * manager's lock, as the model download does, so the pixel AI libraries and the model are set up
 * one after another.
 */
public class PixelAiSoCallback implements OPRUtils.ValueCallback {

    public final PixelAIModelManager manager;

    public PixelAiSoCallback(PixelAIModelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onValue(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e("OPR_v3_PixelAiSoCallback", "libpixelai.so not available");
            return;
        }
        synchronized (manager) {
            try {
                System.load(path);
            } catch (Throwable e) {
                Log.e("OPR_v3_PixelAiSoCallback", "load libpixelai.so failed: " + e);
            }
        }
    }
}
