package zalvavo.v2.presenter;

import android.view.View;

import app.main.arch.component.vip.guide.presenter.BaseComponentViewHolder;

/** The views of the membership-guide card (second style). */
public class ZalvaVoV2ViewHolder extends BaseComponentViewHolder {

    public ZalvaVoV2ViewHolder(View itemView) {
        super(itemView);
    }
}
