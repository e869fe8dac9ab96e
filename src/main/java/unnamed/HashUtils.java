/*
 * Turns strings and files into hexadecimal digests with MessageDigest. The algorithm name comes
 * from StringDecoder. toHex builds two characters per byte through byteToHex. Failures are printed
 * and turn into a fallback result rather than an exception.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {
	
	private static final String[] HEX_DIGITS = {};

	private static String byteToHex(byte b) {
		// Maps the signed byte to 0..255, e.g. -1 becomes 255, which splits into digits 15 and 15.
		int n = b;
		if (n < 0) {
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];
	}

    public static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(byteToHex(b[i]));
		}
		return sb.toString();
	}

    public static String hashString(String str) {
		String s = null;
		try {
			// The copy is assigned before hashing, so a digest failure returns the input text; a
			// null input throws here and yields null.
			s = new String(str);
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// getBytes uses the platform default charset, so the same text can hash differently
			// across charsets.
			s = toHex(md.digest(s.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

    public static String fileMd5(File file) {
		String s = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
            // Maps the whole file read-only; the stream is closed in finally whether or not
            // hashing succeeds.
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            // The digest is treated as a positive number and left-padded with zeros to 32 hex
            // digits.
            s = String.format("%032x", bi);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
		return s;
	}

    // Middle 16 hex chars of the digest, or the input itself if hashing failed
    public static String shortHashString(String str) {
		String s = null;
		try {
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			s = toHex(md.digest(str.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any result other than exactly 32 characters also falls back to the original string.
		return s == null || s.length() != 32 ? str : s.substring(8, 24);	
	}

}
