/*
 * Marker interface with no members; BenefitCallback casts its instance to a concrete handler type.
 */
package app.room.service;

public interface BenefitListener {
}
