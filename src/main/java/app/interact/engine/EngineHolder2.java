/*
 * Holds one public, reassignable reference to the EngineContext given at construction.
 */
package app.interact.engine;

public class EngineHolder2 {
    public EngineContext engine;

    public EngineHolder2(EngineContext engine) {
        this.engine = engine;
    }
}
