/*
 * Pulls one id-keyed value out of an APK signing block by parsing the end of the zip by hand.
 * findCentralDirectoryOffset locates the central directory, readValue checks the block footer just
 * before it and walks the length-prefixed pairs, and readString decodes the match as UTF-8. Reads
 * are little-endian, as both formats are, and any bad size or missing structure gives null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads a value stored by id in an APK's signing block (the block before the zip central
 * directory that APK signature scheme v2 adds).
 */
public final class FileContentReader {
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    /**
     * EOCD size with no comment; the central directory offset is at its byte 16 and the comment
     * length at its byte 20.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private FileContentReader() {
    }

    public static String readString(File apk, int id) {
        byte[] value = readValue(apk, id);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    private static byte[] readValue(File apk, int id) {
        if (apk == null || !apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cdOffset = findCentralDirectoryOffset(file);
            // The smallest block is an 8-byte size plus the 24-byte footer, hence 32; the -1 from
            // a failed search also stops here.
            if (cdOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI
                    || blockSize < 24 || blockSize > cdOffset - 8) {
                return null;
            }
            // blockSize counts everything after the leading size field, e.g. cdOffset 1000 and
            // blockSize 100 put the block at 892 and its pairs at 900 to 976.
            long blockStart = cdOffset - blockSize - 8;
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            // Each pair is an 8-byte length covering a 4-byte id plus the value, so fewer than 12
            // bytes left can't start another pair.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                int valueLength = (int) (length - 4);
                if (pairId == id) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return value;
                }
                pairs.position(pairs.position() + valueLength);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        // A zip comment is at most 0xFFFF bytes, which bounds where the record can start.
        int maxComment = (int) Math.min(0xFFFF, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        // Scanning back from the end, a signature counts only if its comment length reaches the
        // file end exactly, which skips look-alike bytes inside a comment.
        for (int pos = tail.capacity() - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + 20) & 0xFFFF) == tail.capacity() - EOCD_MIN_SIZE - pos) {
                return tail.getInt(pos + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
