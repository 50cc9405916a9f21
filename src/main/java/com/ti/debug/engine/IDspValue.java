package com.ti.debug.engine;

import java.util.List;

/**
 * The IDspValue is a way to hold the value of a datum.Remember that a Dsp value is not a machine
 * specific structure is a general C construface for a specific subset of types.
 * IDspValue also declare several data type which originally appeared with JDIC.
 */
public interface IDspValue extends IServerObject
{
    /**
     * Short type codes. They are not contiguous: 5, 10, 26, 28, 33, 35, 37 and 39 are unused. They
     * also do not match Type ordinals; TYPE_INT is 6 while Type.INT has ordinal 5.
     */
    short TYPE_CHAR = 0;
    short TYPE_UCHAR = 1;    /* bits will be divided in the native word size for C: usually 8 bits */
    short TYPE_SHORT = 2;
    short TYPE_USHORT = 3;    /* bits will be divided in the native word size for C: usually 16 bits */
    short TYPE_ENUM = 4;    /* bits will be divided in the native word size for C: usually 16 bits */

    short TYPE_INT = 6;    /* bits will be divided in the native word size for C: usually 32 bits */
    short TYPE_UINT = 7;    /* bits will be divided in the native word size for C: usually 32 bits */
    short TYPE_LONG = 8;    /* bits will be divided in the native word size for C: usually 32 bits */
    short TYPE_ULONG = 9;
    short TYPE_POINTER = 11;
    /**
     * Signed and unsigned codes alternate, even for signed and odd for unsigned, as in the pairs
     * above. For example, TYPE_DATA16 is 14 and TYPE_UDATA16 is 15.
     */
    short TYPE_DATA8 = 12;
    short TYPE_UDATA8 = 13;
    short TYPE_DATA16 = 14;
    short TYPE_UDATA16 = 15;
    short TYPE_DATA24 = 16;
    short TYPE_UDATA24 = 17;
    short TYPE_DATA32 = 18;
    short TYPE_UDATA32 = 19;
    short TYPE_DATA40 = 20;
    short TYPE_UDATA40 = 21;
    short TYPE_DATA48 = 22;
    short TYPE_UDATA48 = 23;
    short TYPE_DATA64 = 24;
    short TYPE_UDATA64 = 25;

    short TYPE_FARPOINTER = 27;
    short TYPE_NEARPOINTER = 29;
    short TYPE_LONGLONG = 30;
    short TYPE_ULONGLONG = 31;

    short TYPE_FLOAT = 32;
    short TYPE_IEEE_FLOAT = 34;
    short TYPE_DOUBLE = 36;
    short TYPE_IEEE_DOUBLE = 38;
    short TYPE_LDOUBLE = 40;

    /**
     * Enum form of the type codes. It lists all signed DATA types before the unsigned ones, so
     * ordinals and short codes diverge: UDATA8 has ordinal 17 but TYPE_UDATA8 is 13. Moving an
     * entry changes the ordinal of every entry after it.
     */
    enum Type
    {
        CHAR,
        UCHAR,
        SHORT,
        USHORT,
        ENUM,
        INT,
        UINT,
        LONG,
        ULONG,
        POINTER,
        DATA8,
        DATA16,
        DATA24,
        DATA32,
        DATA40,
        DATA48,
        DATA64,
        UDATA8,
        UDATA16,
        UDATA24,
        UDATA32,
        UDATA40,
        UDATA48,
        UDATA64,
        FARPOINTER,
        NEARPOINTER,
        LONGLONG,
        ULONGLONG,
        FLOAT,
        IEEE_FLOAT,
        DOUBLE,
        IEEE_DOUBLE,
        LDOUBLE
    }

    /**
     * Display formats, each carrying a short code from 0 to 9 in declaration order.
     */
    enum Format
    {
        CSTYLEHEX((short) 0),
            TISTYLEHEX((short) 1),
            SIGNEDINT((short) 2),
            UNSIGNEDINT((short) 3),
            CHARACTER((short) 4),
            PACKEDCHAR((short) 5),
            BINARY((short) 6),
            REAL((short) 7),
            SCIENTIFIC((short) 8),
            OCTAL((short) 9);
        private Format(short nValue)
        {
            val = nValue;
        }
        public short translateToDspValueFormatEnum()
        {
            return val;
        }
        /**
         * Every constant's constructor overwrites this -1, so no Format keeps it.
         */
        short val = -1;
        /**
         * Linear search over the ten formats. An unmatched code falls back to CSTYLEHEX, so code 0
         * and an unknown code such as 42 give the same result.
         */
        public static Format getFromInt(short val)
        {
            for (Format formatEnum : Format.values())
            {
                if (val == formatEnum.val)
                {
                    return formatEnum;
                }
            }
            return CSTYLEHEX;
        }
    }

