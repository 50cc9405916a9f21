package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.ICloneableWrapper;
import com.ti.xpcom.interfaces.dsITargetData;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrap dsITargetData and expose it via IDspValue.
 * 
 *
 */
public class DspValue extends AComparableDisposable<dsITargetData> implements IDspValue, ICloneableWrapper {

    /**
     * Callers of equal, notEqual and assign must pass a DspValue; any other IDspValue
     * implementation throws ClassCastException at the cast.
     */
    public DspValue(dsITargetData targetData) {
        super(targetData);
    }
    public void assignDouble(double val) {
        wrappedObject.assignDouble(val);
    }
    public void assignLong(int val) {
        wrappedObject.assignLong(val);
    }

    public void assignLongLong(long val) {
        wrappedObject.assignLongLong(val);
    }
    /**
     * Returns the raw native type code; bestMatchedUDataTypeType gives the same answer as a Type.
     */
    public int bestMatchedUDataType(int nBits, short page) {
        return wrappedObject.bestMatchedUDataType(nBits, page);
    }
    /**
     * Throws RuntimeException if the native layer answers with a code that
     * translateToDspValueTypeEnum does not list.
     */
    public Type bestMatchedUDataTypeType(int nBits, short page) {
        return translateToDspValueTypeEnum(wrappedObject.bestMatchedUDataType(nBits, page));
    }

    public Type bestMatchedSignedDataTypeType(int nBits, short page) {
        return translateToDspValueTypeEnum(wrappedObject.bestMatchedSignedDataType(nBits, page));
    }

    @Override
    public List<SupportedType> getSupportedTypes(short pageNum) {
        // Single-element arrays act as out-parameters; the native call fills element 0 with the
        // count and the three parallel per-type arrays.
        short[][] supportedTypes = new short[1][1];
        short[][] supportedTypesFormat = new short[1][1];
        long[] numTypes = new long[1];
        String[][] supportTypesDisplayString = {{""}};

        wrappedObject.getSupportedTypes(pageNum, numTypes, supportedTypes, supportedTypesFormat,
            supportTypesDisplayString);

        List<SupportedType> supportTypesList = new ArrayList<SupportedType>();

        // A zero count or a null type array yields an empty list, never null. Entry i takes its
        // type, format and display string from the same index of the three arrays.
        if ((numTypes[0] != 0) && (supportedTypes[0] != null)) {
            for (int i = 0; i < numTypes[0]; ++i) {
                SupportedType type = new SupportedType();
                type.Type = translateToDspValueTypeEnum(supportedTypes[0][i]);
                type.Format = IDspValue.Format.getFromInt(supportedTypesFormat[0][i]);
                type.DisplayString = supportTypesDisplayString[0][i];
                supportTypesList.add(type);
            }
        }
        return supportTypesList;
    }

    public short bitSizeOf() {
        return wrappedObject.bitSizeOf();
    }
    public boolean equal(IDspValue pVal) {
        DspValue val = (DspValue)pVal;
        return wrappedObject.equal(val.getWrappedTargetData());
    }
    public int getBit(int bitPos) {
        // bitPos is narrowed to short, so positions above 32767 wrap before reaching the native
        // call.
        return wrappedObject.getBit((short)bitPos);
    }
    public int getType() {
        return wrappedObject.getType();
    }

    public Type getEnumType() {

        // Linear reverse lookup; returns null when the native code matches no Type. Every Type
        // constant needs a case in translateFromDspValueTypeEnum, or this loop throws on reaching
        // it.
        for (Type type : Type.values()) {
            if (translateFromDspValueTypeEnum(type) == wrappedObject.getType()) {
                return type;
            }
        }

        return null;
    }

