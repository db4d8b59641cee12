/*
 * Holds the request parameters, the parsed result and the callback for one introduction load.
 * ResponseHandler fills result and posts its delivery, while deliverEmpty reports a null result to
 * the callback on the main thread.
 */
package app.detail.introduction.loader;

import android.os.Handler;
import android.os.Looper;

import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.introduction.fragment.IntroductionHalfScreenFragment;

/**
 * 半屏简介数据的结果持有者
 * 生成ParsedResult后通过callback回调，由消费方接收最终数据
 */
public class IntroductionDataLoader {
    public DetailPageParams params;//页面参数
    public Handler handler;
    public ParsedResult result;

    public IntroductionCallback callback; //接收ParsedResult的回调

    /**
     * ResponseHandler copies this flag into ParsedResult.hasMore when it builds a result.
     */
    public boolean isFirstPage = true;

    public IntroductionDataLoader(DetailPageParams detailPageParams,  IntroductionCallback callback) {
        this.params = detailPageParams;
        this.callback = callback;
        // The handler is bound to the main looper, so every delivery posted through it runs on the
        // UI thread, whatever thread the response arrives on.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 在主线程回调空数据
     */
    public final void deliverEmpty() {
        // When called off the main thread it reposts itself to the main handler. There the check
        // passes and onLoaded(null) runs once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ((IntroductionHalfScreenFragment.LoadCallback) callback).onLoaded(null);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverEmpty();
                }
            });
        }
    }

    public interface IntroductionCallback {
    }
}
