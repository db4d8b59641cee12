// Stand-in for the pay SDK's entity models (com.youku.android.paysdk): one pay scene of the pay info.
package com.youku.android.paysdk.payManager.entity;

/** A pay scene ("trial_playing", "bubble", ...) and the components shown in it. */
public class Scene {
    public String scene;
    public Component[] components;
}
