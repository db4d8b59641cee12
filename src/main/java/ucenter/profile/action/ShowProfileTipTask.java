/*
 * Shows the given message in the profile activity's error dialog, reached through the
 * ProfileContext host.
 */
package ucenter.profile.action;

public class ShowProfileTipTask implements Runnable {

    public final ProfileContext host;
    public final String message;

    public ShowProfileTipTask(ProfileContext host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        host.activity.showErrorDialog(message);
    }
}
