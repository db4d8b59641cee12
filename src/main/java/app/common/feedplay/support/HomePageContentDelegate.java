package app.common.feedplay.support;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.view.DefaultViewHolder;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.Coordinate;
import app.core.arch.model.ModuleComponent;
import app.detail.switches.DetailIntentParser;
import app.feed.interaction.FeedConfigs;
import app.main.feed.common.util.FeedUtils;
import device.DeviceUtil;
import lib.core.util.ClickEntry;

/**
 * Finds the cards of a feed page's list that can play: the one at the top, the one to auto-play,
 * the first playable one, and the next playable card after a given one.
 */
public class HomePageContentDelegate {
    /** Share of a card's height that must be on screen for it to auto-play. */
    private static final float AUTO_PLAY_VISIBLE = 0.5F;

    public final GenericFragment fragment;
    public LinearLayoutManager layoutManager;

    /** List position to play next in place of the centre search; -1 when none. */
    public int pendingPosition = -1;

    public HomePageContentDelegate(GenericFragment fragment) {
        this.fragment = fragment;
        updateLayoutManager();
    }

    /** Takes the list's current linear layout manager (null when the list has another kind). */
    public void updateLayoutManager() {
        layoutManager = fragment != null ? DetailIntentParser.getLinearLayoutManager(fragment.getRecyclerView()) : null;
    }

    public static RecyclerView.ViewHolder findViewHolder(RecyclerView recyclerView, int position) {
        return recyclerView != null && position >= 0 ? recyclerView.findViewHolderForAdapterPosition(position) : null;
    }

    public static View getHolderView(RecyclerView.ViewHolder holder) {
        return holder != null ? holder.itemView : null;
    }

    /** True when the whole card is on screen. */
    public boolean isHolderVisible(RecyclerView.ViewHolder holder) {
        return visibleShare(holder) >= 1F;
    }

    /** The first card on screen, when it can play. */
    public VBaseHolder findTopPlayHolder() {
        updateLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = findViewHolder(fragment.getRecyclerView(), layoutManager.findFirstVisibleItemPosition());
        return isPlayable(holder) ? (VBaseHolder) holder : null;
    }

    /**
     * The playable card with the most of it on screen (at least half), or with dampen the first
     * one that is. Low-end devices get none unless playOnLowDevice.
     */
    public VBaseHolder findAutoPlayHolder(boolean playOnLowDevice, boolean dampen) {
        if (!playOnLowDevice && DeviceUtil.isLowScoreDevice()) {
            return null;
        }
        updateLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        VBaseHolder best = null;
        float bestShare = AUTO_PLAY_VISIBLE;
        for (int i = layoutManager.findFirstVisibleItemPosition(); i >= 0 && i <= layoutManager.findLastVisibleItemPosition(); i++) {
            RecyclerView.ViewHolder holder = findViewHolder(fragment.getRecyclerView(), i);
            if (!isPlayable(holder)) {
                continue;
            }
            float share = visibleShare(holder);
            if (share >= AUTO_PLAY_VISIBLE && dampen) {
                return (VBaseHolder) holder;
            }
            if (share > bestShare || (share >= bestShare && best == null)) {
                best = (VBaseHolder) holder;
                bestShare = share;
            }
        }
        return best;
    }

    /** The first playable card wholly on screen. */
    public VBaseHolder findPlayableHolder() {
        updateLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        for (int i = layoutManager.findFirstVisibleItemPosition(); i >= 0 && i <= layoutManager.findLastVisibleItemPosition(); i++) {
            RecyclerView.ViewHolder holder = findViewHolder(fragment.getRecyclerView(), i);
            if (isPlayable(holder) && isHolderVisible(holder)) {
                return (VBaseHolder) holder;
            }
        }
        return null;
    }

    /**
     * The next card after the one at coordinate that plays when scrolled to: its list position
     * and its item, or (-1, null) when there is none.
     */
    public ClickEntry<Integer, ComponentItem> findNextPlayable(Coordinate coordinate) {
        if (coordinate != null && fragment != null && fragment.getPageContainer() != null) {
            List<IModule> modules = fragment.getPageContainer().getModules();
            for (int m = Math.max(coordinate.moduleIndex, 0); modules != null && m < modules.size(); m++) {
                List<ModuleComponent> components = modules.get(m).getComponents();
                int start = m == coordinate.moduleIndex ? coordinate.index + 1 : 0;
                for (int c = start; components != null && c < components.size(); c++) {
                    ModuleComponent component = components.get(c);
                    if (component == null || component.getChildCount() <= 0) {
                        continue;
                    }
                    ComponentItem item = (ComponentItem) component.getItems().get(0);
                    if (!TextUtils.isEmpty(FeedUtils.getVid(item)) && FeedConfigs.isScrollAutoPlay(item)) {
                        return new ClickEntry<>(DetailIntentParser.computeItemOffset(component), item);
                    }
                }
            }
        }
        return new ClickEntry<>(-1, null);
    }

    private static boolean isPlayable(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof DefaultViewHolder) || !(((DefaultViewHolder) holder).getData() instanceof ComponentItem)) {
            return false;
        }
        ComponentItem item = (ComponentItem) ((DefaultViewHolder) holder).getData();
        return !TextUtils.isEmpty(FeedUtils.getVid(item)) && FeedConfigs.isScrollAutoPlay(item);
    }

    /** Share (0..1) of the card's height that is on screen. */
    private static float visibleShare(RecyclerView.ViewHolder holder) {
        View view = getHolderView(holder);
        if (view == null || view.getHeight() <= 0) {
            return 0F;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0F;
        }
        return Math.min(1F, rect.height() * 1.0F / view.getHeight());
    }

    /**
     * Whether the holder can still play: it is bound to data and its card is attached to the
     * window (and view, when given, too).
     */
    public static boolean isHolderReady(com.youku.arch.v2.adapter.VBaseHolder holder, android.view.View view) {
        if (holder == null || holder.getData() == null || holder.itemView == null
                || !androidx.core.view.ViewCompat.isAttachedToWindow(holder.itemView)) {
            return false;
        }
        return view == null || androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }

    /** True when the card's view is not attached or less than half of it is on screen. */
    public boolean shouldSkip(View view) {
        if (view == null || view.getHeight() <= 0 || !androidx.core.view.ViewCompat.isAttachedToWindow(view)) {
            return true;
        }
        Rect rect = new Rect();
        return !view.getGlobalVisibleRect(rect) || rect.height() * 1.0F / view.getHeight() < AUTO_PLAY_VISIBLE;
    }
}
