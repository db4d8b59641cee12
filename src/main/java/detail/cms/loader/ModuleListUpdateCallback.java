package detail.cms.loader;

import androidx.recyclerview.widget.ListUpdateCallback;

import app.base.util.Logger;
import com.youku.arch.v2.IModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies diff results to the loader's host. Updates arrive from the end of the list backwards and
 * their positions refer to the list as updated so far (oldModules is the host's live list), so
 * inserts and changes map the position into newModules; removals take modules from oldModules.
 */
public class ModuleListUpdateCallback implements ListUpdateCallback {
    public final CmsFragmentLoader loader;
    public final List newModules;
    public final List oldModules;

    public ModuleListUpdateCallback(CmsFragmentLoader loader, List newModules,
            List oldModules) {
        this.loader = loader;
        this.newModules = newModules;
        this.oldModules = oldModules;
    }

    @Override
    public void onInserted(int position, int count) {
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader",
                    "onInserted() - position:" + position + " count:" + count);
        }
        // taken before adding: each addModule grows oldModules
        int first = position + newModules.size() - oldModules.size() - count;
        for (int i = position; i < position + count; i++) {
            loader.mHost.addModule(i, (IModule) newModules.get(first + i - position), true);
        }
    }

    @Override
    public void onRemoved(int position, int count) {
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader",
                    "onRemoved() - position:" + position + " count:" + count);
        }
        // Modules are collected first and then removed by reference, so removing them does not
        // shift the oldModules indices being read.
        ArrayList<IModule> removedModules = new ArrayList<IModule>(2);
        for (int i = position; i < position + count; i++) {
            if (oldModules.size() > 0) {
                removedModules.add((IModule) oldModules.get(i));
            }
        }
        if (removedModules.size() > 0) {
            for (IModule m : removedModules) {
                loader.mHost.removeModule(m, true);
            }
        }
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Moves are only logged; the host's module order is left as it is.
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader",
                    "onMoved() - fromPosition:" + fromPosition + " toPosition:" + toPosition);
            Logger.logError("CmsFragmentLoader",
                    "onMoved() - not support move!!!");
        }
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        if (Logger.DEBUG) {
            Logger.logVerbose("CmsFragmentLoader",
                    "onChanged() - position:" + position + " count:" + count
                            + " payload:" + payload);
        }
        // Positions that map outside newModules are skipped.
        for (int i = position; i < position + count; i++) {
            int newIndex = i + newModules.size() - oldModules.size();
            if (newIndex >= 0 && newIndex < newModules.size()) {
                IModule m = (IModule) newModules.get(newIndex);
                loader.mHost.replaceModule(i, m);
            }
        }
    }
}
