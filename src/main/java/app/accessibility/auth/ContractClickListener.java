package app.accessibility.auth;

import android.view.View;

import com.youku.resource.activity.DisableAuthenticationActivityAnt;

/**
 * The agreement text beside the check box: a click on it ticks or unticks the box, which the
 * positive action checks before it binds.
 */
public class ContractClickListener implements View.OnClickListener {
    public final DisableAuthenticationActivityAnt activity;

    public ContractClickListener(final DisableAuthenticationActivityAnt activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkBox != null) {
            activity.checkBox.toggle();
        }
    }
}
