/*
 * Fills the free space of a volume with a temporary file of random bytes, one block per loop call,
 * until only 128 MiB of usable space remains, and deletes that file again in cleanup. init must
 * run before loop: it first deletes leftover files whose names match the temp prefix and suffix,
 * then creates the temp file and opens its stream. Free space comes from a UsableDiskSpace
 * estimate that each write lowers by hand, so the disk is not queried on every call. The
 * isFinished flag is shared by loop, cleanup and getLoopsRemaining, and once set it stops any
 * further writing.
 */
package zenveria;

import com.talsarel.Cleanupable;
import com.talsarel.swing.JOptionPane;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Loopable implements Cleanupable, com.talsarel.loop.Loopable {

    private final String tempFilePrefix = "ZenveRia";
    private final String tempFileSuffix = ".tmp";

    private final File rootVolume;
    /**
     * Filled once in the constructor and reused for every write, so each block written carries the
     * same random content.
     */
    private final byte[] buffer = new byte[1048576]; // 1 MiB
    private File temporaryFile;
    private FileOutputStream temporaryOutputStream;
    private final UsableDiskSpace usableDiskSpace;
    private boolean isFinished = false;

    public Loopable(File rootVolume) {
        this.rootVolume = rootVolume;
        usableDiskSpace = new UsableDiskSpace(rootVolume);

        com.talsarel.Random.INSTANCE.nextBytes(buffer); // fill buffer with random bytes
    }

    @Override
    public void init() {
        System.out.println("zenveria.Loopable.init");
        try {
            purgeOrphanTempFiles();
            temporaryFile = File.createTempFile(tempFilePrefix, tempFileSuffix, rootVolume);
            temporaryOutputStream = new FileOutputStream(temporaryFile);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void cleanup() {
        isFinished = true;
        com.talsarel.Util.closeQuietly(temporaryOutputStream);
        boolean success = com.talsarel.file.Util.deleted(temporaryFile);
        temporaryOutputStream = null;
        System.out.println("zenveria.Loopable.cleanup " + (success ? "succeeded" : "failed"));
    }

    @Override
    public void loop() {

        if (isFinished)
            return;

        long bytesRemaining = getBytesRemaining();
        // The flag never goes back to false, so a volume that once reached the 128 MiB floor stays
        // finished even if space is freed later.
        isFinished = isFinished || bytesRemaining <= 0;
        if (isFinished)
            return;

        // With 300 KiB remaining this writes 307200 bytes; with more than 1 MiB remaining it
        // writes the full 1048576. The cast cannot overflow because the result is at most the
        // buffer length.
        int writeLength = (int) Math.min(buffer.length, bytesRemaining);
        try {
            temporaryOutputStream.write(buffer, 0, writeLength); // we write only non-zero length
            // Lowers the cached estimate by the bytes just written, so getBytesRemaining keeps
            // falling between disk refreshes.
            usableDiskSpace.adjustUsableSpace(-writeLength);
        } catch (IOException ex) { // eg running out of space!
            JOptionPane.showErrorDialog(ex.getMessage());
            // cleanup sets isFinished, so later loop calls return at once instead of writing to a
            // null stream.
            cleanup();
        }
    }

    public long getBytesRemaining() {
        // With 200 MiB usable this gives 72 MiB; with 100 MiB usable the difference is negative
        // and 0 is returned.
        long bytesRemaining = usableDiskSpace.getUsableSpace() - 128 * 1048576; // keep 128 MiB free
        return bytesRemaining > 0 ? bytesRemaining : 0;
    }

    @Override
    public long getLoopsRemaining() {
        return isFinished ? 0 : com.talsarel.longs.Util.divideUp(getBytesRemaining(), buffer.length);
    }

    private void purgeOrphanTempFiles() {
        List<File> files = com.talsarel.file.Util.getDescendents(rootVolume, 0);

        for (File f : files) {
            assert f.isFile();
            // A file matches if its name has both the prefix and the suffix that createTempFile
            // uses, so files left by an earlier run that was never cleaned up are removed.
            if (com.talsarel.file.Util.nameStartsWith(f, tempFilePrefix)
                    && com.talsarel.file.Util.nameEndsWith(f, tempFileSuffix)) {
                boolean success = com.talsarel.file.Util.deleted(f);
                System.out.println(f);
                System.out.println("Deletion of orphan file " + (success ? "succeeded" : "failed"));
            }
        }
    }
}
