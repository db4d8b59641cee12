/*
 * Decides whether a fragment should pop a color egg automatically, and carries out showing and
 * tapping it. checkAndShowEgg runs a chain of gates: logged in, fragment visible, colorEggShown
 * still false, stored account key absent or different, and a CommentColorEggBean in the fragment
 * arguments. It then queries interaction records and, only when their total is zero, posts a
 * ColorEggShowTask to the main handler. That task calls showColorEgg to play the animation, or
 * onEggClick directly, and a tap on the animation also leads to onEggClick, which opens the
 * wallpaper dialog. The static flag and the addCircleColorEgg stored string are shared with
 * ColorEggShowTask.
 */
package app.comment.coloregg;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.anim.AnimationHelper;
import app.arch.util.NetworkUtils;
import app.format.PlanetUtils;
import app.storage.JsonUtils;
import app.core.player.arch.thread.MainThreadHolder;
import app.login.comment.stats.tracker.ReportTracker;
import app.unic.util.CollectionUtils;
import wallpaper.egg.dialog.InteractQueryCallback;
import wallpaper.egg.dialog.WallpaperDialogFragment;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.comment.business.egg_wallpaper.MRPRequest;
import com.youku.planet.postcard.vo.CommentColorEggBean;
import com.youku.planet.postcard.vo.EggClickInteract;
import com.youku.usercenter.passport.api.Passport;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 彩蛋自动弹出逻辑：
 * 本地缓存 addCircleColorEgg 记录已弹出过彩蛋的账号标识，
 * 未记录或账号不同时才会查询并弹出彩蛋。
 */
public class ColorEggHelper {
    public static void checkAndShowEgg(final GenericFragment fragment) {
        if (fragment == null) {
            return;
        }

        // Logged-out users get nothing; every later gate sits inside this branch.
        if (PlanetUtils.isLoggedIn()) {
            boolean isVisible = NetworkUtils.getBooleanArg(fragment, "fragment_is_visible");
            if (!isVisible) {  // 页面不可见
                return;
            }

            // 彩蛋显示过
            if (ColorEggHelper.colorEggShown) {
                return;
            }

            // Example: the stored key belongs to account A and the current key is account B, so
            // the egg is shown again for B; if both are A the check ends here.
            final String cachedUserKeyValue = JsonUtils.getString("addCircleColorEgg", null);
            boolean isFirstShowEgg = TextUtils.isEmpty(cachedUserKeyValue)  // 未设置过标记
                || (!CollectionUtils.getUserKey().equals(cachedUserKeyValue)); // 切换了帐号
            if (!isFirstShowEgg) {
                return;
            }

            Serializable serializable = NetworkUtils.getSerializableArg(fragment, "addCircleColorEgg");
            if (!(serializable instanceof CommentColorEggBean)) {
                return;
            }
            final CommentColorEggBean commentColorEggBean = (CommentColorEggBean) serializable;

            // 已有互动记录时不再显示彩蛋
            NetworkUtils.queryInteract(commentColorEggBean.clickInteract, new InteractQueryCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The result is cast without a type check, so the query must deliver a
                    // QueryMrpResponseData; its total is parsed as a decimal integer, and any
                    // positive count means the user already interacted and no egg appears.
                    MRPRequest.QueryMrpResponseData data = (MRPRequest.QueryMrpResponseData) result;
                    if (data == null || Integer.parseInt(data.total) > 0) {
                        return;
                    }

                    if (fragment != null && commentColorEggBean != null) {
                        // The show step is posted to the main handler, so the view work in
                        // ColorEggShowTask runs on that handler's thread.
                        MainThreadHolder.MainHandlerSlot.holder.mainHandler
                            .post(new ColorEggShowTask(commentColorEggBean, fragment));
                    }
                }

                // Failures are ignored: no egg appears and no marker is stored, so the next check
                // tries again.
                @Override
                public void onFailed(String errMsg) {}

                @Override
                public void onFailed() {}
            });
        }
    }

    /**
     * Reports an exposure, then plays the egg animation inside parent; a tap on the animation goes
     * to onEggClick, while release and preview events are ignored.
     */
    public static void showColorEgg(GenericFragment fragment, CommentColorEggBean bean, ViewGroup parent) {
        if (fragment == null || bean == null || parent == null) {
            return;
        }

        ReportTracker.reportExpose(fragment, "newcommentcard", "cegg", null, -1, buildTrackParams(bean));
        AnimationHelper.AnimationClickListener l
            = new AnimationHelper.AnimationClickListener() {
            @Override
            public void onRelease(View view) {}

            @Override
            public void onPreview(View view) {}

            @Override
            public void onClick(View view) {
                onEggClick(fragment, bean);
            }
        };
        AnimationHelper.getInstance()
            .play(parent.getContext(), parent, bean.animation, canInteract(bean.clickInteract), l);
    }

    /**
     * A null interaction config counts as not interactive.
     */
    public static boolean canInteract(EggClickInteract clickInteract) {
        return clickInteract != null && clickInteract.canEggIntercat();
    }

    /**
     * Set to true by ColorEggShowTask; while it stays true, checkAndShowEgg returns early for
     * every fragment.
     */
    public static boolean colorEggShown;

    /**
     * Tracking parameters shared by the exposure and click reports; a null bean yields null.
     */
    public static HashMap<String, String> buildTrackParams(CommentColorEggBean commentColorEggBean) {
        if (commentColorEggBean == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cegg_desc", commentColorEggBean.description);
        map.put("cegg_id", commentColorEggBean.colorEggId);
        map.put("circle_id", String.valueOf(commentColorEggBean.getCircleId()));
        return map;
    }

    /**
     * Needs an interactive egg; when Passport.D() returns false, Passport.T is called with the
     * fragment context and the click stops there, without a report.
     */
    public static void onEggClick(GenericFragment fragment, CommentColorEggBean commentColorEggBean) {
        if (fragment == null || commentColorEggBean == null)
            return;

        EggClickInteract clickInteract = commentColorEggBean.clickInteract;
        if (!canInteract(clickInteract)) {
            return;
        }

        if (!Passport.D()) {
            Passport.T(fragment.getContext());
            return;
        }

        ReportTracker.reportClick(fragment, "newcommentcard", "cegg", null, -1, buildTrackParams(commentColorEggBean));
        // The egg id and description are copied onto the interaction object because the dialog is
        // handed that object, not the bean.
        clickInteract.colorEggId = commentColorEggBean.colorEggId;
        clickInteract.description = commentColorEggBean.description;
        WallpaperDialogFragment dialogFragment = new WallpaperDialogFragment(fragment);
        dialogFragment.interact = clickInteract;
        // Without an attached activity the click is still reported but no dialog appears.
        if (fragment.getActivity() != null)
            dialogFragment.show(fragment.getActivity().getFragmentManager(), "");
    }
}
