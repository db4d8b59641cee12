/*
 * Empty class with no fields or methods.
 */
package player.core.remote.stub;

public class Placeholder {

}
