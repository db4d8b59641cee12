/*
 * Base class for request types that fill a request bean, with the API name and version supplied by
 * each subclass.
 */
package app.prefetch.mtop;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.preload.bean.MtopRequestBean;

import java.util.HashMap;
import java.util.Map;

public abstract class MtopRequestTemplate {
    public MtopRequestBean requestBean;

    public MtopRequestTemplate() {
        new HashMap<>();
    }

    public abstract String apiName();

    public abstract String apiVersion();

    /**
     * Each call replaces requestBean with a new bean. Subclasses call this first, then add their
     * own parameters. params must be non-null.
     */
    public void fillRequest(String url, Map<String, String> params, String arg) {
        requestBean = DebugModule.buildMtopRequestBean();
        requestBean.setApiName(apiName());
        requestBean.setApiVersion(apiVersion());
        requestBean.getParamsMap().putAll(params);
    }

}
