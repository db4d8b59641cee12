/*
 * Handles the reply to a follow request. On SUCCESS it shows a toast and calls WidgetUtil.show
 * with the anchor id parsed to a long. On SUCCESS or -302 it marks the cached anchor-info model on
 * the renderer's liveInfo channel as followed and writes it back, so the channel's subscribers see
 * the change. A null response or return code is ignored.
 */
package app.live.chat.widget;

import app.live.base.helper.ActionHelper;
import app.live.room.util.data.convert.NumberUtils;
import app.live.widget.WidgetUtil;

import com.youku.live.dago.model.data.LiveInfoGetAnchorInfoDataModel;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.network.IRequestCallback;
import com.youku.live.dsl.network.IResponse;

/**
 * 关注完成后的回调
 *
 */
public class FollowStatusCallback implements IRequestCallback {
    public final LiveChatWidget presenter;

    public FollowStatusCallback(final LiveChatWidget presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallback(IResponse data) {
        if (data != null && data.getRetCode() != null) {
            String retcode = data.getRetCode();
            if ("-302".equals(retcode)) {
                // nothing to do
            } else if ("SUCCESS".equals(retcode)) {
                // 关注成功
                ActionHelper.showToast(Dsl.getContext(), "");
                WidgetUtil.show(Dsl.getContext(), NumberUtils.parseLong(presenter.anchorId), "");
            }
            Object model = presenter.renderer.getData("mtop.youku.live.widget.liveInfo.getInfo");
            // Any other return code leaves the cached model untouched, and a missing model or one
            // of another type is skipped.
            if (("-302".equals(retcode) || "SUCCESS".equals(retcode)) && model instanceof LiveInfoGetAnchorInfoDataModel) {
                LiveInfoGetAnchorInfoDataModel queryAnchorInfoDataModel = (LiveInfoGetAnchorInfoDataModel) model;
                queryAnchorInfoDataModel.followed = true;
                presenter.renderer.setData("mtop.youku.live.widget.liveInfo.getInfo", queryAnchorInfoDataModel);
            }
        }
    }
}
