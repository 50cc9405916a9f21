/*
 * Adapts a native target-data object to the IDspValue interface by forwarding arithmetic, bit,
 * conversion and formatting calls to the wrapped object. Native type codes are short constants,
 * and the two static translate methods convert them to and from the Type enum. mapToNaturalFormat
 * picks the display format that toString() uses. Methods that produce a new value (plusLong,
 * shiftLeftShort, typeCast, createClone) return a fresh DspValue around a new native reference.
 * Methods that take another IDspValue cast it to DspValue to reach its native object, so both
 * operands must be of this class.
 */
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
    public int bestMatchedUDataType(int nBits, short page) {
        return wrappedObject.bestMatchedUDataType(nBits, page);
    }
    /**
     * Same query as bestMatchedUDataType, converted to the Type enum; an unrecognized code throws
     * RuntimeException from translateToDspValueTypeEnum.
     */
    public Type bestMatchedUDataTypeType(int nBits, short page) {
        return translateToDspValueTypeEnum(wrappedObject.bestMatchedUDataType(nBits, page));
    }

    /**
     * Signed counterpart of bestMatchedUDataTypeType, with the same translation and the same
     * failure on unknown codes.
     */
    public Type bestMatchedSignedDataTypeType(int nBits, short page) {
        return translateToDspValueTypeEnum(wrappedObject.bestMatchedSignedDataType(nBits, page));
    }

    @Override
    public List<SupportedType> getSupportedTypes(short pageNum) {
        // The single-element arrays act as out-parameters: the native call fills slot 0 of each
        // with the count and with parallel arrays of type codes, formats and display strings.
        short[][] supportedTypes = new short[1][1];
        short[][] supportedTypesFormat = new short[1][1];
        long[] numTypes = new long[1];
        String[][] supportTypesDisplayString = {{""}};

        wrappedObject.getSupportedTypes(pageNum, numTypes, supportedTypes, supportedTypesFormat,
            supportTypesDisplayString);

        List<SupportedType> supportTypesList = new ArrayList<SupportedType>();

        // A zero count or a missing type array yields an empty list rather than null. Otherwise
        // the parallel arrays are read up to the count, so each must hold at least that many
        // entries, and every code goes through translateToDspValueTypeEnum, which throws on an
        // unknown code.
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
    /**
     * Casts the argument to DspValue to pass its native object, so a different IDspValue
     * implementation raises ClassCastException; notEqual follows the same rule.
     */
    public boolean equal(IDspValue pVal) {
        return wrappedObject.equal(((DspValue)pVal).getWrappedTargetData());
    }
    /**
     * The bit position is narrowed to short, so positions must lie within the short range; setBit
     * and clearBit narrow the same way.
     */
    public int getBit(int bitPos) {
        return wrappedObject.getBit((short)bitPos);
    }
    public int getType() {
        return wrappedObject.getType();
    }

    /**
     * Finds the enum constant by translating each Type back to its native code and comparing it
     * with the wrapped type, re-reading the type on each pass; returns null when nothing matches.
     * A Type constant that translateFromDspValueTypeEnum does not handle would throw when the scan
     * reaches it.
     */
    public Type getEnumType() {

        for (Type type : Type.values()) {
            if (translateFromDspValueTypeEnum(type) == wrappedObject.getType()) {
                return type;
            }
        }

        return null;
    }

    /**
     * Maps each enum constant to its native code, and a null type throws NullPointerException from
     * the switch. This method and translateToDspValueTypeEnum must stay exact inverses, so a new
     * type needs matching cases in both and in mapToNaturalFormat; for example, UDATA16 becomes
     * TYPE_UDATA16 and converts back to UDATA16.
     */
    public static short translateFromDspValueTypeEnum(Type type) {

        switch (type) {
            case CHAR:
                return TYPE_CHAR;
            case DATA16:
                return TYPE_DATA16;
            case DATA24:
                return TYPE_DATA24;
            case DATA32:
                return TYPE_DATA32;
            case DATA40:
                return TYPE_DATA40;
            case DATA48:
                return TYPE_DATA48;
            case DATA64:
                return TYPE_DATA64;
            case DATA8:
                return TYPE_DATA8;
            case DOUBLE:
                return TYPE_DOUBLE;
            case FARPOINTER:
                return TYPE_FARPOINTER;
            case FLOAT:
                return TYPE_FLOAT;
            case IEEE_DOUBLE:
                return TYPE_IEEE_DOUBLE;
            case IEEE_FLOAT:
                return TYPE_IEEE_FLOAT;
            case INT:
                return TYPE_INT;
            case LDOUBLE:
                return TYPE_LDOUBLE;
            case LONG:
                return TYPE_LONG;
            case LONGLONG:
                return TYPE_LONGLONG;
            case NEARPOINTER:
                return TYPE_NEARPOINTER;
            case POINTER:
                return TYPE_POINTER;
            case SHORT:
                return TYPE_SHORT;
            case UCHAR:
                return TYPE_UCHAR;
            case UDATA16:
                return TYPE_UDATA16;
            case UDATA24:
                return TYPE_UDATA24;
            case UDATA32:
                return TYPE_UDATA32;
            case UDATA40:
                return TYPE_UDATA40;
            case UDATA48:
                return TYPE_UDATA48;
            case UDATA64:
                return TYPE_UDATA64;
            case UDATA8:
                return TYPE_UDATA8;
            case UINT:
                return TYPE_UINT;
            case ULONG:
                return TYPE_ULONG;
            case ULONGLONG:
                return TYPE_ULONGLONG;
            case USHORT:
                return TYPE_USHORT;
            case ENUM:
                return TYPE_ENUM;
            default:
                throw new RuntimeException("Invalid IDspValue type");
        }

    }

    /**
     * Inverse of translateFromDspValueTypeEnum. Any other code throws RuntimeException, which
     * propagates through getSupportedTypes and the bestMatched...Type methods.
     */
    public static  Type translateToDspValueTypeEnum(int toConvert) {

        switch (toConvert) {
            case TYPE_CHAR:
                return Type.CHAR;
            case TYPE_DATA16:
                return Type.DATA16;
            case TYPE_DATA24:
                return Type.DATA24;
            case TYPE_DATA32:
                return Type.DATA32;
            case TYPE_DATA40:
                return Type.DATA40;
            case TYPE_DATA48:
                return Type.DATA48;
            case TYPE_DATA64:
                return Type.DATA64;
            case TYPE_DATA8:
                return Type.DATA8;
            case TYPE_DOUBLE:
                return Type.DOUBLE;
            case TYPE_FARPOINTER:
                return Type.FARPOINTER;
            case TYPE_FLOAT:
                return Type.FLOAT;
            case TYPE_IEEE_DOUBLE:
                return Type.IEEE_DOUBLE;
            case TYPE_IEEE_FLOAT:
                return Type.IEEE_FLOAT;
            case TYPE_INT:
                return Type.INT;
            case TYPE_LDOUBLE:
                return Type.LDOUBLE;
            case TYPE_LONG:
                return Type.LONG;
            case TYPE_LONGLONG:
                return Type.LONGLONG;
            case TYPE_NEARPOINTER:
                return Type.NEARPOINTER;
            case TYPE_POINTER:
                return Type.POINTER;
            case TYPE_SHORT:
                return Type.SHORT;
            case TYPE_UCHAR:
                return Type.UCHAR;
            case TYPE_UDATA16:
                return Type.UDATA16;
            case TYPE_UDATA24:
                return Type.UDATA24;
            case TYPE_UDATA32:
                return Type.UDATA32;
            case TYPE_UDATA40:
                return Type.UDATA40;
            case TYPE_UDATA48:
                return Type.UDATA48;
            case TYPE_UDATA64:
                return Type.UDATA64;
            case TYPE_UDATA8:
                return Type.UDATA8;
            case TYPE_UINT:
                return Type.UINT;
            case TYPE_ULONG:
                return Type.ULONG;
            case TYPE_ULONGLONG:
                return Type.ULONGLONG;
            case TYPE_USHORT:
                return Type.USHORT;
            case TYPE_ENUM:
                return Type.ENUM;
            default:
                throw new RuntimeException("Invalid IDspValue type");
        }

    }

    /**
     * Chooses the display format for a native type code. Characters show as characters, signed
     * kinds as signed integers, and unsigned kinds and ENUM as unsigned integers. Pointers show as
     * C-style hex, FLOAT, DOUBLE and LDOUBLE as real, and the IEEE kinds in scientific notation.
     * toString() relies on this, so an unhandled code makes toString() throw.
     */
    public static int mapToNaturalFormat(int toConvert) {

        switch (toConvert) {

            case TYPE_CHAR:
            case TYPE_UCHAR:
                return dsITargetData.FMT_CHARACTER;

            case TYPE_SHORT:
            case TYPE_INT:
            case TYPE_LONG:
            case TYPE_LONGLONG:
            case TYPE_DATA8:
            case TYPE_DATA16:
            case TYPE_DATA24:
            case TYPE_DATA32:
            case TYPE_DATA40:
            case TYPE_DATA48:
            case TYPE_DATA64:
                return dsITargetData.FMT_SIGNEDINT;

            case TYPE_ENUM:
            case TYPE_USHORT:
            case TYPE_UINT:
            case TYPE_ULONG:
            case TYPE_ULONGLONG:
            case TYPE_UDATA8:
            case TYPE_UDATA16:
            case TYPE_UDATA24:
            case TYPE_UDATA32:
            case TYPE_UDATA40:
            case TYPE_UDATA48:
            case TYPE_UDATA64:
                return dsITargetData.FMT_UNSIGNEDINT;

            case TYPE_POINTER:
            case TYPE_FARPOINTER:
            case TYPE_NEARPOINTER:
                return dsITargetData.FMT_CSTYLEHEX;

            case TYPE_FLOAT:
            case TYPE_DOUBLE:
            case TYPE_LDOUBLE:
                return dsITargetData.FMT_REAL;

            case TYPE_IEEE_FLOAT:
            case TYPE_IEEE_DOUBLE:
                return dsITargetData.FMT_SCIENTIFIC;

            case 41:
                return dsITargetData.FMT_BINARY;

            default:
                throw new RuntimeException("Invalid IDspValue type");
        }
    }

    public boolean notEqual(IDspValue pVal) {
        return wrappedObject.notEqual(((DspValue)pVal).getWrappedTargetData());
    }
    /**
     * Returns a new wrapper around the native result rather than changing this value;
     * shiftLeftShort and both typeCast overloads do the same, and each result is a separate
     * wrapper with its own disposal.
     */
    public IDspValue plusLong(int val) {
        return new DspValue(wrappedObject.plusLong(val));
    }
    public void setBit(int bitPos) {
        wrappedObject.setBit((short)bitPos);
    }

    public void clearBit(int bitPos ) {
        wrappedObject.clearBit((short)bitPos);
    }

    public IDspValue shiftLeftShort (short val) {
        return new DspValue(wrappedObject.shiftLeftShort(val));
    }
    public int sizeOf() {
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
    /**
     * Passes a Q value of 0; the two-argument form narrows Q to short.
     */
    public String toString(int format) {
        return wrappedObject.toString(format, (short)0);
    }
    public String toString(int format, int Q) {
        return wrappedObject.toString(format, (short)Q);
    }
    /**
     * Formats the value in the natural format for its current type, so a type code unknown to
     * mapToNaturalFormat makes this throw RuntimeException instead of returning text.
     */
    @Override
    public String toString() {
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
        return new DspValue(wrappedObject.typeCast((short)nDspValueType, nQValue));
    }
    /**
     * Translates the enum to its native code first, so a null type throws NullPointerException
     * before any native call.
     */
    public IDspValue typeCast(Type type, int nQValue) {
        return new DspValue(wrappedObject.typeCast(DspValue.translateFromDspValueTypeEnum(type), nQValue));
    }
    /**
     * Releases the one native interface held here; results from plusLong, typeCast and similar
     * methods are separate wrappers and are not released by this.
     */
    @Override
    public void finalDispose() {
        disposeSingleWrappedInterface(wrappedObject);
    }
    /**
     * Package-private access to the native object, used by equal and notEqual and by
     * ExpressionEvaluator to pass frame values to native calls.
     */
    dsITargetData getWrappedTargetData() {
        return wrappedObject;
    }

    /**
     * Uses a Q value of 0, as toString(int) does; toStringScientific() uses the same default.
     */
    public String toStringReal() {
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
	/**
	 * Copies from another DspValue's native object into this one through a cast, so the argument
	 * must be a DspValue.
	 */
	@Override
	public void assign(IDspValue dspValue) {
		this.wrappedObject.assign(((DspValue)dspValue).getWrappedObject());		
	}
	
	/**
	 * Wraps a reference obtained through queryInterface for the target-data IID rather than
	 * calling a copy method, giving the clone a separate reference of its own to dispose.
	 */
	@Override
	public DspValue createClone() {
		return new DspValue((dsITargetData) this.wrappedObject.queryInterface(dsITargetData.DSITARGETDATA_IID));
	}
	
	@Override
	public String parseString(String str) {
	    return wrappedObject.parseString(str);
	}
}
