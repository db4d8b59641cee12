package app.interact.engine;

/** An observer of a story's nodes, kept by the story context and by each node. */
public interface BaseActivity2 {
}
