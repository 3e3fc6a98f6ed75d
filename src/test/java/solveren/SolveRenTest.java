/*
 * Runs SolveRen.main end to end and checks what it prints and the files it leaves. Before each
 * test the static image size and file names are pointed into a fresh temp folder. Each test then
 * calls main with console output captured. The checks cover the printed header values and whether
 * the decompressed raw file matches the input byte for byte.
 */
package solveren;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs SolveRen against the GBWSQ stand-in that the build makes from stubs/GBWSQ.c.
public class SolveRenTest {

    @TempDir
    Path dir;

    /**
     * SolveRen keeps these settings in static fields shared by every test, so each test resets
     * them. Otherwise a run could write into an earlier test's folder. The 500 by 500 size matches
     * the raw sample built below.
     */
    @BeforeEach
    public void pointFilesIntoTempDir() {
        SolveRen.RawImageSizeX = 500;
        SolveRen.RawImageSizeY = 500;
        SolveRen.InputFileName = dir.resolve("sample.raw").toString();
        SolveRen.OutWSQFileName = dir.resolve("sample_JAVA.wsq").toString();
        SolveRen.OutImageFileName = dir.resolve("sample_JAVA.raw").toString();
    }

    /**
     * Restoring System.out in the finally block keeps later tests from printing into this buffer
     * when main throws. The auto-flushing stream makes sure every printed line reaches the buffer
     * before it is read.
     */
    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SolveRen.main(args);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void rawSampleRoundTrips() throws Exception {
        // Seed 1 makes the 250000 bytes the same on every run.
        byte[] pixels = new byte[500 * 500];
        new Random(1).nextBytes(pixels);
        Files.write(dir.resolve("sample.raw"), pixels);

        // With no arguments main reads InputFileName as a raw image.
        String printed = run();

        assertTrue(printed.contains("BitsPerPixel: 8"));
        assertTrue(printed.contains("ImageHeight: 500"));
        assertTrue(printed.contains("ImageWidth: 500"));
        assertTrue(printed.contains("ImageResolution: 500"));
        assertTrue(Files.exists(dir.resolve("sample_JAVA.wsq")));
        // The decompressed output must equal the input exactly.
        assertArrayEquals(pixels, Files.readAllBytes(dir.resolve("sample_JAVA.raw")));
    }

    @Test
    public void grayImageArgumentRoundTrips() throws Exception {
        BufferedImage image = new BufferedImage(37, 21, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < 21; y++) {
            for (int x = 0; x < 37; x++) {
                // Pixel (x, y) gets (x*7 + y*3) mod 256, so the top row starts 0, 7, 14.
                image.getRaster().setSample(x, y, 0, (x * 7 + y * 3) % 256);
            }
        }
        File png = dir.resolve("finger.png").toFile();
        ImageIO.write(image, "png", png);
        // An image argument is expected to make a raw file in the working folder, named with width
        // 37 and height 21. It is deleted in finally because it lies outside the temp folder.
        File raw = new File("myImage_37_21.raw");

        try {
            String printed = run(png.getPath());

            assertTrue(printed.contains("ImageHeight: 21"));
            assertTrue(printed.contains("ImageWidth: 37"));
            byte[] pixels = Files.readAllBytes(raw.toPath());
            // Matching 0, 7, 14 shows the converted raw starts at the top-left pixel and runs
            // along the first row.
            assertArrayEquals(new byte[] {0, 7, 14}, new byte[] {pixels[0], pixels[1], pixels[2]});
            assertArrayEquals(pixels, Files.readAllBytes(dir.resolve("sample_JAVA.raw")));
        } finally {
            raw.delete();
        }
    }

    @Test
    public void unreadableImageStopsBeforeCompression() throws Exception {
        Path text = Files.writeString(dir.resolve("notes.txt"), "not an image");

        // A missing path and a file that is not an image must both fail at loading. No WSQ file
        // may appear in either case, so the check also holds after the second run.
        for (Path image : new Path[] {dir.resolve("none.png"), text}) {
            String printed = run(image.toString());

            assertTrue(printed.contains("Error in loading input file"));
            assertFalse(printed.contains("Input file loaded"));
            assertFalse(Files.exists(dir.resolve("sample_JAVA.wsq")));
        }
    }
}
