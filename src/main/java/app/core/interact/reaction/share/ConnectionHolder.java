package app.core.interact.reaction.share;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The pictures of a reaction share: the main video's frame, the reaction videos' frames (at least
 * one) and the directory the rendered share picture is saved in.
 */
public class ConnectionHolder {
    public Bitmap mainBitmap;
    public List<Bitmap> subBitmaps;
    public String dirPath;

    public ConnectionHolder(Bitmap mainBitmap, List<Bitmap> subBitmaps, String dirPath) {
        this.mainBitmap = mainBitmap;
        this.subBitmaps = subBitmaps;
        this.dirPath = dirPath;
    }
}
