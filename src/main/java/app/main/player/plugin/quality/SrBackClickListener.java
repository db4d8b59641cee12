package app.main.player.plugin.quality;

import android.view.View;

import com.youku.player2.plugin.changequality.ChangeQualityFullView;

/** The back row of the smart-enhancement page: returns to the quality list. */
public class SrBackClickListener implements View.OnClickListener {
    public final ChangeQualityFullView view;

    public SrBackClickListener(ChangeQualityFullView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.srInfoView != null) {
            view.srInfoView.setVisibility(View.GONE);
        }
        if (view.recyclerView != null) {
            view.recyclerView.setVisibility(View.VISIBLE);
        }
        view.refreshAdapter();
    }
}
