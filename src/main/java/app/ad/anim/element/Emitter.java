package app.ad.anim.element;

import android.os.SystemClock;

import com.alimm.anim.AnimationContext;
import com.alimm.anim.model.EmitterConfig;
import com.alimm.anim.model.ParticleConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A particle source of a layer, started when it is built; the drawable's ticker drives it. */
public class Emitter {
    public final AnimationContext context;
    public final EmitterConfig config;
    public final ParticleConfig particleConfig;
    public final List<Particle> particles = Collections.synchronizedList(new ArrayList<Particle>());
    public final long startTime;
    public final long duration;
    public final float emitRate;
    public final int maxParticles;
    public int particleCount;
    public long lastEmitTime;
    public float spawnX;
    public float spawnY;

    public Emitter(AnimationContext context, EmitterConfig config) {
        this.context = context;
        this.config = config;
        this.particleConfig = config.getParticle() != null ? config.getParticle() : new ParticleConfig();
        this.startTime = SystemClock.uptimeMillis();
        this.duration = config.getDuration();
        this.emitRate = config.getEmitRate();
        this.maxParticles = config.getMaxParticles();
        float[] point = config.getSpawnPoint();
        if (point != null && point.length >= 2) {
            spawnX = point[0];
            spawnY = point[1];
        }
    }
}
