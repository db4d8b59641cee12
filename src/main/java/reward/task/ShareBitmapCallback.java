/*
 * OkHttp callback that decodes the response body into a bitmap, trims 10 pixels from every edge
 * and stores the result in layout.shareBitmap. Any network, decode or crop failure leaves
 * shareBitmap unchanged.
 */
package reward.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.youku.phone.reward.widget.MediaRewardLayout;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ShareBitmapCallback implements Callback {

    private final MediaRewardLayout layout;

    public ShareBitmapCallback(MediaRewardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFailure(Call call,
                          IOException exception) {
    }

    @Override
    public void onResponse(Call call,
                           Response response) throws IOException {
        try {
            // An undecodable body gives null, and the crop then throws; the Throwable catch
            // absorbs it. For example, 200x150 becomes 180x130 starting at (10,10), while a side
            // of 20 or less gives a non-positive size that createBitmap rejects.
            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream(), new Rect(), null);
            // crop a 10px border from each side
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 10,
                    10, bitmap.getWidth() - 20, bitmap.getHeight() - 20);
            layout.shareBitmap = bitmap2;
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // Runs on every path, so the response body is always released.
            response.close();
        }
    }

}
