/*
 * Mutable int rectangle, a left/top position plus width/height, used as the value BoundsEvaluator
 * interpolates.
 */
package app.player.animation;

/** 位置  */
public class Bounds {
    public Bounds(int left,int top,int width,int height){
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
    public int left;
    public int top;
    public int width;
    public int height;
}
