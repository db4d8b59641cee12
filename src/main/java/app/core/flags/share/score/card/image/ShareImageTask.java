package app.core.flags.share.score.card.image;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.uikit.feature.view.TImageView;

import java.util.EnumMap;
import java.util.Map;

/**
 * Makes the QR code of the share link (off the main thread) and shows it in the page's QR view;
 * the bitmap is kept in the page's image helper.
 */
public class ShareImageTask implements Runnable {
    public static final int SIZE = 360;

    public final ReleaseCallback helper;
    public final String url;
    public final TImageView view;

    public ShareImageTask(ReleaseCallback helper, String url, TImageView view) {
        this.helper = helper;
        this.url = url;
        this.view = view;
    }

    /** The QR code of text, black on white, size px square; null when it cannot be made. */
    public static Bitmap createQrCode(String text, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void run() {
        final Bitmap qr = createQrCode(url, SIZE);
        if (qr == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                helper.qrBitmap = qr;
                view.setImageBitmap(qr);
            }
        });
    }
}
