/*
 * Single-method contract for anything that hands out the root view of a rendered ad.
 */
package app.ad.view;

import android.view.View;

public interface AdViewProvider {
    View getView();
}
