/*
 * Pairs a view test, matches, with an action, visit, on a view.
 */
package app.ui.visibility;

import android.view.View;

public interface ViewVisitor {
    boolean matches(View view);

    void visit(View view);
}
