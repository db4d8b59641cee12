/*
 * Callback taking one int; DismissOnClickItem implements it.
 */
package app.dialog.singlechoice;

public interface ItemClickListener {
    void onItemClick(int n);
}
