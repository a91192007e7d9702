package app.io.text

import H2.c_2
import java.io.EOFException
import l2.d_2

object TextProbe {
    // Samples up to 16 code points from the first 64 bytes; a control character that is not whitespace marks the content as binary.
    @JvmStatic
    fun c_2.isProbablyText(): Boolean {
        return try {
            val head = c_2()
            A(head, 0L, d_2.e(k1(), 64L))
            var i = 0
            while (i < 16 && !head.r0()) {
                val cp = head.b1()
                if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) return false
                i++
            }
            true
        } catch (_: EOFException) {
            false
        }
    }
}
