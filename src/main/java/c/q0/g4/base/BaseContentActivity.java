/*
 * Gives subclasses a common screen: onCreate sets a shared base layout, inflates the subclass
 * layout into its content_root view, then registers the activity with the tracker manager.
 */
package c.q0.g4.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;

public abstract class BaseContentActivity extends UtPageActivity {
    public LinearLayout contentRoot;
   
    public abstract int getLayoutId();

    @Override
    public String getUTPageSPM() {
        // A page name of "Home" yields the SPM "a2h19.Home".
        return MiscUtils.newStringBuilder("a2h19.").append(this.getUTPageName()).toString();
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.yk_base_activity);
        this.contentRoot = (LinearLayout) findViewById(R.id.content_root);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.container);
        // The third argument attaches the inflated layout to contentRoot, which is set only after
        // setContentView has run.
        View.inflate( this, this.getLayoutId(), this.contentRoot);
        YKTrackerManager trackerHolder = YKTrackerManager.a_2.a;
        YKTrackerManager.a_2.a.a(this);
    }

}
