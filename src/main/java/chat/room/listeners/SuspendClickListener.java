/*
 * Click handler for the suspend image. Half-screen configs build a new HalfScreenPanel, store it
 * on the fragment, and fill the panel's container. A Weex fragment is used when AdHelper classes
 * the URL as Weex; otherwise a UCWebViewFragment is committed through a transaction. Other configs
 * open the URL through RoomNavigator. Both paths then report a click with the same spm and scm as
 * the exposure sent by ResultListener.
 */
package chat.room.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.scenes.fragment.SingleWeexFragment;
import com.youku.ui.fragment.UCWebViewFragment;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.room.bean.RoomConfigBean;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import app.common.helpers.MiscUtils;
import app.base.util.Logger;
import app.core.room.ui.stats.StatsReporter;
import app.chat.nav.RoomNavigator;
import app.seltenex.room.dialog.HalfScreenPanel;
import app.seltenex.room.dialog.HalfScreenWebClient;
import app.seltenex.room.dialog.UserCardWebChromeClient;
import ad.weex.util.AdHelper;

public class SuspendClickListener implements View.OnClickListener {


    public final ChatRoomFragment fragment;
    public final RoomConfigBean.SuspendResourceConfig config;
    public final String url;
    public final String scm;

    public SuspendClickListener(ChatRoomFragment fragment, RoomConfigBean.SuspendResourceConfig config, String url, String scm) {
        this.fragment = fragment;
        this.config = config;
        this.url = url;
        this.scm = scm;
    }

    @Override
    public void onClick(View v) {
        if (config.isHalfScreen()) {
            // The container is looked up again on each click, and each click replaces
            // fragment.halfScreenPanel with a new panel.
            fragment.halfScreenContainer = (ViewGroup) fragment.rootView.findViewById(R.id.layout_half_screen);
            HalfScreenPanel panel = new HalfScreenPanel(fragment.getActivity(), fragment.getChildFragmentManager(),
                    fragment.halfScreenContainer);
            fragment.halfScreenPanel = panel;
            panel.url = url;
            // With the title set to "", the title checks below fail: the Weex path leaves
            // titleView alone and the web path takes the branch that installs clients.
            panel.title = "";
            panel.host = new HalfScreenCallback(fragment);
            boolean isWeex = AdHelper.isWeexUrl(url);
            Fragment content = null;
            if (isWeex) {
                if (!"false".equalsIgnoreCase(panel.title) && !"default".equals(panel.title)
                        && !TextUtils.isEmpty(panel.title)) {
                    panel.titleView.setText(panel.title);
                }
                // A failed Weex attach is logged, and panel.fragment is then set to null.
                try {
                    FrameLayout container = panel.letUsContainer;
                    HalfScreenPanel.WeexLoadListener listener = new HalfScreenPanel.WeexLoadListener(panel.titleView,
                            panel.closeButton, panel, container);
                    content = SingleWeexFragment.attachToContainer(panel.activity, panel.fragmentManager, panel.url,
                            container.getId(), listener, true, true);
                } catch (Exception e) {
                    Logger.error("LetUsH5HalfScreenView",
                            MiscUtils.appendException(e, MiscUtils.newMessage("launchWeexFragment exception: ")));
                }
                panel.fragment = content;
            } else {
                // The URL and title reach the web fragment only through its arguments bundle.
                Bundle bundle = new Bundle();
                bundle.putString("url", panel.url);
                bundle.putString("title", panel.title);
                UCWebViewFragment webFragment = new UCWebViewFragment();
                webFragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction transaction = panel.fragmentManager.beginTransaction();
                int containerId = panel.letUsContainer.getId();
                // replace swaps out any fragment already in the panel's container.
                transaction.replace(containerId, webFragment, null);
                try {
                    if (!"default".equals(panel.title) && !"false".equalsIgnoreCase(panel.title)
                            && !TextUtils.isEmpty(panel.title)) {
                        panel.titleView.setText(panel.title);
                    } else {
                        // The web and chrome clients are bound to this panel and set before the
                        // commit.
                        webFragment.webViewClient = new HalfScreenWebClient(panel);
                        webFragment.webChromeClient = new UserCardWebChromeClient(panel);
                    }
                    // commitNowAllowingStateLoss runs the replace synchronously and does not fail
                    // when the state has already been saved. Other exceptions are logged, and
                    // panel.fragment is still assigned.
                    transaction.commitNowAllowingStateLoss();
                } catch (Exception e) {
                    Logger.error("LetUsH5HalfScreenView",
                            MiscUtils.appendException(e, MiscUtils.newMessage("launchWebFragment exception: ")));
                }
                panel.fragment = webFragment;
            }
            // The container is shown even if attaching the content failed.
            fragment.halfScreenContainer.setVisibility(View.VISIBLE);
        } else {
            // Non-half-screen configs open the URL using the clicked view's context.
            RoomNavigator.openUrl(v.getContext(), url);
        }
        // The click report is sent on both paths, after the navigation or panel setup.
        StatsReporter.reportClick(new StatisticsParam("page_cyvano_room")
                .withSpm("a2h8d.19544167.room.pop")
                .withArg1("page_cyvano_room")
                .withArgsRoomId(RoomInfoManager.getInstance().getRoomId())
                .withScm(scm)
                .withArgs(StatsReporter.screenModeName(RoomInfoManager.getInstance().isCurrentFullScreen())));

    }
}
