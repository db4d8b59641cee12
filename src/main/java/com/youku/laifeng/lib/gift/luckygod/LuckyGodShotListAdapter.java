/*
 * Supplies the name cells for the result dialog's two-column winners grid, one TextView per string
 * in userList. Margins are recomputed on every bind because holders are recycled. Left-column
 * cells get an 8dp right margin and right-column cells an 8dp left margin. Each cell outside the
 * last row gets a bottom gap chosen by setItemBottomMargin from the list length and compact.
 */
package com.youku.laifeng.lib.gift.luckygod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.core.base.util.HttpUtils;

import com.hihonor.youku.video.R;

import java.util.List;

public class LuckyGodShotListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> userList;
    /**
     * Set from the dialog's showCoins; picks the smaller bottom gaps.
     */
    public boolean compact;

    public LuckyGodShotListAdapter(Context context, List<String> userList, boolean compact) {
        this.context = context;
        this.userList = userList;
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        // The dialog builds this adapter only when its list is non-null and non-empty.
        return userList.size();
    }

    public static class shotViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public shotViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new shotViewHolder(View.inflate(context, R.layout.lf_lucky_god_shot_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        shotViewHolder viewHolder = (shotViewHolder) holder;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.nameView.getLayoutParams();
        params.leftMargin = HttpUtils.dpToPx(0.0F);
        params.rightMargin = HttpUtils.dpToPx(8.0F);

        // Odd positions fall in the right column of the two-column grid.
        if (position % 2 == 1) {
            params.leftMargin = HttpUtils.dpToPx(8.0F);
            params.rightMargin = HttpUtils.dpToPx(0.0F);
        }
        // Reset first so that a recycled holder does not keep a gap from its previous position.
        params.bottomMargin = HttpUtils.dpToPx(0.0F);
        // The last row holds one cell for an odd count and two for an even count. For example,
        // with 5 names only position 4 gets no gap; with 6 names, positions 4 and 5 get none.
        if (userList.size() % 2 == 1) { //奇数个
            if (position != userList.size() - 1) {
                setItemBottomMargin(userList.size(), params);
            }
        } else { //偶数个
            if (position != userList.size() - 1 && position != userList.size() - 2) {
                setItemBottomMargin(userList.size(), params);
            }
        }
        viewHolder.nameView.setLayoutParams(params);
        viewHolder.nameView.setText(userList.get(position));
    }

    public final void setItemBottomMargin(int size, FrameLayout.LayoutParams params) {
        // Sizes outside 3 to 8 (1, 2 or more than 8) add no gap and leave the 0dp set by the
        // caller.
        if (size == 5 || size == 6) {
            if (compact) {
                params.bottomMargin = HttpUtils.dpToPx(8.0F);
            } else {
                params.bottomMargin = HttpUtils.dpToPx(14.0F);
            }
        } else if (size == 7 || size == 8) {
            if (compact) {
                params.bottomMargin = HttpUtils.dpToPx(5.0F);
            } else {
                params.bottomMargin = HttpUtils.dpToPx(9.0F);
            }
        } else if (size == 3 || size == 4) {
            if (compact) {
                params.bottomMargin = HttpUtils.dpToPx(6.0F);
            } else {
                params.bottomMargin = HttpUtils.dpToPx(11.0F);
            }
        }

    }


}
