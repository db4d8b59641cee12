/*
 * Holds a reassignable reference to a PlayerController.
 */
package app.player.control;

public class ControllerRef {
    public PlayerController controller;

    public ControllerRef(PlayerController controller) {
        this.controller = controller;
    }
}
