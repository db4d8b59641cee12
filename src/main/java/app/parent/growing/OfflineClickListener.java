/*
 * Tap handler for the offline tips row: it passes the DTO's linkUrl to Nav.k using the holder's
 * context, then sends a click event.
 */
package app.parent.growing;

import android.content.Context;
import android.view.View;

import app.client.base.util.AppUtils;

import com.taobao.android.nav.Nav;
import com.youku.phone.child.parent.dto.OfflineDTO;

public class OfflineClickListener implements View.OnClickListener {

    public final OfflineTipsHolder holder;
    public final OfflineDTO dto;

    public OfflineClickListener(OfflineTipsHolder holder, OfflineDTO dto) {
        this.holder = holder;
        this.dto = dto;
    }

    @Override
    public void onClick(View v) {

        // The context is read from the holder at tap time and is not stored in the listener.
        Context context = holder.context;
        Nav n = new Nav(context);
        n.k(dto.linkUrl);

        AppUtils.trackParentCenterClick("offline_info", "click", null);
    }
}
