/*
 * Contract for a console tab: title, root view, event binding.
 */
package app.console.tab;

import android.view.View;

import app.console.model.ConsoleEvent;

public interface ConsoleTab {

    String getTitle();

    View getView();

    public void bind(ConsoleEvent item) throws Throwable ;

}
