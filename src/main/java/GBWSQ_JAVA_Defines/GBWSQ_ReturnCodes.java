package GBWSQ_JAVA_Defines;

//The return codes of the GBWSQ library's calls
public class GBWSQ_ReturnCodes {

    public final static int WSQPACK_OK = 0;
}
