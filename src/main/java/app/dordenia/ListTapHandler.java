/*
 * Click listener attached to the priority list's RecyclerView; a tap asks the plugin to show the
 * player controls.
 */
package app.dordenia;

import android.view.View;

public class ListTapHandler implements View.OnClickListener {
    public final DordeNiaPriorityStarView host;

    public ListTapHandler(DordeNiaPriorityStarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.priorityPlugin.requestShowControl();
    }
}
