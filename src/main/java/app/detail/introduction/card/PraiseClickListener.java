/*
 * Handles a tap on the praise button. After throttle, switch and null checks, it reads the stored
 * up/down state for the playing video. Only when no vote is stored does it play the praise
 * animation, save an up vote and post it to the server. The nested holder acts as the history
 * store's listener and also feeds the animator listener, so both the request result and the
 * animation end update the same host views and post a praise-state broadcast.
 */
package app.detail.introduction.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.core.page.PageData;
import detail.common.util.DetailViewUtils;
import app.detail.playend.config.ConfigConstants;
import app.detail.switches.UpDownCallback;
import app.detail.switches.UpDownHistoryStore;
import detail.util.CommonUtil;
import detail.util.DetailUtil;
import app.middleware.comment.CommentService;
import app.core.middleware.api.comment.CommentServiceProxy;
import app.core.device.api.util.DeviceUtils;
import app.api.scheduler.TaskScheduler;
import app.api.ApiConfig;
import app.core.http.HttpDispatcher;
import util.reflect.ServiceLoader2;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.introduction.IntroductionData;
import com.renvomex.searchsdk.network.HttpIntent;

public class PraiseClickListener implements View.OnClickListener {
    public final IntroductionContext host;

    public PraiseClickListener(IntroductionContext host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.passesDefaultThrottle()) {
            return;
        }
        // When the named task switch is off, an old-version prompt is shown and nothing else runs.
        if (!TaskScheduler.isEnabled("PLANET")) {
            DetailUtil.showOldVersionPrompt(host.getActivityContext(), "comment");
            return;
        }
        if (host.detailVideoInfo == null) {
            return;
        }

        if (host.getActivityContext() != null) {
            // 为了点赞成功后，能刷新点赞
            UpDownHistoryStore upDownHistoryStore = new UpDownHistoryStore(host.getActivityContext());
            String videoId = host.activityData.getNowPlayingVideo().getVideoId();
            upDownHistoryStore.listener = new PraisePopupHolder(this, v);
            if (!TextUtils.isEmpty(videoId)) {
                // An empty video id skips everything silently. With no network, a toast is shown
                // and nothing is saved or sent.
                if (!DeviceUtils.isNetworkAvailable()) {
                    //断网
                    CommonUtil.showToast(R.string.tips_no_network);
                } else {
                    // A stored -1 or 1 means a vote already exists, so a toast is shown and the
                    // click ends there. Any other value, such as 0, goes on to animate, save and
                    // send.
                    int upDown = upDownHistoryStore.getUpDown(videoId);
                    boolean bCanceled = false;
                    if (upDown == -1) {
                        bCanceled = true;
                        CommonUtil.showToast(R.string.info_toast_down1_up);
                    } else if (upDown == 1) {
                        bCanceled = true;
                        CommonUtil.showToast(R.string.info_toast_new_up1);
                    }
                    if (!bCanceled) {// 取消状态不执行动画
                        if (upDownHistoryStore.listener != null) {
                            PraisePopupHolder holder = (PraisePopupHolder) upDownHistoryStore.listener;
                            if (host.praiseIcon != null && host.praiseCountView != null) {
                                // The animation area is a square of 40 dp converted to pixels and
                                // placed in the host's praiseContainer.
                                int size = (int) DetailUtil.dpToPx(holder.view.getContext(), 40.0F);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                                FrameLayout container = host.praiseContainer;
                                PraiseAnimatorListener animatorListener = new PraiseAnimatorListener(holder);
                                try {
                                    // 首次使用时通过反射创建评论服务实现
                                    if (CommentServiceProxy.instance == null) {
                                        // The created service is cached in the static
                                        // CommentServiceProxy.instance, so later clicks reuse it.
                                        // Any Throwable from creating it or from playAnima is
                                        // logged and costs only the animation, because saving and
                                        // the request sit outside the try.
                                        CommentServiceProxy.instance = (CommentService) ServiceLoader2.forName("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl")
                                                .create().target;
                                    }
                                    CommentServiceProxy.instance.playAnima(1, container,
                                            params, animatorListener);
                                } catch (Throwable t) {
                                    MiscUtils.logError(t,
                                            MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "),
                                            "OneService");
                                }
                            }
                        }
                        // 赞
                        upDownHistoryStore.saveUpDown(videoId, 1);
                        int httpType = ConfigConstants.httpType;
                        // The up vote is saved locally as 1 before sending. For example, videoId
                        // abc gives the path /videos/abc/evaluation/up, which passes through
                        // ApiConfig.buildUrl with POST and is appended to baseUrl.
                        String url = ApiConfig.baseUrl + ApiConfig.buildUrl("POST", "/videos/" + videoId + "/evaluation/up");
                        HttpDispatcher client = new HttpDispatcher();
                        HttpIntent request = new HttpIntent(url, "POST", false, true);
                        // The callback is given the same store whose listener is the holder set
                        // above.
                        client.request(request, new UpDownCallback(upDownHistoryStore, videoId));
                    }
                }
            }
        }
    }

    /**
     * Listener for the vote result that also carries the click listener and the tapped view; the
     * animator listener and the broadcast task reach the host through it.
     */
    public static class PraisePopupHolder implements UpDownHistoryStore.UpDownListener {
        public final PraiseClickListener clickListener;
        public final View view;

        public PraisePopupHolder(PraiseClickListener clickListener, View view) {
            this.clickListener = clickListener;
            this.view = view;
        }

        @Override
        public void onResult(boolean bSuccess) {
            IntroductionContext host = clickListener.host;
            // On success the local count goes up by one, so 41 becomes 42 and is shown formatted
            // with the praised suffix. The increment is skipped when the count view is missing or
            // the count is negative, which leaves the data unchanged.
            if (bSuccess) {
                IntroductionData data = host.introData;
                if (data != null) {
                    int appraiseNum = data.appraiseCount;
                    if (host.praiseCountView != null && appraiseNum >= 0) {
                        appraiseNum++;
                        data.appraiseCount = appraiseNum;
                        String countFormatString = CommonUtil.formatCount(appraiseNum);
                        StringBuilder countBuilder = host.textBuilderProvider.acquireBuilder();
                        if (host.getActivityContext() != null) {
                            countBuilder.append(countFormatString);
                            countBuilder.append(host.getActivityContext().getResources().getString(R.string.people_praised));
                        }
                        host.praiseCountView.setText(countBuilder.toString());
                    }
                }

                if (host.praiseIcon != null) {
                    host.refreshPraise();
                }
            } else {
                // On failure the icon is reset to the plain praise drawable through the
                // tertiary-info color token.
                if (host.praiseIcon != null) {
                    DetailViewUtils.setImageByToken(host.praiseIcon,
                            "ykn_tertiaryInfo",
                            R.drawable.detail_new_interaction_bar_praise_vf,
                            R.drawable.detail_new_interaction_bar_praise_vf);
                }
            }
            // When page data exists, a praise-state broadcast is posted on the UI thread after
            // either outcome.
            PageData pageData = host.pageData;
            if (pageData != null) {
                pageData.getPageContext().runOnUIThread(new PraiseStateBroadcastTask(this));
            }
        }
    }
}
