/*
 * Listens for spinner selections and copies the entry at the chosen position of the log view's o
 * array into p, then calls b, but only when the entry differs from the current p.
 */
package app.console.tab;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.poplayerconsole.view.PopLayerConsoleLogView;

public class LogSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PopLayerConsoleLogView logView;

    public LogSelectionListener(PopLayerConsoleLogView logView) {
        this.logView = logView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reselecting the current entry is a no-op, so b runs only on a real change.
        if (logView.p != logView.o[position]) {
            logView.p = logView.o[position];
            logView.b();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
