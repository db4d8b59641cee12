/*
 * Tab selection callbacks, implemented by TabSelectHandler and set through setOnTabSelectListener.
 */
package discover.newdiscover.ui;

public interface TabSelectListener {

	void onTabReselect(int position);

	void onTabSelect(int position, int lastPosition);
}
