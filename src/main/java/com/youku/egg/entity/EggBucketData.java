package com.youku.egg.entity;

/**
 * The A/B buckets the easter-egg page shows and can force: each bucket belongs to one experiment.
 */
public class EggBucketData {

    /** One bucket of an experiment. */
    public static class Bucket {
        public long experimentId;
        public long id;
        public String name;
    }
}
