package com.ralvenex.uniteascomlogger.utils

class Constants {
    companion object {
        /** Log file sizes in KB, in seek bar order (positions 0 to 4). */
        enum class LogFileSize(val value: Int) {
            EXTRA_SMALL(64), SMALL(256), MEDIUM(1000), LARGE(4000), EXTRA_LARGE(16000)
        }
    }
}
