/*
 * Toggles the fragment's definition panel on each click, and sends a click statistic only when the
 * click is about to open the panel.
 */
package c.q0.j4.language;

import android.view.View;

import app.core.stats.StatsReporter;

import com.youku.phone.detail.MixDetailSeriesCacheFragment;

import java.util.HashMap;

public class DefinitionClickListener implements View.OnClickListener{
    public final MixDetailSeriesCacheFragment fragment;

    public DefinitionClickListener(MixDetailSeriesCacheFragment mix) {
        this.fragment = mix;
    }

    @Override
    public void onClick(View v) {
        // This check runs before the toggle, so it reads the state from before the click: false
        // means this click opens the panel.
        if (!fragment.definitionPanelShown) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("spm", "a2h0b.13028397.top.definition");
            StatsReporter.reportClick("page_downloadadd", "top.definition", properties);
        }
        fragment.showDefinitionPanel(!fragment.definitionPanelShown);
    }
}
