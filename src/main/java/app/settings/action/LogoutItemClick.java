/*
 * Click handler for a logout row that, when the holder has a callback set, forwards code 600 to
 * its onItemDeselected.
 */
package app.settings.action;

import android.view.View;

import com.youku.android.youkusetting.holder.SeviceItemLogoutHolder;

public class LogoutItemClick implements View.OnClickListener {

    public final SeviceItemLogoutHolder holder;

    public LogoutItemClick(SeviceItemLogoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // A missing callback makes the click do nothing instead of throwing.
        if(holder.callback != null) {
            holder.callback.onItemDeselected(600);
        }
    }
}
