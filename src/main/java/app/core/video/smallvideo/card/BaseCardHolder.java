package app.core.video.smallvideo.card;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.platform.feed.shortvideo.top.TopComponentHolder;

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

    private WeakReference<GenericFragment> fragmentRef;

    private Handler handler;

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
     * Binds the card to the page's current feed item.
     */
    public void bind(FeedItemValue item) {
        bindItem(item);
    }

    public void bindItem(FeedItemValue item) {
        this.feedItem = item;
        bindFeedItem(item);
    }

    /**
     * The card is bound to a new feed item. Cards override this to show it.
     */
    public void bindFeedItem(FeedItemValue item) {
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
        }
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
