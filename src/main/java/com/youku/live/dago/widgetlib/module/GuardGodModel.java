package com.youku.live.dago.widgetlib.module;

/**
 * A guard seat of the room: the user holding it (u) and the guard's day and hour counts left
 * (ld, lh); isEmpty for a seat nobody holds.
 */
public class GuardGodModel {
    public boolean isEmpty;
    public String u;
    public long ld;
    public long lh;
}
