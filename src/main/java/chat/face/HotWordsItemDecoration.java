/*
 * Item decoration that leaves a fixed 4 dp gap to the right of every hot-word item; the list view
 * passed to the constructor is not stored or used.
 */
package chat.face;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youku.live.laifengcontainer.wkit.widgetlib.chatlistlib.LFHotWordsListView;

import app.live.ui.ScreenUtils;

public class HotWordsItemDecoration extends RecyclerView.ItemDecoration {

    public HotWordsItemDecoration(LFHotWordsListView wordsListView){
        super();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Set after the super call so it overrides that default; the other three sides keep what
        // super set.
        outRect.right = ScreenUtils.dpToPx(4);
    }
}
