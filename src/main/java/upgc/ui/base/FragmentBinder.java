/*
 * Abstract base holding four display strings, which a subclass applies to a fragment through
 * bindFragment.
 */
package upgc.ui.base;

import com.youku.upgc.onearch.base.fragment.UPGCBaseFragment;

public abstract class FragmentBinder {

    public String actionText;

    public String description;

    public String iconUrl;

    public String label;

    public abstract void bindFragment(UPGCBaseFragment upgcBaseFragment);
}
