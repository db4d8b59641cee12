/*
 * Has no members; EvneLorServices stores an instance in PopModuleHolder's emptyHandler slot.
 */
package app.evnelor.impl.empty;

public class EvneLorEmptyHandler {
}
