/*
 * Supplies a page presenter with its channel JSON, the channel response and the selection flag.
 */
package app.core.vip.ui.home.main.page.presenter;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import app.client.vip.ui.arch.ArchPageBase;

/**
 * 页面数据来源
 *
 */
public interface VipChannelSource extends ArchPageBase {
    JSONObject getChannel();


    IResponse getResponse();

    boolean isSelection();
}
