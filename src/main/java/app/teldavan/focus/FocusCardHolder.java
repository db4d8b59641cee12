/*
 * Builds a half-screen card that lists the focus component's items vertically and keeps the
 * playing video marked as the session changes. The constructor inflates the layout and gives it
 * either an immersive backdrop or a solid background. It wires a CardHelper for the title and the
 * close action, then installs a FocusItemsAdapter wrapped by PlaybackFlags as the RecyclerView
 * adapter. Item clicks become "doAction" events on the player event bus. onSessionChanged updates
 * the wrapper's current video id and scrolls the matching row into the centre.
 */
package app.teldavan.focus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import detail.util.DetailUtils;
import app.detail.activity.ActivityData2;
import app.detail.layout.PrefetchLinearLayoutManager;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CardHelper;
import app.core.detail.ui.scene.half.card.base.PlaybackFlags;
import app.detail.anim.ConfigManager2;
import app.main.detail.common.base.util.decoration.SpacingItemDecoration;
import detail.common.util.DetailViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.data.detail.BaseComponentData;
import com.hihonor.youku.video.R;
import com.youku.detail.dto.focus.FocusComponentValue;
import com.youku.kubus.Event;
import com.youku.newdetail.ui.view.ImmersiveBackgroundView;

import java.util.HashMap;

public class FocusCardHolder extends AbstractHalfScreenCard {
    public CardHelper cardPresenter;
    public ModuleComponent componentData;
    public FocusItemsAdapter focusItemsAdapter;
    public RecyclerView recyclerView;
    public View rootView;
    public PlaybackFlags selectableAdapter;
    public String videoId;

    public FocusCardHolder(ActivityData2 activityData, ModuleComponent<FocusComponentValue> component) {
        super(activityData);
        View inflate = LayoutInflater.from(getActivityContext()).inflate(R.layout.focus_half_screen_card_ly, (ViewGroup) null);
        // In immersive mode the inflated layout loses its own background so the
        // ImmersiveBackgroundView stacked beneath it in the frame shows through. The -1 sizes
        // equal ViewGroup.LayoutParams.MATCH_PARENT.
        if (ConfigManager2.getInstance().isImmersiveEnabled()) {
            inflate.setBackground(null);
            FrameLayout frameLayout = new FrameLayout(activityData.getPropertyProvider().getActivity());
            frameLayout.addView(new ImmersiveBackgroundView(activityData.getPropertyProvider().getActivity()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            MiscUtils.addViewSized(-1, -1, frameLayout, inflate);
            this.rootView = frameLayout;
        } else {
            inflate.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
            this.rootView = inflate;
        }
        // Closing from the card header hides this card through hide2.
        this.cardPresenter = new CardHelper(this.rootView, new CardHelper.CardHelperListener() {
            @Override
            public void onClose() {
                FocusCardHolder.this.hide2();
            }
        });
        this.componentData = component;
        // The title is set only when base component data exists; otherwise the header keeps
        // whatever the layout gives it.
        BaseComponentData baseComponentData = (BaseComponentData) component.getProperty().getBaseComponentData();
        if (baseComponentData != null) {
            this.cardPresenter.setTitle(baseComponentData.getTitle());
        }
        // The page bundle's videoId seeds the current id, so the first bind can already mark the
        // playing item.
        this.videoId = component.getPageContext().getBundle().getString("videoId");
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.container_id);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(getActivityContext()));
        this.focusItemsAdapter = new FocusItemsAdapter();
        // The RecyclerView is given this wrapper, not FocusItemsAdapter directly, so change
        // notifications go through the wrapper.
        this.selectableAdapter = new PlaybackFlags(this.focusItemsAdapter, this.cardContext);
        this.selectableAdapter.currentVideoId = this.videoId;
        // The clicked data is cast to ComponentItem. The event map gets the item's action data
        // from putActionData plus the clicked view under "action_view", and is posted on the
        // player bus.
        this.selectableAdapter.actionListener = new PlaybackFlags.CardActionListener() {
            @Override
            public void onAction(Object data, View view) {
                ComponentItem componentItem = (ComponentItem) data;
                HashMap hashMap = new HashMap(2);
                MiscUtils.putActionData(componentItem, hashMap, "action_level", "action_item", componentItem);
                hashMap.put("action_view", view);
                Event event = new Event("doAction");
                event.data = hashMap;
                FocusCardHolder.this.propertyProvider.getPlayerEventBus().post(event);
            }
        };
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        this.recyclerView.setLayoutManager(new PrefetchLinearLayoutManager(getActivityContext(), 1, false));
        this.recyclerView.setAdapter(this.selectableAdapter);
        // Items are assigned after the adapter is attached, so the explicit notifyDataSetChanged
        // is what makes the first rows appear.
        this.focusItemsAdapter.items = component.getItems();
        this.selectableAdapter.notifyDataSetChanged();
    }

    @Override
    public String getSessionTag() {
        return "focus_screen";
    }

    @Override
    public View getCardView() {
        return this.rootView;
    }

    @Override
    public void onSessionChanged(String videoId) {
        String currentId = this.videoId;
        if (currentId == null || !currentId.equals(videoId)) {
            this.videoId = videoId;
            this.selectableAdapter.currentVideoId = videoId;
            this.selectableAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(videoId) && this.recyclerView.getScrollState() == 0) {
                int index = DetailUtils.findVideoIndex(this.componentData.getItems(), videoId);
                if (index >= 0) {
                    DetailUtils.scrollToPositionCentered(this.recyclerView, index);
                }
            }
        }
    }

    @Override
    public void onHideComplete() {
        applyBackground(true);
        this.cardPresenter.onCardHidden();
    }
}
