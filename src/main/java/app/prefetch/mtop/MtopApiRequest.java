/*
 * Names an API and version; PrefetchNavPreprocessor stores a freshly built request bean in
 * requestBean.
 */
package app.prefetch.mtop;

import com.youku.arch.preload.bean.MtopRequestBean;

import java.util.HashMap;

public abstract class MtopApiRequest {
    public MtopRequestBean requestBean;

    public MtopApiRequest() {
        new HashMap<>();
    }

    public abstract String apiName();

    public abstract String apiVersion();
}
