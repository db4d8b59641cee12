/*
 * Presenter for the half-screen ranking list card: after the shared binding, it hides the parsed
 * title and indents the list. It relies on the view being a ComponentRVCardView; with any other
 * view type it does nothing beyond the parent binding.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10230;

import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.core.detail.card.base.view.helper.BaseActivity2;
import detail.util.DetailUtil;

import com.youku.arch.view.IService;
import com.youku.newdetail.card.nativecomponent.mvp.ComponentRVCardView;
import com.youku.newdetail.cms.card.halfintroducation.view.HalfIntroCommonPresenter;

/**
 *半屏剧集榜列表
 */
public class HalfIntroRankingListPresenter extends HalfIntroCommonPresenter {

    public HalfIntroRankingListPresenter(String s, String s1, View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void bindData(ComponentItem component) {
        // The parent binding runs first, so the title helper and RecyclerView already exist before
        // they are adjusted here.
        super.bindData(component);
        // Error components stop here, after the parent binding, so neither the title nor the
        // margin is touched.
        if (DetailUtil.isErrorComponent(component)) {
            return;
        }

        if(mView instanceof ComponentRVCardView){
            BaseActivity2 baseActivity2 = ((ComponentRVCardView)mView).getCardCommonTitleHelp();
            if (baseActivity2 != null && baseActivity2.titleView!= null) {//去掉已经解析出来的title
                baseActivity2.titleView.setVisibility(View.GONE);
            }
            //设置左边距
            ViewGroup viewGroup = mView.getRecyclerView();
            // With no RecyclerView there is nothing to indent, so the method ends here after the
            // title has already been hidden.
            if(viewGroup ==null){
                return;
            }
            // Only margin-aware layout params can carry a left margin; other param types leave the
            // list unindented.
            if (viewGroup.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams()).leftMargin = (int) DetailUtil.dpToPx(viewGroup.getContext(),6);
            }
        }
    }
}
