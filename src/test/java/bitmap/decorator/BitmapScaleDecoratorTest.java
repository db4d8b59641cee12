package bitmap.decorator;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapScaleDecoratorTest {

    @Test
    public void anOverlayOutsideTheScaleIsDrawnOnTheScaledShot() {
        // a 2x2 shot fitted onto a 4x4 screen, scaled to 8x8, then a red overlay drawn on it
        FitScreenDecorator fit = new FitScreenDecorator(4, 4);
        BitmapScaleDecorator scale = new BitmapScaleDecorator(8, 8);
        scale.next = fit;
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        DanmakuScreenShotDecorator overlay = new DanmakuScreenShotDecorator(red);
        overlay.next = scale;
        Bitmap shot = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.WHITE);

        Bitmap result = overlay.decorate(shot);

        assertEquals(8, result.getWidth());
        assertEquals(Color.RED, result.getPixel(0, 0));
    }
}
