/*
 * Binds the title card layout. The constructor looks up the decorated container, the label list
 * and the divider line, and wraps the root view in a CardTitleHelper. The getters then hand these
 * parts to the presenter. The same container object serves both as the container view and as the
 * title decorate. showTitleLine either sizes and shows the divider or hides it. It does nothing
 * when the layout has no divider view.
 */
package com.youku.newdetail.cms.card.newlisttitle.mvp;

import android.view.View;
import android.view.ViewGroup;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;
import com.youku.widget.YKRecyclerView;

public class NewListTitleView extends AbsView<NewListTitleContract$Presenter> implements NewListTitleContract$View<NewListTitleContract$Presenter> {
    private static final String TAG = "ModuleTitleView";
    /**
     * Wraps the root view to manage the title, subtitle and tertiary text.
     */
    private CardTitleHelper mCardCommonTitleHelp;
    private YKRecyclerView mLabelRecyclerView;
    private DecorateLinearLayout mTitleDecorateContainer;
    private View mViewLine;

    private int holdViewLayoutId() {
        return R.layout.new_list_title_component_ly;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$View
    public CardTitleHelper getCardCommonTitleHelp() {
        return this.mCardCommonTitleHelp;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$View
    public View getContainerView() {
        return this.mTitleDecorateContainer;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$View
    public YKRecyclerView getLabelRecyclerView() {
        return this.mLabelRecyclerView;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$View
    public DecorateView getTitleDecorate() {
        return this.mTitleDecorateContainer;
    }

    @Override // com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitleContract$View
    public void showTitleLine(boolean show) {
        // A layout without the divider leaves this null, and the method then does nothing.
        View view = this.mViewLine;
        if (view != null) {
            if (show) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    // Width -1 is MATCH_PARENT. The height is 0.68 dp converted by
                    // DetailUtil.dpToPx and truncated to int.
                    layoutParams.width = -1;
                    layoutParams.height = (int) DetailUtil.dpToPx(this.mViewLine.getContext(), 0.68f);
                }
                // 16 dp converted to pixels is used for the left and right padding, half of it at
                // the bottom, and none at the top.
                int dpToPx = (int) DetailUtil.dpToPx(this.mViewLine.getContext(), 16.0f);
                this.mViewLine.setPadding(dpToPx, 0, dpToPx, dpToPx / 2);
                this.mViewLine.setVisibility(View.VISIBLE);
                // Returns here so the hide below runs only when show is false.
                return;
            }
            view.setVisibility(View.GONE);
        }
    }

    public NewListTitleView(View view) {
        super(view);
        this.mTitleDecorateContainer = (DecorateLinearLayout) view.findViewById(R.id.container_id);
        this.mLabelRecyclerView = (YKRecyclerView) view.findViewById(R.id.new_list_label_recycler_view);
        this.mViewLine = view.findViewById(R.id.title_line_id);
        // The helper is created from the root view, so the presenter reads the title panel and
        // tertiary text through it.
        this.mCardCommonTitleHelp = new CardTitleHelper(view);
    }
}
