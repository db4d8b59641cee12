/*
 * Finishes the held DisableAuthenticationActivityAnt when run; BindCallback posts it with a 1000
 * ms delay after a successful bind.
 */
package app.accessibility.auth;

import com.youku.resource.activity.DisableAuthenticationActivityAnt;

public class DelayedFinishAntRunnable implements Runnable {

    public final DisableAuthenticationActivityAnt ant;

    public DelayedFinishAntRunnable(final DisableAuthenticationActivityAnt ant) {
        this.ant = ant;
    }

    @Override
    public void run() {
        ant.finish();
    }
}
