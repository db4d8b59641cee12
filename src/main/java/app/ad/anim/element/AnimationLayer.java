package app.ad.anim.element;

import com.alimm.anim.AnimationContext;
import com.alimm.anim.model.LayerConfig;

import java.util.List;

/** One layer of an AnimationDrawable2: its config and the elements start() built from it. */
public class AnimationLayer {
    public final AnimationContext context;
    public final LayerConfig config;
    public List<StaticElement> staticElements;
    public List<Emitter> emitters;

    public AnimationLayer(AnimationContext context, LayerConfig config) {
        this.context = context;
        this.config = config;
    }
}
