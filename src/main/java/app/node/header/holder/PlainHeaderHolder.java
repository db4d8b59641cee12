/*
 * NodeTabHolder subclass that adds nothing beyond the inherited behavior.
 */
package app.node.header.holder;

import app.node.page.NodePageController;

public class PlainHeaderHolder extends NodeTabHolder {

  public PlainHeaderHolder(NodePageController instance) {
    super(instance);
  }
}
