package com.youku.personchannel.onearch.component.newworld.show;

import android.view.View;
import android.widget.TextView;

import app.channel.component.click.PersonShowClickListener;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;

/** A show card of the personal page (layout person_channel_show_item); a tap opens the show. */
public class PersonShowView extends AbsView<PersonShowPresenter> {
    public TUrlImageView coverView;
    public TextView titleView;
    public TextView subtitleView;

    public PersonShowView(View view) {
        super(view);
        coverView = view.findViewById(R.id.person_show_cover);
        titleView = view.findViewById(R.id.person_show_title);
        subtitleView = view.findViewById(R.id.person_show_subtitle);
    }

    public void bind(PersonShowDto dto) {
        if (coverView != null) {
            coverView.setImageUrl(dto.img);
        }
        if (titleView != null) {
            titleView.setText(dto.title);
        }
        if (subtitleView != null) {
            subtitleView.setText(dto.subtitle);
        }
        getRenderView().setOnClickListener(new PersonShowClickListener(this, dto));
    }
}
