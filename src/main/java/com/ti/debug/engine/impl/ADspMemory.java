/*
 * Adapts an XPCOM dsIMemory to the IDspMemory interface by handing each call to the wrapped
 * object. Arguments typed as IDspMemory, IDspValue or ITargetLocation are cast to ADspMemory,
 * DspValue or TargetLocation to reach the native objects they hold, so other implementations fail
 * with ClassCastException. Native out-parameters are emulated with one-element arrays, and the
 * status codes found in them are returned to the caller. Equality and hashing come from
 * ImplementationComparable, so two wrappers of the same native memory compare equal.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspMemory2;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsITargetData;

import java.util.List;

abstract class ADspMemory extends ImplementationComparable<dsIMemory> implements IDspMemory
{
    public ADspMemory(dsIMemory memory)
    {
        super(memory);
    }

    @Override
    public void assign(IDspMemory memSrc)
    {
        this.wrappedObject.assign(((ADspMemory) memSrc).getWrappedMemory());
    }

    public void changeStartAddress(IDspValue addr)
    {
        this.wrappedObject.changeStartAddress(((DspValue) addr).getWrappedTargetData());
    }

    public void copyFromMemory(IDspMemory memSrc, int srcAddrOffset, int destAddrOffset, int len)
    {
        this.wrappedObject.copyFromMemory(((ADspMemory) memSrc).getWrappedMemory(), srcAddrOffset, destAddrOffset, len);
    }

    public void copyFromMemoryByAddr(IDspMemory memSrc, IDspValue srcAddr, IDspValue destAddr, int len)
    {
        this.wrappedObject.copyFromMemoryByAddr(((ADspMemory) memSrc).getWrappedMemory(),
                                                ((DspValue) srcAddr).getWrappedTargetData(),
                                                ((DspValue) destAddr).getWrappedTargetData(),
                                                len);
    }

    public int copyOverlappingMemory(IDspMemory memSrc)
    {
        return this.wrappedObject.copyOverlappingMemory(((ADspMemory) memSrc).getWrappedMemory());
    }

    public void fillMem(IDspValue val)
    {
        this.wrappedObject.fillMem(((DspValue) val).getWrappedTargetData());
    }

    public void fillMemByLong(int val)
    {
        this.wrappedObject.fillMemByLong(val);
    }

    public int getDspValue(IDspValue dspValue, int offset)
    {
        dsITargetData targetData = ((DspValue) dspValue).getWrappedTargetData();
        // The native call writes its status into this one-element array and the value it reads
        // into targetData; only the status is returned.
        int[] errorCode =
        { 0 };
        this.wrappedObject.getValue(targetData, offset, errorCode);
        return errorCode[0];
    }

    public IDspMemory2 getIDspMemory2()
    {
        // Always throws, because no IDspMemory2 view is built for this memory.
        throw new UnsupportedOperationException();
    }

    public int getLength()
    {
        return this.wrappedObject.getLength();
    }

    public int getMem(int addrOffset)
    {
        return this.wrappedObject.getMem(addrOffset);
    }

    public int getMemByAddr(IDspValue addr)
    {
        return this.wrappedObject.getMemByAddr(((DspValue) addr).getWrappedTargetData());
    }

    public int getPageNumber()
    {
        return this.wrappedObject.getPageNumber();
    }

    public void getStartAddress(IDspValue addr)
    {
        this.wrappedObject.getStartAddress(((DspValue) addr).getWrappedTargetData());
    }

    public int overlap(IDspMemory memSrc)
    {
        return this.wrappedObject.overlap(((ADspMemory) memSrc).getWrappedMemory());
    }

    public void setDspValue(IDspValue val, int addrOffset)
    {
        this.wrappedObject.setValue(((DspValue) val).getWrappedTargetData(), addrOffset);
    }

    public int setLength(int length)
    {
        this.wrappedObject.setLength(length);
        // Returns the length that was requested, not a value read back from the wrapped memory.
        return length;
    }

    public void setMem(int addrOffset, int val)
    {
        this.wrappedObject.setMem(addrOffset, val);
    }

    public void setMemByAddr(IDspValue addr, int val)
    {
        this.wrappedObject.setMemByAddr(((DspValue) addr).getWrappedTargetData(), val);
    }

    public void setPageNumber(int nPage)
    {
        // The page number is narrowed to short, so values outside that range wrap; for example,
        // 65536 becomes 0.
        this.wrappedObject.setPageNumber((short) nPage);
    }

    public dsIMemory getWrappedMemory()
    {
        return this.wrappedObject;
    }

    public int getErrorCode(int addrOffset)
    {
        return this.wrappedObject.getErrorCode(addrOffset);
    }

    public String getErrorString(int addrOffset, boolean isWrite)
    {
        return this.wrappedObject.getErrorString(addrOffset, isWrite);
    }

    @Override
    public int getValueByAddr(IDspValue val, IDspValue addr)
    {
        dsITargetData targetData = ((DspValue) val).getWrappedTargetData();
        dsITargetData targetAddress = ((DspValue) addr).getWrappedTargetData();
        int[] errorCode =
        { 0 };
        this.wrappedObject.getValueByAddr(targetData, targetAddress, errorCode);
        return errorCode[0];
    }

    @Override
    public void setValueByAddr(IDspValue val, IDspValue addr)
    {
        dsITargetData targetData = ((DspValue) val).getWrappedTargetData();
        dsITargetData targetAddress = ((DspValue) addr).getWrappedTargetData();
        this.wrappedObject.setValueByAddr(targetData, targetAddress);
    }

    @Override
    public int[] getValues(IDspValue dspValueType, int addrOffset, long[][] values)
    {
        int[][] errorArray =
        { { 0 } };
        long[] errorCount =
        { 0 };
        // The number of values requested is the length of the caller's first row, and the native
        // call fills that row.
        long dataCount = values[0].length;
        dsITargetData targetData = ((DspValue) dspValueType).getWrappedTargetData();

        this.wrappedObject.getValues(targetData, addrOffset, dataCount, values, errorCount, errorArray);
        // Returns the first row of whatever error array the native call left in the holder.
        return errorArray[0];
    }

    @Override
    public int[] getValues(IDspValue dspValueType, int addrOffset, int[][] values)
    {
        // Read the values as longs and narrow them into the int array.
        long[][] valuesLong = new long[1][];
        // The temporary long row has the same length as the caller's row, so the long overload
        // requests the same count.
        valuesLong[0] = new long[values[0].length];
        int[] errors = getValues(dspValueType, addrOffset, valuesLong);
        for (int i = 0; i < values[0].length; i++)
        {
            // Narrowing keeps the low 32 bits, so a long of 4294967301 becomes 5.
            values[0][i] = (int) valuesLong[0][i];
        }
        return errors;
    }

    @Override
    public int getValues(
            List<IMemoryValue> memValues,
            IDspValue dspValueType,
            IDspValue.Format format,
            int addrOffset)
    {
        // These arrays hold the native out-parameters. The loops below read count entries from
        // each returned row, so the native calls must supply rows at least that long, and the
        // single seed element is only a placeholder.
        String[][] dataArray =
        { { "" } };
        int[][] hitCodeArray =
        { { 0 } };
        int[][] errorArray =
        { { 0 } };
        String[][] errorStringArray =
        { { "" } };
        int[][] errorCodes =
        { { 0 } };
        long[] errorCount =
        { 0 };

        int lastError = 0;

        // One value is requested for each IMemoryValue, and consecutive elements are read starting
        // at addrOffset.
        final int count = memValues.size();
        dsITargetData targetDataType = ((DspValue) dspValueType).getWrappedTargetData();

        wrappedObject.getValuesAsString(
                targetDataType,
                format.translateToDspValueFormatEnum(),
                addrOffset,
                count,
                dataArray,
                hitCodeArray,
                errorCount,
                errorArray);

        // Data and hit codes are set for every entry before any errors are looked at, so failed
        // entries still receive whatever string the native call returned.
        for (int i = 0; i < count; i++)
        {
            IMemoryValue memVal = memValues.get(i);
            memVal.setData(dataArray[0][i]);
            memVal.setGtiHitCode(hitCodeArray[0][i]);
        }

        if (errorCount[0] > 0)
        {
            // The element size on the current page turns each error address back into an index in
            // the list.
            final int typeSize = targetDataType.sizeOf((short) getPageNumber());

            // Fetches the codes and messages for the error addresses listed in the first row of
            // errorArray.
            wrappedObject.getErrors(errorCount[0], errorArray[0], errorCodes, errorStringArray);

            for (int i = 0; i < errorCount[0]; i++)
            {
                // For example, with addrOffset 0x100 and a 4-unit type, an error at 0x108 maps to
                // index (0x108 - 0x100) / 4 = 2.
                int indexIntoMemValues = (errorArray[0][i] - addrOffset) / typeSize;
                IMemoryValue memVal = memValues.get(indexIntoMemValues);

                // Only the last error in the loop is returned, and earlier codes survive only on
                // their IMemoryValue entries. When no errors are reported, lastError stays 0.
                lastError = errorCodes[0][i];
                memVal.setErrorCode(lastError);
                memVal.setErrorString(errorStringArray[0][i]);
            }
        }

        return lastError;
    }

    @Override
    public boolean compare(IDspMemory toCompare, int[] offset)
    {
        return wrappedObject.compare(((ADspMemory) toCompare).wrappedObject, offset);
    }

    @Override
    public TargetLocation getLocation()
    {
        // Each call wraps the native location in a new TargetLocation, so repeated calls return
        // different wrapper objects.
        return new TargetLocation(wrappedObject.getLocation());
    }

    @Override
    public void setLocation(ITargetLocation location)
    {
        wrappedObject.setLocation(((TargetLocation) location).getWrappedObject());

    }

}
