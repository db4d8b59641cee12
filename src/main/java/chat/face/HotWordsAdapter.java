/*
 * RecyclerView adapter that shows hot-word entries either as an image action item or as a text
 * item, chosen by each entry's isAction flag. getItemViewType and onCreateViewHolder agree on 0
 * for action and 1 for text, and onBindViewHolder casts the holder by the same flag, so the three
 * must stay in step. Clicks do something only while listener is set, and listener is cast to
 * HotWordsClickHandler, whose widget supplies the room and screen ids sent in a tracking event on
 * each click. An action click opens a modal on the entry's action URL; a text click posts the word
 * as a chat message.
 */
package chat.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.laifeng.lib.diff.service.ut.IUTService;
import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.model.LFHotWordsModel;
import com.youku.live.livesdk.wkit.module.DagoModal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.logging.core.Logger2;
import app.live.lib.base.data.net.ApiRouter;
import app.core.service.ServiceLocator;
import app.common.helpers.MiscUtils;
import app.live.chat.widget.MtopResultHandler;
import app.live.chat.widget.HotWordsClickHandler;
import app.live.chat.widget.LiveChatWidget;
import app.live.ui.ScreenUtils;
import app.live.kit.room.ui.util.UtEvents;
import app.live.kit.room.ui.view.user.ChatUserInfoHelper;

public class HotWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Read directly for count, type and binding; the adapter never calls a notify method itself,
     * so whoever changes this list has to.
     */
    public List<LFHotWordsModel.HotWordsDTO> words = new ArrayList<>();

    /**
     * Declared as the empty marker interface, but the click handlers cast it to
     * HotWordsClickHandler, so any other implementation fails with ClassCastException on click.
     */
    public OnHotWordClickListener listener;

    public HotWordsAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    // 0: action icon, 1: plain text
    @Override
    public int getItemViewType(int position) {
        if (words.get(position).isAction){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LFHotWordsModel.HotWordsDTO word = words.get(position);
        if (word.isAction){
            ActionHotWordViewHolder actionViewHolder = (ActionHotWordViewHolder)holder;
            actionViewHolder.actionView.setImageUrl(word.iconURL);
            // The width and height are given in dp and converted to pixels, and these params
            // replace any from the inflated layout.
            actionViewHolder.actionView.setLayoutParams(
                    new FrameLayout.LayoutParams(ScreenUtils.dpToPx(word.width),
                            ScreenUtils.dpToPx(word.height)));
            actionViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, not at bind time, so it can be set
                    // after items are bound.
                    if (listener != null){
                        String actionUrl = word.actionURL;
                        HotWordsClickHandler handler = (HotWordsClickHandler) listener;
                        HashMap<String, String> utParams = new HashMap<>();
                        utParams.put("roomid", handler.widget.roomId);
                        // Both roomid and liveid carry the widget's roomId.
                        utParams.put("liveid", handler.widget.roomId);
                        utParams.put("screenid", handler.widget.screenId);
                        ServiceLocator.getService(IUTService.class).send(UtEvents.Holder.INSTANCE.actionClickEvent(2101, utParams));
                        LiveChatWidget widget = handler.widget;
                        // The modal takes half the screen height in pixels, truncated; a 2340 px
                        // screen gives 1170.
                        int modalHeight = (int) (ScreenUtils.getScreenHeight(widget.context) * 0.5);
                        DagoModal modal = new DagoModal();
                        HashMap modalParams = MiscUtils.mapOf("url", actionUrl, "type", "weex");
                        modalParams.put("height", MiscUtils.putAndConcat(modalParams, "width", "750", modalHeight, ""));
                        modalParams.put("landWidth", "750");
                        modalParams.put("landHeight", "702");
                        modalParams.put("animation", "true");
                        modalParams.put("mask", "true");
                        modalParams.put("maskClickClose", "true");
                        modalParams.put("backgroundColor", "#01000000");
                        modalParams.put("modalBackgroundColor", "#FFFFFFFF");
                        modalParams.put("closePlayerCtr", "true");
                        modalParams.put("disableBorderRadius", "false");
                        modalParams.put("disableLandBorderRadius", "true");
                        modalParams.put("disableLandSafeArea", "true");
                        // The params map is finished before openModal, since the modal is opened
                        // from it in one call.
                        modal.openModal(widget.renderer, modalParams);
                    }
                }
            });
        }else {
            TextHotWordViewHolder textViewHolder = (TextHotWordViewHolder)holder;
            textViewHolder.textView.setText(word.text);
            textViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        String hotWord = word.text;
                        HotWordsClickHandler handler = (HotWordsClickHandler) listener;
                        HashMap utParams = new HashMap<>();
                        utParams.put("roomid", handler.widget.roomId);
                        utParams.put("liveid", handler.widget.roomId);
                        utParams.put("screenid", handler.widget.screenId);
                        ServiceLocator.getService(IUTService.class).send(UtEvents.Holder.INSTANCE.hotWordClickEvent(2101, utParams));
                        LiveChatWidget widget = handler.widget;
                        // Nothing is sent unless posting is allowed and the user is logged in,
                        // though the tracking event above has already been sent.
                        if (widget.canPost && widget.isLoggedIn()) {
                            HashMap<String, String> chatParams = new HashMap<>();
                            chatParams.put("roomId", widget.roomId);
                            chatParams.put("content", hotWord);
                            chatParams.put("logApp", "1001");
                            String extInfo = ChatUserInfoHelper.getInstance().getExtInfo();
                            // extInfo is added only when non-empty, so an empty value never
                            // reaches the request.
                            if (!TextUtils.isEmpty(extInfo)) {
                                chatParams.put("extInfo", extInfo);
                            }
                            Logger2.log("hotwords-test", chatParams.toString());
                            // The result of the chat post is handled by MtopResultHandler bound to
                            // the same widget.
                            ApiRouter.getInstance()
                                    .request("mtop.youku.live.lf.chat", chatParams, false, new MtopResultHandler(widget));
                        }
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            // Inflated with a null parent, so the layout root's own layout params are not applied;
            // the action view's size is set explicitly at bind time.
            View actionView = LayoutInflater.from(context).inflate(R.layout.lf_container_hot_words_action_item_layout, null);
            return new ActionHotWordViewHolder(actionView);
        }else {
            View textView = LayoutInflater.from(context).inflate(R.layout.lf_container_hot_words_text_item_layout, null);
            return new TextHotWordViewHolder(textView);
        }
    }

    /**
     * Holds the image view that shows an action entry's icon.
     */
    public static class ActionHotWordViewHolder extends RecyclerView.ViewHolder{
        public TUrlImageView actionView;
        public ActionHotWordViewHolder(@NonNull View itemView) {
            super(itemView);
            actionView = itemView.findViewById(R.id.lf_hot_words_action);
        }
    }

    /**
     * Holds the text view that shows a plain hot word.
     */
    public static class TextHotWordViewHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public TextHotWordViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.lf_hot_words_text);
        }
    }

    /**
     * Declares no methods; only used as the type of listener.
     */
    public interface OnHotWordClickListener{
    }
}
