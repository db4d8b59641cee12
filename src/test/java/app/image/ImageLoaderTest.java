package app.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.hihonor.youku.video.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aCachedUrlTakesTheViewFromAnEarlierDownload() {
        ImageLoader loader = ImageLoader.getInstance(RuntimeEnvironment.getApplication());
        DisplayMetrics metrics = loader.context.getResources().getDisplayMetrics();
        loader.cache.put("https://img.example/b.png", metrics.widthPixels / 2, metrics.heightPixels / 2,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // the view still waits for the download of a.png
        view.setTag(R.id.update_sdk_image_tag, "https://img.example/a.png");
        loader.load("https://img.example/b.png", view);
        assertEquals("https://img.example/b.png", view.getTag(R.id.update_sdk_image_tag));
    }
}
