package com.renvomex.searchsdk.new_arch.cards.ugc_series;

import com.renvomex.searchsdk.new_arch.cards.series.SeriesComponentParser;

/**
 * Parses a UGC series card. Its node has the program series card's shape (titled child videos),
 * so it is read the same way into a SearchResultSeriesDTO.
 */
public class UGCSeriesComponentParser extends SeriesComponentParser {
}
