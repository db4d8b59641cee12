// Stand-in for the ad animation SDK's particle (com.alimm.anim.model): an image that lives
// lifeTime ms, moving at a speed (px/s, a random value of each range) while its alpha and scale go
// from start to end; it may burst into childCount children of childConfig when it dies.
package com.alimm.anim.model;

import android.graphics.Bitmap;

public class ParticleConfig {
    private Bitmap image;
    private int[] size = {0, 0};
    private long lifeTime = 1000L;
    private float[] speedX;
    private float[] speedY;
    private float[] rotationSpeed;
    private float alphaStart = 1f;
    private float alphaEnd = 1f;
    private float scaleStart = 1f;
    private float scaleEnd = 1f;
    private ParticleConfig childConfig;
    private int childCount;

    public Bitmap getImage() { return image; }
    public void setImage(Bitmap image) { this.image = image; }
    public int[] getSize() { return size; }
    public void setSize(int[] size) { this.size = size; }
    public long getLifeTime() { return lifeTime; }
    public void setLifeTime(long lifeTime) { this.lifeTime = lifeTime; }
    public float[] getSpeedX() { return speedX; }
    public void setSpeedX(float[] speedX) { this.speedX = speedX; }
    public float[] getSpeedY() { return speedY; }
    public void setSpeedY(float[] speedY) { this.speedY = speedY; }
    public float[] getRotationSpeed() { return rotationSpeed; }
    public void setRotationSpeed(float[] rotationSpeed) { this.rotationSpeed = rotationSpeed; }
    public float getAlphaStart() { return alphaStart; }
    public void setAlphaStart(float alphaStart) { this.alphaStart = alphaStart; }
    public float getAlphaEnd() { return alphaEnd; }
    public void setAlphaEnd(float alphaEnd) { this.alphaEnd = alphaEnd; }
    public float getScaleStart() { return scaleStart; }
    public void setScaleStart(float scaleStart) { this.scaleStart = scaleStart; }
    public float getScaleEnd() { return scaleEnd; }
    public void setScaleEnd(float scaleEnd) { this.scaleEnd = scaleEnd; }
    public ParticleConfig getChildConfig() { return childConfig; }
    public void setChildConfig(ParticleConfig childConfig) { this.childConfig = childConfig; }
    public int getChildCount() { return childCount; }
    public void setChildCount(int childCount) { this.childCount = childCount; }
}
