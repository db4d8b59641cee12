package com.youku.aibehavior;

/**
 * Entry type of the on-device AI behaviour module; the page framework refers to it by class to
 * recognise that module's delegates.
 */
public final class AiBehavior {
    private AiBehavior() {
    }
}
