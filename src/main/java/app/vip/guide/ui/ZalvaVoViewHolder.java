package app.vip.guide.ui;

import android.view.View;

import app.main.arch.component.vip.guide.presenter.BaseComponentViewHolder;

/** The views of the membership-guide card (first style). */
public class ZalvaVoViewHolder extends BaseComponentViewHolder {

    public ZalvaVoViewHolder(View itemView) {
        super(itemView);
    }
}
