package app.core.video.smallvideo.card;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.platform.feed.shortvideo.top.TopComponentHolder;
import app.smallvideo.track.AdTrackReporter;
import smallvideo.feed.card.callback.VisibleView;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A native card laid over the small video feed. It is created for a card key on the page's root
 * view, attached to the fragment that shows it, bound to the current feed item and told about the
 * page's events. V is the view the card inflates when it is first shown.
 */
public abstract class BaseCardHolder<V> {

    /**
     * What a card may ask of the page that hosts it.
     */
    public interface CardContext {
        void onEvent(String eventType, Map data);

        ComponentItem getComponentItem();

        FeedItemValue getFeedItem();

        int getPosition();

        TopComponentHolder getTopComponentHolder();

        GenericFragment getFragment();

        <T extends RecyclerView.ViewHolder> T getViewHolder();
    }

    public final View parentView;

    public final String cardKey;

    /** Id of the view stub the card inflates, or -1 when it has none. */
    public final int cardType;

    public V cardView;

    public CardContext cardContext;

    public FeedItemValue feedItem;

    /** Set once the card is released (see release); cards skip pending UI work after that. */
    public boolean released;

    private WeakReference<GenericFragment> fragmentRef;

    private Handler handler;

    /** Last whole second of playback passed to onWatchTick, -1 before the first. */
    private int lastWatchSecond = -1;