    /**
     * Must stay the exact inverse of translateToDspValueTypeEnum. Each unsigned code is its signed
     * counterpart plus one, e.g. DATA8 12 and UDATA8 13, INT 6 and UINT 7. A Type without a case
     * throws RuntimeException.
     */
    public static short translateFromDspValueTypeEnum(Type type) {

        switch (type) {
            case CHAR:
                return 0;
            case DATA16:
                return 14;
            case DATA24:
                return 16;
            case DATA32:
                return 18;
            case DATA40:
                return 20;
            case DATA48:
                return 22;
            case DATA64:
                return 24;
            case DATA8:
                return 12;
            case DOUBLE:
                return 36;
            case FARPOINTER:
                return 27;
            case FLOAT:
                return 32;
            case IEEE_DOUBLE:
                return 38;
            case IEEE_FLOAT:
                return 34;
            case INT:
                return 6;
            case LDOUBLE:
                return 40;
            case LONG:
                return 8;
            case LONGLONG:
                return 30;
            case NEARPOINTER:
                return 29;
            case POINTER:
                return 11;
            case SHORT:
                return 2;
            case UCHAR:
                return 1;
            case UDATA16:
                return 15;
            case UDATA24:
                return 17;
            case UDATA32:
                return 19;
            case UDATA40:
                return 21;
            case UDATA48:
                return 23;
            case UDATA64:
                return 25;
            case UDATA8:
                return 13;
            case UINT:
                return 7;
            case ULONG:
                return 9;
            case ULONGLONG:
                return 31;
            case USHORT:
                return 3;
            case ENUM:
                return 4;
            default:
                throw new RuntimeException("Invalid IDspValue type");
        }

    }

    /**
     * Inverse of translateFromDspValueTypeEnum: 15 gives UDATA16, and UDATA16 gives 15 back. Any
     * code not listed, including 41, throws RuntimeException.
     */
    public static  Type translateToDspValueTypeEnum(int toConvert) {

        switch (toConvert) {
            case 0:
                return Type.CHAR;
            case 14:
                return Type.DATA16;
            case 16:
                return Type.DATA24;
            case 18:
                return Type.DATA32;
            case 20:
                return Type.DATA40;
            case 22:
                return Type.DATA48;
            case 24:
                return Type.DATA64;
            case 12:
                return Type.DATA8;
            case 36:
                return Type.DOUBLE;
            case 27:
                return Type.FARPOINTER;
            case 32:
                return Type.FLOAT;
            case 38:
                return Type.IEEE_DOUBLE;
            case 34:
                return Type.IEEE_FLOAT;
            case 6:
                return Type.INT;
            case 40:
                return Type.LDOUBLE;
            case 8:
                return Type.LONG;
            case 30:
                return Type.LONGLONG;
            case 29:
                return Type.NEARPOINTER;
            case 11:
                return Type.POINTER;
            case 2:
                return Type.SHORT;
            case 1:
                return Type.UCHAR;
            case 15:
                return Type.UDATA16;
            case 17:
                return Type.UDATA24;
            case 19:
                return Type.UDATA32;
            case 21:
                return Type.UDATA40;
            case 23:
                return Type.UDATA48;
            case 25:
                return Type.UDATA64;
            case 13:
                return Type.UDATA8;
            case 7:
                return Type.UINT;
            case 9:
                return Type.ULONG;
            case 31:
                return Type.ULONGLONG;
            case 3:
                return Type.USHORT;
            case 4:
                return Type.ENUM;
            default:
                throw new RuntimeException("Invalid IDspValue type");
        }

    }

    /**
     * Takes a native type code and returns the format code that toString() uses. Unlike the
     * translators it accepts 41, which has no Type, and it throws for any other unlisted code.
     * Example: an INT value has code 6, so toString() calls toString(2).
     */
    public static int mapToNaturalFormat(int toConvert) {

        switch (toConvert) {

            case 0:  // CHAR
            case 1:  // UCHAR
                return 4;

            case 2:  // SHORT
            case 6:  // INT
            case 8:  // LONG
            case 30: // LONGLONG
            case 12: // DATA8
            case 14: // DATA16
            case 16: // DATA24
            case 18: // DATA32
            case 20: // DATA40
            case 22: // DATA48
            case 24: // DATA64
                return 2;

            case 4:  // ENUM
            case 3:  // USHORT
            case 7:  // UINT
            case 9:  // ULONG
            case 31: // ULONGLONG
            case 13: // UDATA8
            case 15: // UDATA16
            case 17: // UDATA24
            case 19: // UDATA32
            case 21: // UDATA40
            case 23: // UDATA48
            case 25: // UDATA64
                return 3;

            case 11: // POINTER
            case 27: // FARPOINTER
            case 29: // NEARPOINTER
                return 0;

            case 32: // FLOAT
            case 36: // DOUBLE
            case 40: // LDOUBLE
                return 7;

            case 34: // IEEE_FLOAT
            case 38: // IEEE_DOUBLE
                return 8;

            case 41:
                return 6;

            default:
                throw new RuntimeException("Invalid IDspValue type");
        }
    }

