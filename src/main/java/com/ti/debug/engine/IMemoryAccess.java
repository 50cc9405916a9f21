package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.util.List;

/**
 * Specifies an available set of DSP memory access capabilities.
 * 
 */
public interface IMemoryAccess
{
    /**
     * Used to save a memory range to a file
     */
    enum FileFormat
    {
        /**
         * C Style Hex File
         */
        FIO_CSTYLEHEX(1),
        /**
         * signed int file
         */
        FIO_SIGNINT(2),
        /**
         * signed long file
         */
        FIO_SIGNLONG(3),
        /**
         * float file
         */
        FIO_FLOAT(4),
        /**
         * addressable unit file
         */
        FIO_ADDRESSABLE_UNIT(6);

        /**
         * Numeric code of each format. The codes are fixed and not contiguous (no constant uses
         * 5), so they cannot be derived from ordinal(): FIO_CSTYLEHEX has ordinal 0 but value 1,
         * and FIO_ADDRESSABLE_UNIT has ordinal 4 but value 6.
         */
        private int intVal;

        /**
         * Each constant passes its code here, and this is the only place intVal is assigned, so a
         * constant's code never changes after construction.
         */
        private FileFormat(int value)
        {
            intVal = value;
        }

        /**
         * Use this, not ordinal(), wherever the numeric code of a format is needed. Reordering or
         * inserting constants shifts ordinal() but leaves these codes unchanged.
         */
        public int getValue()
        {
            return intVal;
        }
    }

    /**
     * Creates a new <code>IDspValue</code> instance.
     *
     * @param type The primitive type of the new <code>IDspValue</code> instance.
     * @param address The address of the new <code>IDspValue</code> instance.
     *
     * @return The new <code>IDspValue</code> instance.
     */
    IDspValue createDspValue(IDspValue.Type type, long address);

    /**
     * Creates a dynamic view for a memory range.
     * <p>
     * Uses the specified dynamic value to determine the address, blob header and read-write policies of the desired memory view.
     *
     * @param address A dynamic value holding the start address.
     * @param length Length of the range.
     * @param page Memory page.
     *
     * @return A new DSP memory instance.
     */
    IDspMemory createDspMemory(IDspValue address, int length, short page);

    /**
     * Creates a dynamic view for a memory range.
     * <p>
     * Uses the specified register to determine the address, bit length, blob header and read-write policies of the desired memory view.
     * <br/>
     * &lt;<span class="elementName">register</span>&gt;-<span class="elementDescription">Register to use as the memory range descriptor</span>
     *
     * @param register The register to use to define the memory range
     *
     * @return A new DSP memory instance
     */
    IDspMemory createDspMemory(IRegister register);

    /**
     * Requests that the server read the memory range specified by the <code>dspMemory</code> instance.
     * <p>
     * Forces a read from the server.
     *
     * @param dspMemory Description of the block of memory to read.
     * @param completionListener Listener to be called when the read is completed.
     *
     * @return An interface that can be used to cancel the request.
     */
    ICancelable requestMemoryRead(IDspMemory dspMemory, IObjectEventListener<IMemoryAccessEventData> completionListener);

    /**
     * Requests that the server read the memory range specified by the <code>dspMemory</code> instance.
     * <p>
     * Reads the requested range of memory. If <code>cached</code> is <code>false</code>, forces a read from the server; otherwise,
     * reads the memory from the local cache.
     *
     * @param dspMemory Description of the block of memory to read.
     * @param completionListener Listener to be called when the read is completed.
     * @param cached  <code>true</code> will read from cache.
     *
     * @return An interface that can be used to cancel the request.
     */
    ICancelable requestMemoryRead(IDspMemory dspMemory, IObjectEventListener<IMemoryAccessEventData> completionListener, boolean cached);

