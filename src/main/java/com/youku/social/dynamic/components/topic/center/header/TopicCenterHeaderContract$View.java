package com.youku.social.dynamic.components.topic.center.header;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$View;
import com.youku.arch.v2.adapter.VBaseAdapter;

public interface TopicCenterHeaderContract$View<P extends TopicCenterHeaderContract$Presenter> extends HorizontalBaseContract$View<P> {
    void setInnerAdapter(VBaseAdapter adapter);

    /** Shows the header's own data (background and title) above the row. */
    void setData(JSONObject data);
}
