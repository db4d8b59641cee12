/*
 * Has no members; EvneLorServices stores an instance in PopModuleHolder's placeholder slot.
 */
package app.evnelor.impl.placeholder;

public class EvneLorPlaceholder {
}
