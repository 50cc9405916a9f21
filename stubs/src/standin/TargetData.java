/*
 * Part of the stand-in of the native debug server (see DebugServerStandIn): a value of the target
 * in one of the debug server's data types (dsITargetData type codes). Integer types keep their bits
 * in a long, cut to the type's width and sign-extended when signed; floating types keep a double.
 * Arithmetic gives a value of this value's type.
 */
package standin;

import com.ti.xpcom.interfaces.dsITargetData;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.Locale;

public class TargetData implements dsITargetData {

	/** Type codes with their width in bits and name; index = type code, 0 width = no such code. */
	private static final int[] BITS = new int[enumDSP_LASTVAL_INDEX + 1];
	private static final String[] NAMES = new String[enumDSP_LASTVAL_INDEX + 1];

	static {
		Object[][] types = { { enumDSP_CHAR, 8, "char" }, { enumDSP_UCHAR, 8, "unsigned char" },
				{ enumDSP_SHORT, 16, "short" }, { enumDSP_USHORT, 16, "unsigned short" }, { enumDSP_ENUM, 32, "enum" },
				{ enumDSP_INT, 32, "int" }, { enumDSP_UINT, 32, "unsigned int" }, { enumDSP_LONG, 32, "long" },
				{ enumDSP_ULONG, 32, "unsigned long" }, { enumDSP_POINTER, 32, "pointer" },
				{ enumDSP_DATA8, 8, "data8" }, { enumDSP_UDATA8, 8, "udata8" }, { enumDSP_DATA16, 16, "data16" },
				{ enumDSP_UDATA16, 16, "udata16" }, { enumDSP_DATA24, 24, "data24" },
				{ enumDSP_UDATA24, 24, "udata24" }, { enumDSP_DATA32, 32, "data32" },
				{ enumDSP_UDATA32, 32, "udata32" }, { enumDSP_DATA40, 40, "data40" },
				{ enumDSP_UDATA40, 40, "udata40" }, { enumDSP_DATA48, 48, "data48" },
				{ enumDSP_UDATA48, 48, "udata48" }, { enumDSP_DATA64, 64, "data64" },
				{ enumDSP_UDATA64, 64, "udata64" }, { enumDSP_FARPOINTER, 32, "far pointer" },
				{ enumDSP_NEARPOINTER, 16, "near pointer" }, { enumDSP_LONGLONG, 64, "long long" },
				{ enumDSP_ULONGLONG, 64, "unsigned long long" }, { enumDSP_FLOAT, 32, "float" },
				{ enumDSP_IEEE_FLOAT, 32, "IEEE float" }, { enumDSP_DOUBLE, 64, "double" },
				{ enumDSP_IEEE_DOUBLE, 64, "IEEE double" }, { enumDSP_LDOUBLE, 64, "long double" } };
		for (Object[] type : types) {
			BITS[(Short) type[0]] = (Integer) type[1];
			NAMES[(Short) type[0]] = (String) type[2];
		}
	}

	private short type;
	private long bits;
	private double real;

	public TargetData(short type, long value) {
		this.type = BITS[type] == 0 ? enumDSP_LONGLONG : type;
		assignLongLong(value);
	}

	TargetData(short type, double value) {
		this(type, 0L);
		assignDouble(value);
	}

	/** The value of any dsITargetData. */
	static TargetData of(dsITargetData data) {
		return (TargetData) data;
	}

	@Override
	public nsISupports queryInterface(String iid) {
		return DSITARGETDATA_IID.equals(iid) || NS_ISUPPORTS_IID.equals(iid) ? this : null;
	}

	boolean isReal() {
		return type >= enumDSP_FLOAT;
	}

	private boolean isSigned() {
		switch (type) {
		case enumDSP_CHAR: case enumDSP_SHORT: case enumDSP_ENUM: case enumDSP_INT: case enumDSP_LONG:
		case enumDSP_DATA8: case enumDSP_DATA16: case enumDSP_DATA24: case enumDSP_DATA32: case enumDSP_DATA40:
		case enumDSP_DATA48: case enumDSP_DATA64: case enumDSP_LONGLONG:
			return true;
		default:
			return false;
		}
	}

	private long cut(long value) {
		int width = BITS[type];
		if (64 == width)
			return value;
		long mask = (1L << width) - 1;
		value &= mask;
		return (isSigned() && 0 != (value & (1L << (width - 1)))) ? value | ~mask : value;
	}

	private TargetData with(long value) {
		return new TargetData(type, value);
	}

	private TargetData with(double value) {
		return new TargetData(type, value);
	}

	@Override
	public short getType() {
		return type;
	}

	@Override
	public double toDouble() {
		return isReal() ? real : isSigned() || bits >= 0 ? bits : bits + 0x1p64;
	}

