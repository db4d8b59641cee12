/*
 * Finishes the held DisableAuthenticationActivityAnt when run, so closing the screen can be posted
 * to a Handler.
 */
package app.accessibility.auth;

import com.youku.resource.activity.DisableAuthenticationActivityAnt;

public class FinishAntRunnable implements Runnable {

    public final DisableAuthenticationActivityAnt ant;

    public FinishAntRunnable(final DisableAuthenticationActivityAnt ant) {
        this.ant = ant;
    }

    @Override
    public void run() {
        ant.finish();
    }
}
