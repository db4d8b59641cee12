package lib.helper.biz.dlna.core.biz;

import com.renretra.lib.dlnaopenplatform.DopComDef$BaseDopReq;
import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.yunos.tvhelper.youku.dlna.biz.DlnaDef;

/**
 * Result of a DOP (control) request sent to the TV: the answer, of the type T asked for, or why
 * there is none. Called on the main thread.
 */
public interface DopCallback<T> {
    void onSucc(DopComDef$BaseDopReq req, IDataObj resp);

    void onFailed(DopComDef$BaseDopReq req, DlnaDef.DopReqErrCode code);
}
