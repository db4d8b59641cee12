package com.youku.kraken.container;

/** A channel page made with Kraken: the home pager prefetches its page when tabs are switched. */
public class OneKrakenFragmentExtendIStatics extends KrakenFlutterFragment {
}
