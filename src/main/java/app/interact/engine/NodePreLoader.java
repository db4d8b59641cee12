/*
 * Single-method callback invoked to preload a given interactive node.
 */
package app.interact.engine;

/**
 * 预加载接口
 */

public interface NodePreLoader {

    void preLoad(InteractiveNode node);

}
