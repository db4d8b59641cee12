/*
 * Creates the banner's image view and, when the model has background info and an action with
 * report data, binds auto tracking under the "all_tracker" key.
 */
package obbevia.listeners;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alibaba.android.vlayout.LayoutViewFactory;

import com.alibaba.vase.v2.petals.cellfold.presenter.ObbeViaPresenterOpt;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import app.core.debug.api.config.DebugConfig;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ObbeViaReportViewFactory implements LayoutViewFactory {

    public final ObbeViaPresenterOpt presenter;

    public ObbeViaReportViewFactory(ObbeViaPresenterOpt presenter) {
        this.presenter = presenter;
    }

    @Override
    public View createView(Context context) {
        TUrlImageView image = new TUrlImageView(context);
        try {
            ConcurrentHashMap<String, BitmapDrawable> drawableCache = ObbeViaPresenterOpt.bannerDrawableCache;
            // Every link of the chain is checked first; if any is null, the image is returned
            // without tracking.
            if(presenter.mModel.getBgInfo()!=null
                    && presenter.mModel.getActionFromJson() != null
                    && presenter.mModel.getActionFromJson().report!=null) {
                // track上报
                AbsPresenter.bindAutoTracker(image, DebugModule.buildParams(
                        presenter.mModel.getActionFromJson().report, new HashMap<>(),null), "all_tracker");
            }
        } catch (Throwable e) {
            // A failure while binding is swallowed and printed only in debug builds, and the image
            // is still returned, untracked.
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return image;
    }
}
