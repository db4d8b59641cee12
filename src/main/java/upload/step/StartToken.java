/*
 * Empty class; FinishStep's constructor accepts one and ignores it.
 */
package upload.step;

public class StartToken {
}
