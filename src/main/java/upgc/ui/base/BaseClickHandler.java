/*
 * Abstract click-listener base for an item view. It captures the application context plus the
 * item's own context and resources at construction. Both click methods do nothing unless a
 * subclass overrides them.
 */
package upgc.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import app.core.debug.api.config.DebugConfig;

public abstract class BaseClickHandler implements View.OnClickListener {

    public View itemView;
    public Context appContext;
    public Context itemContext;
    public Resources itemResources;

    /**
     * itemView must be non-null, because its context and resources are read immediately.
     */
    public BaseClickHandler(View itemView) {
        this.appContext = DebugConfig.getAppContext();
        this.itemView = itemView;
        this.itemContext = this.itemView.getContext();
        this.itemResources = this.itemView.getResources();
        LayoutInflater.from(this.itemContext);
    }

    public void handleClick(View view) {
    }

    @Override
    public void onClick(View view) {
    }
}
