/*
 * HeaderHolder subclass whose type alone makes hasTabs() true, adding tabs and a pager.
 */
package app.node.header.holder;

import app.node.page.NodePageController;

public class TabHeaderHolder extends HeaderHolder {

  public TabHeaderHolder(NodePageController instance) {
    super(instance);
  }
}
