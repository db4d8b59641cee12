/*
 * Memberless listener type accepted by TabLayoutView.setOnTabClickListener.
 */
package discover.newdiscover.ui;

public interface TabClickListener {
}
