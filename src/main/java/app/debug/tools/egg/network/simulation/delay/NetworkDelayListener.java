package app.debug.tools.egg.network.simulation.delay;

/**
 * A network layer that can delay its requests to simulate a slow network; the debug screen
 * pushes the chosen bounds (milliseconds) to it.
 */
public interface NetworkDelayListener {
    void setDelayEnabled(boolean enabled);

    void setMinDelay(long minDelay);

    void setMaxDelay(long maxDelay);
}
