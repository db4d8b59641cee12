/*
 * Builds the performer detail screen by inflating its layout once in the constructor and keeping
 * each child view in a public field for other classes to fill in. The player comes from the shared
 * MultiScreenExpDataManager player context when one exists; otherwise it stays null. The scroll
 * view gets a scroll listener bound to this view. Its top and right margins, and the top shadow's
 * top margin, are taken from dimension resources chosen by the fold-screen hovered state.
 * getRootView hands out the inflated layout rather than the framework's idea of a root view.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.player.plugin.multiscreen.aisearch.performer.detail.PerformerDetailScrollListener;
import app.aisearch.performer.parse.PerformerParser;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.player2.Player;

import com.hihonor.youku.video.R;
import com.youku.oneplayerbase.view.Loading;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchStatusView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.performer.ExpandableTextView;
import com.youku.resource.widget.YKCircleImageView;

public class PerformerDetailView extends FrameLayout {

    public Context context;
    public View rootView;
    public YKCircleImageView avatarView;
    public TextView nameView;
    public TextView aliasView;
    public TextView introView;
    public TextView subtitleView;
    public TextView workTitleView;
    public RecyclerView worksList;
    public Loading loadingView;
    public AiSearchStatusView statusView;
    public PerformerParser presenter;
    public ScrollView scrollView;
    public ImageView topShadow;
    public PerformerWorksAdapter worksAdapter;
    public FrameLayout descLayout;
    public String pageKey;
    public Player player;
    public ExpandableTextView introExpandView;
    /** The avatar shown when the detail has none (the one the performer list showed); null leaves the placeholder. */
    public String defaultAvatarUrl;

    public PerformerDetailView(Context context) {
        super(context);
        this.context = context;
        // The player context can be absent, in which case player stays null and later users of
        // this field must allow for that.
        if (MultiScreenExpDataManager.getInstance().playerContext != null) {
            player = MultiScreenExpDataManager.getInstance().playerContext.getPlayer();
        }

        // Inflated with no parent, so the layout is not added to this FrameLayout here and the XML
        // root's own layout_ attributes are not applied.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.multi_screen_ai_search_performer_detail, null);
        topShadow = rootView.findViewById(R.id.view_list_top_shadow);
        avatarView = rootView.findViewById(R.id.performer_detail_avatar);
        nameView = rootView.findViewById(R.id.performer_detail_name);
        aliasView = rootView.findViewById(R.id.performer_detail_alias);
        subtitleView = rootView.findViewById(R.id.performer_detail_subtitle);
        workTitleView = rootView.findViewById(R.id.performer_detail_work_title);
        worksList = rootView.findViewById(R.id.performer_detail_work_list);
        introView = rootView.findViewById(R.id.performer_detail_intro);
        loadingView = rootView.findViewById(R.id.loading_progressbar_img);
        statusView = rootView.findViewById(R.id.view_status_detail_status);
        descLayout = rootView.findViewById(R.id.performer_detail_desc_ly);
        scrollView = rootView.findViewById(R.id.scroll_view_performer_detail);
        // The listener gets this whole view, so it can reach any of the public view fields set
        // above; they are all assigned before this line.
        scrollView.setOnScrollChangeListener(new PerformerDetailScrollListener(this));

        // Top and right offsets depend on whether the fold screen is in hovered mode.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
        // Both casts assume the parents of the scroll view and the shadow produce margin-capable
        // layout params; the margins are changed in place, which takes effect at the first layout
        // because nothing has been measured yet.
        ViewGroup.MarginLayoutParams shadowLp = (ViewGroup.MarginLayoutParams) topShadow.getLayoutParams();
        Resources resources = scrollView.getResources();
        // In both branches the shadow's top margin equals the scroll view's top margin, so the two
        // keep the same top edge; only the scroll view gets a right margin.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            shadowLp.topMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_top_size);
            lp.topMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_top_size);
            lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.ms_fold_hovered_right_size);
        } else {
            shadowLp.topMargin = resources.getDimensionPixelOffset(R.dimen.multi_screen_tab_height);
            lp.topMargin = resources.getDimensionPixelOffset(R.dimen.multi_screen_tab_height);
            lp.rightMargin = resources.getDimensionPixelOffset(R.dimen.dim_9);
        }
    }

    /**
     * Overrides View.getRootView, which normally walks up to the top of the attached hierarchy, so
     * callers here get the inflated detail layout instead.
     */
    @Override
    public View getRootView() {
        return rootView;
    }
}
