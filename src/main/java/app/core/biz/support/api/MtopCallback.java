package app.core.biz.support.api;

import com.yunos.tvhelper.support.api.MtopPublic;

/**
 * The result of a gateway request, on the main thread: the answer's data (of type T), or why
 * there is none.
 */
public interface MtopCallback<T extends MtopPublic.IMtopDo> {
    void onSuccess(MtopPublic.MtopBaseReq req, MtopPublic.IMtopDo resp, MtopPublic.MtopDataSource source);

    void onError(MtopPublic.MtopBaseReq req, MtopPublic.MtopErr err);
}
