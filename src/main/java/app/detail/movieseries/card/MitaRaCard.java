/*
 * Builds and drives a half-screen card that lists movie-series items. The constructor inflates the
 * layout, places it over an immersive background view when immersive mode is on, and sets the
 * title from the component data. It then wires a RecyclerView to a PlaybackFlags adapter that
 * wraps a MitaRaAdapter over the component's items. The playing video id becomes the adapter's
 * sessionTag. onPreShow and onSessionChanged refresh that tag and scroll the list to the current
 * video, while item clicks become doAction events through MitaRaActionListener.
 */
package app.detail.movieseries.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.arch.model.ModuleComponent;
import app.detail.anim.ConfigManager2;
import app.detail.anim.MarkRenderer;
import app.main.detail.common.base.util.decoration.SpacingItemDecoration;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import detail.util.DetailUtils;
import app.detail.activity.ActivityData2;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CardHelper;
import app.main.detail.ui.scenes.halfscreen.halfcard.common.PlaybackFlags;
import app.detail.layout.PrefetchLinearLayoutManager;
import app.core.dto.data.movieseries.MovieSeriesData;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.IContext;
import com.youku.detail.dto.movieseries.MovieSeriesComponentValue;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;

/**
 * 电影选集半屏卡片
 */
public class MitaRaCard extends AbstractHalfScreenCard {
    public View contentView;//卡片根view
    public ModuleComponent context;//卡片组件数据

    public RecyclerView recyclerView;
    /**
     * Id of the video the list scrolls to. It is read from the page bundle and replaced by
     * onSessionChanged.
     */
    public String videoId;
    public CardHelper presenter;
    public PlaybackFlags seriesAdapter;
    public MitaRaAdapter adapter;

