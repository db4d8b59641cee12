/*
 * Image header whose isTabHeader() returns true, adding tabs and a view pager.
 */
package app.node.header.holder;

import app.node.page.NodePageController;

public class ImageTabHolder extends ImageHeaderHolder {

  public ImageTabHolder(NodePageController instance) {
    super(instance);
  }

  @Override
  public boolean isTabHeader() {
    return true;
  }
}
