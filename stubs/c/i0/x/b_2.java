// Stand-in for the Taobao image decoder (com.taobao.pexode, shipped obfuscated), over Android's
// BitmapFactory: with justDecodeBounds only the size is read into the options; otherwise the image
// is decoded at the options' sample size. A stream that is no image gives a result without bitmap.
package c.i0.x;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.taobao.pexode.PexodeOptions;

import java.io.InputStream;

public class b_2 {
    public static c_2 b(InputStream stream, PexodeOptions options) {
        return c(stream, options, a_2.a_3.a);
    }

    public static c_2 c(InputStream stream, PexodeOptions options, a_2 degradeListener) {
        BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
        factoryOptions.inJustDecodeBounds = options.justDecodeBounds;
        factoryOptions.inSampleSize = Math.max(1, options.sampleSize);
        factoryOptions.inPreferredConfig = PexodeOptions.CONFIG;
        Bitmap bitmap = BitmapFactory.decodeStream(stream, null, factoryOptions);
        options.outWidth = factoryOptions.outWidth;
        options.outHeight = factoryOptions.outHeight;
        if (factoryOptions.outMimeType != null) {
            options.outMimeType = factoryOptions.outMimeType;
        }
        c_2 result = new c_2();
        result.a = bitmap;
        return result;
    }
}
