package velsaro.storage;

/**
 * One row of dc_userBehavior_edge: a step from one user-action node (leftNode, by seqId) to the
 * next.
 */
public class VelsaRoEdge {
    public String leftNode;
}
