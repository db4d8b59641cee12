/*
 * Back button handler: each tap calls exitCyviRix on the layout's presenter, which is read at
 * click time.
 */
package app.cyvirix.view;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    
    public final CyviRixLayout layout;

    public BackClickListener(CyviRixLayout cyviRixLayout) {
        this.layout = cyviRixLayout;
    }

    @Override
    public void onClick(View v) {
        layout.presenter.exitCyviRix();
    }
}
