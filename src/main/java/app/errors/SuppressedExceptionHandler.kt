/*
 * Adds one throwable as suppressed to another, through the platform's Throwable.addSuppressed when
 * the reflectively read SDK level is at least 19, and through the superclass otherwise.
 */
package app.errors

import app.compat.SuppressingRandomSource

abstract class SuppressedExceptionHandler
    : SuppressingRandomSource() {

    private object SdkVersion {
        // SDK level read reflectively, null when not on Android or not positive
        @JvmField
        val sdkInt: Int? = try {
            val fieldSdkInt = Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
            fieldSdkInt as? Int
        }
        catch (t: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isSdkAtLeast(sdkVersion: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        // An unknown SDK level, as when not running on Android, counts as new enough, so the
        // platform call is used.
        return sdk == null || sdk >= sdkVersion
    }

    override fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        }
        else {
            super.addSuppressed(cause, exception)
        }
    }
}
