package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/**
 * Specifies the data formats supported for string reads.
 * 
 */
public interface IStringReader
{
    /**
     * Values for the format argument of requestStringRead. They are plain ints, so nothing checks
     * that a caller passes one of these three.
     */
    int enumStringFormat_CHAR = 0x00; // (0)
    int enumStringFormat_PACKEDCHAR = 0x01; // (1)
    int enumStringFormat_PACKEDCHARREV = 0x02; // (2)

    /**
     * Reads the string found at the address specified by the provided <code>address</code> instance.
     *
     * @param address dynamic value representing the memory range (address of string).
     * @param page memory page of the string.
     * @param numCharacters maximum number of characters to process.
     * @param stringFormat format of string *See above IStringReader.enumStringFormat_*.
     * @param callback Listener to be called when the operation has completed and reported results or generated an error.
     *
     * @return An instance that will permit cancelling the operation.
     */
    ICancelable requestStringRead(IDspValue address, int page, int numCharacters, int stringFormat,
            IObjectEventListener<IStringReaderEventData> callback);
}
