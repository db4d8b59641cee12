package app.ad.anim.element;

import android.graphics.Matrix;
import android.graphics.Paint;

import app.ad.anim.render.Renderer;

import com.alimm.anim.AnimationContext;
import com.alimm.anim.model.StaticElementConfig;

/** A still image of a layer; its matrix is built once (dirty: built). */
public class StaticElement {
    public final AnimationContext context;
    public final StaticElementConfig config;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint();
    public final Renderer renderer;
    public boolean dirty;

    public StaticElement(AnimationContext context, StaticElementConfig config) {
        this.context = context;
        this.config = config;
        this.renderer = Renderer.of(config.getImage());
    }
}
