/*
 * Binds one rank card and routes its click. init runs super.init before reading mModel, mView and
 * mData. It then fills the image, rank and title, picks at most one badge, and registers tracking
 * on the root view. openAction is the only click path.
 */
package com.alibaba.vase.v2.petals.rankvitem.presenter;

import android.text.TextUtils;
import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;
import app.core.theme.manager.ThemeManager4;

import com.alibaba.vase.v2.petals.rankvitem.contract.RankVItemContract$Model;
import com.alibaba.vase.v2.petals.rankvitem.contract.RankVItemContract$Presenter;
import com.alibaba.vase.v2.petals.rankvitem.contract.RankVItemContract$View;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.Map;

public class RankVItemPresenter extends AbsPresenter<RankVItemContract$Model, RankVItemContract$View, ComponentItem>
        implements RankVItemContract$Presenter<RankVItemContract$Model, ComponentItem> {

    public RankVItemPresenter(String token, String source, View renderView, IService service, String scope) {
        super(token, source, renderView, service, scope);
    }

    @Override
    public void init(ComponentItem component) {
        super.init(component);

        mView.setFlagVisible(ThemeManager4.instance.isExited());
        mView.setImage(mModel.getImg());
        // Rank is the item index plus one, e.g. index 0 shows as 1.
        mView.setRank(mData.getIndex() + 1);
        mView.setTitle(mModel.getTitle());
        String raiseText = mModel.getTrendCount();
        String raiseIcon = mModel.getTrendIcon();
        // Badge priority: a trend needs both count and icon; otherwise a score of zero or more;
        // otherwise popularity text; otherwise moreDesc as hot text with no icon; otherwise all
        // badges are hidden. E.g. a trend count with no icon and a score of -1 falls through to
        // popularity.
        if (!TextUtils.isEmpty(raiseText) && !TextUtils.isEmpty(raiseIcon)) {
            mView.showRaise(raiseIcon, raiseText);
        } else {
            float score = mModel.getScore();
            if (score >= 0) {
                mView.showScore(score);
            } else {
                String hot = mModel.getPopularityText();
                String hotIcon = mModel.getPopularityIcon();
                if (!TextUtils.isEmpty(hot)) {
                    mView.showHot(hotIcon, hot);
                } else if (!TextUtils.isEmpty(mModel.getMoreDesc())) {
                    mView.showHot(null, mModel.getMoreDesc());
                } else {
                    mView.hideExtras();
                }
            }
        }
        Map<String, String> trackMap = DebugModule.buildEntityParams(mData);
        // Tracking parameters are built from the item data and bound to the whole card under
        // "all_tracker".
        bindAutoTracker(mView.getRenderView(), trackMap, "all_tracker");
    }

    @Override
    public void openAction() {
        Action action = mModel.getAction();
        // A null action makes the click do nothing.
        if (action != null)
            ActionRouter2.routeAction(mService, action);
    }
}
