/*
 * Binds a list of chat message models to rows of a RecyclerView. getItemViewType turns each
 * model's MsgItemType into an integer. onCreateViewHolder maps that integer back to the enum and
 * picks a layout and holder class for it. The fullscreen and portrait flags choose among layout
 * variants, and every holder gets the same context, the shared items list and the presenter.
 * Clicks on each row's root view come back to this adapter's onClick and are forwarded to the item
 * click listener. resetReplied uses repliedIndex and repliedInfo to clear an item's replied state.
 */
package app.room.chat.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;
import app.seltenex.util.SelteNexUtils;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.holder.BaseMessageItemHolder;
import com.youku.ykheyui.ui.message.holder.PresentItemViewHolder;
import com.youku.ykheyui.ui.message.holder.ReceiveDefaultTipsHolder;
import com.youku.ykheyui.ui.message.holder.ReceiveImageItemHolder;
import com.youku.ykheyui.ui.message.holder.ReceiveMicRequestItemHolder;
import com.youku.ykheyui.ui.message.holder.ReceiveTextItemHolder;
import com.youku.ykheyui.ui.message.holder.ReceiveUnsupportItemHolder;
import com.youku.ykheyui.ui.message.holder.SendImageItemHolder;
import com.youku.ykheyui.ui.message.holder.SendMicRequestItemHolder;
import com.youku.ykheyui.ui.message.holder.SendTextItemHolder;
import com.youku.ykheyui.ui.message.holder.StarringSendInNormalItemViewHolder;
import com.youku.ykheyui.ui.message.holder.StarringSendItemViewHolder;
import com.youku.ykheyui.ui.message.holder.StarringStarSendItemPortraitViewHolder;
import com.youku.ykheyui.ui.message.holder.StarringStarSendItemViewHolder;
import com.youku.ykheyui.ui.message.holder.SystemCompleteMaterialsItemHolder;
import com.youku.ykheyui.ui.message.holder.SystemGreetEnterRoomTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemInviteTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemMicNotificationItemHolder;
import com.youku.ykheyui.ui.message.holder.SystemNotificationTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemPlayStageTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemRecommendVideoItemHolder;
import com.youku.ykheyui.ui.message.holder.SystemSetPrivateTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemSubscribeSuccessTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemSubscribeTextHolder;
import com.youku.ykheyui.ui.message.holder.SystemWelcomeEnterRoomTextHolder;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;

import java.util.List;

public class MessageListAdapter extends BaseListAdapter<MsgItemBase> implements View.OnClickListener , StarringSendItemViewHolder.ReplyCallback {

    /**
     * Read only when holders are created, so changing it affects rows inflated afterwards, not
     * rows already bound; most cases pick a fullscreen layout variant from it.
     */
    public boolean fullscreen = false;
    /**
     * Passed to the image holders and used, after fullscreen, to choose the layout and holder for
     * starred star text.
     */
    public boolean portrait;
    /**
     * Handed unchanged to every holder this adapter creates.
     */
    public ChatRoomHost presenter;
    /**
     * Index into items of the row whose replied state resetReplied may clear; -1 means none, and
     * resetReplied does not reset it.
     */
    public int repliedIndex = -1;
    /**
     * Pair of (item index, time in milliseconds) compared with repliedIndex and the current time
     * in resetReplied; the initial (-1, 0) never blocks a reset.
     */
    public Pair<Integer,Long> repliedInfo = new Pair<>(-1,(long)0);
    /**
     * Passed only to holders whose constructors take a room id (greet, welcome, subscribe,
     * recommend, complete materials, mic received, play stage).
     */
    public String roomId;


    /**
     * Reads the same list object that every holder was given, so additions made through that list
     * show up here.
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * The returned integer is what onCreateViewHolder receives as viewType and turns back into an
     * enum with MsgItemType.getType.
     */
    public int getItemViewType(int position) {
        // Falls back to the base type instead of calling get on an empty list, which would throw.
        if (items == null || items.isEmpty()) {
            return super.getItemViewType(position);
        }
        // A null entry also gets the base type, which onCreateViewHolder treats like any other
        // value from MsgItemType.getType.
        if (items.get(position) == null) {
            return super.getItemViewType(position);
        }

        return items.get(position).getMsgItemType().getValue();
    }

