/*
 * Reacts to the result of the close request. When the response succeeded and its data has a
 * closedState of 1, it finds the presenter's component module and page container and posts a
 * RemoveModuleTask to the page's DOM thread. Failures during that lookup are rethrown in
 * debuggable builds and only printed otherwise.
 */
package app.vip.benefit.gaia;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.vip.ui.component.benefit.BenefitExperienceGaiaPresenter;

import app.core.arch.item.ComponentItem;
import app.core.arch.page.PageHost;
import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import androidx.lifecycle.Observer;
import app.debug.LogSwitch;
import vip.http.api.Resource;
import app.core.vip.util.json.JsonUtil;

public class BenefitGaiaObserver implements Observer {
    public final BenefitExperienceGaiaPresenter presenter;

    public BenefitGaiaObserver(BenefitExperienceGaiaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object value) {
        // The value is cast without a type check, so anything other than a Resource or null throws
        // ClassCastException.
        Resource dataResource = (Resource) value;
        if (LogSwitch.enabled) {
            MiscUtils.logBuilder("onChanged() called with: data = [").append(dataResource == null ? null : dataResource.data).append("]").toString();
        }
        // closedState 1: the benefit was closed, so its module is removed from the page
        if (dataResource != null
                && dataResource.isSuccess()
                && JsonUtil.getIntExt((JSONObject) dataResource.data, "closedState") == 1) {
            BenefitExperienceGaiaPresenter presenter = this.presenter;
            try {
                // A null mData means the presenter holds no bound item, and nothing is removed.
                ComponentItem data = presenter.mData;
                if (data != null) {
                    IModule module = data.getComponent().getModule();
                    PageHost container = module.getContainer();
                    // Removal is posted rather than run here, so it happens on the thread the page
                    // context uses for DOM work.
                    presenter.mData.getPageContext().runOnDomThread(new RemoveModuleTask(presenter, container, module));
                }
            } catch (Exception e) {
                // Debuggable builds fail loudly; other builds print the trace and carry on.
                if (DebugConfig.isDebuggable()) {
                    throw new RuntimeException(e);
                }
                e.printStackTrace();
            }
        }
    }
}
