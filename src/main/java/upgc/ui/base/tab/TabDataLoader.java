/*
 * Abstract TabSpec pager adapter that adds a public page index and a stored response for
 * subclasses; neither field is read in this class.
 */
package upgc.ui.base.tab;

import com.youku.arch.io.IResponse;
import com.youku.basic.pom.page.TabSpec;

import app.layer.view.BasePagerAdapter;

import androidx.fragment.app.FragmentManager;

public abstract class TabDataLoader extends BasePagerAdapter<TabSpec> {

    public int pageIndex;
    public IResponse response;

    public TabDataLoader(FragmentManager fm2) {
        super(fm2);
    }
}
