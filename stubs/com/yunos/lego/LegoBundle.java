// Stand-in for the Lego module framework's module bundle (com.yunos.lego, TV helper SDK): a module
// the framework creates and starts when it loads the bundle list, and stops and destroys at exit.
package com.yunos.lego;

public abstract class LegoBundle {
    public void onBundleCreate() {
    }

    public void onBundleStart() {
    }

    public void onBundleStop() {
    }

    public void onBundleDestroy() {
    }
}
