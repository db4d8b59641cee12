/*
 * Builds the star-movie half-screen card from a click tag: a title bar with a close button over a
 * vertical list of the star's videos, shown through PlaybackFlags, which is given the card's video
 * id and the playing id. The list starts from the videos and component in the tag, and later
 * session changes update the playing id and center the matching row when the list is idle. Item
 * actions are posted as doAction events by StarMovieActionListener, and each time the list comes
 * to rest StarMovieScrollListener commits exposure data.
 */
package app.detail.halfscreen.starmovie;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.data.ActionBean2;
import app.core.action.bean.tag.ComponentClickTag;
import app.core.page.PageData;
import detail.util.DetailUtils;
import app.detail.anim.ConfigManager2;
import detail.common.util.DetailViewUtils;
import app.main.detail.common.base.util.decoration.SpacingItemDecoration;
import app.detail.activity.ActivityData2;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CardHelper;
import app.core.detail.ui.scene.half.card.base.PlaybackFlags;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.starmovie.StarVideoItemValue;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;

import java.util.List;

/**
 * 明星影迷半屏卡片
 */
public class StarMovieCard extends AbstractHalfScreenCard {
    public String videoId;
    public PlaybackFlags adapter;
    public View rootView;
    public CardHelper titleBar;
    public RecyclerView recyclerView;
    //明星影迷视频Item数据集合
    public List<StarVideoItemValue> starVideos;
    public StarMovieAdapter starAdapter;

    // 构造函数
    public StarMovieCard(ActivityData2 activityData, ComponentClickTag actionTag) {
        super(activityData);
        PageData pageData = actionTag.pageData;
        ActionBean2 starMovieData = actionTag.actionBean.getStarMovieData();
        View view = LayoutInflater.from(getActivityContext()).inflate(R.layout.movie_star_half_screen_card_ly, null);
        if (ConfigManager2.getInstance().isImmersiveEnabled()) {
            view.setBackground(null);
            FrameLayout frameLayout = new FrameLayout(activityData.getPropertyProvider().getActivity());
            frameLayout.addView(new ImmersiveBackgroundView(activityData.getPropertyProvider().getActivity()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The -1 sizes equal MATCH_PARENT, matching the background view added just before,
            // which therefore stays beneath.
            MiscUtils.addViewSized(-1, -1, frameLayout, view);
            this.rootView = frameLayout;
        } else {
            view.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            this.rootView = view;
        }

        // 创建标题栏
        titleBar = new CardHelper(rootView, new CardHelper.CardHelperListener() {
            @Override
            public void onClose() {
                StarMovieCard.this.hide2();
            }
        });
        titleBar.setTitle(starMovieData.getTitle());

        // The starting playing id comes from the page bundle's videoId entry.
        videoId = pageData.getPageContext().getBundle().getString("videoId");
        recyclerView = rootView.findViewById(R.id.container_id);

        // 设置RecyclerView分隔线
        if(getActivityContext() != null){
            recyclerView.addItemDecoration(new SpacingItemDecoration(getActivityContext()));
        }

        starAdapter = new StarMovieAdapter();
        // PlaybackFlags, built around starAdapter, is the adapter attached to the list below.
        adapter = new PlaybackFlags(starAdapter, cardContext);
        adapter.actionListener = new StarMovieActionListener(this);

        recyclerView.setLayoutManager(new PrefetchLinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false));
        recyclerView.addOnScrollListener(new StarMovieScrollListener(this));

        // Videos are handed to starAdapter before setAdapter, so the first layout already sees
        // them.
        starVideos = actionTag.actionBean.getStarMovieData().videos;
        starAdapter.videos = starVideos;
        starAdapter.card = actionTag.component;

        adapter.cardVideoId = getVideoId3();
        adapter.currentVideoId = videoId;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getSessionTag() {
        return "movie_star_screen";
    }

    @Override
    public View getCardView() {
        return rootView;
    }

    @Override
    public void onSessionChanged(String session) {
        // 相同的则返回
        if (videoId != null && videoId.equals(session)) {
            return;
        }
        videoId = session;

        // Both ids reach the adapter before the early returns, so the marking changes even when no
        // scroll follows.
        adapter.currentVideoId = videoId;
        adapter.cardVideoId = getVideoId3();
        adapter.notifyDataSetChanged();

        if (TextUtils.isEmpty(videoId) || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        // Linear search for the first video whose id equals the session; with ids a, b, c and
        // session b the index is 1, which is scrolled to the center without smooth motion.
        int startIndex = -1;
        if (starVideos != null && !starVideos.isEmpty() && !TextUtils.isEmpty(videoId)) {
            for (int i = 0, size =  starVideos.size(); i < size; i++) {
                if (videoId.equals(starVideos.get(i).getVideoId())) {
                    startIndex = i;
                    break;
                }
            }
        }

        if (startIndex >= 0) {
            DetailUtils.scrollToPositionCentered(recyclerView, startIndex);
        }
    }

    // 重置背景
    @Override
    public void onHideComplete() {
        // Runs once the hide has finished, restoring the background and the title bar.
        applyBackground(true);
        titleBar.reset();
    }
}
