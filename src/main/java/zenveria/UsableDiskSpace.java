package zenveria;

import java.io.File;

/** Permit occasional disk access to determine useable disk space but avoid
 *  the need to perform a disk access for every read or write operation.  
 */
public class UsableDiskSpace {

    private final File volume;
    private long usableSpace;
    private long expirationTime;
    private long lifetime = 10000;
    private long adjustment = 0;

    public UsableDiskSpace(File volume) {
        this.volume = volume;
        recalculateUsableSpace();
    }

    private void recalculateUsableSpace() {
        usableSpace = volume.getUsableSpace();
        expirationTime = System.currentTimeMillis() + lifetime;
        adjustment = 0;
    }

    public synchronized long getUsableSpace() {
        long now = System.currentTimeMillis();
        // After lifetime (10000 ms) the disk is queried again, and the adjustment is dropped
        // because the new figure already includes earlier writes.
        if (now > expirationTime) {
            recalculateUsableSpace();
        }

        // it could have gone negative so check here
        long estimate = usableSpace + adjustment;
        return estimate < 0 ? 0 : estimate;
    }

    public synchronized void adjustUsableSpace(long delta) {
        // Callers pass negative deltas for bytes written. They count only until the next refresh.
        adjustment += delta;
    }
}
