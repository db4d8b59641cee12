/*
 * Callback for a click on a PrefItemView, which is passed in.
 */
package c.r0.b.e.controlpanel;

import com.yunos.tvhelper.ui.trunk.view.pref.PrefItemView;

public interface PrefItemListener {
    void onItemClicked(PrefItemView itemView);
}
