/*
 * Drives a feed card's playback progress UI: a thin progress bar plus a draggable seek bar that,
 * while dragged, shows a preview container with a frame thumbnail and current and total time
 * labels. Playback callbacks such as updateProgress, onVideoChanged, onSeekFinished and
 * onPlayerReset push durations and positions into both bars, while seekBarListener handles
 * touch-down, drag start, progress changes and drag stop. The flags dragging, trackingStarted,
 * userSeeked, previewEnabled and thumbnailReady carry state between these paths; for example
 * updateProgress is ignored while a drag is under way. Thumbnail data comes from the player's
 * preview info through refreshThumbnail, which requests play info when it is missing and is called
 * again from onPlayInfoUpdated while the thumbnail is not ready.
 */
package seekpreview.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.logging.core.Logger2;
import app.player2.model.preview.PreviewInfo;
import app.player2.Player;
import feed.playback.controller.PlayerHolder;
import app.video.playerkit.api.plugin.thumbnail.PluginViewRegistry;
import youku.player.util.ThumbnailView;
import app.core.debug.api.config.DebugConfig;
import app.core.video.smallvideo.card.BaseCardHolder;
import smallvideo.feed.card.callback.CardCallback;
import app.video.smallvideo.feed.card.presenter.CardPresenter;
import app.shortvideo.util.ShortVideoUtils;
import app.feed.util2.DisplayUtils;
import app.feed.util2.FeedUtils;
import app.feed.util2.PlayerUtils;
import app.log3.ViewUtils;

import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.ui.seekbar.ChildPlayerSeekBar;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;
import com.youku.player2.view.PlayerSeekBar;

import java.util.Map;
import java.util.Objects;

public class SeekPreviewPlugin extends BaseCardHolder<CardPresenter<SeekPreviewPlugin>> implements CardCallback, ChildPlayerSeekBar.VisibilityListener {
    public FeedItemValue feedItem;
    /**
     * Holds the result of PlayerUtils.isLandscape from the last thumbnail resize, despite its
     * name; null means no resize has happened yet, so the first refreshThumbnail with data always
     * sizes the thumbnail.
     */
    public Boolean lastPortrait;
    /**
     * Gates onDragStart: the preview and start-tracking event appear only while this is true; set
     * by setMaxProgress and then overwritten by onVideoChanged.
     */
    public boolean previewEnabled;
    public View rootView;
    public ChildPlayerSeekBar seekBar;
    /**
     * Last position in the seek bar's progress units taken at drag stop, recorded only when a
     * touch-down preceded the drag.
     */
    public int seekPosition = 0;
    /**
     * Set on every drag stop and cleared by onSeekFinished, onPlayerReset and onVideoChanged, so
     * those callbacks know whether the user caused the seek.
     */
    public boolean userSeeked = false;
    /**
     * True between an allowed drag start and drag stop; while set, updateProgress leaves both bars
     * alone so playback ticks don't move the thumb under the finger.
     */
    public boolean dragging = false;
    /**
     * Set by onTouchDown and cleared at drag stop; only a stop that follows a touch-down records
     * seekPosition and passes it to the player.
     */
    public boolean trackingStarted = false;

    public ProgressBar progressBar;
    public ConstraintLayout previewContainer;
    public FrameLayout thumbnailContainer;
    public ThumbnailView thumbnailView;
    /**
     * True only after refreshThumbnail found preview info and a thumbnail view; controls whether
     * drag progress updates the frame and whether the thumbnail is shown.
     */
    public boolean thumbnailReady;
    public TextView timeLeftView;
    public TextView timeRightView;

