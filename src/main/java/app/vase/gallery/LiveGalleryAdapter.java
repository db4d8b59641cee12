/*
 * Backs a live-stream gallery ViewPager with a looping page list and starts or stops playback on
 * page holders. instantiateItem inflates a holder per page and records it in holders under the
 * item's liveId joined with the page position. destroyItem removes that entry, and setPrimaryItem
 * and playFirstIfNeeded look holders up by the same key to choose currentHolder. Items live in
 * items2, and getRealPosition maps every page position back into it. The compare helpers report
 * whether a named data field differs between two item values.
 */
package app.vase.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.livecustom.livelunbo.holder.ViewPagerLiveBaseViewHolder;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.holder.ViewPagerLiveGalleryItemHolder;
import com.alibaba.vase.v2.petals.livecustom.livelunbo.presenter.ViewPagerLiveGalleryPresenter;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import vase.live.gallery.callback.GalleryItemView;
import vase.live.gallery.callback.GalleryMarker;
import vase.live.gallery.callback.GalleryPresenter;
import vase.live.gallery.holder.GalleryPlayerHolder;

public class LiveGalleryAdapter extends BaseGalleryAdapter {

    /**
     * Cast to ViewPagerLiveGalleryPresenter.GalleryCallback by ItemClickListener when non-null.
     */
    public Callback2 callback;
    public GalleryPresenter host;

    public CopyOnWriteArrayList<ComponentItem> items2 = new CopyOnWriteArrayList<ComponentItem>();

    public AbsPresenter presenter;
    public Context context;
    public GalleryMarker marker;

    /**
     * Starts at -1 and is not changed in this class; playFirstIfNeeded only falls back to the
     * first item's holder when it is 0.
     */
    public int selectedIndex = -1;
    /**
     * Keys are liveId followed by the page position, not the real position. For example, liveId
     * "abc" on page 52 gives "abc52", so copies of one item on different pages get separate
     * entries.
     */
    public HashMap<String, ViewPagerLiveBaseViewHolder> holders = new HashMap<String,  ViewPagerLiveBaseViewHolder>();

    /**
     * Lets setPrimaryItem's play logic run once; it is never reset here, so only the first primary
     * page is started by that method.
     */
    public boolean pendingFirstSelect = true;
    public ViewPagerLiveBaseViewHolder currentHolder = null;

    public LiveGalleryAdapter(Context context, GalleryPresenter host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed only when the item has a basic value, the same condition under
        // which instantiateItem added it.
        int realPosition = this.getRealPosition(position);
        if(this.items2 != null && this.items2.size() > realPosition) {
            ComponentItem ibean = this.items2.get(realPosition);
            BasicItemValue basicItemValue = DebugModule.getBasicItemValue(ibean);
            if (basicItemValue != null) {
                String liveId = ibean.getProperty().getData().getString("liveId");
                holders.remove(liveId + position);
            }
        }

        View view = (View) object;
        // The tag holds the page position written by instantiateItem; a view tagged with a
        // different page is left in the container.
        if (view.getTag(R.id.view_holder) != null) {
            int dataIndex = (Integer) view.getTag(R.id.view_holder);
            if (position == dataIndex) {
                container.removeView(view);
            }
        } else {
            container.removeView(view);
        }

    }

    /**
     * 根据ViewPagerLiveGalleryItemView的view的position来获取对应的componentItem再进行绑定
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount is 0 for an empty items2, so the pager has no page to request and realPosition
        // always indexes a stored item.
        int realPosition = getRealPosition(position);
        ComponentItem ibean = items2.get(realPosition);
        BasicItemValue basicItemValue = DebugModule.getBasicItemValue(ibean);

        View view = null;
        ViewPagerLiveGalleryItemHolder holder = null;
        if (basicItemValue != null) {
            String liveId = ibean.getProperty().getData().getString("liveId");

            view = LayoutInflater.from(context).inflate(R.layout.vase_viewpager_live_gallery_item, null, false);
            // Every call inflates a fresh view and holder; pages are not recycled.
            holder = new ViewPagerLiveGalleryItemHolder(view, service, presenter);
            holders.put(liveId + position, holder);

            // When a host is set, the holder's video view is cast to GalleryPlayerHolder and given
            // the host as its presenter.
            if (host != null){
                GalleryItemView galleryItemView = holder.mLiveGalleryVideoView;
                if (galleryItemView != null) {
                    ((GalleryPlayerHolder) galleryItemView).presenter = host;
                }
            }

            // The click listener gets the real position, whereas the holders key uses the page
            // position.
            holder.mItemView.setOnClickListener(new  ItemClickListener(this, realPosition));

            basicItemValue = DebugModule.getBasicItemValue(ibean);

            if (basicItemValue != null ) {
                Action action;
                if ((action = basicItemValue.action) != null) {
                    if (action.report != null) {
                        // presenter must be assigned before any item with a report is
                        // instantiated, since it is dereferenced here.
                        presenter.bindAutoTracker(view, action.report, null, "all_tracker");
                    }
                }

            }
        }

        // Same value as realPosition, and getCount is at least items2.size(), so the check passes
        // for any stored item.
        int position2 = getRealPosition(position);

        if (holder != null && getCount() > position2) {
            ((VBaseHolder) holder).setData(items2.get(position2));
        }

        // Items without a basic value get an empty placeholder View so the pager still has a page
        // object to track.
        if (holder != null) {
            view = holder.itemView;
        } else {
            view = new View(context);
        }

        if (view.getParent() != null) {
            container.removeView(view);
        }
        // Records the page position that destroyItem compares against.
        view.setTag(R.id.view_holder, position);
        container.addView(view);

        return view;
    }

    /**
     * 针对于直播位第一个默认播放，增加了防止判空处理
     */
    public void playFirstIfNeeded() {
        // If the first item is selected and setPrimaryItem has not chosen a holder, it uses the
        // holder stored for item 0 on page 0, keyed as liveId followed by "0".
        if (selectedIndex == 0 && currentHolder == null) {
            if (items2 != null && items2.size() > 0) {
                String liveId = items2.get(0).getProperty().getData().getString("liveId");
                currentHolder = holders.get(MiscUtils.stringBuilderOf(liveId).append(selectedIndex).toString());
            }
        }

        if(currentHolder != null) {
            // The Activity's enter transition is postponed before play starts when LivePlayManager
            // asks for it; a non-Activity context skips this.
            if(LivePlayManager.getInstance().needPostponeTransition){
                if(context instanceof android.app.Activity){
                    android.app.Activity pActivity = (android.app.Activity) context;
                    pActivity.postponeEnterTransition();
                }
            }
            currentHolder.startPlay();
        }

    }

