package com.youku.onevoice.track;

/**
 * Names of the voice recognition duration record: the dimension that describes a session and the
 * moments (measures) whose elapsed times are recorded. value is the name reported. The tracker
 * registers the first two measures and the first dimension, so their order matters.
 */
public final class TrackName {

    private TrackName() {
    }

    public enum Dimension {
        BUSINESS_NAME("businessName");

        public final String value;

        Dimension(String value) {
            this.value = value;
        }
    }

    public enum Measure {
        RECOGNISE_START("recogniseStart"),
        RECOGNISE_END("recogniseEnd");

        public final String value;

        Measure(String value) {
            this.value = value;
        }
    }
}
