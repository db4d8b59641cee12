/*
 * Base for search item modules: it extends GenericItem, leaves UT exposure handling to each
 * subclass through processUTExposure, and logs a node's type and raw JSON on initialization when
 * GlobalConfig2.debugLog is on.
 */
package app.chat.page;

import android.view.View;
import android.view.ViewGroup;

import com.renvomex.searchsdk.new_arch.delegate.UTExposureDelegateBase;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;

import java.util.Map;

import app.dimen.GlobalConfig2;
import app.dimen.SearchLog;
import app.zalnorix.item.GenericItem;

public abstract  class SearchItemBaseModule extends GenericItem {

    public SearchItemBaseModule(IContext modEngine) {
        super(modEngine);
    }

    public static final boolean OPEN_LOG = true;
    public abstract void processUTExposure(Map<String, String> params, UTExposureDelegateBase exposureDelegate, View view, ViewGroup viewGroup);

    @Override
    public void initProperties(Node node) {
        super.initProperties(node);
        // OPEN_LOG is a constant true, so only debugLog and a non-null node decide.
        if(GlobalConfig2.debugLog && node!=null && OPEN_LOG) {
            SearchLog.info("SokuItemInfo->" + node.getType() + ":", node.rawJson);
        }
    }
}
