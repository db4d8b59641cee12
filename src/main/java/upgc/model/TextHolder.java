/*
 * Mutable wrapper around a single public text string, which is null until assigned.
 */
package upgc.model;

public class TextHolder {
    public String text;
}