    public BaseCardHolder(View parentView, String cardKey, int cardType) {
        this.parentView = parentView;
        this.cardKey = cardKey;
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Builds the card's view V on parentView: V's (View, int) constructor binds the view with id
     * viewId inside it, inflating it first when it is a view stub. V is the type argument the
     * card's class gives BaseCardHolder. Null when there is no parent or V cannot be built.
     */
    @SuppressWarnings("unchecked")
    public V createCardView(View parent, String key, int viewId) {
        Class<?> viewClass = cardViewClass(getClass());
        if (parent == null || viewClass == null) {
            return null;
        }
        try {
            return (V) viewClass.getConstructor(View.class, int.class).newInstance(parent, viewId);
        } catch (Exception e) {
            Log.e("BaseCardHolder", "createCardView " + key + ": " + e);
            return null;
        }
    }

    private static Class<?> cardViewClass(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != BaseCardHolder.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseCardHolder.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                return arg instanceof Class ? (Class<?>) arg : null;
            }
        }
        return null;
    }

    /**
     * Ties the card to the fragment that shows it; the fragment is held weakly.
     */
    public void attach(GenericFragment fragment) {
        fragmentRef = fragment == null ? null : new WeakReference<>(fragment);
        if (fragment != null) {
            onAttach();
        } else {
            onDetach();
        }
    }

    public GenericFragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    /**
     * The page's event bus, or null while no fragment with a page context is attached.
     */
    public EventBus getEventBus() {
        GenericFragment fragment = getFragment();
        if (fragment == null || fragment.getPageContext() == null) {
            return null;
        }
        return fragment.getPageContext().getEventBus();
    }

    /**
     * A handler on the main thread, made on first use.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Reports that view was shown, as the given part (spm d) of the page's current item. Nothing
     * is reported without a view or a fragment.
     */
    public void reportViewExposure(View view, String part) {
        GenericFragment fragment = getFragment();
        if (view == null || fragment == null) {
            return;
        }
        FeedItemValue item = cardContext != null && cardContext.getFeedItem() != null ? cardContext.getFeedItem() : feedItem;
        int position = cardContext != null ? cardContext.getPosition() : 0;
        AdTrackReporter.trackExpose(null, fragment, item, position, part);
    }

    /**
     * Reports an exposure of the card as the given part (spm d) with extra params.
     */
    public void trackEvent(String part, Map<String, String> params) {
        FeedItemValue item = cardContext != null && cardContext.getFeedItem() != null ? cardContext.getFeedItem() : feedItem;
        int position = cardContext != null ? cardContext.getPosition() : 0;
        AdTrackReporter.trackExpose(params, getFragment(), item, position, part);
    }

    /**
     * Drops the UI work the card posted and has not run yet.
     */
    public void cleanup() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The page's data changed (a load or a card change): cards update what they show from their
     * current item. Cards override this to react.
     */
    public void refresh() {
    }

    /**
     * Hides the card's view (when it is a VisibleView), as before anything was shown.
     */
    public void resetView() {
        if (cardView instanceof VisibleView) {
            ((VisibleView) cardView).hide();
        }
    }

    /**
     * Runs r on the main thread: at once when called there, else posted.
     */
    public void postToUi(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getHandler().post(r);
        }
    }

    /**
     * Binds the card to the page's current feed item. When it was bound to another item, that
     * one is left first (onInvisible, then reset).
     */
    public void bind(FeedItemValue item) {
        if (this.feedItem != null && this.feedItem != item) {
            onInvisible();
            reset();
        }
        lastWatchSecond = -1;
        bindItem(item);
    }

    public void bindItem(FeedItemValue item) {
        this.feedItem = item;
        bindFeedItem(item);
        bindData(item);
        onBind(item);
        setFeedItem(item);
    }

    /**
     * The card is bound to a new feed item. Cards override this (or bindData / onBind /
     * setFeedItem, which are called right after it with the same item) to show it.
     */
    public void bindFeedItem(FeedItemValue item) {
    }

    public void bindData(FeedItemValue item) {
    }

    public void onBind(FeedItemValue item) {
    }

    public void setFeedItem(FeedItemValue item) {
    }

    /**
     * The card left its item (another one is being bound): it hides what it showed for it.
     */
    public void onInvisible() {
    }

    /**
     * Back to the state before anything was shown for an item; called when the card leaves one.
     */
    public void reset() {
    }

    /**
     * The card is done: released is set and onRecycle, onDestroy and onRemove are called once.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        onRecycle();
        onDestroy();
        onRemove();
    }

    /** The card was attached to a fragment. */
    public void onAttach() {
    }

    /** The page asks the card to show its guide now; cards with a guide override it. */
    public void onShowGuide() {
    }

    /** The page asks the card to hide its guide; cards with a guide override it. */
    public void onHideGuide() {
    }

    /** The card shows its guide again from the start; cards with a guide override it. */
    public void resetGuide() {
    }

    /** The card was detached from its fragment. */
    public void onDetach() {
    }

    /** The card is released; it lets go of its views. */
    public void onRecycle() {
    }

    /** The card is released; it stops its timers and listeners. */
    public void onDestroy() {
    }

    /** The card is released; it takes away what it added to the page. */
    public void onRemove() {
    }

    /**
     * The selected tab changed: the card now belongs to that tab's fragment.
     */
    public void onVideoChanged(GenericFragment fragment) {
        attach(fragment);
    }

    /**
     * A message from the hosting page, handled as an event.
     */
    public void onMessage(String action, Map data) {
        onEvent(action, data);
    }

    /**
     * A page event (kubus event type and its data). Cards override this to react.
     */
    public void onEvent(String eventType, Map data) {
        if ("kubus://container_event/on_page_resume".equals(eventType)) {
            onResume();
        } else if ("kubus://container_event/on_page_pause".equals(eventType)) {
            onPause();
            onHide();
        } else if ("kubus://smallvideo/video/update_player_position".equals(eventType)) {
            Object position = data == null ? null : data.get("position");
            if (position instanceof Integer) {
                onPlayerPosition((Integer) position);
            }
        } else if ("kubus://smallvideo/video/on_video_end".equals(eventType)) {
            onVideoEnd();
            showAfterPlay();
        } else if ("kubus://smallvideo/video/on_player_loop_play".equals(eventType)
                || "kubus://smallvideo/on_video_do_reply".equals(eventType)) {
            lastWatchSecond = -1;
            resetState();
        } else if ("kubus://smallvideo/user_login".equals(eventType)) {
            onUserLogin();
        } else if ("kubus://fragment/notification/on_fragment_stop".equals(eventType)) {
            onStop();
        } else if ("kubus://fragment/notification/on_fragment_destroy".equals(eventType)) {
            release();
        }
    }

    /**
     * The playing position (ms) of the page's video: handed to the progress hooks, and to
     * onWatchTick once per whole second played.
     */
    private void onPlayerPosition(int position) {
        onProgress(position);
        onScrollProgress(position);
        onScrolled(position);
        checkShowGuide(position);
        int second = position / 1000;
        if (second != lastWatchSecond) {
            lastWatchSecond = second;
            onWatchTick(second);
        }
    }

    // Progress hooks: each gets the playing position in ms; cards override the one they use.

    public void onProgress(int progress) {
    }

    public void onScrollProgress(int progress) {
    }

    public void onScrolled(int playerShowedTime) {
    }

    public void checkShowGuide(int currentPosition) {
    }

    /** One more whole second of the video was played; seconds is the position in seconds. */
    public void onWatchTick(int seconds) {
    }

    /** The video of the card played to its end. */
    public void onVideoEnd() {
    }

    /** What a card shows once its video has ended. */
    public void showAfterPlay() {
    }

    /** The video starts again (loop or replay): the card goes back to its first stage. */
    public void resetState() {
    }

    /** The user logged in. */
    public void onUserLogin() {
    }

    /** The page was stopped (no longer visible at all). */
    public void onStop() {
    }

    /** The page was hidden: the card takes away what it shows for a while. */
    public void onHide() {
    }

    /**
     * The page was paused (its page-pause event). Cards override this to react.
     */
    public void onPause() {
    }

    /**
     * The page was resumed (its page-resume event). Cards override this to react.
     */
    public void onResume() {
    }

    /**
     * The page slid to a new item: the card is visible again.
     */
    public void onSlideIn() {
        onVisible();
    }

    /**
     * Called when the card becomes visible. Cards override this to react.
     */
    public void onVisible() {
    }

    // Player hooks of the card's video; cards that show playback state override them to react.

    /** The video of the card changed. */
    public void onVideoChanged() {
    }

    /** The player was reset (stopped and cleared). */
    public void onPlayerReset() {
    }

    /** The playing position moved to progress (ms). */
    public void updateProgress(int progress) {
    }

    /** The progress shown goes back to the start. */
    public void resetProgress() {
    }

    /** Any seek thumbnail shown is taken away. */
    public void hideThumbnail() {
    }

    /** A seek the user made has finished. */
    public void onSeekFinished() {
    }

    /** The video's play info (streams, previews) arrived or changed. */
    public void onPlayInfoUpdated(Map data) {
    }
}
