/*
 * Click handler for a logout view row that, when the holder has a callback set, passes code 600 to
 * its onItemDeselected.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SeviceItemLogoutViewHolder;

public class LogoutItemViewClick implements View.OnClickListener {

    public final SeviceItemLogoutViewHolder holder;

    public LogoutItemViewClick(SeviceItemLogoutViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Without a callback the tap is ignored rather than failing on null.
        if(holder.callback != null) {
            holder.callback.onItemDeselected(600);
        }
    }
}
