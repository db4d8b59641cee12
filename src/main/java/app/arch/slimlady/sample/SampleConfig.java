package app.arch.slimlady.sample;

import java.util.Random;

import app.daldefen.store.DaldefenDataStore;

/**
 * Sampling of the unused-class check: with force on every process takes part, otherwise about
 * one process in rate (decided once per process).
 */
public class SampleConfig implements DaldefenDataStore {

    public final boolean force;
    public final int rate;
    private Boolean enabled;

    public SampleConfig(boolean force, int rate) {
        this.force = force;
        this.rate = rate;
    }

    @Override
    public synchronized boolean isEnabled() {
        if (enabled == null) {
            enabled = force || rate <= 1 || new Random().nextInt(rate) == 0;
        }
        return enabled;
    }
}
