/*
 * Turns engine-level memory requests into calls on a native memory-access object. Value and memory
 * arguments are unwrapped to their native objects, and each asynchronous request's native result
 * is wrapped in a new Cancelable. Java listeners become native callbacks through the two adapt
 * helpers. requestMemorySave takes the FileFormat enum and routes through requestMemorySaveData
 * with its numeric code, while the other save and load variants each map to one native call.
 * getSupportedTypes rebuilds a Java list from three parallel native arrays.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IMemoryAccessInfo;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIMemoryAccessInfo;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.ArrayList;
import java.util.List;

/**
 * All Doc in {@link IMemoryAccess}
 *
 * Memory and value arguments must come from this package (ADspMemory, DspValue, Register); any
 * other implementation throws ClassCastException.
 */
public class MemoryAccess extends AComparableDisposable<dsIMemoryAccess> implements IMemoryAccess
{
    MemoryAccess(dsIMemoryAccess memoryAccess)
    {
        super(memoryAccess);
    }

    /**
     * The native value is created from the type code and a 64-bit value, here the address.
     */
    @Override
    public IDspValue createDspValue(IDspValue.Type type, long address)
    {
        // The enum is first translated to its native type code. createTargetData64 takes the full
        // long, so the address is not narrowed to 32 bits on the way in.
        return new DspValue(wrappedObject.createTargetData64(DspValue.translateFromDspValueTypeEnum(type), address));
    }

    /**
     * Callers pass the start address, the length and the page.
     */
    @Override
    public IDspMemory createDspMemory(IDspValue address, int length, short page)
    {
        // The start address must be a DspValue, because targetData unwraps it to the native target
        // data that begins the memory block.
        return new DspMemory(wrappedObject.createMemory(targetData(address), length, page));
    }

    /**
     * The server answers a register (core register) or a memory range (memory mapped register).
     */
    @Override
    public IDspMemory createDspMemory(IRegister register)
    {
        // The two one-element arrays act as out-parameters, one for each kind of answer the native
        // call can give.
        dsIMemory[] memory = new dsIMemory[1];
        dsIRegister[] dspRegister = new dsIRegister[1];
        wrappedObject.createMemory2(((Register) register).getWrappedObject(), memory, dspRegister);
        // The register slot is checked first: if it is filled the result is a DspRegister, and
        // otherwise memory[0] is wrapped as DspMemory.
        if (null != dspRegister[0])
        {
            return new DspRegister(dspRegister[0]);
        }
        return new DspMemory(memory[0]);
    }

    /**
     * Forces a read from the server.
     */
    @Override
    public ICancelable requestMemoryRead(IDspMemory dspMemory, IObjectEventListener<IMemoryAccessEventData> completionListener)
    {
        return requestMemoryRead(dspMemory, completionListener, false);
    }

