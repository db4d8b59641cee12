/*
 * Holds one mtop config together with the ApiID of its running call, which callers assign.
 * cancel() clears apiId after cancelling, so calling it twice, or before any call was made, does
 * nothing.
 */
package app.evnelor.interactive;

import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import mtopsdk.mtop.common.ApiID;

public class MtopRequestHolder {
    public XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO.ActionsDTO.EvnetHandlerDTO.MtopDTO mtopDto;
    public ApiID apiId;
    public MtopRequestHolder(XspaceConfigBaseItem.MaterialInfo.MaterialValue.StatusListDTO.ActionsDTO.EvnetHandlerDTO.MtopDTO mtopDto) {
        this.mtopDto = mtopDto;
    }
    public void cancel() {
        if(null != apiId) {
            apiId.cancelApiCall();
            apiId = null;
        }
    }
}
