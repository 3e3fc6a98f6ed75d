/*
 * Static helpers for file handling: splitting a name at its last dot into extension and base name,
 * finding the parent path, and whole-file byte reads and writes that report errors by printing
 * instead of throwing.
 */
package DradeNor;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils_2 {
    
    /**
     * Lower-case extension constants, compared against getExtension results; FirFileFilter accepts
     * only the two fir values.
     */
    public final static String jpeg = "jpeg";
    public final static String jpg = "jpg";
    public final static String gif = "gif";
    public final static String tiff = "tiff";
    public final static String tif = "tif";
    public final static String png = "png";
    public final static String fir_ansi = "fir-ansi";
    public final static String fir_iso = "fir-iso";
    
    //Get the extension of a file.
    public static String getExtension(File f) {
	    String ext = null;
	    String s = f.getName();
	    // Only a dot that is neither first nor last counts: "scan.FIR-ISO" gives i=4 and returns
	    // "fir-iso", while ".profile" (i=0) and "name." (dot at the end) return null.
	    int i = s.lastIndexOf('.');	    
	    if (i > 0 &&  i < s.length() - 1) {
		ext = s.substring(i + 1).toLowerCase();
            }
	    return ext;
    }
    
    public static String getDirectoryName(File f) {        
        return f.getParentFile().getPath();
    }
    
    public static String getFileNameWithoutExtension(File f) {
        String result=null;
        int index = f.getName().lastIndexOf('.');	    
        // index <= length-2 is the same test as getExtension's, so "a.b" (index 1, length 3)
        // yields "a", and a name without a usable dot yields null rather than the whole name.
        if ( index > 0 &&  index <= f.getName().length() - 2 ) {
            result = f.getName().substring(0, index); 
        }
        return result;
    }
    
    public static void WriteAllBytes(String fileName, byte[] BufferToSave) {
        FileOutputStream fos = null;
        DataOutputStream ds = null;
        try {
            fos = new FileOutputStream(fileName);
            ds = new DataOutputStream(fos);
            ds.write(BufferToSave);
        } catch (Exception e) {
            System.out.println("Error in SaveOnFile");
        } finally {
            try {
                if (ds != null) {
                    // Closing the DataOutputStream also closes fos, so the second close has no
                    // effect; failures are only printed, so callers cannot detect a failed write.
                    ds.close();
                }
            } catch (IOException ex) {
                System.out.println("Error in closing ds");
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                System.out.println("Error in closing fos");
            }
        }
    }
    
    public static byte[] loadFile(File file) {
        FileInputStream fin = null;
        byte fileContent[] = null;
        try {
            // create FileInputStream object
            fin = new FileInputStream(file);

            // The buffer is sized from the file length before a single read call; if opening fails
            // the method returns null, and if the read throws after allocation the array is
            // returned as allocated.
            fileContent = new byte[(int)file.length()];

            // Reads up to certain bytes of data from this input stream into an array of bytes.
            fin.read(fileContent);
        }
        catch (IOException ex) {
            System.out.println("Error in getting file: ");
        }
        finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            }
            catch (Exception ex) {
                System.out.println("Error in closing file: ");
            }
        }
        return fileContent;
    }
    
    public static byte[] ReadAllBytes(String fileName)
    {
        File file = new File(fileName);
        return loadFile(file);
    }
}