    @Override
    public ICancelable requestMemoryRead(IDspMemory dspMemory, IObjectEventListener<IMemoryAccessEventData> completionListener, boolean cached)
    {
        // The native flag is the negation of cached. cached = true passes false, and cached =
        // false passes true, which is what the two-argument overload sends.
        return new Cancelable(wrappedObject.requestMemoryRead(((ADspMemory) dspMemory).getWrappedMemory(), !cached, adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemoryWrite(IDspMemory dspMemory, IObjectEventListener<IMemoryAccessEventData> completionListener)
    {
        return new Cancelable(wrappedObject.requestMemoryWrite(((ADspMemory) dspMemory).getWrappedMemory(), adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemoryFill(IDspValue dspValue, int length, int format, IDspValue pattern, IStringEventListener completionListener)
    {
        // Both the start address and the fill pattern must be DspValue instances, and their native
        // target data is passed with the length and format.
        return new Cancelable(wrappedObject.requestMemoryFill(targetData(dspValue), length, format, targetData(pattern), adapt(completionListener)));
    }

    /**
     * Saves through requestMemorySaveData with the numeric code of the file format.
     */
    @Override
    public ICancelable requestMemorySave(IDspValue dspValue, int length, int format, String fileName, FileFormat fileFormat, boolean append,
            IStringEventListener completionListener)
    {
        return requestMemorySaveData(dspValue, length, format, fileName, fileFormat.getValue(), append, completionListener);
    }

    @Override
    public ICancelable requestMemorySaveCoff(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener)
    {
        return new Cancelable(wrappedObject.requestMemorySaveCoff(targetData(dspValue), length, format, fileName, adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemorySaveBin(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener)
    {
        return new Cancelable(wrappedObject.requestMemorySaveBin(targetData(dspValue), length, format, fileName, adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemorySaveRaw(IDspValue dspValue, int length, int format, String fileName, int arrElemLength, boolean bigEndian,
            IStringEventListener completionListener)
    {
        // arrElemLength and bigEndian reach the native raw save unchanged. The listener is adapted
        // like the other save calls, so a null listener becomes a null callback.
        return new Cancelable(wrappedObject.requestMemorySaveRaw(targetData(dspValue), length, format, fileName, arrElemLength, bigEndian,
                adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemoryLoad(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener)
    {
        return new Cancelable(wrappedObject.requestMemoryLoad(targetData(dspValue), length, format, fileName, adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemoryLoadData(IDspValue dspValue, int length, int format, String fileName, IStringEventListener completionListener)
    {
        return new Cancelable(wrappedObject.requestMemoryLoadData(targetData(dspValue), length, format, fileName, adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemorySaveData(IDspValue dspValue, int length, int format, String fileName, int fileFormat, boolean append,
            IStringEventListener completionListener)
    {
        return new Cancelable(wrappedObject.requestMemorySaveData(targetData(dspValue), length, format, fileName, fileFormat, append,
                adapt(completionListener)));
    }

    /**
     * Entry i takes its type, format and display string from index i of the three native arrays.
     */
    @Override
    public List<IDspValue.SupportedType> getSupportedTypes(int filter)
    {
        // Each outer array has a single slot that the native call fills with the inner array,
        // which the loop below reads as types[0], formats[0] and names[0].
        long[] count = new long[1];
        short[][] types = new short[1][];
        short[][] formats = new short[1][];
        String[][] names = new String[1][];
        wrappedObject.getSupportedTypes(filter, count, types, formats, names);

        List<IDspValue.SupportedType> supportedTypes = new ArrayList<IDspValue.SupportedType>();
        // The loop runs count[0] times, so each inner array must hold at least that many entries.
        // A count of 0 yields an empty list.
        for (int i = 0; i < count[0]; i++)
        {
            IDspValue.SupportedType type = new IDspValue.SupportedType();
            // The short type code is mapped back to the IDspValue.Type enum through DspValue's
            // translation, and the format code goes through IDspValue.Format.getFromInt.
            type.Type = DspValue.translateToDspValueTypeEnum(types[0][i]);
            type.Format = IDspValue.Format.getFromInt(formats[0][i]);
            type.DisplayString = names[0][i];
            supportedTypes.add(type);
        }
        return supportedTypes;
    }

    @Override
    public ICancelable requestMemoryLoadRaw(IDspValue dspValue, int length, String fileName, int fileOffset, boolean bigEndian,
            IStringEventListener completionListener)
    {
        return new Cancelable(wrappedObject.requestMemoryLoadRaw(targetData(dspValue), length, fileName, fileOffset, bigEndian,
                adapt(completionListener)));
    }

    @Override
    public ICancelable requestMemorySaveCoff(String fileName, int numSections, long[] sectionAddresses, int[] lengthsInMAUs,
            IStringEventListener completionListener)
    {
        // The section arrays and their count go to the native requestMemorySaveCoffSections as
        // given. This overload takes no start address or format, unlike the single-range COFF
        // save.
        return new Cancelable(wrappedObject.requestMemorySaveCoffSections(fileName, numSections, sectionAddresses, lengthsInMAUs,
                adapt(completionListener)));
    }

    @Override
    public IMemoryAccessInfo getMemoryAccessInfo()
    {
        return new MemoryAccessInfo(wrappedObject.getMemoryAccessInfo());
    }

    /**
     * This is the shared unwrap for IDspValue arguments, and an argument that is not a DspValue
     * throws ClassCastException here.
     */
    private static dsITargetData targetData(IDspValue value)
    {
        return ((DspValue) value).getWrappedTargetData();
    }

    /**
     * The completion of a read or write reaches the listener. A null listener gives a null
     * native callback.
     */
    private static dsIObjectEventCallback adapt(final IObjectEventListener<IMemoryAccessEventData> listener)
    {
        if (null == listener)
        {
            return null;
        }
        return new dsIObjectEventCallback()
        {
            @Override
            public void onEvent(nsISupports data)
            {
                listener.onEvent(new IMemoryAccessEventData()
                {
                });
            }

            @Override
            public nsISupports queryInterface(String iid)
            {
                // queryInterface answers with this callback only for the object-callback IID or
                // the nsISupports IID, and with null for any other IID.
                return (iid.equals(DSIOBJECTEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID)) ? this : null;
            }
        };
    }

    /**
     * The listener receives the error message of the request, null on success. A null listener
     * gives a null native callback.
     */
    private static dsIStringEventCallback adapt(final IStringEventListener listener)
    {
        if (null == listener)
        {
            return null;
        }
        return new dsIStringEventCallback()
        {
            @Override
            public void onEvent(String data)
            {
                // The string is forwarded unchanged, null included, and queryInterface below
                // follows the same rule as the object-callback adapter.
                listener.onEvent(data);
            }

            @Override
            public nsISupports queryInterface(String iid)
            {
                return (iid.equals(DSISTRINGEVENTCALLBACK_IID) || iid.equals(NS_ISUPPORTS_IID)) ? this : null;
            }
        };
    }

    /**
     * dsIMemoryAccessInfo wrapper
     */
    private static class MemoryAccessInfo extends AComparableDisposable<dsIMemoryAccessInfo> implements IMemoryAccessInfo
    {
        MemoryAccessInfo(dsIMemoryAccessInfo info)
        {
            super(info);
        }
    }
}
