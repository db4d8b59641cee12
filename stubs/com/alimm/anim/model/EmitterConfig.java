// Stand-in for the ad animation SDK's particle emitter (com.alimm.anim.model): emits particles at
// emitRate per second, at most maxParticles alive, for duration ms (negative: forever) after a
// delay; shape 1 spawns at random points of spawnArea (left, top, right, bottom), other shapes at
// spawnPoint.
package com.alimm.anim.model;

public class EmitterConfig {
    private ParticleConfig particle;
    private float emitRate = 10f;
    private int maxParticles = 50;
    private long duration = -1L;
    private long delayEmitTime;
    private int spawnShape;
    private float[] spawnArea = {0f, 0f, 0f, 0f};
    private float[] spawnPoint = {0f, 0f};

    public ParticleConfig getParticle() { return particle; }
    public void setParticle(ParticleConfig particle) { this.particle = particle; }
    public float getEmitRate() { return emitRate; }
    public void setEmitRate(float emitRate) { this.emitRate = emitRate; }
    public int getMaxParticles() { return maxParticles; }
    public void setMaxParticles(int maxParticles) { this.maxParticles = maxParticles; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getDelayEmitTime() { return delayEmitTime; }
    public void setDelayEmitTime(long delayEmitTime) { this.delayEmitTime = delayEmitTime; }
    public int getSpawnShape() { return spawnShape; }
    public void setSpawnShape(int spawnShape) { this.spawnShape = spawnShape; }
    public float[] getSpawnArea() { return spawnArea; }
    public void setSpawnArea(float[] spawnArea) { this.spawnArea = spawnArea; }
    public float[] getSpawnPoint() { return spawnPoint; }
    public void setSpawnPoint(float[] spawnPoint) { this.spawnPoint = spawnPoint; }
}
