/*
 * Runnable that posts a close message for the held custom view each time it runs, so closing can
 * be scheduled.
 */
package app.evnelor.alvenia;

import com.youku.evnelor.view.custom.CustomBaseView;

public class CustomDismissTask implements Runnable {
    public final CustomBaseView view;
    public CustomDismissTask(CustomBaseView view){
        this.view = view;
    }
    @Override
    public void run() {
        CustomBaseView.postCloseMessage(view);
    }
}
