/*
 * Declares the operations on a typed data value: a type code from the enumDSP_ constants,
 * conversion to Java numbers and to text in the FMT_ styles, bit access, size queries, and
 * arithmetic, bitwise, comparison and logical operators. Binary operators take another
 * dsITargetData, and the arithmetic and bitwise ones return a dsITargetData, so expressions can be
 * chained. The Long and Short variants take a plain Java int or short operand instead. typeCast
 * and the bestMatched methods work with type codes chosen by width or page, and getSupportedTypes
 * lists the codes available for a page.
 */
package com.ti.xpcom.interfaces;

public interface dsITargetData extends nsISupports{
  /**
   * IID string for this interface, the kind of value a queryInterface implementation compares its
   * uuid argument against.
   */
  public final static String DSITARGETDATA_IID =
    "{3fa3a00a-0bb5-4ab7-8b83-bbc1ca049d6a}";

  /**
   * Type codes returned by getType and passed to typeCast; the numbering skips values such as 5
   * and 10, so the codes cannot be treated as a dense range.
   */
  public final static short enumDSP_CHAR = 0;
  public final static short enumDSP_UCHAR = 1;
  public final static short enumDSP_SHORT = 2;
  public final static short enumDSP_USHORT = 3;
  public final static short enumDSP_ENUM = 4;
  public final static short enumDSP_INT = 6;
  public final static short enumDSP_UINT = 7;
  public final static short enumDSP_LONG = 8;
  public final static short enumDSP_ULONG = 9;
  public final static short enumDSP_POINTER = 11;
  public final static short enumDSP_DATA8 = 12;
  public final static short enumDSP_DATA16 = 14;
  public final static short enumDSP_DATA24 = 16;
  public final static short enumDSP_DATA32 = 18;
  public final static short enumDSP_DATA40 = 20;
  public final static short enumDSP_DATA48 = 22;
  public final static short enumDSP_DATA64 = 24;
  /**
   * Sized data types pair up: each signed DATA code is even and its unsigned UDATA partner is the
   * next odd number, for example DATA16 is 14 and UDATA16 is 15.
   */
  public final static short enumDSP_UDATA8 = 13;
  public final static short enumDSP_UDATA16 = 15;
  public final static short enumDSP_UDATA24 = 17;
  public final static short enumDSP_UDATA32 = 19;
  public final static short enumDSP_UDATA40 = 21;
  public final static short enumDSP_UDATA48 = 23;
  public final static short enumDSP_UDATA64 = 25;
  public final static short enumDSP_FARPOINTER = 27;
  public final static short enumDSP_NEARPOINTER = 29;
  public final static short enumDSP_LONGLONG = 30;
  public final static short enumDSP_ULONGLONG = 31;
  public final static short enumDSP_FLOAT = 32;
  public final static short enumDSP_IEEE_FLOAT = 34;
  public final static short enumDSP_DOUBLE = 36;
  public final static short enumDSP_IEEE_DOUBLE = 38;
  public final static short enumDSP_LDOUBLE = 40;
  
  /**
   * Equals the largest type code, enumDSP_LDOUBLE, so an array indexed by type code needs 41
   * slots.
   */
  public final static short enumDSP_LASTVAL_INDEX = 40;
  

  /**
   * Format codes numbered 0 to 9 without gaps, matching by name the dedicated toString methods
   * below.
   */
  public final static short FMT_CSTYLEHEX = 0;

  public  final static short FMT_TISTYLEHEX = 1;

  public  final static short FMT_SIGNEDINT = 2;

  public  final static short FMT_UNSIGNEDINT = 3;

  public  final static short FMT_CHARACTER = 4;

  public  final static short FMT_PACKEDCHAR = 5;

  public  final static short FMT_BINARY = 6;

  public  final static short FMT_REAL = 7;

  public  final static short FMT_SCIENTIFIC = 8;

  public  final static short FMT_OCTAL = 9;
  /**
   * Q_DEFAULT is an int, matching typeCast's q parameter, while toString takes q as a short and so
   * needs an explicit cast to pass it.
   */
  public final static int Q_DEFAULT = 0;

  public short getType();
  
  public double toDouble();
  
 /**
  * In these names Long maps to a Java int and LongLong to a Java long; toUnsignedInt returns long
  * so values above 2147483647 still fit.
  */
 public int toLong();

  public long toUnsignedInt();
  
  public long  toLongLong();


  public String toString(int format, short q);
  
  public String toStringCStyleHex();
  
  
  public String toStringTIStyleHex();
  
  public String toStringSignedInt();
  
  public String toStringUnsignedInt();
  
  public String toStringOctal();
  
  
  public String toStringChar();

  public String toStringPackedChar();
  
    
   public String toStringBinary();
  
  public String toStringReal(short decDigits);
  
  public String toStringScientific(short decDigits);
  
  public short getBit(short bitRange);
  
  public void setBit(short bitRange);
  
  public void clearBit(short bitRange);
  
  public short bitSizeOf();
  
  public int sizeOf(short page);
    
    
  public int deprecatedSizeOf();
  
  public dsITargetData negate();
  
  public dsITargetData plus(dsITargetData input);
  
  public dsITargetData minus(dsITargetData input);
  
  public dsITargetData multiply(dsITargetData input);
  
  public dsITargetData divide(dsITargetData input);
  
  public dsITargetData modulus(dsITargetData input);
  
  public dsITargetData shiftLeft(dsITargetData input);
  
  public dsITargetData shiftRight(dsITargetData input);
    
  public dsITargetData plusLong(int input);
  
  public dsITargetData minusLong(int input);
  
  public dsITargetData multiplyLong(int input);
    
  public dsITargetData shiftLeftShort(short input);
  
  public dsITargetData shiftRightShort(short input);
  
    
  public dsITargetData complement();

  public dsITargetData or(dsITargetData input);
  
  public dsITargetData and(dsITargetData input);
  
  public dsITargetData xor(dsITargetData input);
  
  public void assign(dsITargetData input1);
  
  public void assignLong(int input1);
  
  public void assignLongLong(long input1);
  
  public void assignDouble(double input1);
  
  public boolean lessThan(dsITargetData input);
  
  public boolean lessEq(dsITargetData input);
  
  public boolean greaterThan(dsITargetData input);
  
  public boolean greaterEq(dsITargetData input);
  
  public boolean notEqual(dsITargetData input);
  
  public boolean equal(dsITargetData input);
  
  public boolean logicalOr(dsITargetData input);
  
  public boolean logicalAnd(dsITargetData input);
  
  public boolean logicalNot();
  
  public boolean lessThanLong(int input);
  
  public boolean lessEqLong(int input);
  
  public boolean greaterThanLong(int input);
  
  public boolean greaterEqLong(int input);
  
  public boolean notEqualLong(int input);
  
  public boolean equalLong(int input);
  
  public boolean logicalOrBool(boolean input);
  public boolean logicalAndBool(boolean input);  
  
  public dsITargetData typeCast(short newType, int q);
  
  public short bestMatchedUDataType(int size, short page);

  public short bestMatchedSignedDataType(int size, short page);
  /**
   * count, types, formats and names are array parameters, the holder form through which results
   * are handed back to the caller; page is the same selector taken by sizeOf and the bestMatched
   * methods.
   */
  public void getSupportedTypes(short page, long[] count,
                                     short[][] types, short[][] formats, String[][] names);  
  
  public String parseString(String parseString);
    
}
