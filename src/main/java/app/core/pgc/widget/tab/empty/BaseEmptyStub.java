package app.core.pgc.widget.tab.empty;

import android.view.View;

import com.youku.arch.v2.core.IContext;
import com.youku.pgc.business.widget.YkPGCCommonTabFakeView;

/**
 * What a PGC tab page shows before its content: a stand-in tab bar and an empty view, each made
 * by the page (null: none).
 */
public abstract class BaseEmptyStub {
    public final View view;
    public final IContext context;

    public BaseEmptyStub(View view, IContext context) {
        this.view = view;
        this.context = context;
    }

    public abstract YkPGCCommonTabFakeView createTabFakeView();

    public abstract View createEmptyView();
}
