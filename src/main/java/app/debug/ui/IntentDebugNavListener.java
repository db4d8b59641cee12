/*
 * Before a navigation, parses the outgoing intent's extras into PlayerIntentData, logs the result
 * verbosely and shows its debug text in the TextView given at construction.
 */
package app.debug.ui;

import android.content.Intent;
import android.widget.TextView;

import app.detail.switches.DetailIntentParser;
import app.log3.Logger2;

import com.taobao.android.nav.Nav;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.debug.DetailDebugActivity;

public class IntentDebugNavListener implements Nav.e_2 {
    /**
     * The info view.
     */
    public final TextView infoView;

    /**
     * Instantiates a new Intent debug nav listener.
     *
     * @param activity the activity
     * @param info     the info
     */
    public IntentDebugNavListener(DetailDebugActivity activity, TextView info) {
        this.infoView = info;
    }

    @Override
    public boolean beforeNavTo(Intent extras) {
        // Only the intent is supplied; the other three inputs of parseIntentExtras are passed as
        // null.
        PlayerIntentData parseIntentExtras = DetailIntentParser.parseIntentExtras(extras, null, null, null);
        Logger2.logVerbose("DDA", " IntentData:" + parseIntentExtras);
        infoView.setText(parseIntentExtras.getDebugInfo());
        // Returns true in every case, whatever the parsed data contains.
        return true;
    }
}
