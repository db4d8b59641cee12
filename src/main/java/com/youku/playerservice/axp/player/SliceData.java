package com.youku.playerservice.axp.player;

/**
 * The slice (part of a video) a player context is bound to; the context only holds it, nothing
 * reads its contents yet.
 */
public class SliceData {
}
