/*
 * Checks the Utils_2 path helpers and the byte read and write pair. The path helpers split a File
 * into folder and bare name, giving null for names without a usable extension. The byte pair
 * writes a file and reads it back, with a missing file reading as null.
 */
package DradeNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class Utils_2Test {

    @Test
    public void splitsNameAndFolder() {
        // With two dots in the name, only the text after the last dot is dropped, leaving rec.v1.
        File f = new File("records" + File.separator + "rec.v1.fir-iso");
        assertEquals("records", Utils_2.getDirectoryName(f));
        assertEquals("rec.v1", Utils_2.getFileNameWithoutExtension(f));
        // Both names give null rather than an empty string, matching the filter's rejection of the
        // same shapes.
        assertNull(Utils_2.getFileNameWithoutExtension(new File(".fir-iso")));
        assertNull(Utils_2.getFileNameWithoutExtension(new File("rec.")));
    }

    @Test
    public void readsBackWhatItWrote(@TempDir Path dir) {
        String name = dir.resolve("rec.fir-ansi").toString();
        // The value 255 as a signed byte checks that the top of the byte range comes back
        // unchanged.
        byte[] data = {0, 1, 2, (byte) 255};
        Utils_2.WriteAllBytes(name, data);
        assertArrayEquals(data, Utils_2.ReadAllBytes(name));
    }

    @Test
    public void missingFileReadsAsNull(@TempDir Path dir) {
        // A missing file gives null instead of throwing, so callers must check for it.
        assertNull(Utils_2.ReadAllBytes(dir.resolve("none.fir-iso").toString()));
    }
}
