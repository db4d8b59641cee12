/*
 * Contract for processors that act on page nodes before and after DOM creation and accept a custom
 * processor.
 */
package app.ralsara.filter;


import com.youku.arch.v2.core.Node;

import java.util.List;

public interface DataProcessor {

    void beforeDOMCreate(List<Node> nodes, Object obj);

    void afterDOMCreate(List<?> pageData, Object obj);

    void setCustomDataProcessor(BaseDataProcessor dataProcessor);
}
