/*
 * Extends the play state listener contract without adding any methods of its own.
 */
package ad.play.api;

public interface ExtendedAdPlayStateListener extends AdPlayStateListener {

}
