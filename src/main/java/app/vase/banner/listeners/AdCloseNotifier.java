/*
 * Tells the module right after the presenter's ad module that the ad was closed. It finds the ad
 * module through the presenter and scans the container's module list to find the module that
 * follows it. It then posts a UI-thread task that sends an ad-close message carrying the component
 * type and the ad point. Nothing is sent when the ad module, the list, the successor or the page
 * context is missing, and any exception is printed rather than thrown.
 */
package app.vase.banner.listeners;

import com.alibaba.vase.v2.petals.advert.presenter.BannerAdvertPresenter;
import com.youku.arch.v2.IModule;

import java.util.HashMap;
import java.util.List;

public class AdCloseNotifier implements Runnable {
    public final BannerAdvertPresenter presenter;

    public AdCloseNotifier(BannerAdvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            final IModule adModule = BannerAdvertPresenter.findAdModule(presenter);
            if (adModule == null) return;

            final List<IModule> modules = presenter.mData.getContainer().getModules();
            if (modules == null) return;

            IModule nextModule = null;
            // Modules are matched by identity (==), not equals; if the ad module is last,
            // nextModule stays null and the method returns. E.g. modules [A, Ad, B] yields B,
            // while [A, Ad] yields nothing.
            for (int i = 0; i < modules.size(); i++) {
                if (modules.get(i) == adModule) {
                    if (i < modules.size() - 1) {
                        nextModule = modules.get(i + 1);
                    }
                    break;
                }
            }
            // Copied into a final local so the anonymous Runnable below can capture it.
            final IModule target = nextModule;
            if (target == null) return;
            if (presenter.mData == null || presenter.mData.getPageContext() == null) {
                return;
            }

            presenter.mData.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (target != null && presenter.mModel != null && presenter.mData != null) {
                        // Two entries: componentType comes from the data's type and adType is the
                        // boxed ad point of the model.
                        HashMap<String, Object> nodeMap = new HashMap(2);
                        nodeMap.put("componentType", (Object) presenter.mData.getType());
                        nodeMap.put("adType", (Object) Integer.valueOf(presenter.mModel.getAdPoint()));
                        target.onMessage("ykad://EVENT_MESSAGE_ON_AD_CLOSE", nodeMap);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
