/*
 * Checks with JUnit 5 which files FirFileFilter lets through and what description it reports.
 * Folders pass, and so do names ending in a FIR ISO or ANSI extension in any letter case. Any
 * other extension fails, and so does a name whose extension is missing or empty.
 */
package DradeNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FirFileFilterTest {

    private final FirFileFilter filter = new FirFileFilter();

    @Test
    public void acceptsFoldersAndFirRecordsInAnyCase(@TempDir Path dir) {
        // The temp folder really exists, so this exercises the folder branch.
        assertTrue(filter.accept(dir.toFile()));
        // The file does not exist on disk, so acceptance is expected from the name alone.
        assertTrue(filter.accept(new File("finger.fir-ansi")));
        // Extra dots before the extension and upper case still pass.
        assertTrue(filter.accept(new File("a.b.FIR-ISO")));
    }

    @Test
    public void rejectsOtherFilesAndNamesWithoutUsableExtension() {
        assertFalse(filter.accept(new File("finger.png")));
        // No dot, a dot at position zero, or a trailing dot all leave no usable extension, so each
        // name fails.
        assertFalse(filter.accept(new File("fir-iso")));
        assertFalse(filter.accept(new File(".fir-iso")));
        assertFalse(filter.accept(new File("finger.")));
    }

    @Test
    public void describesItself() {
        assertEquals("FIR ISO and ANSI records", filter.getDescription());
    }
}