    public boolean notEqual(IDspValue pVal) {
        DspValue val = (DspValue)pVal;
        return wrappedObject.notEqual(val.getWrappedTargetData());
    }
    public IDspValue plusLong(int val) {
        // Wraps the native result in a new DspValue instead of returning this object;
        // shiftLeftShort does the same.
        return new DspValue(wrappedObject.plusLong(val));
    }
    public void setBit(int bitPos) {
        // Same short narrowing as getBit; clearBit does the same.
        wrappedObject.setBit((short)bitPos);
    }

    public void clearBit(int bitPos ) {
        wrappedObject.clearBit((short)bitPos);
    }

    public IDspValue shiftLeftShort (short val) {
        return new DspValue(wrappedObject.shiftLeftShort(val));
    }
    public int sizeOf() {
        // sizeOf makes the native call with no page; sizeOf2 passes pageNum.
        return wrappedObject.deprecatedSizeOf();
    }
    public int sizeOf2(short pageNum) {
        return wrappedObject.sizeOf(pageNum);
    }
    public double toDouble() {
        return wrappedObject.toDouble();
    }
    public int toLong() {
        return wrappedObject.toLong();
    }
    public long toLongLong() {
        return wrappedObject.toLongLong();
    }
    public String toString(int format) {
        // Q is passed as 0. The two-argument form narrows Q to short.
        return wrappedObject.toString(format, (short)0);
    }
    public String toString(int format, int Q) {
        return wrappedObject.toString(format, (short)Q);
    }
    @Override
    public String toString() {
        // Throws RuntimeException if the wrapped type code has no natural format.
        return toString(mapToNaturalFormat(getType()));
    }
    public String toStringCStyleHex() {
        return wrappedObject.toStringCStyleHex();
    }
    public String toStringChar()  {
        return wrappedObject.toStringChar();
    }
    public String toStringReal(short Q) {
        return wrappedObject.toStringReal(Q);
    }
    public String toStringScientific(short Q) {
        return wrappedObject.toStringScientific(Q);
    }
    public String toStringSignedInt() {
        return wrappedObject.toStringSignedInt();
    }
    public String toStringUnsignedInt() {
        return wrappedObject.toStringUnsignedInt();
    }
    public IDspValue typeCast(int nDspValueType, int nQValue) {
        // The type code is narrowed to short. The Type overload converts through
        // translateFromDspValueTypeEnum first, so an unmapped Type throws there.
        return new DspValue(wrappedObject.typeCast((short)nDspValueType, nQValue));
    }
    public IDspValue typeCast(Type type, int nQValue) {
        return new DspValue(wrappedObject.typeCast(DspValue.translateFromDspValueTypeEnum(type), nQValue));
    }
    @Override
    public void finalDispose() {
        disposeSingleWrappedInterface(wrappedObject);
    }
    dsITargetData getWrappedTargetData() {
        return wrappedObject;
    }

    public String toStringReal() {
        // The no-argument real and scientific forms default Q to 0.
        return toStringReal((short)0);
    }
    public String toStringScientific() {
        return toStringScientific((short)0);
    }
    public String toStringTIStyleHex() {
        return wrappedObject.toStringTIStyleHex();
    }
    public String toStringBinary() {
        return wrappedObject.toStringBinary();
    }
    public long toUnsignedInt() {
        return wrappedObject.toUnsignedInt();
    }
	@Override
	public void assign(IDspValue dspValue) {
		// Reads the argument through getWrappedObject, so it too must be a DspValue.
		this.wrappedObject.assign(((DspValue)dspValue).getWrappedObject());		
	}
	
	@Override
	public DspValue createClone() {
		// Wraps whatever queryInterface returns for the fixed interface id in a separate DspValue;
		// the cast assumes that result is a dsITargetData.
		return new DspValue((dsITargetData) this.wrappedObject.queryInterface(dsITargetData.DSITARGETDATA_IID));
	}
	
	@Override
	public String parseString(String str) {
	    return wrappedObject.parseString(str);
	}
}
