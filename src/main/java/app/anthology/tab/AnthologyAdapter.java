/*
 * Adapts a list of episode items to RecyclerView rows and picks each row's layout and holder from
 * the shared showType plus checks on each item. getItemViewType starts from showType and overrides
 * it with 4 for type-10115 items or with 6 for sales items. onCreateViewHolder inflates the layout
 * and holder that match the view type. onBindViewHolder binds the item, checks the lock state of
 * paid items and, for the row that matches curPlayingVideoId, stores that episode's raw JSON
 * through a provider it creates when first needed. The adapter itself is passed to each holder as
 * its click listener and forwards clicks to itemClickListener.
 */
package app.anthology.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.youku.arch.v2.core.IContext;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;
import app.detail.anim.adapter.DetailBaseAdapter;
import app.core.detail.cms.card.common.listener.ItemClickListener;
import detail.util.DetailUtil;
import app.middleware.aibehavior.AiBehaviorProvider;
import app.middleware.proxy.AiProxyHolder;
import youku.player.util.PlayerUtils;
import util.reflect.ServiceLoader2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.detail.dto.anthology.AnthologyItemValue;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.cms.card.anthology.viewholder.AbstractAnthologyHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.ActivityViewHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.AudioAnthologyHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.NumManualViewHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.PictureAnthologyHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.PugvPictureAnthologyHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.SimpleAnthologyHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.TextAnthologyHolder;
import com.youku.newdetail.cms.card.anthology.viewholder.TextSelectAntholoHolder;

public class AnthologyAdapter extends DetailBaseAdapter<RecyclerView.ViewHolder, ComponentItem> implements View.OnClickListener {

    public LayoutInflater inflater;
    /**
     * Default view type for every row and the value tagged on each bound view; 0 and 2 turn on the
     * type-10115 override, and 0 also turns on the sales override.
     */
    public int showType;
    public ItemClickListener itemClickListener;
    /**
     * Video id of the episode now playing; while it is null, onBindViewHolder skips recording the
     * current episode.
     */
    public String curPlayingVideoId;
    public boolean paidMode;


    public AnthologyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onDetailPayload(String vid) {
        // Only stores the id; rows compare against it the next time they are bound.
        this.curPlayingVideoId = vid;
    }



    /**
     * 显示类型为 0 或 2 且条目类型为 10115 时使用手动编号布局
     */
    public final boolean isPaidEpisode(ComponentItem componentItem) {

        // A null item stays false, so it never gets the manual-number layout.
        boolean isNumberedListCs = false;
        if(componentItem != null){
            isNumberedListCs = (showType == 0 || showType == 2);
            isNumberedListCs = isNumberedListCs && (10115 == componentItem.getType());
        }

        return isNumberedListCs;
    }

    /**
     * Decides for the whole list from the first item only; an empty list yields false, so picture
     * rows fall back to PictureAnthologyHolder.
     */
    public final boolean isPugvAnthology() {
        if(!this.dataList.isEmpty()) {
            return DetailUtil.isPushOrPugvPage(this.dataList.get(0));
        } else {
            return false;
        }
    }


    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts from showType, and a position past the end of dataList keeps it. Example:
        // showType 0 with a 10115 item gives 4, showType 0 with a sales item gives 6, showType 2
        // with a 10115 item gives 4, and showType 1 or 3 passes through unchanged.
        int viewType = this.showType;

