/*
 * PerformerParser posts this to the detail view's root after a successful parse, and it fills the
 * view from the bean. It hides the loading view and shadow, sets the avatar and text fields, and
 * builds a new expandable description view that replaces any earlier one. It then sets up the
 * works list with a new adapter, a non-scrolling layout manager and a spacing decoration.
 */
package app.aisearch.performer.parse;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.analytics.spm.SpmBinder;
import app.player.helpers.PlayerUtHelper;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.oneplayerbase.view.Loading;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.ExpandableTextView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailBean;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerDetailView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail.PerformerWorksAdapter;

import java.util.List;
import java.util.Objects;

/**
 * 更新人物详情页视图
 */
public class PerformerDetailUpdateTask implements Runnable {

    /**
     * Only its detailView is used here.
     */
    public final PerformerErrorHandler holder;

    public final PerformerDetailBean bean;

    public PerformerDetailUpdateTask(PerformerErrorHandler holder, PerformerDetailBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void run() {
        Loading loading = holder.detailView.loadingView;
        ImageView shadow = holder.detailView.topShadow;

        // 隐藏加载框
        DebugModule.hideView(loading);
        DebugModule.hideView(shadow);

        PerformerDetailView detailView = holder.detailView;
        Objects.requireNonNull(detailView);
        // A null or empty avatar URL falls back to the view's default avatar.
        if (!TextUtils.isEmpty(bean.avatar)) {
            detailView.avatarView.setImageUrl(bean.avatar);
        } else {
            detailView.avatarView.setImageUrl(detailView.defaultAvatarUrl);
        }
        detailView.nameView.setText(bean.name);
        detailView.aliasView.setText(bean.alias);
        detailView.introView.setText(bean.performer);
        detailView.subtitleView.setText(bean.subtitle);
        detailView.workTitleView.setText(bean.worksTitle);

        Context context = detailView.rootView.getContext();
        // A new description view is built on each run; clearing descLayout before adding it keeps
        // only one description in the layout.
        ExpandableTextView descView = new ExpandableTextView(context, null);
        descView.context = context;
        detailView.introExpandView = descView;
        descView.setText(bean.desc);
        detailView.introExpandView.setClickListener(new ExpandClickListener(detailView));
        detailView.descLayout.removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        detailView.descLayout.addView(detailView.introExpandView, -1, -2);
        SpmBinder.bindSpm(detailView.introExpandView, "a2h08.8165823.fullplayer.tongping_searchpeoplemore");

        // A new adapter on each run, so works from an earlier bean are not carried into this one.
        detailView.worksAdapter = new PerformerWorksAdapter(detailView.rootView.getContext());
        // Orientation 1 is vertical; WorksLayoutManager turns off the list's own vertical
        // scrolling.
        WorksLayoutManager layoutManager = new WorksLayoutManager(detailView, detailView.context, 1, false);
        detailView.worksList.setLayoutManager(layoutManager);
        detailView.worksList.setAdapter(detailView.worksAdapter);
        detailView.worksList.setFocusable(false);
        PerformerWorksAdapter adapter = detailView.worksAdapter;
        List<PerformerDetailBean.Work> worksBean = bean.worksBean;
        adapter.items.addAll(worksBean);
        adapter.notifyDataSetChanged();
        // The decoration reads detailView.worksAdapter at layout time, so it uses the adapter set
        // just above.
        detailView.worksList.addItemDecoration(new WorksItemDecoration(detailView));
    }

}
