package com.ti.debug.engine;

/**
 * Get line info for this page, if it exists.
 */
public interface ILineInfo extends IServerObject
{
    /**
     * Given an address this will return the file and line number in which this address was found.
     * NOTE: This can find a line given an address not a location within code. Sometime code does not have
     * a line number, and you need to get the FBU value to read the forward Latched PC, this is used
     * to align the PC to orignal FBU step functions like in stepOver.
     */
    boolean lookupLineByAddress(long addr, int[] line);

    /**
     * Given a line number this will return the address you need to set a bp at.
     */
    boolean lookupAddressByLine(int line, int[] addr);

    /**
     * Given a line number and file name this will return the address you need to set a bp at.
     */
    boolean lookupAddressByLine(int line, String fullFileName,
                                int[] addr);

    /**
     * This can return all the addresses that are in the line number specified.
     * In doing a lookup it is possible for more than one line number to be in the same page,
     * e.g. inline code would cause this.
     */
    int[] lookupAllAddressesByLine(int nLineNumber, String szFileName);

    //
    // Number of line entries in this object
    //
    int getNumLineEntries();

    //
    // returns the line number of a specific entry
    //
    int getLineNum(int index);

    /**
     * Call to get the begin address associated with this specific entry
     */
    long getBeginAddress(int index);

    /**
     ** returns the address of the END of the last statement
     ** on a given line number
     ** (useful for getting line limits...)
     */
    long getEndAddress(int index);

    /**
     ** returns a file name for this lineNum
     ** (its always possible that files overlap...
     **  e.g. inline code)
     */
    String getFileName(int index);

    /**
     * returns file calling this function.
     */
    ISourceFileName getFileFullName(int index);

    /**
     * A structure representing a beginning and end address.
     */
    class BeginEndAddressPair
    {
        /**
         * Both addresses start at 0, but the only constructor always overwrites them.
         */
        public long beginAddress = 0;
        public long endAddress = 0;

        public BeginEndAddressPair(long begin, long end)
        {
            super();
            this.beginAddress = begin;
            this.endAddress = end;
        }
    }

    /**
     * Several pairs can come back for one entry, because code for a single line may lie in more
     * than one address range, as with inline code. The index is the same kind of entry index used
     * by getLineNum.
     */
    BeginEndAddressPair[] getBeginEndAddressPair(int index);
}
