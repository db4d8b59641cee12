package app.dolby;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;

import app.player.util3.PlayerUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.beast.apas.remote.ApasServiceManager;

/**
 * Applies one posted state to DolbyView. It first calls show, then sets which parts are visible
 * and starts the matching animations, and last syncs the info button with infoButtonVisible.
 * States 1 and 2 arm a three-second hide. State 5 plays the loading animation that leads on to
 * state 6, state 6 fades in the loading text, and state 3 shows the info panel. Any other value
 * only shows the view and syncs the button.
 */
public class StateTask implements Runnable {

    public final DolbyView view;
    public final int state;
    /**
     * Only state 3 reads vip and info. postState passes true and an empty string.
     */
    public final boolean vip;
    public final String info;

    public StateTask(DolbyView view, int state, boolean vip, String info) {
        this.view = view;
        this.state = state;
        this.vip = vip;
        this.info = info;
    }

    @Override
    public void run() {
        view.show();
        switch (state) {
            // 隐藏其他视图, 3 秒后关闭
            case 1:
                if (view.infoView != null) view.infoView.setVisibility(View.GONE);
                view.mongoliaView.setVisibility(View.GONE);
                view.loadingAnimView.setVisibility(View.GONE);
                view.loadingLayout.setVisibility(View.GONE);
                // HideTimeoutTask checks this flag when it fires. A pending one is removed before a
                // new one is posted, and a later state that clears the flag cancels the hide.
                view.hideScheduled = true;
                view.handler.removeCallbacksAndMessages(view);
                // The view itself is the message token. This lets removeCallbacksAndMessages(view)
                // drop only pending timeouts, while StateTasks, which are posted without a token,
                // stay queued.
                view.handler.postAtTime(new HideTimeoutTask(view), view, SystemClock.uptimeMillis() + 3000);
                break;
            // 杜比动画开始
            case 5:
                // Clearing the flag here keeps a hide armed by state 1 or 2 within the last three
                // seconds from cutting the animation short.
                view.hideScheduled = false;
                if (view.infoView != null) view.infoView.setVisibility(View.GONE);
                view.mongoliaView.setVisibility(View.GONE);
                view.loadingAnimView.setVisibility(View.VISIBLE);
                // Errors thrown while loading the remote animation are printed and swallowed. The
                // delayed text fade and the end listener below are still set up.
                try {
                    view.loadingAnimView.setAnimationFromUrl("https://files.cdn.example/tpsservice/f6c46075a25bce9a8a5b1773a01b55c3.zip", "dolby_loading_lottie_view");
                    view.loadingAnimView.playAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The text fade is queued on the loading view 1140 ms from now. DelayedFadeStarter
                // then re-posts it to the handler.
                view.loadingAnimView.postDelayed(new DelayedFadeStarter(this), 1100 + 40);
                // When the loading animation ends, this listener's LoadCompleteTask posts state 6
                // and requests quality 99.
                view.loadingAnimView.addAnimatorListener(new LoadEndListener(this));
                view.loadingLayout.setVisibility(View.GONE);
                break;
            // 杜比动画完成
            case 6:
                if (view.infoView != null) view.infoView.setVisibility(View.GONE);
                view.mongoliaView.setVisibility(View.GONE);
                view.loadingAnimView.setVisibility(View.GONE);
                // Clears any earlier fade so that re-entering state 6 restarts the 200 ms fade
                // from transparent. ShowLoadingTextListener then sets the text VISIBLE.
                view.loadingText.clearAnimation();
                AlphaAnimation showTextAlpha = new AlphaAnimation(0.f, 1.f);
                showTextAlpha.setDuration(200);
                showTextAlpha.setFillBefore(false);
                showTextAlpha.setAnimationListener(new ShowLoadingTextListener(view));
                view.loadingText.startAnimation(showTextAlpha);
                view.vipText.setVisibility(View.GONE);
                view.loadingLayout.setVisibility(View.VISIBLE);
                break;
            // 杜比详情
            case 3:
                // Stored on the view so a later click on the info button uses the tracking ids and
                // explain text from this state.
                view.isVip = vip;
                view.explainMessage = info;
                // The stub is inflated only once, and later runs reuse infoView. If inflating or a
                // lookup throws, the error is printed, and any parts left null are skipped by the
                // null checks below.
                if (view.infoView == null && view.infoStub != null) {
                    try {
                        view.infoView = view.infoStub.inflate();
                        view.instructionImage = view.infoView.findViewById(R.id.dolby_instruction_image);
                        view.infoButton = view.infoView.findViewById(R.id.dolby_info_btn);
                        view.infoCloseButton = view.infoView.findViewById(R.id.dolby_info_close);
                        view.infoView.setOnClickListener(view);
                        view.infoButton.setOnClickListener(view);
                        view.infoCloseButton.setOnClickListener(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (view.infoView != null) view.infoView.setVisibility(View.VISIBLE);
                // The image address comes from remote config under this namespace and key, falling
                // back to the built-in default.
                if (view.instructionImage != null) {
                    PlayerUtils.loadImageUrl(view.instructionImage,
                            ApasServiceManager.getInstance().getConfig("player_definiton_introduction", "dolby_intro_img_url",
                                    "https://gw.cdn.example/tfs/TB1TSLCEEY1gK0jSZFCXXcwqXXa-2001-1125.jpg?getAvatar=1"));
                }
                // Both the button image and the shown-event tracking are skipped while
                // infoButtonVisible is false. vip picks the image and ids, and only the non-vip
                // event carries info.
                if (view.infoButton != null && view.infoButtonVisible) {
                    if (vip) {
                        PlayerUtils.loadImageUrl(view.infoButton,
                                ApasServiceManager.getInstance().getConfig("player_definiton_introduction", "dolby_button_vip_img_url",
                                        "https://gw.cdn.example/imgextra/i1/O1CN01jCU2kH1WfJcQq3NtM_!!6000000002815-2-tps-618-108.png"));
                        view.presenter.trackDolbyStat("fullplayer.dbswtich", "ShowContent", "");
                    } else {
                        PlayerUtils.loadImageUrl(view.infoButton,
                                ApasServiceManager.getInstance().getConfig("player_definiton_introduction", "dolby_button_non_vip_img_url",
                                        "https://gw.cdn.example/imgextra/i3/O1CN018WHpgE1T4GjjeGUFq_!!6000000002328-2-tps-618-108.png"));
                        view.presenter.trackDolbyStat("fullplayer.dobly_explain_switch_nonvip", "ShowContent", info);
                    }
                }
                // The info panel shows alone. hideScheduled is left as it is, so a hide armed by
                // state 1 or 2 can still close the panel.
                view.mongoliaView.setVisibility(View.GONE);
                view.loadingAnimView.setVisibility(View.GONE);
                view.loadingLayout.setVisibility(View.GONE);
                break;
            // 隐藏其他视图, 3 秒后关闭
            case 2:
                if (view.infoView != null) view.infoView.setVisibility(View.GONE);
                view.mongoliaView.setVisibility(View.GONE);
                view.loadingAnimView.setVisibility(View.GONE);
                view.loadingLayout.setVisibility(View.GONE);
                view.hideScheduled = true;
                view.handler.removeCallbacksAndMessages(view);
                view.handler.postAtTime(new HideTimeoutTask(view), view, SystemClock.uptimeMillis() + 3000);
                break;
        }
        // Runs for every state, so the flag from setInfoButtonVisible is reapplied even when a
        // state changes nothing else.
        if (view.infoButton != null) {
            if (view.infoButtonVisible) {
                view.infoButton.setVisibility(View.VISIBLE);
            } else {
                view.infoButton.setVisibility(View.GONE);
            }
        }
    }
}
