package app.dynamic.core.tree;

/** A binary tree node for debug printing: its children, its value and an optional label. */
public class TreeNode {

    public TreeNode left;
    public TreeNode right;
    public String value;
    public String label;

    public TreeNode(String value) {
        this.value = value;
    }
}
