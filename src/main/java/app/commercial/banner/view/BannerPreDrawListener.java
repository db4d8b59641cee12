/*
 * Defers the RecyclerView lookup for a banner whose host group was not attached when it was
 * rendered. On the first pre-draw it searches the group's ancestors and adds a
 * BannerScrollListener for the banner if it finds a list. It then unregisters itself, so the
 * lookup runs once.
 */
package app.commercial.banner.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 容器绘制前查找外层RecyclerView并监听滑动
 */
public class BannerPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final BannerController controller;
    public final ViewGroup parentGroup;
    public final View bannerView;

    public BannerPreDrawListener(BannerController controller, ViewGroup parentGroup, View bannerView) {
        this.controller = controller;
        this.parentGroup = parentGroup;
        this.bannerView = bannerView;
    }

    @Override
    public boolean onPreDraw() {
        RecyclerView rv = controller.findRecyclerView(parentGroup);
        if (rv != null) {
            rv.addOnScrollListener(new BannerScrollListener(controller, new WeakReference<>(bannerView)));
        }

        parentGroup.getViewTreeObserver().removeOnPreDrawListener(this);

        // 继续绘制
        return true;
    }
}
