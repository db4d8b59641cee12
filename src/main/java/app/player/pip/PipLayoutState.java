/*
 * Plain holder for a container view, its four edges and a full-screen flag.
 */
package app.player.pip;

import android.view.ViewGroup;

/**
 * 小窗布局的一些状态
 */
public class PipLayoutState {
    public ViewGroup container;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean fullScreen;
}
