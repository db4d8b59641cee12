/*
 * Applies the chosen background to the page's pull-to-refresh header, acting as the BackgroundView
 * for BackgroundPresenter. Both setters get the RefreshLayout from the PageHost at call time and
 * act only when its header is a CMSClassicsHeader. Otherwise, or after release() clears page, the
 * call has no effect. onReady and bindView do nothing.
 */
package app.core.vip.mvp.feature.home.page.background;

import android.os.Bundle;
import android.view.View;

import vip.ui.base.mvp.BaseModel2;
import app.core.vip.ui.home.main.page.PageHost;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.youku.cmsui.CMSClassicsHeader;

/**
 * 刷新背景cms
 */

public class CmsBackgroundView extends BaseModel2<BackgroundPresenter> implements BackgroundView {

    public PageHost page;

    public CmsBackgroundView(PageHost p) {
        page = p;
    }

    @Override
    public void onReady() {

    }

    @Override
    public void bindView(View view, Bundle savedViewState) {

    }

    @Override
    public void setBgImage2(String imgUrl) {
        // The layout is looked up on each call rather than stored, so a header set later still
        // receives the image.
        RefreshLayout r = page != null ? page.getRefreshLayout() : null;
        if (r != null) {
            RefreshHeader header = r.getRefreshHeader();
            // Headers of any other type are left untouched.
            if (header instanceof CMSClassicsHeader) {
                CMSClassicsHeader h = (CMSClassicsHeader) header;
                h.setBgImage(imgUrl);
            }
        }
    }

    @Override
    public void release() {
        page = null;

    }

    @Override
    public void setBgColor2(int bgColor) {
        RefreshLayout r = page != null ? page.getRefreshLayout() : null;

        if (r != null) {
            RefreshHeader header = r.getRefreshHeader();
            if (header instanceof CMSClassicsHeader) {
                CMSClassicsHeader h = (CMSClassicsHeader) header;
                h.setBgColor(bgColor);
            }
        }
    }
}
