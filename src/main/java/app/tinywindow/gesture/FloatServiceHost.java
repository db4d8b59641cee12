package app.tinywindow.gesture;

/**
 * What hosts the gesture float window (the float window service): the float layout reports its
 * clicks to it, and the control buttons reach the service's controller and config through it.
 * Declares no methods of its own.
 */
public interface FloatServiceHost {
}
