package func.config.feature;

/**
 * Where a player function sits in its part of the function panel (node type 20002).
 */
public class FuncPosition {
    public String featureId;
    public int positionIndex;
}
