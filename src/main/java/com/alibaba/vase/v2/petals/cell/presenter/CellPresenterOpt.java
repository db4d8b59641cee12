package com.alibaba.vase.v2.petals.cell.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.cell.model.CellModelOpt;
import com.alibaba.vase.v2.petals.cell.view.CellViewOpt;
import com.youku.arch.eastenegg.DebugModule;
import app.action.ActionRouter2;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Presenter of the pre-rendered base cell (the simple layout of PHONE_BASE_A): it shows the
 * model's pre-render in the view, binds the cell's tracking and opens the feedback shadow on a
 * long press. A tap routes the item's action (see CellViewOpt).
 */
public class CellPresenterOpt extends AbsPresenter<CellModelOpt, CellViewOpt, ComponentItem> {
    /** Background images of the cells' components, by CellModelOpt.getBgKey. */
    public static ConcurrentHashMap<String, BitmapDrawable> drawableCache = new ConcurrentHashMap<>();
    /** How the cells were last rendered; reported with the home page's render info. */
    public static Object renderType;

    public CellPresenterOpt(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    public CellPresenterOpt(String modelClassName, String viewClassName, View renderView, IService service, Map params) {
        super(modelClassName, viewClassName, renderView, service, params);
    }

    @Override
    public void init(final ComponentItem item) {
        super.init(item);
        renderType = "opt";
        mView.setPreRender(mModel.getPreRender());
        bindAutoTracker(mView.preRenderView, mModel.getTrackerArgs(), "all_tracker");
        mView.preRenderView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mView.showShadow(item);
                return true;
            }
        });
    }

    /** A tap on the cell: routes the item's action (nothing without a model or an action). */
    public void handleClick() {
        if (mModel != null && DebugModule.getActionFromBasicItem(mModel.itemValue) != null) {
            ActionRouter2.route(mService, DebugModule.getActionFromBasicItem(mModel.itemValue));
        }
    }
}
