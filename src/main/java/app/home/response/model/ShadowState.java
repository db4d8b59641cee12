/*
 * Mutable holder for a single alpha value, with no behavior.
 */
package app.home.response.model;

public class ShadowState {

    public float alpha;

}
