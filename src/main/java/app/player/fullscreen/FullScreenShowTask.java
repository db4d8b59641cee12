/*
 * Runnable that places the controller's current fragment into the full-screen container through a
 * fragment transaction. It does nothing when no fragment is set. Any exception, such as a missing
 * fragment manager, is printed and swallowed.
 */
package app.player.fullscreen;

import android.app.Activity;

import detail.util.DetailUtil;

import com.hihonor.youku.video.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 展示全屏位Fragment的任务
 */
public class FullScreenShowTask implements Runnable {

    public final FullScreenController controller;

    public FullScreenShowTask(FullScreenController fullScreenController) {
        this.controller = fullScreenController;
    }

    @Override
    public void run() {
        try {
            FragmentManager fragmentManager = this.controller.playerContext.getPropertyProvider().getFragmentManager();
            FragmentTransaction transaction;
            Activity mActivity = this.controller.playerContext.getFragment().getActivity();
            if (DetailUtil.isResponsiveEnabled() ) {
                // In responsive mode, the fragment manager stored as a tag on the container
                // replaces the one from the property provider.
                fragmentManager = (FragmentManager)controller.container.getTag(R.id.id_tag_full);
            }
            transaction = fragmentManager.beginTransaction();
            //Fragment存在时放入容器
            if (controller.fragment != null) {
                //参数为空时重新设置参数
                if (controller.fragment.getArguments() == null && controller.arguments != null) {
                    try {
                        // Saved arguments are put back only when the fragment has none, so
                        // existing arguments are never overwritten. setArguments throws once the
                        // fragment's state is saved, which the inner catch absorbs.
                        controller.fragment.setArguments(controller.arguments);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Activity activity = this.controller.playerContext.getFragment().getActivity();
                if (DetailUtil.isResponsiveEnabled() ) {
                    // Responsive mode targets the container the controller found; otherwise the
                    // fixed full-screen container id is used.
                    transaction.replace(controller.container.getId(), controller.fragment, null);
                } else {
                    transaction.replace(R.id.full_screen_container, controller.fragment, null);
                }
                // Allowing state loss lets the commit go through even after the activity has saved
                // its state.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
