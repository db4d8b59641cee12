/*
 * Click listener that passes every click to onBackPressed of the held
 * DisableAuthenticationActivityAnt, so the view acts like the system back key.
 */
package app.accessibility.auth;

import android.view.View;

import com.youku.resource.activity.DisableAuthenticationActivityAnt;

public class BackClickListener implements View.OnClickListener {

    public final DisableAuthenticationActivityAnt ant;

    public BackClickListener(final DisableAuthenticationActivityAnt ant) {
        this.ant = ant;
    }

    @Override
    public void onClick(View v) {
        ant.onBackPressed();
    }
}
