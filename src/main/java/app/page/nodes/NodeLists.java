/*
 * Plain holder for three Node lists: head, body and tail.
 */
package app.page.nodes;

import com.youku.arch.v2.core.Node;

import java.util.List;

/** * 分节点对象 */

public class NodeLists {
    public List<Node> headNodes;
    public List<Node> bodyNodes;
    public List<Node> tailNodes;
}
