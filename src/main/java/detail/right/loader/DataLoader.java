package detail.right.loader;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;

import cms.callback.ResponseListener;
import detail.cms.loader.PageResult;
import detail.util.DowngradePresetLoader;

/**
 * Loads the detail page data of the right pane: one page request for the params; the response's
 * node tree is handed to the callback on the main thread (null when the load failed).
 */
public class DataLoader {

    /** Told the result of a load, on the main thread. */
    public interface Callback {
        void onResult(PageResult result);
    }

    public final DetailPageParams params;
    public final Callback callback;
    /** The main thread's handler; results are delivered through it. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DataLoader(DetailPageParams params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void loadData() {
        HashMap<String, Object> extras = new HashMap<>(1);
        extras.put("scene", "page");
        IRequest request = new DetailPageDataRequestBuilder(params).build(extras);
        DowngradePresetLoader.requestWithPresetFallback(request, new ResponseListener() {
            @Override
            public void onResponse(IResponse response) {
                PageResult result = null;
                JSONObject json = response != null && response.isSuccess() ? response.getJsonObject() : null;
                if (json != null) {
                    try {
                        result = new PageResult();
                        result.node = DebugModule.buildNodeTree(json);
                    } catch (Exception e) {
                        result = null;
                    }
                }
                handler.post(new DataDeliverTask(DataLoader.this, result));
            }
        });
    }
}
