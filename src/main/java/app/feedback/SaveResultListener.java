/*
 * Empty marker type; SaveBitmapTask casts any instance to CalendarPosterView.SaveCallback before
 * using it.
 */
package app.feedback;

public interface SaveResultListener {
}
