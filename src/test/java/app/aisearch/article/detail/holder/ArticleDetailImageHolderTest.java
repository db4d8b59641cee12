package app.aisearch.article.detail.holder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;

import com.hihonor.youku.video.R;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageItemView;
import com.youku.player2.plugin.multiscreenbusiness.aisearch.article.detail.mvp.ArticleDetailImageModel;

import image.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailImageHolderTest {

    @Test
    public void lateImageOfThePreviousItemIsNotShownOnTheReusedRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String first = savePng(context, "first.png", 40, 30);
        String second = savePng(context, "second.png", 20, 20);
        ArticleDetailImageItemView row = (ArticleDetailImageItemView) LayoutInflater.from(context)
                .inflate(R.layout.ais_article_detail_image_item, null);
        ArticleDetailImageHolder holder = new ArticleDetailImageHolder(row);

        holder.bindData(new ArticleDetailImageModel(first));
        awaitMainLooperTask(); // the first image is loaded, its result not yet handled
        holder.bindData(new ArticleDetailImageModel(second)); // the row is reused
        shadowOf(Looper.getMainLooper()).runOneTask(); // the first image arrives late

        assertNull(row.getImageView().getDrawable());

        awaitMainLooperTask();
        shadowOf(Looper.getMainLooper()).idle();
        Drawable shown = row.getImageView().getDrawable();
        assertNotNull(shown);
        assertSame(ImageLoader.instance().getCached(second), shown);
    }

    private static String savePng(Context context, String name, int width, int height) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Waits until a load posts its result to the main thread. */
    private static void awaitMainLooperTask() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("no image load finished", !shadowOf(Looper.getMainLooper()).isIdle());
    }
}
