/*
 * Presents a lunbo list as a horizontally snapping row centred in its RecyclerView, built on
 * LunboListImmersionPresenter. It tracks which item sits under the horizontal midpoint, and
 * whenever that item changes it sends LUNBO_SCROLL_PARAMS_CHANGE with the item's image url,
 * palette colour and any bitmap tagged on its view. If no bitmap was there yet,
 * ComponentEventHandler resends the event when BLUR_SUCCESS arrives for the current item. init
 * resets this tracking for new data, pads the list so the first item can sit in the centre, and
 * links a SnappingLayoutManager back to the presenter.
 */
package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.media.arch.event.EventHandler;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.feed.widget2.ExtraMarker;
import app.feed.widget2.SnappingLayoutManager;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.vase.v2.petals.lunbolist.adapter.LunboListAdapter;
import com.alibaba.vase.v2.petals.lunbolist.view.LunboListView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lunbo.layout.LunboSizeConfig;
import lunbo.layout.LunboSnapHelper;
import lunbo.layout.LunboVideoLayout;

public class LunboListBricksPresenter extends LunboListImmersionPresenter implements ExtraMarker {

    /**
     * Installed on the component in init so that BLUR_SUCCESS messages reach this presenter.
     */
    public final ComponentEventHandler eventHandler = new ComponentEventHandler();
    /**
     * Item last found at the centre, compared by reference so the scroll event fires once per
     * change of item.
     */
    public ComponentItem currentItemData;
    /**
     * Whether the last dispatched event carried a bitmap; while it is false, a matching
     * BLUR_SUCCESS dispatches again.
     */
    public boolean hasBitmap;

    public LunboListBricksPresenter(String typeAlias, String type, View container, IService service, Map parentParams) {
        super(typeAlias, type, container, service, parentParams);
    }

    public LunboListBricksPresenter(String typeAlias, String type, View container, IService service, String parentParams) {
        super(typeAlias, type, container, service, parentParams);
    }

    @Override
    public SnapHelper createLayoutHelper() {
        return new LunboSnapHelper();
    }

