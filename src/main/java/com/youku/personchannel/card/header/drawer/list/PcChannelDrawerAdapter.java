package com.youku.personchannel.card.header.drawer.list;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.DimenUtils;

import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.personchannel.card.header.drawer.list.data.RecommendHeaderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts of the header drawer: each its avatar over its name; a tap opens the account's
 * personal channel. isSelf: the drawer is on the viewer's own channel.
 */
public class PcChannelDrawerAdapter extends RecyclerView.Adapter<PcChannelDrawerAdapter.AccountHolder> {
    public final Context context;
    public final boolean isSelf;
    public List<RecommendHeaderBean> dataList = new ArrayList<>();

    public PcChannelDrawerAdapter(Context context, boolean isSelf) {
        this.context = context;
        this.isSelf = isSelf;
    }

    @Override
    public AccountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        TUrlImageView avatar = new TUrlImageView(parent.getContext());
        item.addView(avatar, new LinearLayout.LayoutParams(DimenUtils.dpToPx(56), DimenUtils.dpToPx(56)));
        TextView name = new TextView(parent.getContext());
        item.addView(name);
        return new AccountHolder(item, avatar, name);
    }

    @Override
    public void onBindViewHolder(AccountHolder holder, int position) {
        final RecommendHeaderBean account = dataList.get(position);
        holder.avatar.setImageUrl(account.avatar);
        holder.name.setText(account.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Nav(v.getContext()).k("youku://personalchannel/openpersonalchannel?uid=" + Uri.encode(account.uid));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class AccountHolder extends RecyclerView.ViewHolder {
        public final TUrlImageView avatar;
        public final TextView name;

        public AccountHolder(View itemView, TUrlImageView avatar, TextView name) {
            super(itemView);
            this.avatar = avatar;
            this.name = name;
        }
    }
}
