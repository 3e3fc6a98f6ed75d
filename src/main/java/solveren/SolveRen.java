/*
 * Runs a command-line round trip through a native WSQPACK library called via JNA: it loads an
 * 8-bit grayscale pixel buffer, compresses it, saves the encoded bytes, decompresses them and
 * saves the decoded pixels as a raw file. The input is either an image file named by the first
 * argument, decoded with ImageIO, or the headerless default raw file. Width and height pass
 * through the static RawImageSizeX/Y, which loadBmpFile overwrites and compression then reads, so
 * loading must come first. Each native buffer is copied into a Java array before it is freed.
 */
package solveren;

import GBWSQ_JAVA_Defines.GBWSQ_ReturnCodes;

import GBWSQ_JAVA_Functions.GBWSQ_DllWrapper;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class SolveRen {

    
    /**
     * Defaults used when the raw file is read, since a headerless file carries no size; 500 x 500
     * means that file must hold exactly 250000 bytes.
     */
    public static int RawImageSizeX = 500;
    public static int RawImageSizeY = 500;
    
    public static String InputFileName="sample.raw";
    public static String OutWSQFileName="sample_JAVA.wsq";
    public static String OutImageFileName="sample_JAVA.raw";

    private static boolean WriteAllBytes(String fileName,byte[] BufferToSave) {
        FileOutputStream fos=null;
        DataOutputStream ds=null;
        try {
            fos = new FileOutputStream(fileName);
            ds = new DataOutputStream(fos);
            ds.write(BufferToSave);
            // Returning true inside try still runs the finally block first, so both streams are
            // closed before the caller sees success; main uses the result only to decide whether
            // to log the saved path.
            return true;
        } catch (Exception e) {
            System.out.println("Error in SaveOnFile");
            return false;
        } finally {
            try {
                if (ds != null) {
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
    
    private static byte[] loadFile(File file) {
        FileInputStream fin = null;
        byte fileContent[] = null;
        try {
            // create FileInputStream object
            fin = new FileInputStream(file);

            // The same single-read loader as in Utils_2: null if the file cannot be opened,
            // otherwise an array of file.length() bytes.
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
            catch (IOException ex) {
                System.out.println("Error in closing file: ");
            }
        }
        return fileContent;
    }
    
    /**
     * This sets RawImageSizeX/Y as a side effect, so it must run before compression. Compression
     * passes 8 bits per pixel, so an image that is not 8-bit grayscale is first converted to it,
     * giving width*height bytes. Returns null on read errors.
     */
    private static byte[] loadBmpFile(String fileName){
        try {
            File file = new File(fileName);
            BufferedImage bimg = ImageIO.read(file);
            // ImageIO.read returns null when no installed reader handles the file; throwing here
            // sends that case to the catch block, which logs it so the method returns null.
            if (bimg == null) throw new IOException("Unsupported image format: " + fileName);
            if (bimg.getType() != BufferedImage.TYPE_BYTE_GRAY) {
                BufferedImage gray = new BufferedImage(bimg.getWidth(), bimg.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
                // Drawing onto a TYPE_BYTE_GRAY image converts any colour or palette input to one
                // byte per pixel, matching the 8 bits per pixel passed to compression.
                gray.getGraphics().drawImage(bimg, 0, 0, null);
                bimg = gray;
            }
            RawImageSizeX=bimg.getWidth();
            RawImageSizeY=bimg.getHeight();
            System.out.println(RawImageSizeX + "   " + RawImageSizeY);
            // getData returns the raster's backing array, the pixels themselves; its length is
            // printed next so it can be checked against width*height.
            byte pixels[] = ((DataBufferByte) bimg.getRaster().getDataBuffer()).getData();
            System.out.println("pixels len = " + pixels.length );
            
            //Save the raw pixels
            WriteAllBytes("myImage_" + RawImageSizeX + "_" + RawImageSizeY + ".raw",pixels);
        return pixels;
        } catch (IOException ex) {
            Logger.getLogger(SolveRen.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }
    
    private static byte[] ReadAllBytes(String fileName)
    {
        File file = new File(fileName);
        return loadFile(file);
    }
    
    
    public static void LogMessage(int Option, String message)
    {
        if(Option==TestWSQ_LogMessageOptions.HugeMessage)
        {
            System.out.println("");
            System.out.println("********************************************");
            System.out.println("** " + message + " **");
            System.out.println("********************************************");
            System.out.println("");

        }
        else if(Option==TestWSQ_LogMessageOptions.ShortMessage)
        {
            System.out.println(message);
        }
        else if(Option==TestWSQ_LogMessageOptions.ShortMessageWithStars)
        {
            System.out.println("** " + message + " **");
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
       // With no arguments the run falls back to the raw InputFileName with the default sizes.
       if(args.length<=0)LogMessage(TestWSQ_LogMessageOptions.ShortMessageWithStars, "args len = 0");
       for(int i=0; i<args.length; i++)
       {
            LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "args[" + i + "] = " + args[i]);
       }
             

        //Create objects
        Pointer dest = new Memory(100);
        
        // destLen receives the compressed length; the remaining references receive the decoded
        // width, height, depth, resolution and lossy flag.
        IntByReference destLen = new IntByReference(); //Creates a new Int to wrap.
        IntByReference pwidth = new IntByReference();
        IntByReference pheight = new IntByReference();
        IntByReference pdepth = new IntByReference();
        IntByReference pppi = new IntByReference();
        IntByReference plossy = new IntByReference(); 
        
        byte[] ImgBuffer;
        int ret;
        
        LogMessage(TestWSQ_LogMessageOptions.HugeMessage, "Loading Input file");
        if(args.length > 0) ImgBuffer = loadBmpFile(args[0]);//if args for file_path, open from them
        else ImgBuffer= ReadAllBytes(InputFileName);
        // Both loaders return null on a read failure, which ends the run before any native call.
        if(ImgBuffer == null)
        {
            LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "Error in loading input file");
            return;
        }
        
        LogMessage(TestWSQ_LogMessageOptions.ShortMessageWithStars, "Input file loaded");
        

        //Compress buffer in JAVA 
        LogMessage(TestWSQ_LogMessageOptions.HugeMessage, "Compressing buffer");
        // Width and height must describe ImgBuffer exactly.
        ret = GBWSQ_DllWrapper.GBWsq_Library.INSTANCE
                          .WSQPACK_Compress(dest, destLen, 0.75f, ImgBuffer, RawImageSizeX, RawImageSizeY, 8, 500, null);
        // On any code other than WSQPACK_OK the run stops before dest or destLen is read.
        if( ret != GBWSQ_ReturnCodes.WSQPACK_OK)
        {
            LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "Error in compression");
            return;
        }
        // Returns the pointer's contents as a newly allocated array of byte.
        byte[] compressedBuffer = dest.getPointer(0).getByteArray(0, destLen.getValue());
        

		   
        LogMessage(TestWSQ_LogMessageOptions.ShortMessageWithStars, "After compression:");
        LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "Encoded buffer len: " + destLen.getValue());
        
        // The encoded bytes were already copied into compressedBuffer, so the native buffer can be
        // released here; freeing it before that copy would leave getByteArray reading released
        // memory.
        GBWSQ_DllWrapper.GBWsq_Library
                    .INSTANCE
                    .WSQPACK_Free(dest.getPointer(0));
        
        //Save compressedBuffer on file
        LogMessage(TestWSQ_LogMessageOptions.HugeMessage, "Saving wsq file");
        // A failed save only skips the success message; decompression still works from
        // compressedBuffer in memory.
        if(WriteAllBytes(OutWSQFileName, compressedBuffer))
            LogMessage(TestWSQ_LogMessageOptions.ShortMessageWithStars, "File saved in " + OutWSQFileName);
        
        
        // dest is reused as the output slot; its old pointer was freed above and is overwritten by
        // the decoder's new buffer.
        LogMessage(TestWSQ_LogMessageOptions.HugeMessage, "Uncompressing buffer");
        //Uncompress buffer in JAVA
        ret = GBWSQ_DllWrapper.GBWsq_Library.INSTANCE
                                    .WSQPACK_Uncompress(dest, pwidth, pheight, pdepth, pppi, plossy, compressedBuffer,compressedBuffer.length);             
              
         
        // A non-OK code ends the run before the decoded size or pixels are read.
        if( ret != GBWSQ_ReturnCodes.WSQPACK_OK)
        {
                LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "Error in decompression");
                return;
        }
        
        
        LogMessage(TestWSQ_LogMessageOptions.ShortMessageWithStars, "After decompression:");
        LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "BitsPerPixel: " + pdepth.getValue());
        LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "ImageHeight: " + pheight.getValue());
        LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "ImageWidth: " + pwidth.getValue());
        LogMessage(TestWSQ_LogMessageOptions.ShortMessage, "ImageResolution: " + pppi.getValue());
        
        //Pointer to byte array (len=pwidth * pheight)
        byte[] decompressedBuffer = dest.getPointer(0).getByteArray(0, pwidth.getValue() * pheight.getValue());
         // The copy above takes width*height bytes (400 x 300 gives 120000), and the file has no
         // header, so reading it back needs the logged width and height.
         if(WriteAllBytes(OutImageFileName, decompressedBuffer))
            LogMessage(TestWSQ_LogMessageOptions.ShortMessageWithStars, "File saved in " + OutImageFileName);
        
        // This buffer is freed only after the copy into decompressedBuffer, which is its last use.
        GBWSQ_DllWrapper.GBWsq_Library
            .INSTANCE
            .WSQPACK_Free(dest.getPointer(0));
    }
    
}
