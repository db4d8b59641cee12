package com.youku.personchannel.onearch.component.playlet.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.component.playlet.PlayletOverScrollListener;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;
import com.youku.personchannel.widget.OverScrollLayout;

/**
 * The playlet row of the personal channel (layout person_channel_playlet_layout): a horizontal
 * list of playlets in an OverScrollLayout that can be pulled past its end.
 */
public class PersonalChannelPlayletView extends AbsView<AbsPresenter> {
    public OverScrollLayout overScrollLayout;
    public RecyclerView recyclerView;

    public PersonalChannelPlayletView(View view) {
        super(view);
        overScrollLayout = view.findViewById(R.id.person_playlet_over_scroll);
        recyclerView = view.findViewById(R.id.person_playlet_list);
        if (overScrollLayout != null) {
            overScrollLayout.setOverScrollListener(new PlayletOverScrollListener(this));
        }
    }
}
