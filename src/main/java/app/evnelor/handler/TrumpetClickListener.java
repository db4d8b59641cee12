/*
 * Click handler for the trumpet view: it opens the URL stored in the item's trumpet material
 * through the module's nav handler, reports the click for the view's config item, then calls
 * EvneLorTrumpetView.dismissOnce on the view.
 */
package app.evnelor.handler;

import android.content.Context;
import android.view.View;

import com.youku.evnelor.view.EvneLorTrumpetView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;

import app.evnelor.api.NavHandler;
import app.evnelor.holder.PopModuleHolder;
import app.evnelor.impl.nav.NavJumper;
import app.evnelor.util2.PopMonitor;

public class TrumpetClickListener implements View.OnClickListener {

    public final EvneLorTrumpetView trumpetView;
    public final Context context;
    public final XspaceConfigBaseItem item;

    public TrumpetClickListener(EvneLorTrumpetView view, Context context, XspaceConfigBaseItem item) {
        this.trumpetView = view;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        NavHandler navHandler = PopModuleHolder.instance.navHandler;
        // With no nav handler registered nothing opens, but the click is still reported and the
        // view is still dismissed.
        if (navHandler != null) {
            Context context = this.context;
            String url = item.materialInfo.formatMaterialValue.trumpetInfo.url;
            ((NavJumper) navHandler).openUrl(context, url);
        }
        PopMonitor.getInstance().onClick(this.trumpetView.configItem);
        EvneLorTrumpetView.dismissOnce(this.trumpetView);
    }
}
