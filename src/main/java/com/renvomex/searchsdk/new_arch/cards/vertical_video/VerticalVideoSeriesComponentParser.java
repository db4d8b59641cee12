package com.renvomex.searchsdk.new_arch.cards.vertical_video;

import com.renvomex.searchsdk.new_arch.cards.series.SeriesComponentParser;

/**
 * Parses a vertical video series card. Its node has the program series card's shape (titled
 * child videos), so it is read the same way into a SearchResultSeriesDTO.
 */
public class VerticalVideoSeriesComponentParser extends SeriesComponentParser {
}
