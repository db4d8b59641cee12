/*
 * Draws and animates layers made of static elements and particle emitters. start() rebuilds each
 * layer's elements and emitters from its config, registers updateListener with this drawable's own
 * frameTicker, and posts the ticker to the Choreographer if it isn't already running. On each tick
 * the listener computes every static element's matrix once, emits new particles at each emitter's
 * rate, and advances or removes existing particles. It then calls invalidateSelf so draw() renders
 * each layer clipped by its masks. stop() clears particles, halts the ticker and unregisters the
 * listener, and the paused flag suppresses both the update work and drawing.
 */
package app.anim.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Region;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Choreographer;

import app.ad.anim.element.AnimationLayer;
import app.ad.anim.element.Emitter;
import app.ad.anim.element.Particle;
import app.ad.anim.element.StaticElement;
import app.ad.anim.render.Renderer;
import app.anim.AnimMath;
import app.common.helpers.MiscUtils;

import com.alimm.anim.AnimationContext;
import com.alimm.anim.model.EmitterConfig;
import com.alimm.anim.model.MaskConfig;
import com.alimm.anim.model.StaticElementConfig;

import java.util.ArrayList;
import java.util.List;

public class AnimationDrawable2 extends Drawable implements Drawable.Callback, Animatable {
    public static final String TAG = AnimationDrawable2.class.getSimpleName();

