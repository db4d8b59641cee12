/*
 * Main-thread step of the automatic egg flow: marks the egg as shown both in the static flag and
 * in storage under the current user key, then plays the animation over the fragment's root view,
 * or goes straight to the click handling when the bean has no animation.
 */
package app.comment.coloregg;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.storage.JsonUtils;
import app.unic.util.CollectionUtils;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.planet.postcard.vo.CommentColorEggBean;

public final class ColorEggShowTask implements Runnable {
    public final CommentColorEggBean bean;
    public final GenericFragment fragment;

    public ColorEggShowTask(CommentColorEggBean bean, GenericFragment fragment) {
        this.bean = bean;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ColorEggHelper.colorEggShown = true;
        JsonUtils.putString("addCircleColorEgg", CollectionUtils.getUserKey());

        // 有动效时播放动效，否则直接走点击逻辑
        if (!TextUtils.isEmpty(bean.animation)) {
            // The fragment's root view is cast to ViewGroup, so it must be one.
            ColorEggHelper.showColorEgg(fragment, bean, (ViewGroup)fragment.getRootView());
        } else {
            ColorEggHelper.onEggClick(fragment, bean);
        }
    }
}