    /**
     * Update the contents of the server memory to correspond to the contents of the given local DspMemory instance.
     *
     * @param dspMemory Description of the block of memory to write
     * @param completionListener Listener to be called when the write is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemoryWrite(IDspMemory dspMemory, IObjectEventListener<IMemoryAccessEventData> completionListener);

    /**
     * Update the contents of the server memory range to correspond to the specified pattern
     *
     * @param dspValue Description of the starting address of the memory to fill
     * @param length Number of elements from the pattern to write
     * @param format Memory format  (IDspValue.EnumMemoryPackedFormat_*)
     * @param pattern value holding the pattern to write
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemoryFill(IDspValue dspValue, int length, int format, IDspValue pattern, IStringEventListener completionListener);

    /**
     * Write the specified memory range to the file in the specified format
     *
     * @param dspValue Description of the starting address of the memory to save
     * @param length Number of elements to read for the save
     * @param format Memory format  (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to write the memory to
     * @param fileFormat Specifies the data file format for the save (text or binary)
     * @param append <code>true</code> Append to the specified file; <code>false</code> Overwrite the file
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemorySave(IDspValue dspValue, int length, int format, String fileName, FileFormat fileFormat, boolean append,
            IStringEventListener completionListener);

    /**
     * Write the specified memory range to the COFF file in binary format
     *
     * @param dspValue Description of the starting address of the memory to save
     * @param length Number of elements to read for the save
     * @param format Memory format  (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to write the memory to
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemorySaveCoff(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener);

    /**
     * Write the specified memory range to the file in binary format
     *
     * @param dspValue Description of the starting address of the memory to save
     * @param length Number of elements to read for the save
     * @param format Memory format  (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to write the memory to
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemorySaveBin(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener);

    /**
     * Write the specified memory range to the file in binary format
     *
     * @param dspValue Description of the starting address of the memory to save
     * @param length Number of elements to read for the save
     * @param format Memory format  (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to write the memory to
     * @param arrElemLength Length of the array element (in bits)
     * @param bigEndian <code>true</code> source=Big Endian; <code>false</code> source=Little Endian
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemorySaveRaw(IDspValue dspValue, int length, int format, String fileName, int arrElemLength, boolean bigEndian,
            IStringEventListener completionListener);

    /**
     * Load memory with the data from the specified file.  Type info is taken from <code>dspValue</code>.
     *
     * @param dspValue Description of the starting address of the memory to receive the data
     * @param length Number of elements to read for the load
     * @param format Memory format (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to load into memory
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemoryLoad(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener);

    /**
     * Load memory with data from the file. Type info is taken from <code>fileName</code>.
     *
     * @param dspValue Description of the starting address of the memory to receive the data
     * @param length Number of elements to read for the load
     * @param format Memory format (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to load into memory
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemoryLoadData(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener);

    /**
     * Write the specified memory range to the file in the specified format
     *
     * @param dspValue Description of the starting address of the memory to save
     * @param length Number of elements to read for the save
     * @param format Memory format  (IDspValue.EnumMemoryPackedFormat_*)
     * @param fileName Name of the file to write the memory to
     * @param fileFormat Format to save the memory
     * @param append <code>true</code> Append to the specified file; <code>false</code> Overwrite the file
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemorySaveData(IDspValue dspValue, int length, int format, String fileName, int fileFormat, boolean append,
            IStringEventListener completionListener);

    /**
     * Returns all DataType's supported by the server
     *
     * @param filter flags to control the data types returned ( IEngine.SupportedDataTypesFilter_*)
     *
     * @return a list of supported types
     */
    List<IDspValue.SupportedType> getSupportedTypes(int filter);

    /**
     * Load memory with the data from the specified file.
     *
     * @param dspValue Description of the starting address of the memory to receive the data
     * @param length Number of elements to read for the load
     * @param fileName Name of the file to load into memory
     * @param fileOffset Number of elements to skip from the file
     * @param bigEndian <code>true</code> source=Big Endian; <code>false</code> source=Little Endian
     * @param completionListener Listener to be called when this operation is completed
     *
     * @return An interface that can be used to cancel the request
     */
    ICancelable requestMemoryLoadRaw(IDspValue dspValue, int length, String fileName, int fileOffset, boolean bigEndian,
            IStringEventListener completionListener);

    /**
     * @param fileName filename to save
     * @param numSections: number of sections
     * @param sectionAddresses: array of section addresses
     * @param lengthsInMAUs: array of section lengths
     */
    ICancelable requestMemorySaveCoff(String fileName, int numSections, long[] sectionAddresses, int[] lengthsInMAUs,
            IStringEventListener completionListener);

    /**
     * @return IMemoryAccessInfo associated with this object
     */
    IMemoryAccessInfo getMemoryAccessInfo();
}
