package app.main.edu.widget.live.child.info;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Answer of an edu widget request: the response data is parsed into the given class and handed
 * to onResult on the main thread (the callbacks show and dismiss dialogs); anything else goes to
 * onFailed there.
 */
public abstract class EduCallback<T> implements e_2 {

    public final Class<T> responseClass;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EduCallback(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    @Override
    public void onFinished(i_2 event, Object context) {
        MtopResponse response = event == null ? null : event.a;
        T result = null;
        if (response != null && response.isApiSuccess()) {
            try {
                result = response.getDataJsonObject() == null ? null
                        : JSON.parseObject(response.getDataJsonObject().toString(), responseClass);
            } catch (Exception e) {
                result = null;
            }
        }
        final T parsed = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (parsed != null) {
                    onResult(parsed);
                } else {
                    onFailed();
                }
            }
        });
    }

    public abstract void onResult(T result);

    public abstract void onFailed();
}
