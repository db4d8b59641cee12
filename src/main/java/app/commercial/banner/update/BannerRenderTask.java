/*
 * Defers a banner render: run casts the stored data to BannerData and hands it, with the group and
 * the group's context, to the renderer's renderBanner.
 */
package app.commercial.banner.update;

import android.view.ViewGroup;

import app.commercial.banner.model.BannerData;

public class BannerRenderTask implements Runnable {

    public final BannerRenderer renderer;
    public final ViewGroup group;
    public final Object data;

    public BannerRenderTask(BannerRenderer renderer, ViewGroup group, Object buttonData) {
        this.renderer = renderer;
        this.group = group;
        this.data = buttonData;
    }


    @Override
    public void run() {
        renderer.renderBanner(group, group.getContext(), (BannerData) data);
    }
}
