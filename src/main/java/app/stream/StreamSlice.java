package app.stream;

/** One slice of an HLS stream as the play info lists it: its number in the playlist and its URL. */
public class StreamSlice {
    public int sequence_num;
    public String slice_url;
}
