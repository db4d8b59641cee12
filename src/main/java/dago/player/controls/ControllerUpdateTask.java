/*
 * Lets a refresh of the controls be scheduled as a Runnable; each run calls refreshControls on the
 * same controls instance.
 */
package dago.player.controls;

public class ControllerUpdateTask implements Runnable {

    public final DagoPlayerControls controls;

    public ControllerUpdateTask(DagoPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void run() {
        controls.refreshControls();
    }
}