    /**
     * A child counts as centred when its left edge is strictly left of, and its right edge
     * strictly right of, half the RecyclerView's width. Example: with a width of 1080 the midpoint
     * is 540, so a child spanning 300 to 780 is current and one ending exactly at 540 is not.
     */
    @Override
    public void updateCenterItem(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        if (childCount <= 0) {
            return;
        }
        int halfWidth = (recyclerView.getRight() - recyclerView.getLeft()) / 2;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(child);
            if (viewHolder instanceof VBaseHolder) {
                int left = child.getLeft();
                int right = child.getRight();
                if (DebugConfig.isDebug()) {
                    Log.e("LunboListBricksPresent", "updateScrollOffsetChange : " + left + " - " + halfWidth + " - " + right + " - " + i);
                }
                boolean isCurrent = left < halfWidth && right > halfWidth;
                VBaseHolder baseHolder = (VBaseHolder) viewHolder;
                // Rebinding the same item object at the centre sends no new event.
                if (isCurrent && currentItemData != baseHolder.getData()) {
                    currentItemData = (ComponentItem) baseHolder.getData();
                    dispatchScrollEvent(child);
                }
            }
        }
    }

    /**
     * Reads url and colour from currentItemData and the bitmap from the view's tag_bitmap tag,
     * then sends the event through DebugModule on mData.
     */
    public final void dispatchScrollEvent(View view) {
        if (view == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        BasicItemValue i = DebugModule.getBasicItemValue(currentItemData);
        params.put("url", i != null ? i.img : null);
        // A missing item or a palette colour of 0 falls back to the fixed colour 0xFF463B5D.
        params.put("color", i != null && i.paletteColor != 0 ? i.paletteColor : 0xFF463B5D);
        Object bitmap = view.getTag(R.id.tag_bitmap);
        params.put("bitmap", bitmap);
        // Lets the blur handler know whether a resend is still needed.
        hasBitmap = bitmap != null;
        if (DebugConfig.isDebug()) {
            Log.e("LunboListBricksPresent", "dispatchScrollEvent :" + params.get("url") + " - " + params.get("color") + " - " + params.get("bitmap"));
        }
        Event event = new Event("LUNBO_SCROLL_PARAMS_CHANGE");
        event.data = params;
        DebugModule.sendEvent(mData, event);
    }

    @Override
    public void onDataBind(ComponentItem data) {
        super.onDataBind(data);

        if (adapter != null) {
            adapter.setCallback(new LunboListAdapter.Callback() {
            });
        }
    }

    /**
     * When the current view is laid out, scrolls by the distance between its left edge and the
     * left edge it would have when centred on the screen width. Example: screen 1080, width 600
     * and left 300 give 300 - 240 = 60 px. Otherwise it uses smoothScrollToPosition, unless the
     * position is NO_POSITION.
     */
    @Override
    public void scrollToCenter() {
        View view = layoutManager.findViewByPosition(currPosition);
        if (view != null) {
            int left = view.getLeft();
            int width = view.getWidth();
            int offset = left - (sizeConfig.screenWidth - width) / 2;
            mView.getRecyclerView().smoothScrollBy(offset, 0);
        } else {
            if (currPosition != RecyclerView.NO_POSITION) {
                mView.getRecyclerView().smoothScrollToPosition(currPosition);
            }
        }
    }

    /**
     * Acts only when the holder at the new centre differs from currentHolder. The old holder is
     * deselected first, then the positions are updated and the new holder is selected with its
     * item. The adapter position goes through getRealPosition before the data list is indexed,
     * because the two may differ.
     */
    @Override
    public void onCenterPositionChanged(int adapterPosition) {
        VBaseHolder centerViewHolder = (VBaseHolder) mView.getRecyclerView().findViewHolderForAdapterPosition(adapterPosition);
        Log.e("LUNBO_DEBUG", "bricks centerViewHolder title = " + getHolderTitle(centerViewHolder) + " pos = " + adapterPosition);
        if (centerViewHolder == null || centerViewHolder.itemView == null) {
            return;
        }
        int childAdapterPosition = centerViewHolder.getAdapterPosition();
        MiscUtils.logValue("bricks childAdapterPosition = ", childAdapterPosition, "LUNBO_DEBUG");
        //childAdapterPosition 可能为 -1
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (currentHolder != centerViewHolder) {
            try {
                onItemDeselected(currentHolder);
                currentHolder = centerViewHolder;
                List list = adapter.getData();
                setCurrPosition(childAdapterPosition);
                centerPosition = childAdapterPosition;
                int realPosition = adapter.getRealPosition(childAdapterPosition);
                onItemSelected(currentHolder, childAdapterPosition, currentHolder.itemView, (ComponentItem) list.get(realPosition));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrollProgress(float progressToHalf, RecyclerView recyclerView) {

    }

    /**
     * Centred when the child lies fully inside the RecyclerView and its left gap equals its right
     * gap to within 1 px, computed as left - (parentRight - right). Example: parent right 1080 and
     * a child at 240 to 840 give 240 - 240 = 0, so it is current. orientationHelper is only
     * logged.
     */
    @Override
    public boolean isCurrentCenter(final int left, final int right, final int orientationHelper, final RecyclerView recyclerView) {
        boolean isCurrent = left > 0 && right < recyclerView.getRight() && Math.abs(left - recyclerView.getRight() + right) <= 1;
        if (DebugConfig.isDebug()) {
            Log.e("LunboListBricksPresent", "isCurrent :  " + isCurrent + " - " + left + " - " + right + " - " + orientationHelper + " - " + recyclerView.getRight());
        }
        return isCurrent;
    }

    /**
     * Superclass state logging runs only in debug builds.
     */
    @Override
    public void logState() {
        if (DebugConfig.isDebug()) {
            super.logState();
        }
    }

    /**
     * Centre tracking is cleared only when a different data object arrives, so init with the same
     * data keeps the last dispatch state.
     */
    @Override
    public void init(ComponentItem data) {
        if (mData != data) {
            currentItemData = null;
            hasBitmap = false;
        }
        super.init(data);
        data.getComponent().setEventHandler(eventHandler);
        if (mView.getRecyclerView() != null) {
            // Lets items draw into the side padding instead of being clipped at it.
            mView.getRecyclerView().setClipToPadding(false);
            // The padding puts the first item's centre on the screen centre: half the screen,
            // minus half the item size, minus half the gap. When the first item's type is 14314
            // the size is videoHeight, otherwise maxWidth. Example: screen 1080, maxWidth 900 and
            // gap 20 give 540 - 450 - 10 = 80 px on each side.
            int x = sizeConfig.screenWidth / 2;
            int width = 0;
            if (mData != null && mData.getComponent() != null) {
                ModuleComponent component = mData.getComponent();
                ComponentItem item = null;
                if (component != null && component.getItems() != null && component.getItems().size() > 0) {
                    item = (ComponentItem) component.getItems().get(0);
                }
                width = item != null ? item.getType() : 0;
            }
            x = x - ((width == 14314 ? sizeConfig.videoHeight : sizeConfig.maxWidth) / 2);
            int padding = x - (((LunboListView) mView).gapWidth / 2);
            mView.getRecyclerView().setPadding(padding, 0, padding, 0);
        }
        LinearLayoutManager layoutManager = this.layoutManager;
        // The snapping layout manager gets a back reference to this presenter.
        if (layoutManager instanceof SnappingLayoutManager) {
            ((SnappingLayoutManager) layoutManager).presenter = this;
        }
    }

    @Override
    public LunboSizeConfig createScrollHelper() {
        return new LunboVideoLayout(mView.getRecyclerView().getContext());
    }

    /**
     * When dataValid is a Boolean true, the progress is raised to the fifth power, so it stays
     * small until near 1 (0.5 becomes 0.03125); otherwise the progress is returned unchanged.
     */
    @Override
    public float getScrollCurveValue(float progressToHalf, Map params) {
        boolean dataValid = params.containsKey("dataValid") && params.get("dataValid") instanceof Boolean ? (boolean) params.get("dataValid") : false;
        return dataValid ? (float) Math.pow(progressToHalf, 5) : progressToHalf;
    }

    /**
     * Height is fixed at sizeConfig.rightBound while the top margin grows with progress times
     * itemSpacing; for example, progress 0.5 and spacing 40 give 20 px. The height plus top margin
     * is reported through the change_lunbo_rv_size service.
     */
    @Override
    public void applyRecyclerLayout(float progressToHalf) {
        RecyclerView recyclerView = mView.getRecyclerView();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.height = sizeConfig.rightBound;
        params.topMargin = (int) (progressToHalf * sizeConfig.itemSpacing);
        params.bottomMargin = sizeConfig.padding;
        recyclerView.setLayoutParams(params);
        Map<String, Object> params1 = new HashMap<>();
        params1.put("rvHeight", params.height + params.topMargin);
        mService.invokeService("change_lunbo_rv_size", params1);
    }

    public class ComponentEventHandler implements EventHandler {

        public ComponentEventHandler() {

        }

        /**
         * Resends the scroll event when a blur finishes for the centred item and the earlier event
         * had no bitmap; every message returns true, whether handled or not.
         */
        @Override
        public boolean onMessage(String eventType, Map<String, Object> eventMap) {
            if ("BLUR_SUCCESS".equals(eventType)) {
                if (DebugConfig.isDebug()) {
                    Log.e("LunboListBricksPresent", "ComponentEventHandler BLUR_SUCCESS");
                }
                Object obj = eventMap.get("IItem");
                if (obj == currentItemData && !hasBitmap) {
                    dispatchScrollEvent((View) eventMap.get("view"));
                }
            }
            return true;
        }
    }
}
