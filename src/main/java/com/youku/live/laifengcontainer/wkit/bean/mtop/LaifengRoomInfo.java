package com.youku.live.laifengcontainer.wkit.bean.mtop;

import com.youku.live.livesdk.model.mtop.base.MtopBaseBean;
import com.youku.live.livesdk.widgets.model.LaifengRoomInfoData;

/** The reply of mtop.youku.laifeng.live.center.room.info. */
public class LaifengRoomInfo extends MtopBaseBean<LaifengRoomInfoData> {
}