    public MitaRaCard(final ActivityData2 data, ModuleComponent<MovieSeriesComponentValue> componentContext) {
        super(data);
        this.context = componentContext;
        View rootView = LayoutInflater.from(this.getActivityContext()).inflate(R.layout.movie_series_half_screen_card_ly, null);
        // In immersive mode the inflated view loses its own background and is wrapped in a
        // FrameLayout. The ImmersiveBackgroundView is added to that FrameLayout first, so it sits
        // beneath, and the FrameLayout becomes the card view. The -1 sizes are
        // ViewGroup.LayoutParams.MATCH_PARENT.
        if(ConfigManager2.getInstance().isImmersive()) {
            rootView.setBackground(null);
            FrameLayout immersiveRoot = new FrameLayout(data.getPropertyProvider().getActivity());
            //沉浸白背景
            ImmersiveBackgroundView immersiveBackgroundView = new ImmersiveBackgroundView(data.getPropertyProvider().getActivity());
            immersiveRoot.addView(immersiveBackgroundView, new ViewGroup.LayoutParams(-1,-1));
            MiscUtils.addViewWithParams(-1,-1, immersiveRoot, rootView);
            this.contentView = immersiveRoot;
        } else {
            rootView.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            this.contentView = rootView;
        }
        // Closing through the helper hides the card via hide2.
        this.presenter = new CardHelper(this.contentView, new CardHelper.CardHelperListener() {
            @Override
            public void onClose() {
                MitaRaCard.this.hide2();
            }
        });

        MovieSeriesComponentValue value = componentContext.getProperty();
        MovieSeriesData property = value.getMitaRaComponentData();
        this.presenter.setTitle(property.getTitle());
        // This is null when the bundle has no videoId; scrollToVideo then does nothing.
        this.videoId = componentContext.getPageContext().getBundle().getString("videoId");

        RecyclerView recyclerView = (RecyclerView) this.contentView.findViewById(R.id.container_id);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this.getActivityContext());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new PrefetchLinearLayoutManager(this.getActivityContext(), 1, false));
        // Exposure data is committed whenever scrolling settles to idle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ServiceFacade.commitExposureData();
                }
            }

        });
        this.recyclerView = recyclerView;

        PlaybackFlags PlaybackFlags = null;
        IContext pageContext = componentContext.getPageContext();
        adapter = new MitaRaAdapter();
        PlaybackFlags = new PlaybackFlags(adapter, this.cardContext);
        PlaybackFlags.videoId = videoId;

        // When getVideoId3 is empty, the playing video id from the page event bus's data holder is
        // used instead. With no holder, sessionTag keeps the empty value.
        String videoId3 = this.getVideoId3();
        if (TextUtils.isEmpty(videoId3)) {
            ActivityDataHolder dataHolder = MarkRenderer.getDataHolder(pageContext.getEventBus());
            if (dataHolder != null) {
                videoId3 = dataHolder.getPlayingVideoId();
            }
        }
        PlaybackFlags.sessionTag = videoId3;

        // Items are assigned after setAdapter, so notifyDataSetChanged is needed to show them.
        // Until then getCount reports zero.
        recyclerView.setAdapter(PlaybackFlags);
        adapter.items = context.getItems();
        PlaybackFlags.notifyDataSetChanged();
        // scrollToVideo needs recyclerView and adapter.items to be set, which is why it comes
        // after both.
        this.scrollToVideo(videoId);
        this.seriesAdapter = PlaybackFlags;
        PlaybackFlags.extraData = property.extraData;
        PlaybackFlags.clickListener = new MitaRaActionListener(MitaRaCard.this);
    }

    @Override
    public String getSessionTag() {
        // A fixed tag for this card, separate from the video-based sessionTag kept on the adapter.
        return "movie_series_screen";
    }


    @Override
    public View getCardView() {
        return contentView;
    }

    @Override
    public void hideAnimated(boolean hidden) {
        super.hideAnimated(hidden);
    }

    @Override
    public void onPreShow() {//展示前
        // Refreshes the adapter's sessionTag from getVideoId3 every time before the card shows. It
        // then centres the current video if the list is idle; a negative index, meaning no match,
        // leaves the position as it is.
        PlaybackFlags adapter = this.seriesAdapter;
        adapter.sessionTag = this.getVideoId3();
        adapter.notifyDataSetChanged();

        if(!TextUtils.isEmpty(videoId) && recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_IDLE) {
            int positon= DetailUtils.findVideoItemIndex(this.adapter.items, videoId, getVideoId3());
            if(positon >= 0) {
                DetailUtils.scrollToPositionCentered(this.recyclerView, positon);
            }
        }
    }

    @Override
    public void onSessionChanged(String videoId) {
        // Only a changed id, or a first id when none is stored, updates the adapter and scrolls. A
        // repeat of the same id does nothing.
        if(this.videoId==null || !this.videoId.equals(videoId)) {
            this.videoId = videoId;
            PlaybackFlags adapter = this.seriesAdapter;
            adapter.videoId = videoId;
            adapter.sessionTag = getVideoId3();
            adapter.notifyDataSetChanged();
            this.scrollToVideo(videoId);
        }
    }

    @Override
    public void onHideComplete() {
        applyBackground(true);
        this.presenter.onCardHidden();
    }

    /**
     * 按视频id滚到列表的对应位置
     * @param b
     */
    public final void scrollToVideo(String b) {
        // Returns quietly while no RecyclerView is set.
        if(this.recyclerView == null) {
            return;
        }
        // Only an idle list is scrolled, so a change during a drag or fling leaves the position
        // alone. Unlike onPreShow, this scrolls through scrollToPositionDelayed with 300L instead
        // of centring at once.
        if(!TextUtils.isEmpty(b) && this.recyclerView.getScrollState()==RecyclerView.SCROLL_STATE_IDLE) {
            int video_id_index = DetailUtils.findVideoItemIndex(this.adapter.items, b, this.getVideoId3());
            if(video_id_index >= 0) {
                DetailUtils.scrollToPositionDelayed(this.recyclerView, video_id_index, 300L);
            }
        }
    }
}