    /// Supported type structure
    class SupportedType
    {
        public String DisplayString;
        public Type Type;
        public Format Format;
    }

    /**
     * This data class has static functions used for conversions.
     */
    public static class Convert
    {
        /**
         * This method is used to turn an int into the correct datatype order and size
         * @param	nTypeSize size of the type, i.e. 8 bits or 16 bits...
         * @param	bSigned true if the value is signed, false it it's unsigned
         * @return	return the converted long
         */
        public static long intToLong( int nValue, int nTypeSize, boolean bSigned )
        {
            // usually longs coming from RemoteOperations are 32 bits or larger...
            // so get the API thinking in 40 bits or 64 bit
            long 	lLong64=0;

            // check the sign...
            if ( bSigned==true )
            {
                // sign extend the result
                int nShift = ( 4*8 ) - nTypeSize;	// set the mask
                // Sign extension from bit nTypeSize-1 happens in 32-bit int arithmetic before
                // widening to long. For nValue 0xFF with nTypeSize 8, the shift is 24 and the
                // result is -1. Java takes int shift counts mod 32: nTypeSize 32 shifts by 0 and
                // leaves the value unchanged, while 40 shifts by 24 and acts like 8.
                lLong64 = ( nValue << nShift ) >> nShift;	// shift left, then right in 32 bits... (note the sign extend)
            }
            else
            {
                // QUESTION: what about when called with a size greater the what "value" is???
                lLong64 = nValue;	// put it in 64 bit
                // Reads a negative int as unsigned: adding 2^32 gives its 32-bit unsigned value,
                // so -1 becomes 4294967295.
                if ( lLong64<0 )
                {
                    // value is negative... turn into unsigned positive double
                    lLong64 += ( (long) 4*1024*1024*1024 );	// 2^32 bit
                }
                // The mask keeps the low nTypeSize bits; for nTypeSize 8 it is 0xFF. The unsigned
                // shift fills the top bits with zeros.
                int nShift = ( 4*8 ) - nTypeSize;	// set the mask
                int nMask = 0xFFFFFFFF;		// full 32 bit
                nMask = nMask >>> nShift;		// shift right... (note the no sign extend)
                // The int mask widens to long with sign extension. At nTypeSize 32 it is -1 and
                // widens to all ones, masking nothing, so the 2^32 addition above is what keeps
                // the result non-negative. For example, nValue -1 with nTypeSize 16 gives 65535.
                lLong64 &= nMask;			// mask of the top
            }
            return lLong64;
        }
    }


    /// Get Data type
    int getType();

    /// Returns type of value
    IDspValue.Type getEnumType();

    /// Converts the data type to long value
    int toLong();

    /// Converts the data type to long long value
    long toLongLong();

    /**
     * Returns the value as a string.
     */
    @Override
    String toString();

    String toStringCStyleHex();

    String toStringTIStyleHex();

    String toStringReal();

    String toStringReal(short cnt);

    String toStringScientific();

    String toStringScientific(short cnt);

    String toStringBinary();

    /**
     * Returns size of object in bits
     * e.g. float x = 5.0;  x.sizeOf() ==> 32
     */
    short bitSizeOf();

    int sizeOf();

    void assignLong(int x);

    void assignLongLong(long x);

    boolean notEqual(IDspValue r);

    boolean equal(IDspValue r);

    IDspValue typeCast(int type, int size);

    IDspValue typeCast(IDspValue.Type type, int size);

    String toString(int format);

    String toString(int format, int q);

    int bestMatchedUDataType(int val, short dataSize);

    IDspValue.Type bestMatchedUDataTypeType(int val, short dataSize);

    IDspValue.Type bestMatchedSignedDataTypeType(int val, short dataSize);

    List<SupportedType> getSupportedTypes(short dataSize);

    int sizeOf2(short size);

    IDspValue shiftLeftShort(short value);

    IDspValue plusLong(int value);

    String toStringSignedInt();

    String toStringUnsignedInt();

    int getBit(int bitPos);

    void setBit(int bitPos);

    void clearBit(int bitPos);

    void assignDouble(double val);

    String toStringChar();

    double toDouble();

    long toUnsignedInt();

    void assign(IDspValue v);

    String parseString(String szValue);
}
