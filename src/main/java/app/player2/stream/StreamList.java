package app.player2.stream;

import java.util.ArrayList;

import lib.player.sdk.stream.StreamInfo;

/** The streams the current video offers, in the order the server listed them. */
public class StreamList extends ArrayList<StreamInfo> {
}
