/*
 * Inserts one ad card into the first module of the delegate's fragment. It builds a Node tree from
 * the NodeInfo's JSON node and wraps it in a ModuleCreateInfo for the page context. It then adds
 * the created component right after the component whose property id equals previousId, or at
 * position 0 when none matches. Any exception is caught and logged with its stack trace, and the
 * card is then not added. The adKey field is not read by run.
 */
package ad.honor.feed;

import android.util.Log;

import app.core.arch.model.ModuleComponent;
import app.media.arch.core.create.ModuleCreateInfo;

import ads.config.AdLogConfig;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.hihonor.ads.delegate.HonorFeedAdDelegate;

import java.util.List;

public final class FeedAdInsertTask implements Runnable {
    public final HonorFeedAdDelegate delegate;
    public final HonorFeedAdDelegate.NodeInfo info;
    public final String adKey;

    public FeedAdInsertTask(HonorFeedAdDelegate delegate, HonorFeedAdDelegate.NodeInfo info, String adKey) {
        super();
        this.delegate = delegate;
        this.info = info;
        this.adKey = adKey;
    }

    @Override
    public final void run() {
        HonorFeedAdDelegate delegate = this.delegate;
        HonorFeedAdDelegate.NodeInfo nodeInfo = this.info;
        // The built tree supplies both the type and the node of the create info, and these are
        // handed to createComponent below.
        Node babyNode = DebugModule.buildNodeTree(nodeInfo.node);
        ModuleCreateInfo info = new ModuleCreateInfo<>(delegate.fragment.getPageContext());
        info.type = babyNode.type;
        info.node = babyNode;
        try {
            GenericFragment fragment = delegate.fragment;
            int index = 0;
            IModule iModule;
            // Only the first module is used. If the fragment, container or module list is missing,
            // iModule stays null, the getComponents call throws, and the catch block logs it.
            if (fragment != null && fragment.getPageContainer() != null
                    && fragment.getPageContainer().getModules() != null
                    && !fragment.getPageContainer().getModules().isEmpty()) {
                Object module = fragment.getPageContainer().getModules().get(0);
                iModule = (IModule) module;
            } else {
                iModule = null;
            }
            List components = iModule.getComponents();

            // 插入到 previousId 对应组件的下方，找不到时插入到首位
            for(int i = 0; i < components.size(); ++i) {
                ModuleComponent node = (ModuleComponent)components.get(i);
                long curId;
                if (node == null || node.getProperty() == null) {
                    curId = -1L;
                } else {
                    curId = node.getProperty().getId();
                }
                long previousId = nodeInfo.previousId;
                if (curId == previousId) {
                    index = i + 1;
                    break;
                }
            }
            iModule.addComponent(index, iModule.createComponent(info), true);
            boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
        } catch (Exception e) {
            String errMsg = Log.getStackTraceString(e);
            boolean debugLogEnabled = AdLogConfig.debugLogEnabled;
            Log.e("HonorFeedAdCard", errMsg);
        }
    }
}
