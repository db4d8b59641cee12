package app.base.designate.adolescent.ui;

/**
 * The latest estimate that a minor is using the device (0..1), which the adolescent-mode
 * prediction updates and the mode's prompts report with their exposure.
 */
public class AdolescentProbability {
    public static final AdolescentProbability current = new AdolescentProbability();

    public volatile double probability;
}
