/*
 * Click listener that asks the kukan view's presenter to leave cluster-screen mode on any click.
 */
package app.player.kukan;

import android.view.View;

import com.youku.player2.plugin.kukan.KukanView;

public class KukanClickListener implements View.OnClickListener {
    public final KukanView kukanView;

    public KukanClickListener(KukanView kukanView) {
        this.kukanView = kukanView;
    }

    @Override
    public void onClick(View v) {
        kukanView.presenter.exitClusterScreen();
    }
}
