/*
 * Reads one byte at a time, so nothing past the newline is consumed and the stream is left at the
 * start of the next line; calls are synchronized, so concurrent callers never split a line.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.nio.charset.Charset

/**
 * Reads one line from a stream: the bytes up to '\n' (a '\r' before it dropped), decoded with
 * the charset; null at the end of the stream.
 */
object ConsoleReader {
    @JvmStatic
    @Synchronized
    fun readLineFrom(inputStream: InputStream, charset: Charset): String? {
        val bytes = ByteArrayOutputStream()
        var read = inputStream.read()
        // Only a stream that is already at its end gives null; a last line without '\n' is still
        // returned, and an empty line gives "".
        if (read == -1) return null
        while (read != -1 && read != '\n'.code) {
            bytes.write(read)
            read = inputStream.read()
        }
        val line = bytes.toByteArray()
        // Example: the bytes "ab\r" before the newline give length 2 and the line "ab"; a line
        // holding only "\r" gives "".
        val length = if (line.isNotEmpty() && line[line.size - 1] == '\r'.code.toByte()) line.size - 1 else line.size
        return String(line, 0, length, charset)
    }
}
