/*
 * A JS-callable handler that parses its first argument as manifest JSON. When parsing succeeds, it
 * posts the model to the main thread, where ManifestPostTask applies it to the page.
 */
package pha.jsworker;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.pha.core.model.ManifestModel;

import app.logging.core.Logger2;
import pha.jsworker.engine.JsArgs;

public class ManifestHandler implements HotVideoPageView {
    public final BaseActivity2 engine;

    public ManifestHandler(BaseActivity2 context) {
        this.engine = context;
    }

    @Override
    public Object handle(JsArgs jsArgs) {
        String manifestJson = jsArgs.getString(0);
        if (!TextUtils.isEmpty(manifestJson)) {
            ManifestModel manifestModel = null;
            // Any parse failure is swallowed and leaves the model null, which is logged below.
            try {
                manifestModel = JSON.parseObject(manifestJson, ManifestModel.class);
            } catch (Throwable e) {
            }
            if (manifestModel != null) {
                new Handler(Looper.getMainLooper()).post(new ManifestPostTask(this, manifestModel));
            } else {
                Logger2.error(BaseActivity2.TAG, "PHA Model is null");
            }
        }
        // The JS caller always gets null back.
        return null;
    }
}