    public SeekPreviewPlugin(final View view, String key, int viewType) {
        super(view, key, viewType);
        this.rootView = view;
        // Returning false leaves the event unconsumed, so touches still reach the view's normal
        // handling and its children.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        this.seekBar = (ChildPlayerSeekBar) this.rootView.findViewById(R.id.plugin_small_seekbar);
        this.seekBar.setTrackColor(Color.parseColor("#ff008c"));
        this.seekBar.setThumbColor(Color.parseColor("#578d8d8d"));
        this.seekBar.setThumbSize(ViewUtils.dip2px(view.getContext(), 45.0f));
        this.seekBar.setTrackPadding(ViewUtils.dip2px(view.getContext(), 10.0f));
        this.seekBar.setCircleSize(ViewUtils.dip2px(view.getContext(), 7.0f));
        this.seekBar.setThumbSizeOnDragging(ViewUtils.dip2px(view.getContext(), 19.0f));
        this.seekBar.setShowThumbShader(false);
        this.seekBar.setSecondTrackSize(ViewUtils.dip2px(view.getContext(), 8.0f));
        this.seekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.seekBar.setListener(this);
        // The thumb image loads asynchronously; until the success handler runs, the seek bar keeps
        // its default thumb.
        ImageRequest request = ImageLoader.getInstance().load("https://images.example/imgextra/i4/O1CN01h7CCdj1EXNniKcFBv_!!6000000000361-2-tps-120-120.png");
        request.successHandler = new EventHandler() {
            @Override
            public boolean onHappen(Event2 event) {
                Bitmap bitmap;
                ImageSuccessEvent successEvent = (ImageSuccessEvent) event;
                // Skips intermediate results and any event without a drawable or bitmap, so only a
                // final decoded image replaces the thumb.
                if (!(successEvent == null || successEvent.intermediate || successEvent.drawable == null || (bitmap = successEvent.drawable.getBitmap()) == null)) {
                    if (SeekPreviewPlugin.this.seekBar != null) {
                        SeekPreviewPlugin.this.seekBar.setThumbImage(bitmap);
                    }
                }
                return true;
            }
        };
        request.fetch();
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.plugin_small_progressbar);
        this.progressBar.setProgress(0);
        this.thumbnailContainer = (FrameLayout) this.rootView.findViewById(R.id.svf_thumbnail);
        // The registry may return no view; every later use of thumbnailView checks for null and
        // casts it to PluginThumbnailView.
        this.thumbnailView = PluginViewRegistry.getInstance().createVideoThumbnailView(this.rootView.getContext());
        ThumbnailView createdThumbnail = this.thumbnailView;
        if (createdThumbnail != null) {
            this.thumbnailContainer.addView((PluginThumbnailView) createdThumbnail);
        }
        this.previewContainer = (ConstraintLayout) this.rootView.findViewById(R.id.svf_seek_preview_container);
        this.timeLeftView = (TextView) this.rootView.findViewById(R.id.svf_seek_time_left);
        this.timeRightView = (TextView) this.rootView.findViewById(R.id.svf_seek_time_right);
    }

    public PlayerSeekBar.SeekBarChangeListener seekBarListener = new PlayerSeekBar.SeekBarChangeListener() {
        @Override
        public void onTouchDown(PlayerSeekBar bar) {
            trackingStarted = true;
        }

        @Override
        public void onProgressChanged(PlayerSeekBar bar, int progress, boolean fromUser) {
            // Clamps to the bar maximum so the thumbnail and left label never go past the end; the
            // thumbnail is asked for whole seconds, e.g. 65400 gives second 65.
            int min = Math.min(progress, bar.getMax());
            // The frame is updated only while the preview container is visible, which happens
            // after an allowed drag start.
            if (SeekPreviewPlugin.this.thumbnailReady && SeekPreviewPlugin.this.thumbnailView != null && SeekPreviewPlugin.this.previewContainer.getVisibility() == View.VISIBLE) {
                ((PluginThumbnailView) SeekPreviewPlugin.this.thumbnailView).updateThumb(min / 1000, 0, 0, false);
            }
            if (SeekPreviewPlugin.this.timeLeftView != null) {
                SeekPreviewPlugin.this.timeLeftView.setText(SeekPreviewPlugin.formatTime(SeekPreviewPlugin.this, min));
            }
            if (SeekPreviewPlugin.this.timeRightView != null) {
                // The right label always shows the total length, e.g. a max of 125000 reads 02:05.
                SeekPreviewPlugin.this.timeRightView.setText(SeekPreviewPlugin.formatTime(SeekPreviewPlugin.this, (long) bar.getMax()));
            }
        }

        @Override
        public void onDragStop(PlayerSeekBar bar) {
            // Pulls an overshooting progress back to the maximum before it is read as the seek
            // target.
            if (bar.getProgress() > bar.getMax()) {
                bar.setProgress(bar.getMax());
            }
            if (SeekPreviewPlugin.this.trackingStarted) {
                SeekPreviewPlugin plugin = SeekPreviewPlugin.this;
                plugin.seekPosition = bar.getProgress();
                Player player = PlayerHolder.getInstance().getPlayer();
                if (player != null) {
                    player.setAudioTrack(SeekPreviewPlugin.this.seekPosition);
                }
                if (Logger2.debug) {
                    int position = SeekPreviewPlugin.this.seekPosition;
                }
            }
            if (Logger2.debug) {
                int position = SeekPreviewPlugin.this.seekPosition;
            }
            // These resets happen on every drag stop, even one without a preceding touch-down, so
            // onSeekFinished will treat the next seek as user-caused.
            SeekPreviewPlugin.this.userSeeked = true;
            SeekPreviewPlugin.this.dragging = false;
            SeekPreviewPlugin.this.trackingStarted = false;
            if (!(SeekPreviewPlugin.this.getFragment() == null || SeekPreviewPlugin.this.getFragment().getPageContext().getEventBus() == null)) {
                Event event = new Event();
                event.type = "kubus://on_stop_tracking_seek_bar/event:/";
                // The stop event carries the single entry seekmode=0; it is sticky so later
                // subscribers on the page bus still receive it.
                event.data = MiscUtils.newMap(1, "seekmode", "0");
                SeekPreviewPlugin.this.getFragment().getPageContext().getEventBus().postSticky(event);
            }
            if (SeekPreviewPlugin.this.previewContainer != null) {
                // INVISIBLE rather than GONE keeps the container's layout space, so showing it
                // again does not reflow the card.
                SeekPreviewPlugin.this.previewContainer.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onDragStart(PlayerSeekBar bar) {
            // A drag is ignored entirely, with no dragging flag, event or preview, when the
            // preview is disabled or the player state forbids seeking.
            if (SeekPreviewPlugin.this.previewEnabled && !PlayerUtils.isSeekDisabled(PlayerHolder.getInstance().getCurrentState())) {
                SeekPreviewPlugin.this.dragging = true;
                if (!(SeekPreviewPlugin.this.getFragment() == null || SeekPreviewPlugin.this.getFragment().getPageContext().getEventBus() == null)) {
                    Event event = new Event();
                    event.type = "kubus://on_start_tracking_seek_bar/event:/";
                    SeekPreviewPlugin.this.getFragment().getPageContext().getEventBus().postSticky(event);
                }
                if (SeekPreviewPlugin.this.thumbnailView != null) {
                    ((PluginThumbnailView) SeekPreviewPlugin.this.thumbnailView).setVisibility(SeekPreviewPlugin.this.thumbnailReady ? 0 : 8);
                }
                if (SeekPreviewPlugin.this.previewContainer != null) {
                    SeekPreviewPlugin.this.previewContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void bindItem(FeedItemValue feedItemValue) {
        this.feedItem = feedItemValue;
        // A newly bound item starts with the plain progress bar shown at zero and the seek bar
        // hidden.
        this.seekBar.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        setProgressValue(0);
    }

    @Override
    public void resetProgress() {
        this.seekBar.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.seekBar.setProgress(0.0f);
        this.progressBar.setProgress(0);
    }

    @Override
    public void hideThumbnail() {
        ThumbnailView thumbnail = this.thumbnailView;
        if (thumbnail != null) {
            ((PluginThumbnailView) thumbnail).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerReset() {
        // Only a user-initiated seek makes the reset call setAudioTrack(0) on the player; in every
        // case both bars return to zero.
        if (this.userSeeked) {
            this.userSeeked = false;
            if (Logger2.debug) {
                int position = this.seekPosition;
            }
            Player player = PlayerHolder.getInstance().getPlayer();
            if (player != null) {
                player.setAudioTrack(0);
            }
        }
        if (Logger2.debug) {
            int position = this.seekPosition;
        }
        setProgressValue(0);
    }

    @Override
    public void updateProgress(final int progress) {
        // Progress is applied on the holder's handler; when getHandler returns null the update is
        // dropped.
        Handler handler = getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!SeekPreviewPlugin.this.dragging && SeekPreviewPlugin.this.seekBar != null) {
                        SeekPreviewPlugin.this.seekBar.setProgress(progress);
                        SeekPreviewPlugin.this.progressBar.setProgress(progress);
                    }
                }
            });
        }
    }

    @Override
    public void onPlayInfoUpdated(Map map) {
        // Once a thumbnail is set up, later play-info updates don't redo the data load and resize.
        if (!this.thumbnailReady) {
            refreshThumbnail();
        }
    }

    @Override
    public void onSeekFinished() {
        // After a user seek, the maximum is reapplied from the player's duration, which also
        // zeroes both bars and recomputes previewEnabled; with no player the maximum becomes 0.
        if (this.userSeeked) {
            this.userSeeked = false;
            if (Logger2.debug) {
                int position = this.seekPosition;
            }
            Player player = PlayerHolder.getInstance().getPlayer();
            setMaxProgress(player != null ? player.getDuration() : 0);
        }
        if (Logger2.debug) {
            int position = this.seekPosition;
        }
    }

    @Override
    public void onVideoChanged() {
        int maxProgress;
        // Prefers the feed item's duration; only when it is zero or negative does the player's
        // duration apply, and without a player the non-positive value is used as the maximum.
        int duration = (int) FeedUtils.getMilliSeconds(this.feedItem);
        if (duration <= 0) {
            Player player = PlayerHolder.getInstance().getPlayer();
            if (player != null) {
                maxProgress = player.getDuration();
            } else {
                maxProgress = duration;
            }
        } else {
            maxProgress = duration;
        }
        setMaxProgress(maxProgress);
        this.userSeeked = false;
        // Overrides the value setMaxProgress just computed: here the gate depends on the item not
        // being live and seeking being allowed, not on whether the player is playing.
        this.previewEnabled = !FeedUtils.hasLive(this.feedItem) && !PlayerUtils.isSeekDisabled(PlayerHolder.getInstance().getCurrentState());
        if (Logger2.debug) {
            int position = this.seekPosition;
        }
        refreshThumbnail();
    }

    // Formats milliseconds as mm:ss.
    public static String formatTime(SeekPreviewPlugin plugin, long millis) {
        // The plugin argument is only checked for null; the result depends on millis alone.
        Objects.requireNonNull(plugin);
        // Integer division truncates, e.g. 125999 ms gives 125 s, then 2 minutes and 5 seconds,
        // printed as 02:05; minutes are not capped, so 100 minutes prints as 100:00.
        long totalSeconds = millis / 1000;
        StringBuilder sb = new StringBuilder();
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds - (60 * minutes);
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);
        return sb.toString();
    }

    public void setMaxProgress(int max) {
        boolean enabled = true;
        if (this.seekBar != null) {
            // The maximum applies to both bars and both restart at zero; the progress bar is
            // touched only when the seek bar exists.
            this.seekBar.setMax(max);
            this.seekBar.setProgress(0.0f);
            this.progressBar.setMax(max);
            this.progressBar.setProgress(0);
        }
        Player player = PlayerHolder.getInstance().getPlayer();
        // The preview stays disabled unless a player exists, is playing, and its current state
        // allows seeking.
        if (player == null || !player.isPlaying() || PlayerUtils.isSeekDisabled(PlayerHolder.getInstance().getCurrentState())) {
            enabled = false;
        }
        this.previewEnabled = enabled;
    }

    public void refreshThumbnail() {
        // Cleared first, so a return without preview info leaves the thumbnail marked not ready
        // and onPlayInfoUpdated will call this again.
        this.thumbnailReady = false;
        boolean hasPreviewInfo = false;
        Player player = PlayerHolder.getInstance().getPlayer();
        if (!(player == null || player.getVideoInfo() == null || player.getVideoInfo().getStreamInfo() == null || player.getVideoInfo().getStreamInfo().getPreviewInfo() == null)) {
            hasPreviewInfo = true;
        }
        if (!hasPreviewInfo) {
            // Preview data not available yet: ask the player for play info.
            PlayerContext context = PlayerHolder.getInstance().getPlayerContext();
            if (context != null && context.getEventBus() != null) {
                // The player is asked to fetch play info; its arrival is expected through
                // onPlayInfoUpdated, which retries this method.
                context.getEventBus().post(new Event("kubus://player/request/request_playInfo"));
                return;
            }
            return;
        }
        ThumbnailView thumbnail = this.thumbnailView;
        if (thumbnail != null) {
            this.thumbnailReady = true;
            PreviewInfo previewInfo = player.getVideoInfo().getStreamInfo().getPreviewInfo();
            PluginThumbnailView pluginThumbnailView = (PluginThumbnailView) thumbnail;
            if (!(pluginThumbnailView == null || previewInfo == null)) {
                pluginThumbnailView.setData(previewInfo, null);
            }
            // Height-to-width ratio of the preview frame, 16:9 by default.
            float ratio = 0.5625f;
            boolean landscape = PlayerUtils.isLandscape(this.feedItem);
            UpsStreamDTO upsStream = FeedUtils.getUpsStream(this.feedItem);
            // Stream dimensions win when both are positive, e.g. 720x1280 gives 1280/720, about
            // 1.78; otherwise portrait items take the list's or the screen's height-to-width ratio
            // and landscape items keep the default.
            if (upsStream == null || upsStream.width <= 0 || upsStream.height <= 0) {
                GenericFragment genericFragment = getFragment();
                if (genericFragment != null && genericFragment.getRecyclerView() != null) {
                    if (!landscape) {
                        ratio = ((float) genericFragment.getRecyclerView().getHeight()) / ((float) genericFragment.getRecyclerView().getWidth());
                    }
                } else if (!landscape) {
                    ratio = ((float) ShortVideoUtils.getScreenHeight(DebugConfig.getContext())) / ((float) ShortVideoUtils.getScreenWidth(DebugConfig.getContext()));
                }
            } else {
                ratio = ((float) upsStream.height) / ((float) upsStream.width);
            }
            // Resizing happens only on the first call or when the orientation flag changes, so a
            // new ratio with the same orientation keeps the earlier size.
            if (this.lastPortrait == null || this.lastPortrait.booleanValue() != landscape) {
                this.lastPortrait = Boolean.valueOf(landscape);
                PluginThumbnailView thumbnailToResize = (PluginThumbnailView) this.thumbnailView;
                if (thumbnailToResize != null) {
                    ViewGroup.LayoutParams layoutParams = thumbnailToResize.getLayoutParams();
                    if (landscape) {
                        layoutParams.width = DisplayUtils.dpToPx(150);
                    } else {
                        layoutParams.width = DisplayUtils.dpToPx(111);
                    }
                    // Height follows width times ratio, truncated to whole pixels; e.g. a 300 px
                    // width at 0.5625 gives 168 px.
                    layoutParams.height = (int) (((float) layoutParams.width) * ratio);
                    thumbnailToResize.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public final void setProgressValue(int progress) {
        // Both bars move together, but only when the seek bar exists, matching the guard in
        // setMaxProgress.
        if (this.seekBar != null) {
            this.seekBar.setProgress(progress);
            this.progressBar.setProgress(progress);
        }
    }
}
