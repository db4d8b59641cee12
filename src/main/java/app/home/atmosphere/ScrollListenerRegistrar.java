/*
 * Runnable that adds the controller's shared scrollListener to the fragment's RecyclerView; it is
 * the counterpart of the removal done in MpPreloadController.unsubscribe.
 */
package app.home.atmosphere;

public class ScrollListenerRegistrar implements Runnable {
    public final MpPreloadController controller;

    public ScrollListenerRegistrar(MpPreloadController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.fragment.getRecyclerView().addOnScrollListener(controller.scrollListener);
    }
}
