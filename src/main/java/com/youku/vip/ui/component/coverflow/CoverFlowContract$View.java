/*
 * View contract for the cover-flow component; the presenter passes it child nodes to render
 * through showNodes.
 */
package com.youku.vip.ui.component.coverflow;

import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface CoverFlowContract$View<P extends CoverFlowContract$Presenter> extends IContract$View<P> {

    public void showNodes(List<Node> childNodes);
}
