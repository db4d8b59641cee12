/*
 * Builds a bottom sheet of extra actions for a collection: a jump button, a look-list join toggle,
 * a subscribe toggle, a row of share platforms and a cancel button. The caller sets state flags
 * before or after showing the sheet. onCreateDialog inflates the views and applies those flags,
 * and later changes reach the views only once they exist. Button taps go to listener objects that
 * receive this dialog, and share taps go through ShareClickGuard to the chosen platform. The
 * callback is dropped in onDestroy.
 */
package collection.moreopt.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.detail.layout.PrefetchLinearLayoutManager;
import app.player.helpers.PlayerUtHelper;
import app.player.func.FuncItem;
import app.share.model.platform.OpenPlatformInfo;
import ad.weex.share.sdk.action.ShareClickGuard;
import com.hihonor.youku.video.R;
import com.youku.share.sdk.shareinterface.ShareInfo;
import detail.common.util.DetailViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 更多操作弹窗（弹窗分享，弹窗的"加看单"内按钮）
 */
public class MoreOptDialog extends DialogFragment {

    public static final int FLAG_NONE = 0x00;

    /**
     * These view references stay null until onCreateDialog runs, and the update methods check for
     * that.
     */
    public View jumpButton;
    public View joinLookListButton;
    public TextView joinLookListText;
    public ImageView joinLookListIcon;
    public View subscribeButton;
    public ImageView subscribeIcon;
    public TextView subscribeText;
    public View panel;
    public ShareInfo shareInfo;

    /**
     * Flags are kept so that state set before the dialog is created can be applied when its views
     * are built.
     */
    public boolean lookListVisible;
    public boolean lookListJoined;
    public boolean subscribeVisible;
    public boolean playlistShown;
    public boolean subscribed;
    /**
     * Cleared in onDestroy, so it is null for the rest of the fragment's life.
     */
    public MoreOptCallback callback;

    /**
     * Stores the look-list state and refreshes the button. If the fragment is not attached to an
     * activity, only the flags are stored, and onCreateDialog shows them.
     */
    public void setLookListState(boolean show, boolean joined) {
        this.lookListVisible = show;
        this.lookListJoined = joined;
        if (getActivity() == null) {
            return;
        }
        //更新view状态
        updateLookListView(show, joined);
    }

    /**
     * Does nothing before onCreateDialog has found the button. Joined picks the filled icon and
     * the success text; not joined picks the plain ones.
     */
    public final void updateLookListView(boolean show, boolean joined) {
        if (joinLookListButton == null) {
            return;
        }
        joinLookListButton.setVisibility(show ? View.VISIBLE : View.GONE);
        joinLookListIcon.setImageResource(joined ? R.drawable.collection_more_opt_join_look_list_icon : R.drawable.collection_more_opt_no_join_look_list_icon);
        joinLookListText.setText(getResources().getString(joined ? R.string.collection_more_opt_look_list_success : R.string.collection_more_opt_look_list));
    }

