/*
 * Shows a card with a cover image, a title, a subtitle and a reservation button, and lets a
 * presenter drive them. The constructor looks up the four views by id and loads the
 * subscribe-success string once. setPresenter must receive a TextLinkImageContract$Presenter, and
 * its click listener is attached to both the render view and the button. bindReserve and
 * hideReserve toggle the button's visibility, while updateReserveState sets its selected state,
 * text and icon.
 */
package com.alibaba.vase.v2.petals.text_link_image.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.log3.ColorParser;

import com.alibaba.vase.v2.petals.text_link_image.contract.TextLinkImageContract$Presenter;
import com.alibaba.vase.v2.petals.text_link_image.contract.TextLinkImageContract$View;
import com.alibaba.vasecommon.customviews.StateListButtonWithIcon;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.arch.v2.view.IContract$Presenter;

public class TextLinkImageView extends AbsView implements TextLinkImageContract$View {
    public TUrlImageView coverImage;
    public StateListButtonWithIcon reservationButton;
    public String subscribeSuccessText;
    public TextView subtitleView;
    public TextView titleView;

    public TextLinkImageView(View rootView) {
        super(rootView);
        this.coverImage = (TUrlImageView) rootView.findViewById(R.id.iv_cover);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_title);
        this.subtitleView = (TextView) rootView.findViewById(R.id.tv_subtitle);
        this.reservationButton = (StateListButtonWithIcon) rootView.findViewById(R.id.tx_reservation);
        this.subscribeSuccessText = rootView.getResources().getString(R.string.text_link_subscribe_success);
    }

    @Override
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public void setSubTitle(String subTitle) {
        this.subtitleView.setText(subTitle);
    }

    @Override
    public void setTextColor(String colorStr, TextView subTitleLabel) {
        try {
            // The second argument is given to ColorParser as the fallback color; if parsing throws
            // anyway, the trace is printed and the label keeps its current color.
            subTitleLabel.setTextColor(ColorParser.parseColor(colorStr, "#24A5FF"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void hideReserve() {
        DebugModule.hideView(this.reservationButton);
    }

    @Override
    public void bindReserve(ReserveDTO reserve) {
        DebugModule.showView(this.reservationButton);
    }

    @Override
    public void updateReserveState(boolean reserved, ReserveDTO reserver) {
        // The reservation DTO must be non-null even when reserved is true, since its text is read
        // before the branch. Reserved: the button is selected and shows the success string, and
        // the right icon is left as it was. Not reserved: the icon comes from the DTO, and the
        // text falls back to the cancel string when the DTO text is null or empty.
        this.reservationButton.setSelected(reserved);
        String text = reserver.text;
        if (reserved) {
            this.reservationButton.setText(R.string.reservation_success);
            return;
        }
        this.reservationButton.setRightIcon(reserver.icon);
        if (TextUtils.isEmpty(text)) {
            this.reservationButton.setText(R.string.reservation_cancle);
        } else {
            this.reservationButton.setText(text);
        }
    }

    @Override
    public TextView getTitleView() {
        return this.titleView;
    }

    @Override
    public TUrlImageView getImageView() {
        return this.coverImage;
    }

    @Override
    public TextView getButtonView() {
        return this.reservationButton;
    }

    @Override
    public String getButtonText() {
        // Returns the string loaded in the constructor, not whatever text the button currently
        // shows.
        return this.subscribeSuccessText;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The superclass call stores the presenter in mPresenter first, and the lines below read
        // the listener from that field, so this order matters. The render view is null-checked
        // here but the button is not.
        super.setPresenter((TextLinkImageContract$Presenter) presenter);
        if (getRenderView() != null) {
            getRenderView().setOnClickListener(((TextLinkImageContract$Presenter) this.mPresenter).getOnClickListener());
        }
        this.reservationButton.setOnClickListener(((TextLinkImageContract$Presenter) this.mPresenter).getOnClickListener());
    }
}
