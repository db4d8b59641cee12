/*
 * Wraps an engine context in a holder that other objects can share.
 */
package app.interact.engine;

public class EngineHolder {

    public EngineContext engine;

    public EngineHolder(EngineContext engine) {
        this.engine = engine;
    }

}
