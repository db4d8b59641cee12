package detail.right.loader;

import androidx.recyclerview.widget.ListUpdateCallback;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;

import com.youku.arch.v2.IModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applies a module diff to the host. Updates arrive from the end of the list backwards and their
 * positions refer to the list as updated so far, so change and insert positions are mapped into the
 * new list, and removal positions index into the live old list.
 */
public class ModuleListObserver implements ListUpdateCallback {

    public final ResponsiveRightLoader owner;
    public final List newModules;
    public final List oldModules;

    /**
     * oldModules is the host's live module list (PageContainer.getModules()), so its size is the
     * size of the list as updated so far; the entries from position on are already in their
     * final order, hence position maps to position + (new size - current size).
     */
    private int toNewIndex(int position) {
        return position + this.newModules.size() - this.oldModules.size();
    }

    public ModuleListObserver(ResponsiveRightLoader owner, List newModules, List oldModules) {
        this.owner = owner;
        this.newModules = newModules;
        this.oldModules = oldModules;
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.buildChangedLog("onChanged() - position:" ,position,
                    " count:", count, " payload:").append(payload).toString());
        }

        // Positions that map outside the new list are skipped.
        for (int i = position; i < position + count; ++i) {
            int newIndex = toNewIndex(i);
            if (newIndex >= 0 && newIndex < this.newModules.size()) {
                IModule targetModule = (IModule) this.newModules.get(newIndex);
                this.owner.mHost.replaceModule(i, targetModule);
            }
        }

    }

    @Override
    public void onInserted(int position, int count) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("onInserted() - position:", position, " count:", count));
        }

        // taken before adding: each addModule grows oldModules
        int first = toNewIndex(position) - count;
        for (int i = position; i < position + count; ++i) {
            this.owner.mHost.addModule(i, (IModule) this.newModules.get(first + i - position), true);
        }

    }

    @Override
    public void onRemoved(int position, int count) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("onRemoved() - position:",position, " count:" ,count));
        }

        // Removed modules are collected first and then removed by reference, so removing does not
        // shift the indices being read.
        ArrayList oldArray = new ArrayList(2);

        for (int i = position; i < position + count; ++i) {
            if (this.oldModules.size() > 0) {
                oldArray.add((IModule) this.oldModules.get(i));
            }
        }

        if (oldArray.size() > 0) {
            Iterator iterator = oldArray.iterator();

            while (iterator.hasNext()) {
                IModule module = (IModule) iterator.next();
                this.owner.mHost.removeModule(module, true);
            }
        }

    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("ResponsiveRightLoader", MiscUtils.formatLog("onMoved() - fromPosition:", fromPosition, " toPosition:", toPosition));
            Logger2.logErrorWithTag("ResponsiveRightLoader", "onMoved() - not support move!!!");
        }
    }


}
