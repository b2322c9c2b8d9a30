package com.calsania.droid.manager;

/**
 * This class defines methods for encoding byte strings into Base64, and decoding 
 * from Base64 into byte strings.
 *
 */
public final class Base64 {

	private static final int BITS_PER_BYTE = 8;
	private static final int BITS_PER_TWO_BYTES = 16;
	private static final int BITS_PER_GROUP = 24;
	private static final int CHARS_PER_GROUP = 4;
	private static final int ASCII_LIMIT = 128; // first 128 ascii characters
	private static final int ALPHABET_SIZE = 64;
	private static final int BYTE_SIGN_BIT = -128;

	/**
	 * Indexed by char code below 128; entries left at -1 mark chars outside the alphabet,
	 * including '=' and whitespace.
	 */
	private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];

	private static char PAD_CHAR = '=';

	private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

	//  Initialize the table to -1, so that illegal characters can be detected quickly
	static {
		for (int i = 0; i < ASCII_LIMIT; ++i) {
			DECODE_TABLE[i]= -1;
		}
		// Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61; loop direction does
		// not matter.
		for (int i = (byte) 'Z'; i >= (byte) 'A'; --i) {
			DECODE_TABLE[i] = (byte) (i - (byte) 'A');
		}
		for (int i = (byte) 'z'; i >= (byte) 'a'; --i) {
			DECODE_TABLE[i] = (byte) (i - (byte) 'a' + (byte) 26 );
		}
		for (int i = (byte) '9'; i >= (byte) '0'; --i) {
			DECODE_TABLE[i] = (byte) (i - (byte) '0' + (byte) 52);
		}
		DECODE_TABLE[(byte) '+'] = 62;
		DECODE_TABLE[(byte) '/'] = 63;

		// Inverse of DECODE_TABLE: an index 0..63 gives its alphabet char.
		for (int j = 0; j <= 25; j++) {
			ENCODE_TABLE[j] = (char) ('A' + j);
		}
		for (int j = 26, k = 0; j <= 51; j++, k++) {
			ENCODE_TABLE[j] = (char) ('a' + k);
		}
		for (int j = 52, k = 0; j <= 61; j++, k++) {
			ENCODE_TABLE[j] = (char) ('0' + k);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 *  Returns whether or not the 'ch' is one of the four special whitespace 
	 *  chars: \t, \n, \r, ' ' (space).
	 * 
	 *  @param ch   the char to test for membership
	 *  @return     true if 'ch' is one of the four whitespace chars; false otherwise
	 */
	private static boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	/**
	 *  Returns whether or not 'ch' is the pad character '='.
	 * 
	 *  @param ch char to test for pad-status
	 *  @return whether the specified char is the pad '=' char.
	 */
	private static boolean isPadChar(char ch)  {
		return ch == PAD_CHAR;
	}

	/**
	 *  Returns whether 'ch' is a valid Base64 encoding character
	 * 
	 *  @param ch char the char to test
	 *  @return true if the specified char is a valid Base64 encoding character; 
	 *          false otherwise
	 */
	private static boolean isValidBase64Char(char ch) {
		// The range check comes first so chars of 128 and above never index past the table.
		return ch < ASCII_LIMIT && DECODE_TABLE[ch] != -1;
	}

	/**
	 *  Encodes the raw data into Base64, returning the Base64-encoded data as a 
	 *  String object.  If the input byte array argument is 'null', then 'null' is 
	 *  returned.  If the length of 'ba' is 0, then a 0-length String is returned.
	 *  Otherwise, the raw data in 'ba' is Base64-encoded and returned in an 
	 *  String object.
	 * 
	 *  @param ba a possibly null array of bytes to Base64-encode.
	 *  @return the Base64-encoding of the data in 'ba' as a String, or null if 
	 *          'ba' is null
	 */
	public static String encode(byte[] ba) {

		String result;
		if (ba == null) {
			result = null;
		} else {
			// Output length example: 5 bytes are 40 bits, one full group plus 16 bits left over,
			// so two groups and 8 chars.
			int bitsOfEncodableData = ba.length * BITS_PER_BYTE;
			if (bitsOfEncodableData == 0) {
				result = "";
			} else {
				// will be 0, 8 or 16
				int leftOverBits = bitsOfEncodableData % BITS_PER_GROUP;
				int fullGroups = bitsOfEncodableData / BITS_PER_GROUP;
				char[] outputArray = new char[(leftOverBits != 0 ? fullGroups + 1 : fullGroups) * CHARS_PER_GROUP];
				int index = 0;
				int outputIndex = 0;

				for (int group = 0; group < fullGroups; group++) {
					byte first = ba[index++];
					byte second = ba[index++];
					byte third = ba[index++];

					byte secondLow = (byte) (second & 0xf);
					byte firstLow = (byte) (first & 3);

					// shift without carrying the sign bit along
					byte firstHigh = (first & BYTE_SIGN_BIT) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 0xc0);
					// A negative byte sign-extends under >>, and the XOR clears the copied high
					// bits. Example with 0xFF: (-1 >> 2) ^ 0xc0 is 63, (-1 >> 4) ^ 0xf0 is 15, (-1
					// >> 6) ^ 0xfc is 3, so every table index stays in 0..63.
					byte secondHigh = (second & BYTE_SIGN_BIT) == 0 ? (byte) (second >> 4) : (byte) (second >> 4 ^ 0xf0);
					byte thirdHigh = (third & BYTE_SIGN_BIT) == 0 ? (byte) (third >> 6) : (byte) (third >> 6 ^ 0xfc);

					outputArray[outputIndex++] = ENCODE_TABLE[firstHigh];
					// Each index joins 6 bits: 2 low bits of first with 4 high bits of second,
					// then 4 low bits of second with 2 high bits of third.
					outputArray[outputIndex++] = ENCODE_TABLE[secondHigh | firstLow << 4];
					outputArray[outputIndex++] = ENCODE_TABLE[thirdHigh | secondLow << 2];
					// The mask works on the int value, so a negative byte still gives 0..63.
					outputArray[outputIndex++] = ENCODE_TABLE[third & 0x3f];
				}

				// Only one input byte is left: two Base64 chars and two pad chars.
				if (leftOverBits == BITS_PER_BYTE) {
					byte first = ba[index];
					byte firstLow = (byte) (first & 3);
					byte firstHigh = (first & BYTE_SIGN_BIT) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 0xc0);

					outputArray[outputIndex++] = ENCODE_TABLE[firstHigh];
					// The byte's low 2 bits become the top of the second char; its lower 4 bits
					// are zero.
					outputArray[outputIndex++] = ENCODE_TABLE[firstLow << 4];
					outputArray[outputIndex++] = PAD_CHAR;
					outputArray[outputIndex] = PAD_CHAR;
				}
				// Two input bytes are left: three Base64 chars and one pad char.
				else if (leftOverBits == BITS_PER_TWO_BYTES) {
					byte first = ba[index];
					byte second = ba[index + 1];
					byte secondLow = (byte) (second & 0xf);
					byte firstLow = (byte) (first & 3);
					byte firstHigh = (first & BYTE_SIGN_BIT) == 0 ? (byte) (first >> 2) : (byte) (first >> 2 ^ 0xc0);
					byte secondHigh = (second & BYTE_SIGN_BIT) == 0 ? (byte) (second >> 4) : (byte) (second >> 4 ^ 0xf0);

					outputArray[outputIndex++] = ENCODE_TABLE[firstHigh];
					outputArray[outputIndex++] = ENCODE_TABLE[secondHigh | firstLow << 4];
					outputArray[outputIndex++] = ENCODE_TABLE[secondLow << 2];
					outputArray[outputIndex] = PAD_CHAR;
				}

				result = new String(outputArray);
			}
		}
		return result;
	}

	/**
	 * Returns a byte-array representation of the original data which was used to 
	 * generate the input 'in'.
	 * 
	 * This method can be used to Base64-decode 'in' into raw data.
	 * 
	 * In the event that 'in' would not be valid Base64-decodeable data--i.e. its 
	 * length is not a multiple of 4--or if null input is passed, null is returned 
	 * as the return value of this method.
	 * 
	 * @param	in	a String containing Base64 encoded data.
	 * @return		if 'in' is valid Base64-decodeable data, the raw data obtained
	 *				from the decoding is returned; otherwise the null reference is
	 *				returned.
	 */
	public static byte[] decode(String in) {

		if (null == in) {
			return null;
		}

		// Compaction overwrites this copy in place; the String itself is unchanged.
		char[] inputCharacterArray = in.toCharArray();

		// Compact the input char array by removing whitespace.
		int compactedLength = compactWhitespace(inputCharacterArray);

		// Checked after whitespace is removed, so line breaks or spaces anywhere, even inside a
		// group, do not count toward the length.
		if (compactedLength % CHARS_PER_GROUP != 0) {
			return null;
		}

		// this length includes padding + input data characters.
		int numberStringGroups = compactedLength / CHARS_PER_GROUP;
		// Empty or whitespace-only input decodes to an empty array, not null.
		if (numberStringGroups == 0) {
			return new byte[0];
		}

		// Sized for full groups; the padded branches below copy into a shorter array.
		byte[] outArr = new byte[numberStringGroups * (BITS_PER_GROUP / BITS_PER_BYTE)];
		char currentChar, nextChar, thirdChar, fourthChar;
		byte firstValue, secondValue, thirdValue, fourthValue;
		int inputIndex = 0;
		int outputIndex = 0;
		int j;

		// All groups but the last one cannot contain pad chars
		for (j = 0; j < numberStringGroups - 1; j++) {
			// '=' fails isValidBase64Char, so a pad char before the last group makes the result
			// null.
			currentChar = inputCharacterArray[inputIndex++];
			if (!isValidBase64Char(currentChar)) {
				return null;
			}
			nextChar = inputCharacterArray[inputIndex++];
			if (!isValidBase64Char(nextChar)) {
				return null;
			}
			thirdChar = inputCharacterArray[inputIndex++];
			if (!isValidBase64Char(thirdChar)) {
				return null;
			}
			fourthChar = inputCharacterArray[inputIndex++];
			if (!isValidBase64Char(fourthChar)) {
				return null;
			}
			firstValue = DECODE_TABLE[currentChar];
			secondValue = DECODE_TABLE[nextChar];
			thirdValue = DECODE_TABLE[thirdChar];
			fourthValue = DECODE_TABLE[fourthChar];

			// Example "TWFu": T=19, W=22, F=5, u=46 give 19<<2 | 22>>4 = 77, (22&0xf)<<4 | 5>>2 =
			// 97, and 5<<6 | 46 = 366, which the byte cast cuts to 110: "Man".
			outArr[outputIndex++] = (byte) (firstValue << 2 | secondValue >> 4);
			outArr[outputIndex++] = (byte) ((secondValue & 0xf) << 4 | thirdValue >> 2 & 0xf);
			outArr[outputIndex++] = (byte) (thirdValue << 6 | fourthValue);
		}

		// After the loop j equals numberStringGroups - 1 and outputIndex equals j * 3; the padded
		// branches below rely on both.
		currentChar = inputCharacterArray[inputIndex++];
		if (!isValidBase64Char(currentChar)) {
			return null;
		}
		nextChar = inputCharacterArray[inputIndex++];
		if (!isValidBase64Char(nextChar)) {
			return null;
		}
		firstValue = DECODE_TABLE[currentChar];
		secondValue = DECODE_TABLE[nextChar];

		thirdChar = inputCharacterArray[inputIndex++];
		fourthChar = inputCharacterArray[inputIndex];

		// The last group has no pad chars
		if (isValidBase64Char(thirdChar) && isValidBase64Char(fourthChar)) {
			thirdValue = DECODE_TABLE[thirdChar];
			fourthValue = DECODE_TABLE[fourthChar];

			outArr[outputIndex++] = (byte) (firstValue << 2 | secondValue >> 4);
			outArr[outputIndex++] = (byte) ((secondValue & 0xf) << 4 | thirdValue >> 2 & 0xf);
			outArr[outputIndex] = (byte) (thirdValue << 6 | fourthValue);
			return outArr;
		}
		// Two pad chars: the last group holds one byte
		if (isPadChar(thirdChar) && isPadChar(fourthChar)) {
			// The bottom 4 bits of the second char must be 0.
			if ((secondValue & 0xf) != 0) {
				return null;
			}
			// Result length j*3+1: the full groups already decoded plus one byte.
			byte[] newArr = new byte[j * 3 + 1];
			System.arraycopy(outArr, 0, newArr, 0, j * 3);
			newArr[outputIndex] = (byte) (firstValue << 2 | secondValue >> 4);
			return newArr;
		}
		// One pad char: the last group holds two bytes
		if (!isPadChar(thirdChar) && isPadChar(fourthChar)) {
			// An invalid third char below 128 reads -1 here, which fails the zero-bits check
			// below.
			thirdValue = DECODE_TABLE[thirdChar];
			// The bottom 2 bits of the third char must be 0.
			if ((thirdValue & 0x3) != 0) {
				return null;
			}
			byte[] newArr = new byte[j * 3 + 2];
			System.arraycopy(outArr, 0, newArr, 0, j * 3);
			newArr[outputIndex] = (byte) (firstValue << 2 | secondValue >> 4);
			newArr[outputIndex + 1] = (byte) ((secondValue & 0xf) << 4 | thirdValue >> 2 & 0xf);
			return newArr;
		}

		// Any other last group, such as '=' followed by a data char, gives null.
		return null;
	}

	/**
	 *  Private helper method that sole purpose is to "compress" the input char 
	 *  array a by removing the special whitespace chars \t, \n, \r and ' ' (space).  
	 *  The compression operation is done in place, allowing for more efficient 
	 *  decoding.
	 * 
	 *  Note that the size of the original input char array passed in is not 
	 *  changed, however, any space left over at the end of the original array 
	 *  should be ignored.
	 * 
	 *  @param a the char[] to compress
	 *  @return the number of chars left after compressing, or 0 if 'a' is null
	 */
	private static int compactWhitespace(char[] a) {

		int resultLength = 0;
		if (a != null) {
			int writeIndex = 0;
			// Shifts non-whitespace chars left; chars past the returned length are stale and must
			// be ignored.
			for (int index = 0; index < a.length; index++) {
				char ch = a[index];
				if (!isWhitespace(ch)) {
					a[writeIndex++] = ch;
				}
			}
			resultLength = writeIndex;
		}
		return resultLength;
	}


}