	@Override
	public int toLong() {
		return (int) toLongLong();
	}

	@Override
	public long toUnsignedInt() {
		return toLongLong() & 0xffffffffL;
	}

	@Override
	public long toLongLong() {
		return isReal() ? (long) real : bits;
	}

	@Override
	public String toString(int format, short q) {
		switch (format) {
		case FMT_CSTYLEHEX: return toStringCStyleHex();
		case FMT_TISTYLEHEX: return toStringTIStyleHex();
		case FMT_UNSIGNEDINT: return toStringUnsignedInt();
		case FMT_CHARACTER: return toStringChar();
		case FMT_PACKEDCHAR: return toStringPackedChar();
		case FMT_BINARY: return toStringBinary();
		case FMT_REAL: return toStringReal(q);
		case FMT_SCIENTIFIC: return toStringScientific(q);
		case FMT_OCTAL: return toStringOctal();
		default: return toStringSignedInt();
		}
	}

	private long unsigned() {
		long value = toLongLong();
		return BITS[type] == 64 ? value : value & ((1L << BITS[type]) - 1);
	}

	@Override
	public String toStringCStyleHex() {
		return "0x" + Long.toHexString(unsigned()).toUpperCase(Locale.ROOT);
	}

	@Override
	public String toStringTIStyleHex() {
		return "0" + Long.toHexString(unsigned()).toUpperCase(Locale.ROOT) + "h";
	}

	@Override
	public String toStringSignedInt() {
		return isReal() ? Double.toString(real) : Long.toString(bits);
	}

	@Override
	public String toStringUnsignedInt() {
		return Long.toUnsignedString(unsigned());
	}

	@Override
	public String toStringOctal() {
		return "0" + Long.toOctalString(unsigned());
	}

	@Override
	public String toStringChar() {
		return "'" + (char) (unsigned() & 0xff) + "'";
	}

	/** The bytes of the value as characters, most significant first. */
	@Override
	public String toStringPackedChar() {
		StringBuilder text = new StringBuilder();
		for (int shift = BITS[type] - 8; shift >= 0; shift -= 8)
			text.append((char) ((unsigned() >>> shift) & 0xff));
		return text.toString();
	}

	@Override
	public String toStringBinary() {
		String binary = Long.toBinaryString(unsigned());
		return "0".repeat(Math.max(0, BITS[type] - binary.length())) + binary;
	}

	@Override
	public String toStringReal(short decDigits) {
		return String.format(Locale.ROOT, "%." + decDigits + "f", toDouble());
	}

	@Override
	public String toStringScientific(short decDigits) {
		return String.format(Locale.ROOT, "%." + decDigits + "e", toDouble());
	}

	@Override
	public short getBit(short bitRange) {
		return (short) ((unsigned() >>> bitRange) & 1);
	}

	@Override
	public void setBit(short bitRange) {
		assignLongLong(toLongLong() | (1L << bitRange));
	}

	@Override
	public void clearBit(short bitRange) {
		assignLongLong(toLongLong() & ~(1L << bitRange));
	}

	@Override
	public short bitSizeOf() {
		return (short) BITS[type];
	}

	@Override
	public int sizeOf(short page) {
		return BITS[type] / 8;
	}

	@Override
	public int deprecatedSizeOf() {
		return BITS[type] / 8;
	}

	@Override
	public dsITargetData negate() {
		return isReal() ? with(-real) : with(-bits);
	}

	@Override
	public dsITargetData plus(dsITargetData input) {
		return isReal() ? with(real + input.toDouble()) : with(bits + input.toLongLong());
	}

	@Override
	public dsITargetData minus(dsITargetData input) {
		return isReal() ? with(real - input.toDouble()) : with(bits - input.toLongLong());
	}

	@Override
	public dsITargetData multiply(dsITargetData input) {
		return isReal() ? with(real * input.toDouble()) : with(bits * input.toLongLong());
	}

	/**
	 * @throws ArithmeticException for an integer division by zero
	 */
	@Override
	public dsITargetData divide(dsITargetData input) {
		return isReal() ? with(real / input.toDouble()) : with(bits / input.toLongLong());
	}

	@Override
	public dsITargetData modulus(dsITargetData input) {
		return isReal() ? with(real % input.toDouble()) : with(bits % input.toLongLong());
	}

	@Override
	public dsITargetData shiftLeft(dsITargetData input) {
		return with(toLongLong() << input.toLongLong());
	}

	@Override
	public dsITargetData shiftRight(dsITargetData input) {
		return with(isSigned() ? toLongLong() >> input.toLongLong() : unsigned() >>> input.toLongLong());
	}

