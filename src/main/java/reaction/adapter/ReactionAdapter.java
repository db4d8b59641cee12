/*
 * Shows a mixed list of reaction videos and share-platform entries in a RecyclerView.
 * getItemViewType picks a row type from each item's class, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then gives the holder its item, position and the
 * shared ActionListener. The list is stored by reference, so changes to it appear only after the
 * adapter is notified.
 */
package reaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.uikit.utils.ActionListener;
import app.share.model.platform.OpenPlatformInfo;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionBean;
import com.youku.player2.plugin.multiscreenreaction.holder.ShareViewHolder;
import com.youku.player2.plugin.multiscreenreaction.holder.VideoViewHolder;
import com.youku.uikit.base.BaseViewHolder;

import java.util.List;

public class ReactionAdapter extends RecyclerView.Adapter {

    /**
     * Row type for ReactionVideoDTO items; SHARE_TYPE (2) is for OpenPlatformInfo items, and both
     * differ from the base adapter's default type 0.
     */
    private static final int VIDEO_TYPE = 1;

    private static final int SHARE_TYPE = 2;

    public List items;

    public Context context;

    public ActionListener listener;

    public ReactionAdapter(List items, Context context,ActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItem then returns null for every position.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if (item instanceof ReactionBean.ReactionVideoDTO) {
            return VIDEO_TYPE;
        } else if (item instanceof OpenPlatformInfo) {
            return SHARE_TYPE;
        }
        // Items of any other class get the base type 0, which onCreateViewHolder treats as a video
        // row because it checks only for SHARE_TYPE.
        return super.getItemViewType(position);
    }

    public final Object getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        return position >= 0 && position < getItemCount() ? items.get(position) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast requires the holders made in onCreateViewHolder to extend BaseViewHolder; any
        // other holder throws ClassCastException here.
        final BaseViewHolder baseViewHoler = (BaseViewHolder) viewHolder;
        baseViewHoler.bindData(getItem(position),position);
        // The listener is assigned after bindData, so code inside bindData sees the listener left
        // by an earlier bind, or none on a holder's first bind.
        baseViewHoler.actionListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        if (viewType == SHARE_TYPE) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_vic_reaction_share_channel, parent, false);
            return new ShareViewHolder(view, context);
        }
        // Every type other than SHARE_TYPE, including the fallback 0, gets the video layout and
        // holder.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_reaction_video, parent, false);
        return new VideoViewHolder(view, context);
    }


}
