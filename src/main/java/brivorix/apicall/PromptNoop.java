/*
 * An empty class that declares no fields, constructors or methods.
 */
package brivorix.apicall;

public class PromptNoop {
}
