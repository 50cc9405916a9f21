package com.ti.debug.engine;

/**
 * Ranges are counted by getNumRanges, and nested loops by getNumNestedLoops and fetched by nesting
 * level. Range addresses are int, whereas ILineInfo uses long addresses.
 */
public interface ILoopInfo extends IServerObject
{
    /**
     * returns if the object is a for(){}
     ** or a do{} while() ... etc...
     ** this is always valid if its a loop
     **  will return "", if not valid
     **/
    String getLoopName();

    /**
     ** returns the begin line number for this
     ** loadinfo object
     **/
    int getStartLine();

    /**
     ** returns the end line number for this
     ** loadinfo object
     **/
    int getEndLine();

    /**
     ** returns name of file which we belong to..
     **/
    String getStartFileName();

    /**
     ** returns name of file which we belong to..
     **/
    ISourceFileName getStartFileFullName();

    /**
     ** returns name of file which we belong to..
     **/
    String getEndFileName();

    /**
     ** returns name of file which we belong to..
     **/
    ISourceFileName getEndFileFullName();

    /**
     ** returns number of nested loops in this loop
     **/
    int getNumNestedLoops();

    /**
     ** returns count of ranges
     **/
    int getNumRanges();

    /**
     ** returns the start address of the given range
     **/

    int getRangeStartAddress(int nRange);

    /**
     ** returns the end address of the given range
     **/

    int getRangeEndAddress(int nRange);

    /**
     ** returns the nested loop at the given nesting level
     **/

    ILoopInfo getNestedLoop(int nNestingLevel);
}
