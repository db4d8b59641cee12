/*
 * Refreshes the gift tool bar's button; RoomStateListener posts it to the UI thread.
 */
package app.live.multilook2;

public class MainThreadRunnable implements Runnable {

	public final GiftToolBarWidget roomWidget;

	public MainThreadRunnable(GiftToolBarWidget widget) {
		roomWidget = widget;
	}

	@Override
	public void run() {
		roomWidget.refreshGiftButton();
	}

}
