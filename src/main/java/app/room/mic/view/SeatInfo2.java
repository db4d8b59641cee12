/*
 * Plain holder that pairs a seat index with a label.
 */
package app.room.mic.view;

public class SeatInfo2 {
    public int index;
    public String label;
}
