/*
 * Feeds a ViewPager that appears to loop. getCount reports the real item count times
 * MAX_SCROLL_PAGES, and each virtual page maps back to an item by modulo. instantiateItem builds a
 * fresh holder per page and records it in holderMap under a key made from the item's image URL, or
 * from the page number when there is no image; setPrimaryItem uses that map once to start the
 * first video. setItems merges new data into dataList and refreshes the video views around
 * currentIndex on partial refreshes. On a real change it stops playback, rebuilds every page and
 * sends the pager back to page 0, with currentHolder tracking the holder that is playing.
 */
package app.sport.lunbo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import app.sport.lunbo.base.LiveGalleryVideo;
import app.sport.lunbo.base.LunboGalleryListener;
import app.sport.lunbo.base.LunboPresenter;
import app.sport.lunbo.video.LiveGalleryVideoView;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.sport.components.sportlunbo.livelunbo.contract.ViewPagerLiveGalleryContract$View;
import com.youku.sport.components.sportlunbo.livelunbo.holder.ViewPagerLiveBaseViewHolder;
import com.youku.sport.components.sportlunbo.livelunbo.holder.ViewPagerLiveGalleryItemHolder;
import com.youku.sport.components.sportlunbo.livelunbo.model.FollowInfo;
import com.youku.sport.components.sportlunbo.livelunbo.presenter.ViewPagerSyvaNorPresenter;
import com.youku.sport.components.sportlunbo.livelunbo.presenter.ViewPagerSyvaNorPresenter$GalleryListenerImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LunboGalleryAdapter extends LunboAdapterBase{
    private static final String TAG = "HomePage.ViewPagerLiveGalleryAdapter";
    public Context context;
    /**
     * Pages are built from dataList, which setItems fills and diffs in place. The inherited items
     * list is only assigned while it is still null or empty.
     */
    public CopyOnWriteArrayList<ComponentItem> dataList = new CopyOnWriteArrayList<>();
    // 当前位置，默认是-1
    public int currentIndex = -1;
    /**
     * Keyed by getItemKey, so two items with the same image URL share one entry, and the holder
     * created later replaces the earlier one.
     */
    public HashMap<String, ViewPagerLiveBaseViewHolder> holderMap = new HashMap<>();
    public LunboPresenter presenter;
    /**
     * setPrimaryItem starts playback only while this is true, and sets it to false on its first
     * call.
     */
    public boolean firstShow = true;
    public ViewPagerLiveBaseViewHolder currentHolder = null;
    public LunboGalleryListener listener;
    /**
     * Passed to startPlay when the first video is started.
     */
    public boolean autoPlay;
    public StateListener stateListener;
    public interface StateListener {
    }

    public LunboGalleryAdapter(Context context, LunboPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }


    @Override
    public int getCount() {
        // A single item gives exactly one page, so there is no looping. Otherwise 3 items give 3 ×
        // 50 = 150 pages, and an empty list gives 0.
        if (dataList != null && dataList.size() == 1) {
            return dataList.size();
        }
        return (dataList != null && dataList.size() > 0) ? dataList.size() * MAX_SCROLL_PAGES : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 获取实体的个数:在dataList中的个数
     */
    public int getRealCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public int getRealPosition(int virtualPosition) {
        // Maps a virtual page to a list index; for example, page 7 with 3 items gives 1. An empty
        // list returns 0 instead of dividing by zero.
        return getRealCount() == 0 ? 0 : virtualPosition % getRealCount();
    }

    public final BasicItemValue getItemData(int position) {
        return DebugModule.getBasicItemValue(dataList.get(getRealPosition(position)));
    }

    public void stopCurrentPlay() {
        ViewPagerLiveBaseViewHolder holder = currentHolder;
        if (holder != null) {
            holder.stopPlay();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);//得到的是ViewPage的真实位置
        ComponentItem componentItem = dataList.get(realPosition);//ViewPage真实位置对应的组件Item数据
        BasicItemValue itemData = DebugModule.getBasicItemValue(componentItem);//ViewPage真实位置对应的组件Item数据中的BasicItemValue数据

        ViewPagerLiveGalleryItemHolder itemHolder = null;//轮播中的 holder
        /**
         * itemData实例化为view 即ViewPagerLiveGalleryItemHolder
         */
        if (itemData != null) {
            //itemKey对应的值是：ViewPage真实位置的BasicItemValue中的gifImg 或者 img，都为空时用position
            String itemKey = getItemKey(position, itemData);
            // Inflated with no parent because the view is attached to the container further down.
            View view = LayoutInflater.from(context).inflate(R.layout.vase_viewpager_lunbo_item, null, false);
            itemHolder = new ViewPagerLiveGalleryItemHolder(view);
            // For an item without an image the key is the virtual page number, so different pages
            // showing the same item get separate entries.
            holderMap.put(itemKey, itemHolder);
            // Gives the video view the presenter it needs. The cast assumes the holder's video
            // view is a LiveGalleryVideoView.
            if (presenter != null && itemHolder.mLiveGalleryVideoView != null) {
                ((LiveGalleryVideoView) itemHolder.mLiveGalleryVideoView).presenter = presenter;//把presenter传给视频view
            }
            // The listener receives the real index, so it can index the item list directly without
            // applying a modulo.
            itemHolder.mItemView.setOnClickListener(new LunboItemClickListener(this, realPosition));
            BasicItemValue valueForTracker = DebugModule.getBasicItemValue(componentItem);
            // Binds exposure tracking parameters, built from the action's report data and the
            // item's property, under the "all_tracker" key.
            if (valueForTracker != null && valueForTracker.action != null) {
                Action action = valueForTracker.action;
                Map props = DebugModule.buildItemParams(action.report, (BasicItemValue) componentItem.getProperty());
                AbsPresenter.bindAutoTracker(view, props, "all_tracker");
            }
        }
        int realPositionForBind = getRealPosition(position);//得到的是ViewPage的真实位置
        // With a non-empty list this check always passes, since the real position is below the
        // real count and the real count never exceeds getCount().
        if (itemHolder != null && getCount() > realPositionForBind) {
            ((VBaseHolder) itemHolder).setData(dataList.get(realPositionForBind));   //给holder绑定数据
        }
        // An item with no BasicItemValue still gets a blank View, so the pager always receives an
        // object for the page.
        View itemView = itemHolder != null ? itemHolder.itemView : new View(context);
        // addView throws if the child already has a parent, so the view is detached first.
        if (itemView.getParent() != null) {
            container.removeView(itemView);
        }
        // Stores the virtual page number, which destroyItem compares before removing the view.
        itemView.setTag(R.id.view_holder, position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page
        // instead of keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // A tagged view is removed only when its tag equals the page being destroyed; an untagged
        // view is always removed.
        if (view.getTag(R.id.view_holder) != null) {
            int realCurrentPosition = (int) view.getTag(R.id.view_holder);
            if (position == realCurrentPosition) {
                container.removeView(view);
            }
        } else {
            container.removeView(view);
        }

    }

    /**
     * 设置当前主要显示的页面时调用，只在第一次时开始播放
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (firstShow) {
            firstShow = false;
            int realPositionForIndex = getRealPosition(position);//得到的是ViewPage的真实位置
            ComponentItem componentForIndex = dataList.get(realPositionForIndex);//ViewPage真实位置对应的组件Item数据
            BasicItemValue itemDataForIndex = DebugModule.getBasicItemValue(componentForIndex);//ViewPage真实位置对应的组件Item数据中的BasicItemValue数据
            // The key is built exactly as in instantiateItem, so the lookup finds the holder
            // created for this page.
            String itemKey = getItemKey(position, itemDataForIndex);

            if (!TextUtils.isEmpty(itemKey)) {
                ViewPagerLiveBaseViewHolder itemHolder = holderMap.get(itemKey);
                if (itemHolder != null && itemHolder.mLiveGalleryVideoView != null) {
                    if (currentHolder != null && currentHolder.mLiveGalleryVideoView != null) {
                        currentHolder.stopPlay();
                    }
                    // Playback starts only while the page is active and the holder has a video
                    // card; currentHolder is recorded either way, so a later stop targets it.
                    if (presenter != null && ((ViewPagerSyvaNorPresenter) presenter).isPageActive() && itemHolder.getCellCardVideo() != null) {
                        itemHolder.startPlay(autoPlay);
                    }
                    currentHolder = itemHolder;//目前有焦点的holder
                }
            }
        }
    }

    @Override
    public void setItems(List<ComponentItem> newItems, boolean isPartialRefresh) {
        // First load: the new list is taken as it is. Only a single item sets currentIndex to 0;
        // in every other case it stays -1, and later calls return at the next check until
        // currentIndex is set elsewhere.
        if (items == null || items.size() == 0) {
            items = newItems;
            dataList.addAll(newItems);
            if (newItems != null && newItems.size() == 1) {//设置初始值
                currentIndex = 0;//是currentIndex not realPosition
            }
            notifyDataSetChanged();
            return;
        }

        if (currentIndex == -1) {
            return;
        }

        // 判断数据的内容是否有变化
        boolean isChanged = false;
        // If dataList is empty while items is not, dataList is refilled from items and isChanged
        // stays false.
        if (dataList.isEmpty()) {
            dataList.addAll(items);
        } else if (dataList.size() == newItems.size()) {
            int count = newItems.size();

            for (int i = 0; i < count; ++i) {
                ComponentItem old = dataList.get(i);
                ComponentItem current = newItems.get(i);

                BasicItemValue data = DebugModule.getBasicItemValue(old);
                BasicItemValue item = DebugModule.getBasicItemValue(current);

                // 比较两个值
                String oldGifImg = !TextUtils.isEmpty(data.gifImg) ? data.gifImg : data.img;
                String newGifImg = !TextUtils.isEmpty(item.gifImg) ? item.gifImg : item.img;
                String oldTitle = !TextUtils.isEmpty(data.title) ? data.title : data.subtitle;
                String newTitle = !TextUtils.isEmpty(item.title) ? item.title : item.subtitle;

                FollowInfo currentFollowInfo = null;
                String currentShowFollow = "";
                if (item.extraExtend != null) {
                    Serializable currentFollowInfoJson = item.extraExtend.get("follow_info");
                    if (currentFollowInfoJson != null && currentFollowInfoJson instanceof FollowInfo) {
                        currentFollowInfo = (FollowInfo) currentFollowInfoJson;
                    }
                    // A missing key makes String.valueOf return "null", which is normalised to ""
                    // so that "missing" and "empty" compare as equal.
                    currentShowFollow = String.valueOf(item.extraExtend.get("isShowFollow"));
                    if (TextUtils.isEmpty(currentShowFollow) || TextUtils.equals("null", currentShowFollow)) {
                        currentShowFollow = "";
                    }
                }

                FollowInfo oldFollowInfo = null;
                String oldShowFollow = "";
                if (data.extraExtend != null) {
                    Serializable oldFollowInfoJson = data.extraExtend.get("follow_info");
                    if (oldFollowInfoJson != null && oldFollowInfoJson instanceof FollowInfo) {
                        oldFollowInfo = (FollowInfo) oldFollowInfoJson;
                    }
                    oldShowFollow = String.valueOf(data.extraExtend.get("isShowFollow"));
                    if (TextUtils.isEmpty(oldShowFollow) || TextUtils.equals("null", oldShowFollow)) {
                        oldShowFollow = "";
                    }
                }

                // This overwrites the isPartialRefresh parameter, so once one item's follow flag
                // differs, every later item in the loop also gets the follow-info check.
                if (!TextUtils.equals(currentShowFollow, oldShowFollow)) {
                    isPartialRefresh = true;
                }

                // An item counts as unchanged when either side of the image or title is null. For
                // example, an old img of "a" and a null new img leave the old item in place.
                if ((oldGifImg == null || newGifImg == null || TextUtils.equals(oldGifImg, newGifImg))
                        && (oldTitle == null || newTitle == null || TextUtils.equals(oldTitle, newTitle))) {
                } else {
                    dataList.set(i, newItems.get(i));
                    isChanged = true;
                }
                if (isPartialRefresh) {
                    // The item is replaced when follow info appears, disappears, or its isFollow
                    // value differs.
                    if ((currentFollowInfo != null && oldFollowInfo == null)
                            || (currentFollowInfo == null && oldFollowInfo != null)
                            || (currentFollowInfo != null && oldFollowInfo != null
                            && !TextUtils.equals(String.valueOf(currentFollowInfo.isFollow), String.valueOf(oldFollowInfo.isFollow)))) {
                        dataList.set(i, newItems.get(i));
                        isChanged = true;
                    }
                }
            }
        } else {
            dataList.clear();
            dataList.addAll(newItems);
            isChanged = true;
        }

        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "isChanged=" + isChanged);
        }

        // Pushes fresh data into the video views for the previous, next and current pages.
        // preparePlay ignores a negative position, so when currentIndex is 0 only two calls do any
        // work.
        if (isPartialRefresh && holderMap != null) {
            preparePlay(currentIndex - 1);
            preparePlay(currentIndex + 1);
            preparePlay(currentIndex);//刷新前后及当前位置的视频数据
        }
        // After stopping and clearing the current holder, notifyDataSetChanged rebuilds every page
        // because getItemPosition returns POSITION_NONE.
        if (isChanged) {
            // 需要更新UI
            if (currentHolder != null) {
                currentHolder.stopPlay();
                currentHolder = null;
            }
            notifyDataSetChanged();
            if (listener != null) {
                ViewPagerSyvaNorPresenter$GalleryListenerImpl galleryListener = (ViewPagerSyvaNorPresenter$GalleryListenerImpl) listener;
                IContract$View mView = galleryListener.this$0.mView;
                // The pager is only reset when it already has child views; the reset sets the
                // presenter adapter's currentIndex to 0 and turns auto play on when there is one
                // page.
                if (mView != null && ((ViewPagerLiveGalleryContract$View) mView).getViewPager() != null
                        && galleryListener.this$0.mView.getViewPager().getChildCount() > 0) {
                    // 数据变化后回到第一页
                    galleryListener.this$0.mView.getViewPager().setCurrentItem(0, false);
                    LunboGalleryAdapter adapter = galleryListener.this$0.adapter;
                    if (adapter != null) {
                        adapter.currentIndex = 0;
                        if (adapter.getCount() == 1) {
                            galleryListener.this$0.setAutoPlay(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the holder whose key matches the item at this position and hands the item to that
     * holder's video view, stopping at the first match. For items without an image the key is the
     * number passed in here, so a holder matches only if it was created for that same page number.
     */
    public final void preparePlay(int position) {
        if (position < 0 || dataList == null) {
            return;
        }
        int realPosition = getRealPosition(position);
        if(realPosition >= dataList.size()) {
            return;
        }
        for (Map.Entry<String, ViewPagerLiveBaseViewHolder> map : holderMap.entrySet()) {
            ViewPagerLiveBaseViewHolder holder = map.getValue();
            String key = getItemKey(position, DebugModule.getBasicItemValue(dataList.get(realPosition)));
            if (key != null && TextUtils.equals(key, map.getKey())) {
                LiveGalleryVideo livVideoHolder = holder.mLiveGalleryVideoView;
                ComponentItem item = dataList.get(realPosition);
                if (livVideoHolder != null) {
                    ((LiveGalleryVideoView) livVideoHolder).updateData(item); //holder.mLiveGalleryVideoView是LiveGalleryVideoView
                }
                break;
            }
        }
    }

    /**
     * Uses gifImg, then img, then the position as text. For example, an empty gifImg with img "u"
     * gives "u", and both empty at position 5 gives "5"; a null item also falls back to the
     * position.
     */
    public final String getItemKey(int position, BasicItemValue item) {
        String img;
        if (item != null) {
            if (TextUtils.isEmpty(item.gifImg)) {
                img = item.img;
            } else {
                img = item.gifImg;
            }
        } else {
            img = "";
        }
        // 没有图片时用position作为key
        return TextUtils.isEmpty(img) ? position + "" : img;
    }
}
