package interact.map.view;

import android.content.res.Resources;

import com.hihonor.youku.video.R;

/** Where the map page places its parts; for now the chapter list's margins. */
public class ChapterListLayout {

    /** The chapter list's offset from the top left of the page. */
    public static class Margins {
        public int topMargin;
        public int leftMargin;
    }

    public final Margins chapterListMargins = new Margins();

    public ChapterListLayout(int orientation, Resources resources) {
        int unit = resources.getDimensionPixelOffset(R.dimen.ie_std_160px);
        chapterListMargins.topMargin = orientation == 1 ? unit / 2 : unit / 4;
        chapterListMargins.leftMargin = unit / 8;
    }
}