    /**
     * Belongs to this drawable alone; it calls updateListener on Choreographer frames once its
     * interval has elapsed.
     */
    public final AnimationFrameTicker frameTicker = new AnimationFrameTicker();
    /**
     * While true, the update step skips all element and particle work, draw() paints nothing and
     * stop() returns at once.
     */
    public boolean paused = false;
    /**
     * start() replaces each layer's staticElements and emitters, and update and draw skip a layer
     * whose lists are null.
     */
    public List<AnimationLayer> layers = new ArrayList<>(16);
    public AnimationContext animationContext;
    /**
     * The ticker passes null as the animation, so the argument is never read here.
     */
    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
            if (!paused) {
                for (AnimationLayer layer : layers) {
                    if (null != layer.staticElements) {
                        for (StaticElement element : layer.staticElements) {
                            // static elements only need their matrix computed once
                            if (element.dirty) {
                                continue;
                            }
                            // Marks the matrix as computed so later ticks skip this element;
                            // start() builds new StaticElement objects for the layer.
                            element.dirty = true;
                            final StaticElement el = element;
                            // Config alpha is a fraction scaled to 0..255 and truncated, e.g. 0.5
                            // gives 127.
                            final int alpha = (int) (el.config.getAlpha() * 255.0F);
                            final int[] position = el.config.getPosition();
                            final int positionX;
                            final int positionY;
                            // Absent arrays fall back to neutral values: position 0,0, scale 1,1
                            // and both pivots at 0,0.
                            if (null != position) {
                                positionX = position[0];
                                positionY = position[1];
                            } else {
                                positionX = 0;
                                positionY = 0;
                            }
                            final float[] scale = el.config.getScale();
                            final float scaleX;
                            final float scaleY;
                            if (null != scale) {
                                scaleX = scale[0];
                                scaleY = scale[1];
                            } else {
                                scaleX = 1;
                                scaleY = 1;
                            }
                            final float[] scalePivot = el.config.getScalePivot();
                            final float scalePivotX;
                            final float scalePivotY;
                            if (null != scalePivot) {
                                scalePivotX = scalePivot[0];
                                scalePivotY = scalePivot[1];
                            } else {
                                scalePivotX = 0;
                                scalePivotY = 0;
                            }
                            final float rotation = el.config.getRotation();
                            final float[] rotatePivot = el.config.getRotatePivot();
                            final float rotatePivotX, rotatePivotY;
                            if (null != rotatePivot) {
                                rotatePivotX = rotatePivot[0];
                                rotatePivotY = rotatePivot[1];
                            } else {
                                rotatePivotX = 0;
                                rotatePivotY = 0;
                            }

                            // Scale and position are multiplied by the context's animation scale
                            // while the pivots stay unscaled, e.g. scale 1.5 with animation scale
                            // 2 gives 3, and position 30 gives 60.
                            final float s1 = scaleX * el.context.getAnimationScaleX();
                            final float s2 = scaleY * el.context.getAnimationScaleY();
                            final int t1 = (int) (positionX * el.context.getAnimationScaleX());
                            final int t2 = (int) (positionY * el.context.getAnimationScaleY());

                            // Post-concatenation applies scale, then rotation, then translation,
                            // so the element is scaled and rotated about its pivots before being
                            // moved to its scaled position.
                            el.matrix.reset();
                            el.matrix.postScale(s1, s2, scalePivotX, scalePivotY);
                            el.matrix.postRotate(rotation, rotatePivotX, rotatePivotY);
                            el.matrix.postTranslate(t1, t2);
                            el.paint.setAntiAlias(true);
                            el.paint.setAlpha(alpha);

                            final StringBuilder builder = new StringBuilder();
                            builder.append("update: s=[").append(s1).append(",").append(s2)
                                    .append("], t=[").append(t1).append(",");
                            MiscUtils.appendIntPair(builder, t2, "], rt=[", positionX, ",");
                            MiscUtils.appendIntPair(builder, positionY, "], a=[", alpha, "], matrix = ");
                            builder.append(el.matrix)
                                    .append(", this = ").append(el)
                                    .toString();
                        }
                    }
                    if (null != layer.emitters) {
                        for (Emitter emitter : layer.emitters) {
                            // Each emitter reads the clock separately, and this one value drives
                            // both emission and the particle updates below.
                            final long now = SystemClock.uptimeMillis();
                            // Time since the emitter started minus its configured delay; a
                            // negative value means the delay hasn't passed and nothing is emitted.
                            final long elapsed = now - emitter.startTime - emitter.config.getDelayEmitTime();
                            final int count = emitter.particleCount;
                            final int maxCount = emitter.maxParticles;
                            if (count < maxCount && elapsed >= 0L) {
                                final long duration = emitter.duration;
                                // a negative duration means the emitter never stops
                                if (duration < 0L || elapsed < duration) {
                                    // Particles due since the last emission, capped by the free
                                    // room. For example, a rate of 20 per second over 120 ms gives
                                    // 2.4, truncated to 2; with 9 of 10 slots used, only 1 is
                                    // made.
                                    final int emitCount = Math.min(maxCount - count,
                                            (int) (emitter.emitRate * (now - emitter.lastEmitTime) / 1000.0F));
                                    if (emitCount > 0) {
                                        // Updated only when something is emitted, so short frames
                                        // accumulate time until at least one particle is due
                                        // instead of losing the fraction.
                                        emitter.lastEmitTime = now;
                                        for (int n = 0; n < emitCount; n++) {
                                            // Shape 1 picks a fresh random point inside spawnArea,
                                            // using indices 0 and 2 for x and 1 and 3 for y; other
                                            // shapes reuse the emitter's current spawn point.
                                            if (emitter.config.getSpawnShape() == 1) {
                                                emitter.spawnX = AnimMath.random(emitter.config.getSpawnArea()[0],
                                                        emitter.config.getSpawnArea()[2]);
                                                emitter.spawnY = AnimMath.random(emitter.config.getSpawnArea()[1],
                                                        emitter.config.getSpawnArea()[3]);
                                            }
                                            Particle particle = Particle.create(emitter.context, emitter.particleConfig,
                                                    emitter.spawnX, emitter.spawnY);
                                            emitter.particles.add(particle);
                                        }
                                    }
                                }
                            }
                            // Children are collected separately, and the list is allocated only
                            // when some particle spawns them.
                            List<Particle> children = null;
                            // Iteration and removal happen while holding the particle list's lock.
                            synchronized (emitter.particles) {
                                for (int i = 0; i < emitter.particles.size(); i++) {
                                    Particle particle = emitter.particles.get(i);
                                    // A result of 0 keeps the particle, 1 also collects its
                                    // children, and any non-zero value removes and recycles it.
                                    int state = particle.update(now);
                                    if (state == 1) {
                                        if (children == null) {
                                            children = new ArrayList<>();
                                        }
                                        children.addAll(particle.spawnChildren());
                                    }
                                    if (state != 0) {
                                        emitter.particles.remove(i);
                                        // Steps back so the particle shifted into slot i by the
                                        // removal is not skipped.
                                        i--;
                                        particle.recycle();
                                    }
                                }
                            }
                            // Children join after the loop, so they are first updated on the next
                            // tick.
                            if (children != null) {
                                emitter.particles.addAll(children);
                            }
                            // Refreshed so the next tick's maxParticles check sees removals and
                            // added children.
                            emitter.particleCount = emitter.particles.size();
                        }
                    }
                }
            }
            // Runs even when paused, so redraws are still requested although draw() returns early.
            invalidateSelf();
        }
    };

    @Override
    @Deprecated
    public int getOpacity() {
        return 0;
    }

    /**
     * Drawable-level alpha and color filter are ignored; each element's and particle's own paint
     * carries its alpha.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (paused) {
            return;
        }
        for (AnimationLayer layer : layers) {
            // Saved per layer so mask clips stay confined to that layer and are undone by
            // restore().
            canvas.save();
            List<MaskConfig> masks = layer.config.getMasks();
            if (masks != null && masks.size() > 0) {
                for (MaskConfig mask : masks) {
                    try {
                        // The mask's op is an index into Region.Op's declaration order; an index
                        // out of range or a failing clip path throws, and only that mask is
                        // skipped.
                        canvas.clipPath(mask.getClipPath(layer.context.getAnimationScaleX(),
                                layer.context.getAnimationScaleY()), Region.Op.values()[mask.getOp()]);
                    } catch (Exception ignore) {
                        // a mask that can't be applied is skipped
                    }
                }
            }
            if (null != layer.staticElements) {
                for (StaticElement element : layer.staticElements) {
                    Renderer renderer = element.renderer;
                    if (renderer != null) {
                        // Static elements are always rendered with time 0.
                        renderer.draw(canvas, element.matrix, element.paint, 0L);
                    }
                }
            }
            if (null != layer.emitters) {
                for (Emitter emitter : layer.emitters) {
                    for (Particle particle : emitter.particles) {
                        int[] size = particle.size;
                        // Half sizes come from a right shift, which truncates odd sizes, e.g. 41
                        // gives 20.
                        int halfWidth = size[0] >> 1;
                        int halfHeight = size[1] >> 1;
                        float scaleX = particle.context.getAnimationScaleX() * particle.scaleX;
                        float scaleY = particle.context.getAnimationScaleY() * particle.scaleY;
                        float translateX = particle.context.getAnimationScaleX() * particle.positionX;
                        float halfWidthF = halfWidth;
                        float translateY = particle.context.getAnimationScaleY() * particle.positionY;
                        float halfHeightF = halfHeight;
                        // The rotation pivot is taken relative to the particle's centre, scaled,
                        // then shifted back by the half size, e.g. rotatePivotX 10, width 40 and
                        // scale 2 give (int)(2*(10-20))+20 = 0.
                        int pivotX = (int) (particle.context.getAnimationScaleX()
                                * (particle.rotatePivotX - halfWidthF)) + halfWidth;
                        int pivotY = (int) (particle.context.getAnimationScaleY()
                                * (particle.rotatePivotY - halfHeightF)) + halfHeight;
                        particle.matrix.reset();
                        particle.matrix.postScale(scaleX, scaleY, particle.scalePivotX, particle.scalePivotY);
                        particle.matrix.postRotate(particle.rotation, pivotX, pivotY);
                        // Subtracting the half size places the particle's centre, not its corner,
                        // at the scaled position.
                        particle.matrix.postTranslate((int) (translateX - halfWidthF), (int) (translateY - halfHeightF));
                        particle.paint.setAlpha(particle.alpha);
                        Renderer renderer = particle.renderer;
                        if (renderer != null) {
                            // Unlike static elements, particles pass their own elapsed time to the
                            // renderer.
                            renderer.draw(canvas, particle.matrix, particle.paint, particle.elapsedTime);
                        }
                    }
                }
            }
            canvas.restore();
        }
    }

    /**
     * Invalidation, scheduling and unscheduling requests from child drawables are all ignored.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    @Override
    public void start() {
        String message = "start: this = " + this;
        for (AnimationLayer layer : layers) {
            // Lists are cleared first and rebuilt only from non-empty config lists, so a layer
            // without configs keeps null lists.
            layer.staticElements = null;
            layer.emitters = null;
            List<StaticElementConfig> staticElementList = layer.config.getStaticElementList();
            if (staticElementList != null && staticElementList.size() > 0) {
                layer.staticElements = new ArrayList<>();
                for (StaticElementConfig config : staticElementList) {
                    layer.staticElements.add(new StaticElement(layer.context, config));
                }
            }
            List<EmitterConfig> emitterList = layer.config.getEmitterList();
            if (emitterList != null && emitterList.size() > 0) {
                layer.emitters = new ArrayList<>();
                for (EmitterConfig config : emitterList) {
                    layer.emitters.add(new Emitter(layer.context, config));
                }
            }
        }
        frameTicker.listeners.add(updateListener);
        AnimationFrameTicker ticker = frameTicker;
        if (ticker.started) {
            String skipMessage = "start: skip because already started, this = " + ticker;
        } else {
            // Both times start at now, so the first frame's interval check measures from this
            // call.
            ticker.lastTime = ticker.currentTime = SystemClock.uptimeMillis();
            MiscUtils.newLogBuilder("start: mCurrentTime = ")
                    .append(ticker.currentTime).append(", this = ").append(ticker).toString();
            ticker.started = true;
            // Removing before posting keeps at most one pending callback from this ticker.
            Choreographer.getInstance().removeFrameCallback(ticker);
            Choreographer.getInstance().postFrameCallback(ticker);
        }
    }

    @Override
    public void stop() {
        // Does nothing while paused, leaving particles, ticker and listener as they are.
        if (paused) {
            return;
        }
        String message = "stop: this = " + this;
        for (AnimationLayer layer : layers) {
            if (null != layer.emitters) {
                for (Emitter emitter : layer.emitters) {
                    // Particles and emission timing are reset, while static elements keep their
                    // computed matrices.
                    emitter.particles.clear();
                    emitter.particleCount = 0;
                    emitter.lastEmitTime = 0L;
                }
            }
        }
        // The ticker stops posting frames before the listener is unregistered.
        frameTicker.stop2();
        frameTicker.listeners.remove(updateListener);
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
