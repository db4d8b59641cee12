package pha.jsworker;

import pha.jsworker.engine.JsArgs;

/**
 * A native function a PHA worker exposes to its scripts; the result goes back to JS.
 */
public interface HotVideoPageView {
    Object handle(JsArgs jsArgs);
}
