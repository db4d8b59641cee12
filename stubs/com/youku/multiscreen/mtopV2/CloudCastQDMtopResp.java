// Stand-in for the multiscreen (DLNA casting) SDK (com.youku.multiscreen): the answer of a cloud
// cast relation query: the targets (TVs) bound to the source device; none when it is not bound.
package com.youku.multiscreen.mtopV2;

import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.ArrayList;

public class CloudCastQDMtopResp implements MtopPublic.IMtopDo {
    public ArrayList<DeviceEntity> targets;

    @Override
    public boolean checkValid() {
        return true;
    }
}
