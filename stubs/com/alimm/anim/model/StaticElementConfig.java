// Stand-in for the ad animation SDK's static element (com.alimm.anim.model): an image placed at a
// position with scale, rotation and alpha.
package com.alimm.anim.model;

import android.graphics.Bitmap;

public class StaticElementConfig extends AnimatableTimeConfig {
    private Bitmap image;
    private float alpha = 1f;
    private int[] position;
    private float[] scale;
    private float[] scalePivot;
    private float rotation;
    private float[] rotatePivot;

    public Bitmap getImage() { return image; }
    public void setImage(Bitmap image) { this.image = image; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public int[] getPosition() { return position; }
    public void setPosition(int[] position) { this.position = position; }
    public float[] getScale() { return scale; }
    public void setScale(float[] scale) { this.scale = scale; }
    public float[] getScalePivot() { return scalePivot; }
    public void setScalePivot(float[] scalePivot) { this.scalePivot = scalePivot; }
    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }
    public float[] getRotatePivot() { return rotatePivot; }
    public void setRotatePivot(float[] rotatePivot) { this.rotatePivot = rotatePivot; }
}
