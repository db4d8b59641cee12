/*
 * Presenter-side contract for the subscript ad; it adds nothing to AdViewBase.
 */
package ad.subscript;

import app.main.ad.plugin.base.AdViewBase;

public interface SubscriptAdContract extends AdViewBase {
}
