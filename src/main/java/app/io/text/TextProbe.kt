package app.io.text

import java.io.EOFException
import okio.Buffer

object TextProbe {
    // Samples up to 16 code points from the first 64 bytes; a control character that is not whitespace marks the content as binary.
    @JvmStatic
    fun Buffer.isProbablyText(): Boolean {
        return try {
            val head = Buffer()
            copyTo(head, 0L, size.coerceAtMost(64L))
            var i = 0
            while (i < 16 && !head.exhausted()) {
                val cp = head.readUtf8CodePoint()
                if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) return false
                i++
            }
            true
        } catch (_: EOFException) {
            false
        }
    }
}
