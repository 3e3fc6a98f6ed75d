/*
 * Three int constants, 0 to 2, each picking one message format by value.
 */
package solveren;

//The options of SolveRen.LogMessage
public class TestWSQ_LogMessageOptions {

    public final static int HugeMessage = 0;
    public final static int ShortMessage = 1;
    public final static int ShortMessageWithStars = 2;
}
