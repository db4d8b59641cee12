/*
 * Adds nothing to PasterPresenter; MidAdController implements it, and PasterAdSession keeps its
 * listener as this type.
 */
package app.ad.mid.paster;

import app.ad.bid2.PasterPresenter;

public interface PasterAdStrategy extends PasterPresenter {
}