    /**
     * The callback is stored after the base constructor runs and is later given to the image
     * holders created in onCreateViewHolder.
     */
    public MessageListAdapter(Context context, List<MsgItemBase> items, AdapterView.OnItemClickListener itemClickListener, MessageCallback callback) {
        super(context, items, itemClickListener);
        this.callback = callback;
    }

    /**
     * Clears the replied flag of the item at repliedIndex and redraws only that row. The bounds
     * and null checks skip the call when the index is unset or out of range.
     */
    public void resetReplied() {
        if (repliedIndex > -1 && items != null && items.size() > repliedIndex && items.get(repliedIndex) != null) {
            // Skips the reset only when the same index was recorded less than 1000 ms ago. For
            // example, with repliedInfo (3, t) and repliedIndex 3, a call at t+400 does nothing
            // and a call at t+1200 clears the flag; with repliedIndex 5 the flag is cleared at
            // once.
            if (repliedIndex != repliedInfo.first
                    || (System.currentTimeMillis() - repliedInfo.second >= 1000)) { //区别于重复点击
                items.get(repliedIndex).setRepliedShow(false);
                notifyItemChanged(repliedIndex);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener there is nowhere to forward the click, so it is dropped.
        if (v == null || itemClickListener == null) {
            return;
        }
        // The parent is passed as null and position and id as 0, so the listener has only the
        // clicked View to tell which row it was.
        itemClickListener.onItemClick(null, v, 0, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        BaseMessageItemHolder viewHolder= null;
        // Reverses getItemViewType, so the switch sees the enum the model reported.
        MsgItemType msgItemType = MsgItemType.getType(viewType);
        switch (msgItemType) {
            case SEND_TEXT: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_chat_text_fullscreen_item : R.layout.room_chat_text_right_item);
                viewHolder = new SendTextItemHolder(view, context, items, presenter, fullscreen);
                viewHolder.clickable = true;
                break;
            }

            case RECEIVE_TEXT: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_chat_text_fullscreen_item : R.layout.room_chat_text_item);
                viewHolder = new ReceiveTextItemHolder(view, context, items, presenter, fullscreen);
                viewHolder.clickable = true;
                break;
            }

            case SEND_IMAGE: {
                // In fullscreen the image is not shown. A default tips row with a fixed
                // placeholder text stands in for it, with its layout chosen by whether the room is
                // public.
                if (!fullscreen) {
                    view = SelteNexUtils.inflateView(parent, R.layout.room_chat_image_send_item_viewholder);
                    viewHolder = new SendImageItemHolder(view, context, items, presenter, portrait);
                    ((SendImageItemHolder)viewHolder).imageDelegate = callback;
                } else {
                    view = SelteNexUtils.inflateView(parent,
                            ChatSession.SessionHolder.RoomFeatureFlags.isPublicRoom() ? R.layout.public_room_receive_default_tips : R.layout.room_recceive_default_tips);
                    viewHolder = new ReceiveDefaultTipsHolder(view, context, items, presenter,"[图片]");
                }
                viewHolder.clickable = true;
                break;
            }

            case RECEIVE_IMAGE: {
                if (!fullscreen) {
                    view = SelteNexUtils.inflateView(parent, R.layout.room_chat_image_receive_item_viewholder);
                    viewHolder = new ReceiveImageItemHolder(view, context, items, presenter, portrait);
                    ((ReceiveImageItemHolder)viewHolder).imageCallback = callback;
                } else {
                    view = SelteNexUtils.inflateView(parent,
                            ChatSession.SessionHolder.RoomFeatureFlags.isPublicRoom() ? R.layout.public_room_receive_default_tips : R.layout.room_recceive_default_tips);
                    viewHolder = new ReceiveDefaultTipsHolder(view, context, items, presenter, "[图片]");
                }
                viewHolder.clickable = true;
                break;
            }

            case SYSTEM_GREET_ENTER_ROOM_TEXT: {
                // Greet and welcome rows use one layout whatever fullscreen is; only their holder
                // classes differ.
                view = SelteNexUtils.inflateView(parent, R.layout.system_say_hi_greet_ly);
                viewHolder = new SystemGreetEnterRoomTextHolder(view, context, items, presenter, fullscreen, roomId);
                viewHolder.clickable = true;
                break;
            }

            case SYSTEM_WELCOME_ENTER_ROOM_TEXT: {
                view = SelteNexUtils.inflateView(parent, R.layout.system_say_hi_greet_ly);
                viewHolder = new SystemWelcomeEnterRoomTextHolder(view, context, items, presenter, fullscreen, roomId);
                viewHolder.clickable = true;
                break;
            }

            case SYSTEM_NOTICE_TEXT: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_notification_fullscreen : R.layout.system_notification);
                viewHolder = new SystemNotificationTextHolder(view, context, items, presenter);
                // Notice rows are among the types created with clickable false; the root view
                // still gets the adapter's click listener below.
                viewHolder.clickable = false;
                break;
            }

            case SYSTEM_SUBSCRIBE_TEXT: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_welcome_fullscreen_greet_item : R.layout.system_welcome_greet_item);
                viewHolder = new SystemSubscribeTextHolder(view, context, items, presenter, fullscreen, roomId);
                viewHolder.clickable = true;
                break;
            }

            case SYSTEM_SUBSCRIBE_SUCCESS_TEXT: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_surbscribe_fullscreen_success_item : R.layout.system_surbscribe_success_item);
                viewHolder = new SystemSubscribeSuccessTextHolder(view, context, items, presenter);
                viewHolder.clickable = true;
                break;
            }

            case SYSTEM_RECOMMEND_VIDEO: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_recommend_fullscreen_item : R.layout.system_recommend_item);
                viewHolder = new SystemRecommendVideoItemHolder(view, context, items, presenter, fullscreen, roomId);
                viewHolder.clickable = false;
                break;
            }

            case SYSTEM_COMPLETE_MATERIALS: {
                // Recommend, complete materials and set private rows share this pair of layouts
                // and differ only in holder class.
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_recommend_fullscreen_item : R.layout.system_recommend_item);
                viewHolder = new SystemCompleteMaterialsItemHolder(view, context, items, presenter, fullscreen, roomId);
                viewHolder.clickable = false;
                break;
            }

            case MIC_SEND_MATE_TO_HOST:
            case MIC_SEND_HOST_TO_MATE: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_mic_request_send_fullscreen
                        : R.layout.room_mic_request_send);
                // Both send directions share one holder, and the type value tells it which
                // direction the request went.
                viewHolder = new SendMicRequestItemHolder(view, context, items, presenter, msgItemType.getValue());
                viewHolder.clickable = false;
                break;
            }

            case MIC_RECEIVED_MATE_TO_HOST:
            case MIC_RECEIVED_HOST_TO_MATE:{
                view = SelteNexUtils.inflateView(parent, this.fullscreen ?
                        R.layout.room_mic_request_receive_fullscreen :
                        R.layout.room_mic_request_receive);
                // Unlike the send holder, this one also receives fullscreen and roomId.
                viewHolder = new ReceiveMicRequestItemHolder(view, context,
                        items,
                        presenter,
                        msgItemType.getValue(),
                        fullscreen,
                        roomId);
                viewHolder.clickable = true;
                break;
            }
            case SYSTEM_MIC_NOTIFICATION_MATE_TO_HOST_ON_MATE:
            case SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_MATE:
            case SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_ON_HOST:
            case SYSTEM_MIC_NOTIFICATION_HOST_TO_MATE_LEAVE_ON_MATE:
            case SYSTEM_MIC_NOTIFICATION_ALL_JOIN_MIC:
            case SYSTEM_MIC_NOTIFICATION_ALL_EXIT_MIC:{

                // Six notification types share one holder, and the type value passed in lets it
                // tell them apart.
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_room_mic_request_fullscreen : R.layout.system_room_mic_request);
                viewHolder = new SystemMicNotificationItemHolder(view, context, items, presenter, msgItemType.getValue());
                viewHolder.clickable = true;
                break;
            }

            case PRESENT_RECEIVE_NOTICE: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_present_fullscreen_item : R.layout.room_present_receive_item);
                // The last argument marks the direction: false for received presents here, true
                // for sent ones below. In fullscreen both directions use the same layout.
                viewHolder = new PresentItemViewHolder(view, context, items, presenter, fullscreen, false);
                viewHolder.clickable = false;
                break;
            }

            case PRESENT_SEND_NOTICE: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_present_fullscreen_item : R.layout.room_present_send_item);
                viewHolder = new PresentItemViewHolder(view, context, items, presenter, fullscreen, true);
                viewHolder.clickable = false;
                break;
            }

            case SYSTEM_PLAY_STAGE_TEXT :{
                // This type always uses one layout; fullscreen reaches only the holder.
                view = SelteNexUtils.inflateView(parent, R.layout.system_can_show_stage);
                viewHolder = new SystemPlayStageTextHolder(view, context, items, presenter, fullscreen, roomId);
                viewHolder.clickable = false;
                break;
            }

            case SYSTEM_INVITE_TEXT : {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_invite_fullscreen_item : R.layout.system_invite_item);
                viewHolder = new SystemInviteTextHolder(view, context, items, presenter, fullscreen);
                viewHolder.clickable = false;
                break;
            }

            case SYSTEM_SET_ROOM_TO_PRIVATE: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.system_recommend_fullscreen_item : R.layout.system_recommend_item);
                viewHolder = new SystemSetPrivateTextHolder(view, context, items, presenter, fullscreen);
                viewHolder.clickable = false;
                break;
            }

            case STARRING_NORMAL_TEXT: {
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_full_starring_normal_text_item : R.layout.room_starring_normal_text_item);
                viewHolder = new StarringSendItemViewHolder(view, context, items, presenter, fullscreen);
                ((StarringSendItemViewHolder)viewHolder).callback = this;
                viewHolder.clickable = true;
                break;
            }

            case STARRING_STAR_TEXT: {
                // The layout chosen here and the holder chosen below follow the same order,
                // fullscreen first and then portrait, and must stay in step. Fullscreen gives the
                // full star layout, portrait gives the portrait layout with the portrait holder,
                // and otherwise the in-normal layout is used.
                view = SelteNexUtils.inflateView(parent, this.fullscreen ? R.layout.room_full_starring_star_text_item : portrait ? R.layout.room_chat_starring_star_text_item_viewholder : R.layout.room_chat_starring_star_in_normal_text_item_viewholder);
                if (fullscreen) {
                    viewHolder = new StarringStarSendItemViewHolder(view, context, items, presenter, fullscreen, portrait);
                } else if (portrait) {
                    viewHolder = new StarringStarSendItemPortraitViewHolder(view, context, items, presenter, fullscreen, true);
                } else {
                    viewHolder = new StarringSendInNormalItemViewHolder(view, context, items, presenter, fullscreen);
                }
                viewHolder.clickable = true;
                break;
            }

            default: {
                // Any type without its own case, including values this switch does not list, gets
                // the unsupported row.
                view = SelteNexUtils.inflateView(parent, fullscreen ? R.layout.room_chat_receive_unsupport_fullscreen_item: R.layout.room_chat_receive_unsupport_item); //未知类型视为不支持的类型
                viewHolder = new ReceiveUnsupportItemHolder(view, context, items, presenter);
                viewHolder.clickable = true;
            }
        }
        // Routes clicks on every created row's root view to onClick above.
        if (view != null) {
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    /**
     * Set once by the constructor and read each time an image holder is created, so a null passed
     * in reaches those holders as null.
     */
    public MessageCallback callback;

}
