package app.list;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the cache panel's option lists (definitions, languages).
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }
}
