/*
 * Implements a view click listener that receives a hot video item card; the constructor and
 * onClick both have empty bodies.
 */
package app.multiscreen.hotvideo;

import android.view.View;

import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.HotVideoItemCard;

public class HotVideoCardClickListener implements View.OnClickListener {
    public HotVideoCardClickListener(HotVideoItemCard card) {
    }

    @Override
    public void onClick(View view) {
    }
}
