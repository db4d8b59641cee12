package app.detail.select;

import android.view.View;

/**
 * Told of a tap on a part of a detail card (the intro card's title, score, language, binge-watch
 * button or theater entry). type says which part: 1 score, 2 title/intro (data: the compact-style
 * flag), 3 language or multi-view picker (data: the language code or the selected view), 4
 * binge-watch, 5 an action (data: the ActionBean).
 */
public interface DetailClickListener {
    void onDetailViewClicked(View view, int type, Object data);
}
