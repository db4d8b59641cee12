/*
 * Exposes one view's width, height, translation and scale as plain getter and setter pairs. Width
 * and height read and write the view's layout params rather than its measured size. Translation
 * and scale are passed straight through to the view.
 */
package com.youku.player2.plugin.interactscreen2.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewWrapper {
    private View mTarget;

    public ViewWrapper(View target){
        mTarget = target;
    }

    /**
     * Returns the requested width from layout params, which can be the negative MATCH_PARENT or
     * WRAP_CONTENT constants rather than pixels.
     */
    public int getWidth(){
        return mTarget.getLayoutParams().width;
    }

    public int getHeight(){
        return mTarget.getLayoutParams().height;
    }

    public float getTranslationX(){
        return mTarget.getTranslationX();
    }

    public float getTranslationY(){
        return mTarget.getTranslationY();
    }

    public float getScaleX(){
        return mTarget.getScaleX();
    }

    public float getScaleY(){
        return mTarget.getScaleY();
    }

    public void setWidth(int w){
        // Reassigning the same params object through setLayoutParams makes the view request a new
        // layout; writing the field alone would not.
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        params.width = w;
        mTarget.setLayoutParams(params);
    }

    public void setHeight(int h){
        ViewGroup.LayoutParams params = mTarget.getLayoutParams();
        params.height = h;
        mTarget.setLayoutParams(params);
    }

    public void setTranslationX(float x){
        mTarget.setTranslationX(x);
    }

    public void setTranslationY(float y){
        mTarget.setTranslationY(y);
    }

    public void setScaleX(float x){
        mTarget.setScaleX(x);
    }

    public void setScaleY(float y){
        mTarget.setScaleY(y);
    }
}
