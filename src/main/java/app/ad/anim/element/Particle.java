package app.ad.anim.element;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;

import app.ad.anim.render.Renderer;
import app.anim.AnimMath;

import com.alimm.anim.AnimationContext;
import com.alimm.anim.model.ParticleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * One particle: born at a spawn point, it moves at its speed while alpha and scale go from the
 * config's start to end values over its life. Particles are pooled (create / recycle).
 */
public class Particle {
    private static final ArrayDeque<Particle> POOL = new ArrayDeque<>();
    private static final int POOL_MAX = 256;

    public AnimationContext context;
    public ParticleConfig config;
    public Renderer renderer;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] size = {0, 0};
    public long birthTime;
    public long elapsedTime;
    public float startX;
    public float startY;
    public float speedX;
    public float speedY;
    public float rotationSpeed;
    public float positionX;
    public float positionY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scalePivotX;
    public float scalePivotY;
    public float rotation;
    public float rotatePivotX;
    public float rotatePivotY;
    public int alpha = 255;

    public static Particle create(AnimationContext context, ParticleConfig config, float x, float y) {
        Particle particle;
        synchronized (POOL) {
            particle = POOL.pollFirst();
        }
        if (particle == null) {
            particle = new Particle();
        }
        particle.init(context, config, x, y);
        return particle;
    }

    private void init(AnimationContext context, ParticleConfig config, float x, float y) {
        this.context = context;
        this.config = config;
        this.renderer = Renderer.of(config.getImage());
        int[] configSize = config.getSize();
        this.size = configSize != null && configSize.length >= 2 ? configSize : new int[]{0, 0};
        this.birthTime = SystemClock.uptimeMillis();
        this.elapsedTime = 0L;
        this.startX = x;
        this.startY = y;
        this.positionX = x;
        this.positionY = y;
        this.speedX = AnimMath.pickFloat(config.getSpeedX(), 0f);
        this.speedY = AnimMath.pickFloat(config.getSpeedY(), 0f);
        this.rotationSpeed = AnimMath.pickFloat(config.getRotationSpeed(), 0f);
        this.rotation = 0f;
        this.scaleX = this.scaleY = config.getScaleStart();
        this.scalePivotX = size[0] / 2f;
        this.scalePivotY = size[1] / 2f;
        this.rotatePivotX = size[0] / 2f;
        this.rotatePivotY = size[1] / 2f;
        this.alpha = (int) (config.getAlphaStart() * 255);
    }

    /**
     * Moves the particle to time now. Returns 0 while it lives, 1 when it died and bursts into
     * children, 2 when it died without.
     */
    public int update(long now) {
        elapsedTime = now - birthTime;
        long life = config.getLifeTime();
        if (life <= 0 || elapsedTime >= life) {
            return config.getChildConfig() != null && config.getChildCount() > 0 ? 1 : 2;
        }
        float t = elapsedTime / (float) life;
        float seconds = elapsedTime / 1000f;
        positionX = startX + speedX * seconds;
        positionY = startY + speedY * seconds;
        rotation = rotationSpeed * seconds;
        float scale = config.getScaleStart() + (config.getScaleEnd() - config.getScaleStart()) * t;
        scaleX = scale;
        scaleY = scale;
        float a = config.getAlphaStart() + (config.getAlphaEnd() - config.getAlphaStart()) * t;
        alpha = Math.max(0, Math.min(255, (int) (a * 255)));
        return 0;
    }

    /** The children born where this particle died. */
    public List<Particle> spawnChildren() {
        ParticleConfig child = config.getChildConfig();
        int count = config.getChildCount();
        List<Particle> children = new ArrayList<>(Math.max(0, count));
        if (child != null) {
            for (int i = 0; i < count; i++) {
                children.add(create(context, child, positionX, positionY));
            }
        }
        return children;
    }

    /** Returns the particle to the pool. */
    public void recycle() {
        context = null;
        renderer = null;
        synchronized (POOL) {
            if (POOL.size() < POOL_MAX) {
                POOL.addLast(this);
            }
        }
    }
}
