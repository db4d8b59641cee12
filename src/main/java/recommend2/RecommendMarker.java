/*
 * Declares an empty marker interface with no methods or constants.
 */
package recommend2;

public interface RecommendMarker {

}
