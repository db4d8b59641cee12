/*
 * Handles the response to a follow-list request. It parses the raw response bytes as JSON into a
 * follow list, puts a "more" button entry at its head when the list is not empty, and posts the
 * result to the UI handler. On that thread the view expands and shows the users when there are
 * any, and otherwise collapses and shows null. Nothing is posted when the result, its inner
 * response, its JSON data object or the render view is missing.
 */
package c.a.a.a.a.livefollow.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$View;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.model.LaifengUserInfo;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.model.MtopFollowList;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.presenter.LiveFollowListPresenter;

import java.util.List;

import t.d.b.e_2;
import t.d.b.i_2;

public class LiveFollowDataCallback implements e_2 {
    public final LiveFollowListPresenter presenter;

    public LiveFollowDataCallback(LiveFollowListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished(final i_2 mtopResult, Object o) {
        String bytesData;
        List<LaifengUserInfo> users = null;
        if (mtopResult != null && mtopResult.a != null) {
            if (mtopResult.a.getDataJsonObject() != null) {
                try {
                    bytesData = new String(mtopResult.a.getBytedata());
                    MtopFollowList mFollowList = JSON.parseObject(bytesData, MtopFollowList.class);
                    List<LaifengUserInfo> followList;
                    // An empty or incomplete parse leaves users null, the same outcome as a parse
                    // exception.
                    if (mFollowList != null && mFollowList.data != null && mFollowList.data.result != null
                            && mFollowList.data.result.size() > 0) {
                        followList = mFollowList.data.result;
                        users = followList;
                    }
                } catch (Exception e) {
                    users = null;
                }
                // Checked before the list is built, so a response that arrives once the render
                // view is gone does no further work.
                if (presenter.mView != null && presenter.mView.getRenderView() != null) {
                    final List<LaifengUserInfo> finalList;
                    if (users != null && users.size() > 0) {
                        // Leading "more" entry that opens the full follow list
                        LaifengUserInfo closeUserInfo = new LaifengUserInfo();
                        closeUserInfo.isButton = true;
                        // A jump URL from the model takes priority; otherwise one of two fixed
                        // pages is chosen by a boolean flag from the model.
                        if (!TextUtils.isEmpty(presenter.mModel.getJumpUrl())) {
                            closeUserInfo.url = presenter.mModel.getJumpUrl();
                        } else {
                            closeUserInfo.url = presenter.mModel.isTaobaoFollow() ?
                                    "https://market.m.taobao.com/app/live-platform/live-attention?wh_weex=true" :
                                    "https://market.m.taobao.com/app/live-platform/youku-live-channel-weex/pages/mine?wh_weex=true";
                        }
                        closeUserInfo.nickName = "更多关注";
                        closeUserInfo.faceUrl = "https://img.alicdn.com/tfs/TB1O.xFIYH1gK0jSZFwXXc7aXXa-144-144.png";
                        // Inserted at index 0 of the parsed list itself, so the button always
                        // comes first and the list grows by one.
                        users.add(0, closeUserInfo);
                        finalList = users;
                    } else {
                        finalList = null;
                    }

                    // The list is handed to the UI handler. mView is checked again inside the
                    // runnable because it can be cleared before the runnable runs.
                    presenter.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (presenter.mView != null) {
                                if (finalList != null && finalList.size() > 0) {
                                    presenter.mView.expand();
                                } else {
                                    presenter.mView.collapse();
                                }
                                presenter.mView.showUsers(finalList);
                            }
                        }
                    });
                }
            }
        }
    }
}
