/*
 * Both factory overrides return null, so this stub supplies neither a fake tab view nor an empty
 * view of its own.
 */
package app.discover.follow.empty;

import android.view.View;

import app.core.pgc.widget.tab.empty.BaseEmptyStub;

import com.youku.arch.v2.core.IContext;
import com.youku.pgc.business.widget.YkPGCCommonTabFakeView;

public class FollowEmptyStub extends BaseEmptyStub {

    public FollowEmptyStub(View view, IContext context) {
        super(view, context);
    }

    @Override
    public YkPGCCommonTabFakeView createTabFakeView() {
        return null;
    }

    @Override
    public View createEmptyView() {
        return null;
    }
}
