/*
 * Creates a TUrlImageView for the optimized cell presenter. When the model has an item value and
 * an action with report data, it binds an auto-tracker to the view under "all_tracker". Any error
 * during the binding is caught, so the view is still returned.
 */
package c.a.a.a.a.i.cell;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.core.debug.api.config.DebugConfig;
import app.ui.view.factory.ChatActionListener;

import com.alibaba.vase.v2.petals.cell.model.CellModelOpt;
import com.alibaba.vase.v2.petals.cell.presenter.CellPresenterOpt;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CellOptViewFactory implements ChatActionListener {
    public final CellPresenterOpt optPresenter;

    public CellOptViewFactory(CellPresenterOpt cellPresenterOpt) {
        this.optPresenter = cellPresenterOpt;
    }

    @Override
    public View createView(Context context) {
        TUrlImageView view = new TUrlImageView(context);
        try {
            ConcurrentHashMap<String, BitmapDrawable> concurrentHashMap = CellPresenterOpt.drawableCache;
            // Binding happens only when all three of item value, action and action.report are
            // non-null. Otherwise the view is returned without tracking.
            if (!(this.optPresenter.mModel.getItemValue() == null || this.optPresenter.mModel.getAction() == null || this.optPresenter.mModel.getAction().report == null)) {
                AbsPresenter.bindAutoTracker(view, DebugModule.buildParams(this.optPresenter.mModel.getAction().report, new HashMap<>(), null), "all_tracker");
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
        return view;
    }
}
