package app.feed.multitab2;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.pom.BasicModuleValue;

import java.io.Serializable;
import java.util.Map;

/**
 * Runs 50 ms after a tab switch: a tab left while the header was sticky kept its list position
 * ("lastPosition"/"lastOffset" in its extraExtend); the list goes back there. The item animator
 * taken off for the switch is then put back.
 */
public class TabPostSwitchTask implements Runnable {
    public final MultiTabFeedModule module;

    public TabPostSwitchTask(MultiTabFeedModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        BasicModuleValue value = module.getTabModuleValue(module.currentTab);
        Map<String, Serializable> extend = value != null ? value.getExtraExtend() : null;
        if (extend != null && extend.get("lastPosition") instanceof Integer && extend.get("lastOffset") instanceof Integer
                && module.hasRecyclerView()) {
            RecyclerView recyclerView = module.getPageContext().getFragment().getRecyclerView();
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                        (Integer) extend.get("lastPosition"), (Integer) extend.get("lastOffset"));
            }
        }
        new ModuleSwitchTask(module, false).run();
    }
}