        if(this.dataList.size() > position) {
            ComponentItem componentItem = this.dataList.get(position);

            if(this.showType == 0) {
                // The numbered check runs first, so a 10115 item that is also a sales type still
                // gets 4.
                if(isPaidEpisode(componentItem)) {
                    viewType = 4;
                } else if(componentItem != null && this.showType == 0
                        && AnthologyActivityHelperProvider.INS.isSalesAnthologyType(componentItem, componentItem.getType())) {
                    viewType = 6;
                }
            } else if (this.showType == 2){
                if(isPaidEpisode(componentItem)) {
                    viewType = 4;
                }
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AbstractAnthologyHolder anthologyHolder = (AbstractAnthologyHolder) holder;

        // Stamps the current showType on the row, so code that holds only the view can read the
        // display mode it was bound in.
        anthologyHolder.itemView.setTag(R.id.anthology_show_type_id, showType);

        ComponentItem componentItem = dataList.get(position);
        // Passes the adapter as the holder's click listener, which routes clicks through onClick.
        anthologyHolder.bindItem(componentItem, this);

        if (componentItem != null && componentItem.getProperty() != null && componentItem.getProperty().getData() != null) {

            JSONObject data = componentItem.getProperty().getData();
            // Only items whose data has needPaid set to true get a lock check; a missing key
            // counts as not paid.
            if (data.containsKey("needPaid") && data.getBooleanValue("needPaid")) {

                JSONObject action = MiscUtils.getJsonField(componentItem, "action");
                // A missing action gives a null id, which is still passed to checkLockState.
                String videoId = action != null ? action.getString ("value") : null ;

                PlayerUtils.checkLockState(videoId, anthologyHolder);
            }
        }

        if (curPlayingVideoId != null) {
            if (dataList.get(position) instanceof AnthologyItemValue) {
                if (dataList.get(position).getProperty() != null && curPlayingVideoId.equals(((AnthologyItemValue) dataList.get(position).getProperty()).getVideoId())) {
                    String json = JSON.toJSONString(((AnthologyItemValue) dataList.get(position)).getRawJson());
                    try {
                        // 首次使用时通过反射创建实现类实例
                        if (AiProxyHolder.aiBehaviorProvider == null) {
                            // The provider lives in a static field shared by all adapters, so it
                            // is built once; if creation throws, the field stays null and the next
                            // matching bind tries again.
                            AiProxyHolder.aiBehaviorProvider = (AiBehaviorProvider) ServiceLoader2.forClassName("com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl")
                                    .create().instance;
                        }
                        AiProxyHolder.aiBehaviorProvider.daiKvStoreagePut("youku_wanxiang_play_features", "cur_episode", json);
                    } catch (Throwable t) {
                        // Any failure, from the reflective creation or from the store call, is
                        // logged and swallowed so that binding still completes.
                        MiscUtils.appendAndLogError(t,
                                MiscUtils.newStringBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.aibehavior.AiBehaviorProviderImpl  Throwable: "),
                                "OneService");
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (this.itemClickListener != null) {
            // The clicked view's tag must hold the ComponentItem, or this cast throws.
            itemClickListener.onItemClick((ComponentItem) v.getTag(), v);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractAnthologyHolder anthologyHolder = null;
        View view = null;
        // View types come from getItemViewType; any value outside 0 to 6 falls through to the text
        // layout.
        switch (viewType) {
            //根据不同的类型 加载不同的布局
            case 0:
                view = inflater.inflate(R.layout.simple_anthology_item_ly, parent, false);
                anthologyHolder = new SimpleAnthologyHolder(this, view);
                break;
            case 1:
                if(DetailUtil.isPadLayout()){
                    view = inflater.inflate(R.layout.resource_yk_item_2_more_pad, parent, false);
                }else{
                    view = inflater.inflate(R.layout.resource_yk_item_2_more, parent, false);
                }
                // The holder is chosen from the first item through isPugvAnthology, so the pad and
                // phone layouts share this choice.
                if(isPugvAnthology()) {
                    anthologyHolder = new PugvPictureAnthologyHolder(this, view);
                } else {
                    anthologyHolder = new PictureAnthologyHolder(this, view);
                }
                break;

            case 2:
                view = inflater.inflate(R.layout.text_select_anthology_item_ly, parent, false);
                anthologyHolder = new TextSelectAntholoHolder(this, view);
                break;

            case 3:
                view = inflater.inflate(R.layout.resource_yk_item_12_noleftmargin_more, parent, false);
                if(isPugvAnthology()) {
                    anthologyHolder = new PugvPictureAnthologyHolder(this, view);
                } else {
                    anthologyHolder = new PictureAnthologyHolder(this, view);
                }
                break;

            case 4:
                // Reached for 10115 items when showType is 0 or 2, or when showType is itself 4.
                view = inflater.inflate(R.layout.detail_base_anthology_num_manual_item_ly, parent, false);
                anthologyHolder = new NumManualViewHolder(this, view);
                break;
            case 5:
                // Reachable only when showType is 5, because getItemViewType never turns another
                // value into 5.
                view = inflater.inflate(R.layout.audio_anthology_item_ly, parent, false);
                anthologyHolder = new AudioAnthologyHolder(this, view);
                break;
            case 6:
                // Reached for sales items when showType is 0, or when showType is itself 6.
                view = inflater.inflate(R.layout.activity_anthology_item_ly, parent, false);
                anthologyHolder = new ActivityViewHolder(this, view);
                break;

            default:
                view = inflater.inflate(R.layout.text_anthology_item_ly, parent, false);
                anthologyHolder = new TextAnthologyHolder(this, view);
                break;
        }

        return anthologyHolder;
    }

    /** The page the list belongs to. */
    public IContext pageInfo;
    /** Set while the page cleared the playing video id (no episode is marked as playing). */
    public boolean vidCleared;

    public void attachRecyclerView(RecyclerView recyclerView) {
        setRecyclerView2(recyclerView);
    }

    public List<ComponentItem> getItems() {
        // Returns the dataList field itself, the same list that getItemCount and onBindViewHolder
        // read.
        return dataList;
    }

    public void setItems(List<ComponentItem> items) {
        // Goes through setDataList2 instead of the deferred submitData that updateItems uses.
        setDataList2(items);
    }

    /** Shows the new items, once the list is idle and laid out. */
    public void updateItems(List<ComponentItem> items) {
        submitData(items);
    }

    /** Redraws the rows (deferred while the list is laid out or scrolls). */
    public void refresh() {
        retryNotifyIfIdle();
    }
}
