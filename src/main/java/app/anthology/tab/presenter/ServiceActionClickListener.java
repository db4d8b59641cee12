/*
 * Sends a doAction service call when the anthology card's action view is clicked. The parameters
 * carry the action level and component taken from the ComponentItem. When the tab adapter has a
 * non-current series selected, they also carry that series under series_tab, so the action can
 * target it.
 */
package app.anthology.tab.presenter;

import android.view.View;

import app.anthology.tab.AnthologyTabAdapter;
import app.core.arch.item.ComponentItem;
import app.common.helpers.MiscUtils;

import com.youku.detail.dto.anthology.AnthologyComponentData;
import com.youku.newdetail.cms.card.anthology.mvp.AnthologyPresenter;

import java.util.HashMap;

public class ServiceActionClickListener implements View.OnClickListener {
        public final AnthologyPresenter presenter;
        public final ComponentItem context;

        public ServiceActionClickListener(AnthologyPresenter presenter, ComponentItem cmsComponent) {
            this.presenter = presenter;
            this.context = cmsComponent;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            HashMap<String, Object> params = new HashMap<>(3);
            MiscUtils.putActionLevel(this.context, params, "action_level");
            MiscUtils.putActionComponent(this.context, params, "action_component", "targetScope", "container");
            AnthologyComponentData.SeriesInfo tabIsNotSelected = getTabIsNotSelected();
            // Without a non-current selection the key is left out rather than set to null.
            if (tabIsNotSelected != null) {
                params.put("series_tab", tabIsNotSelected);
            }
            this.presenter.mService.invokeService("doAction", params);
        }

        // Returns the selected series tab unless it is the current series.
        private AnthologyComponentData.SeriesInfo getTabIsNotSelected() {
            // Null when no tab adapter exists, nothing is selected, or the current series is
            // selected.
            if (this.presenter.tabAdapter != null) {
                AnthologyTabAdapter adapter = this.presenter.tabAdapter;
                if (adapter.selectedSeries != null && !adapter.selectedSeries.getCurrent()) {
                    return adapter.selectedSeries;
                }
            }
            return null;
        }
    }
