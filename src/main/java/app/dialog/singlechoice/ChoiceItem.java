/*
 * Empty marker type that SingleChoiceViewHolder.bind requires as its bound data.
 */
package app.dialog.singlechoice;

public class ChoiceItem {
}