	@Override
	public dsITargetData plusLong(int input) {
		return plus(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public dsITargetData minusLong(int input) {
		return minus(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public dsITargetData multiplyLong(int input) {
		return multiply(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public dsITargetData shiftLeftShort(short input) {
		return shiftLeft(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public dsITargetData shiftRightShort(short input) {
		return shiftRight(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public dsITargetData complement() {
		return with(~toLongLong());
	}

	@Override
	public dsITargetData or(dsITargetData input) {
		return with(toLongLong() | input.toLongLong());
	}

	@Override
	public dsITargetData and(dsITargetData input) {
		return with(toLongLong() & input.toLongLong());
	}

	@Override
	public dsITargetData xor(dsITargetData input) {
		return with(toLongLong() ^ input.toLongLong());
	}

	@Override
	public void assign(dsITargetData input1) {
		if (of(input1).isReal())
			assignDouble(input1.toDouble());
		else
			assignLongLong(input1.toLongLong());
	}

	@Override
	public void assignLong(int input1) {
		assignLongLong(input1);
	}

	@Override
	public void assignLongLong(long input1) {
		bits = cut(input1);
		real = input1;
	}

	@Override
	public void assignDouble(double input1) {
		real = input1;
		bits = cut((long) input1);
	}

	private int compare(dsITargetData input) {
		return (isReal() || of(input).isReal()) ? Double.compare(toDouble(), input.toDouble())
				: Long.compare(toLongLong(), input.toLongLong());
	}

	@Override
	public boolean lessThan(dsITargetData input) {
		return compare(input) < 0;
	}

	@Override
	public boolean lessEq(dsITargetData input) {
		return compare(input) <= 0;
	}

	@Override
	public boolean greaterThan(dsITargetData input) {
		return compare(input) > 0;
	}

	@Override
	public boolean greaterEq(dsITargetData input) {
		return compare(input) >= 0;
	}

	@Override
	public boolean notEqual(dsITargetData input) {
		return compare(input) != 0;
	}

	@Override
	public boolean equal(dsITargetData input) {
		return compare(input) == 0;
	}

	@Override
	public boolean logicalOr(dsITargetData input) {
		return !logicalNot() || !of(input).logicalNot();
	}

	@Override
	public boolean logicalAnd(dsITargetData input) {
		return !logicalNot() && !of(input).logicalNot();
	}

	@Override
	public boolean logicalNot() {
		return 0 == toDouble();
	}

	@Override
	public boolean lessThanLong(int input) {
		return lessThan(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public boolean lessEqLong(int input) {
		return lessEq(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public boolean greaterThanLong(int input) {
		return greaterThan(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public boolean greaterEqLong(int input) {
		return greaterEq(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public boolean notEqualLong(int input) {
		return notEqual(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public boolean equalLong(int input) {
		return equal(new TargetData(enumDSP_LONGLONG, input));
	}

	@Override
	public boolean logicalOrBool(boolean input) {
		return !logicalNot() || input;
	}

	@Override
	public boolean logicalAndBool(boolean input) {
		return !logicalNot() && input;
	}

	/**
	 * A value of another type; the Q value of fixed-point types is not kept.
	 */
	@Override
	public dsITargetData typeCast(short newType, int q) {
		TargetData cast = new TargetData(newType, 0L);
		cast.assign(this);
		return cast;
	}

	private static short matched(int size, boolean signed) {
		for (short code = enumDSP_DATA8; code <= enumDSP_UDATA64; code++)
			if (BITS[code] >= size && (code % 2 == 0) == signed)
				return code;
		return signed ? enumDSP_DATA64 : enumDSP_UDATA64;
	}

	@Override
	public short bestMatchedUDataType(int size, short page) {
		return matched(size, false);
	}

	@Override
	public short bestMatchedSignedDataType(int size, short page) {
		return matched(size, true);
	}

	/**
	 * Every type code with its display format and name.
	 */
	@Override
	public void getSupportedTypes(short page, long[] count, short[][] types, short[][] formats, String[][] names) {
		int n = 0;
		for (String name : NAMES)
			if (null != name)
				n++;
		types[0] = new short[n];
		formats[0] = new short[n];
		names[0] = new String[n];
		count[0] = n;
		for (short code = 0, i = 0; code < NAMES.length; code++)
			if (null != NAMES[code]) {
				types[0][i] = code;
				formats[0][i] = code >= enumDSP_FLOAT ? FMT_REAL : FMT_SIGNEDINT;
				names[0][i++] = NAMES[code];
			}
	}

	/**
	 * Sets the value from text (decimal, 0x hex or a real number).
	 *
	 * @return null when it was taken, else why not
	 */
	@Override
	public String parseString(String text) {
		try {
			String value = text.trim();
			if (isReal())
				assignDouble(Double.parseDouble(value));
			else
				assignLongLong(Long.decode(value));
			return null;
		} catch (NumberFormatException e) {
			return "Cannot read a " + NAMES[type] + " from \"" + text + "\"";
		}
	}
}