    /**
     * Same pattern as updateLookListView for the subscribe button. Unlike setLookListState it does
     * not store the flags, so they last only if the caller also sets subscribeVisible and
     * subscribed.
     */
    public final void updateSubscribeView(boolean show, boolean subscribed) {
        if (subscribeButton == null) {
            return;
        }
        subscribeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        subscribeIcon.setImageResource(subscribed ? R.drawable.collection_more_opt_subscribed_icon : R.drawable.collection_more_opt_subscribe_icon);
        subscribeText.setText(getResources().getString(subscribed ? R.string.collection_more_opt_subscribed : R.string.collection_more_opt_subscribe));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with a null parent because the view is handed to a Dialog below instead of
        // being attached to a container.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.collection_more_opt_dialog_ly, null);
        jumpButton = dialogView.findViewById(R.id.jump_move_opt_btn_id);
        jumpButton.setOnClickListener(new JumpButtonListener(this));
        joinLookListButton = dialogView.findViewById(R.id.join_look_list_opt_btn_id);
        joinLookListIcon = dialogView.findViewById(R.id.join_look_list_opt_image_id);
        joinLookListText = dialogView.findViewById(R.id.join_look_list_opt_text_id);
        joinLookListButton.setOnClickListener(new JoinLookListButtonListener(this));
        subscribeButton = dialogView.findViewById(R.id.subscribe_opt_btn_id);
        subscribeIcon = dialogView.findViewById(R.id.subscribe_opt_image_id);
        subscribeText = dialogView.findViewById(R.id.subscribe_opt_text_id);
        subscribeButton.setOnClickListener(new SubscribeButtonListener(this));
        // Only panel is null-checked here; the other views are used directly, so the layout must
        // contain every id looked up in this method.
        panel =  dialogView.findViewById(R.id.collection_more_opt_panel_id);
        if(panel != null){
            panel.setBackgroundColor(DetailViewUtils.getElevatedSecondaryGroupedColor());
        }
        RecyclerView sharePanel = dialogView.findViewById(R.id.collection_more_share_panel_id);
        sharePanel.setBackgroundColor(DetailViewUtils.getElevatedSecondaryGroupedColor());
        PrefetchLinearLayoutManager layoutManager = new PrefetchLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        sharePanel.setLayoutManager(layoutManager);
        // One guard instance both lists the platforms and, through ShareItemClickHandler, performs
        // the shares.
        ShareClickGuard shareClickGuard = new ShareClickGuard();
        // Only platforms that accept web-link output are listed; when there are none, the share
        // panel gets no adapter and stays empty.
        ArrayList<OpenPlatformInfo> platforms = shareClickGuard.getOpenPlatformInfoList(ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB);
        if (platforms != null && !platforms.isEmpty()) {
            ArrayList<FuncItem> items = new ArrayList<>();
            for (OpenPlatformInfo shareinfo : platforms) {
                // Each platform's id is carried along so that a tap can be mapped back to its
                // platform.
                items.add(new FuncItem(shareinfo.label, shareinfo.icon, shareinfo.getPlatformId()));
            }
            ShareAdapter shareAdapter = new ShareAdapter(getActivity());
            shareAdapter.items = items;
            sharePanel.setAdapter(shareAdapter);
            shareAdapter.itemListener = new ShareItemClickHandler(this, shareClickGuard);
        }
        dialogView.findViewById(R.id.collection_more_line_id).setBackgroundColor(DetailViewUtils.getSecondaryBackgroundColor());
        dialogView.findViewById(R.id.collection_more_line_2_id).setBackgroundColor(DetailViewUtils.getSecondaryBackgroundColor());
        dialogView.findViewById(R.id.cancel_btn_id).setBackgroundColor(DetailViewUtils.getElevatedSecondaryGroupedColor());
        dialogView.findViewById(R.id.share_line).setBackgroundColor(DetailViewUtils.getSecondaryBackgroundColor());
        dialogView.findViewById(R.id.cancel_btn_id).setOnClickListener(new CancelButtonListener(this));
        // Applies flags that were set before the views existed, for example by setLookListState
        // called while the fragment was detached.
        updateLookListView(lookListVisible, lookListJoined);
        updateSubscribeView(subscribeVisible, subscribed);
        //更新jump按钮
        boolean jumpVisible = playlistShown;
        if (jumpButton != null) {
            jumpButton.setVisibility(jumpVisible ? View.VISIBLE : View.GONE);
        }
        // Event 2201 is tracked whenever the subscribe button is shown. The spm ends in subscribe
        // when subscribed is true and in cancelsubscribe otherwise.
        if (subscribeVisible){
            PlayerUtHelper.trackEventWithSpm(2201,
                    "pagename_spmc", "",
                    "", new HashMap<>(), subscribed?"playlist.subscribe":"playlist.cancelsubscribe");

        }
        //UT
        if (playlistShown) {
            // Logged each time the dialog is created with the playlist shown, so recreating the
            // dialog logs it again.
            PlayerUtHelper.trackEventWithSpm(2201,
                    "pagename_spmc", null, null, null, "playlist.show");
        }

        // The window is pinned to the bottom at full width and content height, dims the screen
        // behind it to 0.6, and uses the bottom animation style.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogFullscreen);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        // The window is read after setContentView, and the attributes are set back so that the
        // changes apply.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.6f;
        layoutParams.windowAnimations = R.style.AnimBottom;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the default Fragment view, so the content comes only from the Dialog built in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the callback stops the destroyed dialog from holding on to the caller.
        callback = null;
    }

    public interface MoreOptCallback {
        void onJumpClick();

        void onLookListClick(boolean joined);

        void onSubscribeClick(boolean subscribed);
    }

    /**
     * Adapter for the share row. It acts as the click listener for every item view and reads the
     * platform id from each view's tag.
     */
    public static class ShareAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        public List<FuncItem> items = null;
        public LayoutInflater inflater;
        public ShareItemListener itemListener;

        public ShareAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.collection_more_opt_dialog_share_item_ly, parent, false);
            RecyclerView.ViewHolder viewHolder = new ShareViewHolder2(view);
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ShareViewHolder2 viewHolder = (ShareViewHolder2) holder;
            FuncItem item = items.get(position);
            viewHolder.titleView.setText(item.title);
            viewHolder.imageView.setImageResource(item.iconRes);
            // The tag links the view to its platform for onClick; views are reused, so the tag is
            // reset on every bind.
            viewHolder.itemView.setTag(item.platformId);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public void onClick(View view) {
            if (itemListener != null) {
                // fromId turns the tag string back into the platform enum.
                ShareInfo.SHARE_OPENPLATFORM_ID platformId = ShareInfo.SHARE_OPENPLATFORM_ID.fromId((String) view.getTag());
                // The cast requires itemListener to be a ShareItemClickHandler, as onCreateDialog
                // sets it. The share takes the activity and the share info from the handler's
                // dialog.
                ShareItemClickHandler handler = (ShareItemClickHandler) itemListener;
                handler.shareClickGuard.shareToOpenPlatform(handler.dialog.getActivity(), handler.dialog.shareInfo,
                        new ShareResultCallback(handler), platformId);
            }
        }

        /**
         * A marker type only; onClick reaches the handler through the cast above.
         */
        public interface ShareItemListener {
        }

        public class ShareViewHolder2 extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView imageView;

            public ShareViewHolder2(View view) {
                super(view);
                titleView = view.findViewById(R.id.item_title);
                imageView = view.findViewById(R.id.item_img);
            }
        }
    }
}
