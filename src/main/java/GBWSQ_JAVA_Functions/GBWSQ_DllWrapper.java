package GBWSQ_JAVA_Functions;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

//The JNA binding of the native GBWSQ library
public class GBWSQ_DllWrapper {

    public interface GBWsq_Library extends Library {

        GBWsq_Library INSTANCE = Native.load("GBWSQ", GBWsq_Library.class);

        /**
         * The library allocates the compressed buffer, stores its address at dest and its length in
         * destLen; WSQPACK_Free frees it.
         */
        int WSQPACK_Compress(Pointer dest, IntByReference destLen, float bitrate, byte[] image,
                int width, int height, int depth, int ppi, String comment);

        /**
         * The library allocates the width*height pixel buffer and stores its address at dest;
         * WSQPACK_Free frees it.
         */
        int WSQPACK_Uncompress(Pointer dest, IntByReference width, IntByReference height,
                IntByReference depth, IntByReference ppi, IntByReference lossy, byte[] wsq,
                int wsqLength);

        void WSQPACK_Free(Pointer buffer);
    }
}
