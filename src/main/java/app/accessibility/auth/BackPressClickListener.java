/*
 * Behaves like BackClickListener: any click on the attached view calls onBackPressed on the held
 * DisableAuthenticationActivityAnt.
 */
package app.accessibility.auth;

import android.view.View;

import com.youku.resource.activity.DisableAuthenticationActivityAnt;

public class BackPressClickListener implements View.OnClickListener {
    public final DisableAuthenticationActivityAnt ant;

    public BackPressClickListener(final DisableAuthenticationActivityAnt ant) {
        this.ant = ant;
    }

    @Override
    public void onClick(View v) {
        ant.onBackPressed();
    }
}
