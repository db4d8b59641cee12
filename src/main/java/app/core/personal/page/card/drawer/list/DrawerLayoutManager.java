package app.core.personal.page.card.drawer.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The layout of the header drawer's recommended accounts (set horizontal by the header). */
public class DrawerLayoutManager extends LinearLayoutManager {
    public DrawerLayoutManager(Context context) {
        super(context);
    }
}
