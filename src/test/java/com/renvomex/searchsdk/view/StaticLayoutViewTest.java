package com.renvomex.searchsdk.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaticLayoutViewTest {

    private static Layout layout(String text) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), new TextPaint(), 200).build();
    }

    @Test
    public void aNewTextOfTheSameSizeIsRedrawn() {
        StaticLayoutView view = new StaticLayoutView(RuntimeEnvironment.getApplication());
        view.setLayout(layout("first"));
        view.layout(0, 0, 200, 50);
        view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));

        // e.g. a recycled row is bound to another title of one line
        view.setLayout(layout("other"));

        assertTrue(view.isDirty());
    }
}
