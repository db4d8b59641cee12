/*
 * Holds the HTML string builder built for the tip's text.
 */
package app.anthology.connect;

public class TipText
{
    public StringBuilder text;

    public TipText(StringBuilder paramStringBuilder)
    {
        this.text = paramStringBuilder;
    }
}
