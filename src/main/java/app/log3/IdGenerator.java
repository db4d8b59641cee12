/*
 * Produces 64-bit ids from a worker that packs milliseconds since a fixed base time, a 5-bit
 * data-center number, a 5-bit worker number and a 12-bit per-millisecond sequence into one long.
 * nextId goes through a shared default worker numbered 0 and 0. getId is synchronized on the
 * worker, so sequence and lastTimestamp, which carry state from one call to the next, are updated
 * as one step.
 */
package app.log3;

import android.os.SystemClock;

/** 雪花算法*/
public class IdGenerator {

    public final static IdWorker defaultWorker = new IdWorker(0,0);

    public static long nextId() {
        return defaultWorker.getId();
    }

    public static class IdWorker {

        //base time
        private static final long startEpoch = 1514736000000L;
        // worker id bits
        private static final long workerIdBits = 5L;
        // data center id bits
        private static final long dataCenterIdBits = 5L;
        // sequence bits,avoid concurrency
        private static final long sequenceBits = 12L;
        // max workerId
        private final long maxWorkerId = ~(-1L << workerIdBits);
        // max dataCenterId
        private final long maxDataCenterId = ~(-1L << dataCenterIdBits);

        public long workerId;
        public long datacenterId;

        public long sequence = 0L;
        public long lastTimestamp = -1L;
        public final long startTimeMillis = System.currentTimeMillis();
        private final long startElapsedRealtime = SystemClock.elapsedRealtime();

        /**
         * Both numbers must lie in 0..31, because maxWorkerId and maxDataCenterId are ~(-1L << 5)
         * = 31.
         */
        public IdWorker(long workerId, long datacenterId) {
            if (workerId > maxWorkerId || workerId < 0) {
                throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
            }
            if (datacenterId > maxDataCenterId || datacenterId < 0) {
                throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0", maxDataCenterId));
            }
            this.workerId = workerId;
            this.datacenterId = datacenterId;
        }

        /** Start wall-clock time plus realtime elapsed since start, so the value does not follow changes of the system clock. */
        public long getTimestamp() {
            long currentTimeMillis  = startTimeMillis + (SystemClock.elapsedRealtime() - startElapsedRealtime);
            return currentTimeMillis;
        }

        public synchronized long getId() {
            //timestamp
            long timestamp = getTimestamp();
            if (timestamp < lastTimestamp) {
                throw new RuntimeException(String.format("Clock moved backwards.  Refusing to generate id for %d milliseconds，" +
                        "lastTimestamp is %d, now is %d", lastTimestamp - timestamp, lastTimestamp, timestamp));
            }

            // Within the same millisecond the sequence steps by one, masked to 12 bits (0..4095);
            // when it wraps to 0, the loop waits for a later millisecond, so one worker never
            // repeats a timestamp and sequence pair.
            if (lastTimestamp == timestamp) {
                //sequence increase
                long sequenceMask = ~(-1L << sequenceBits);
                sequence = (sequence + 1) & sequenceMask;
                //next millis sequence return to zero again
                if (sequence == 0L) {
                    timestamp = getTimestamp();
                    while (timestamp <= lastTimestamp) {
                        timestamp = getTimestamp();
                    }
                }
            }
            else {
                // A new millisecond restarts the sequence at 0.
                sequence = 0L;
            }
            // Recorded before the id is built, so the next call compares against the millisecond
            // actually used, including one reached by waiting.
            lastTimestamp = timestamp;
            // build id
            long timestampLeftShift = workerIdBits + dataCenterIdBits + sequenceBits;
            long dataCenterIdShift = workerIdBits + sequenceBits;
            long workerIdShift = sequenceBits;
            // The shifts are 22, 17 and 12. For example, an offset of 1000 ms with both numbers 0
            // and sequence 3 gives (1000 << 22) | 3 = 4194304003.
            return ((timestamp - startEpoch) << timestampLeftShift) |
                    (datacenterId << dataCenterIdShift) |
                    (workerId << workerIdShift) | sequence;
        }
    }
}