    /**
     * 针对于直播位的第一个默认播放，增加了防止判空处理
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (pendingFirstSelect) {
            pendingFirstSelect = false;
            // Any previously current holder is stopped before a new one is chosen, so two pages do
            // not play at once.
            if (currentHolder != null && currentHolder.mLiveGalleryVideoView != null) {
                currentHolder.stopPlay();
            }

            int positionKey = getRealPosition(position);
            String liveId = items2.get(positionKey).getProperty().getData().getString("liveId");

            if (!TextUtils.isEmpty(liveId)) {
                ViewPagerLiveBaseViewHolder confirmedHolder = holders.get(liveId + position);
                if (confirmedHolder != null && confirmedHolder.mLiveGalleryVideoView != null) {
                    // host is cast to ViewPagerLiveGalleryPresenter, and play starts only while it
                    // is visible. The holder still becomes current, so playFirstIfNeeded can start
                    // it later.
                    if (host != null && ((ViewPagerLiveGalleryPresenter) host).isCurrentlyVisible()) {
                        confirmedHolder.startPlay();
                    }
                    currentHolder = confirmedHolder;
                }
            }
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page after a data change,
        // which rebuilds the holders map.
        return POSITION_NONE;
    }

    /**
     * 多于一个item时数据重复50份用于无限滑动，通过取模运算将当前position
     * 定位到实际的有效position即可
     */
    @Override
    public int getCount() {
        // One item gives 1 page with no looping, n>1 items give n*50 pages (3 items give 150), and
        // an empty or null list gives 0.
        return items2 != null && items2.size() == 1 ? items2.size() : items2 != null && items2.size() > 0 ? items2.size() * 50 : 0;
    }

    public int getRealCount(){
        return items2 == null ? 0 : items2.size();
    }

    /**
     * Page 52 with 3 items maps to 52 % 3 = 1; an empty list maps everything to 0.
     */
    public int getRealPosition(int position){
        if(getRealCount() == 0){
            return 0;
        }else{
            return position % getRealCount();
        }
    }

    public void stopCurrentPlay(){
        if(currentHolder != null) {
            currentHolder.stopPlay();
        }
    }

    /**
     * Missing data on either side is read as a null string for the key.
     */
    public final boolean stringFieldChanged(BasicItemValue basicItemValue, BasicItemValue basicItemValue2, String key) {
        if (isStringChanged(basicItemValue.getData() != null ?
                        basicItemValue.getData().getString(key) : null,
                basicItemValue2.getData() != null ?
                        basicItemValue2.getData().getString(key) : null)) {
            return true;
        } else {
            return false;
        }
    }
    public final boolean intFieldChanged(BasicItemValue basicItemValue, BasicItemValue basicItemValue2, String key) {
        // Missing data reads as 0, so an explicit 0 and absent data compare as unchanged.
        if ((basicItemValue.getData() != null ?
                basicItemValue.getData().getIntValue(key) : 0) != (basicItemValue2.getData() != null ? basicItemValue2.getData().getIntValue(key) : 0 )) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null and empty are treated alike. null vs "" is unchanged, while "a" vs null and null vs "a"
     * are both changed.
     */
    public final boolean isStringChanged(String string, String string2) {
        if (TextUtils.isEmpty(string) && TextUtils.isEmpty(string2)) {
            return false;
        } else if (!TextUtils.isEmpty(string)) {
            return !string.equals(string2);
        } else {
            return true;
        }
    }


    /**
     * Has no members; ItemClickListener needs the concrete callback to be a GalleryCallback.
     */
    public interface Callback2 {
    }
}
