/*
 * Closes the speed panel on click by casting the adapter's selection listener to PlaySpeedView and
 * hiding it; nothing happens while no listener is set.
 */
package app.player.speed;

import android.view.View;

public class PlaySpeedCloseListener implements View.OnClickListener {
    public final PlaySpeedAdapter adapter;

    public PlaySpeedCloseListener(PlaySpeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PlaySpeedAdapter.OnSpeedSelectListener listener = adapter.listener;
        if(listener!=null){
            ((PlaySpeedView) listener).hide();
        }
    }
}
