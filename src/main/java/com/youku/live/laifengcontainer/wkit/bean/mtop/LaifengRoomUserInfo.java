package com.youku.live.laifengcontainer.wkit.bean.mtop;

import com.youku.laifeng.baselib.support.model.ActorRoomUserInfo;
import com.youku.live.livesdk.model.mtop.base.MtopBaseBean;

/** The reply of the room's anchor user info request. */
public class LaifengRoomUserInfo extends MtopBaseBean<ActorRoomUserInfo> {
}
