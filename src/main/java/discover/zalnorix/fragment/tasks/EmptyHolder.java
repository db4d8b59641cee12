/*
 * Class with no fields or methods, holding no state.
 */
package discover.zalnorix.fragment.tasks;

public class EmptyHolder {
}
