package com.ti.debug.engine;

/**
 * Represents the attributes of a data section.
 * 
 */
public interface ISectionInfo extends IServerObject
{
    /**
     * Name of the data section
     *
     * @return Name of the data section
     */
    String getName();

    /**
     * Number of the data section
     *
     * @return Number of the data section
     */
    int getNumber();

    /**
     * Length of the data section
     *
     * @return Length of the data section
     */
    int getLength();

    /**
     * Page number of the data section
     *
     * @return Page number of the data section
     */
    int getOverlayRunPage();

    /**
     * Load address of the data section
     *
     * @return Load address of the data section
     */
    int getLoadLocation();

    /**
     * Run address of the data section. This is different from load address for overlayed sections.
     *
     * @return Run address of the data section. This is different from load address for overlayed sections.
     */
    int getRunLocation();

    /**
     * Indicates whether the data section contains code
     *
     * @return <code>true </code> if the data section contains code; otherwise <code>false</code>
     */
    boolean isCode();

    /**
     * Indicates whether the data section contains data
     *
     * @return <code>true</code> if the data section contains data; otherwise <code>false</code>
     */
    boolean isData();

    /**
     * Returns the contents of this data section.
     *
     * @param startOffset offset from which to start collecting data for this section
     * @param byteCount number of bytes to read
     *
     * @return Data section contents
     */
    byte[] getData(int startOffset, int byteCount);
}
