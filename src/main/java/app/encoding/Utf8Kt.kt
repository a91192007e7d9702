package app.encoding

/**
 * Encodes this string to a byte array using the charset UTF8.
 */
fun String.encodeUtf8(): ByteArray = toByteArray(Charsets.UTF_8)

/**
 * Decodes this byte array's bytes to a string using the charset UTF8.
 */
fun ByteArray.decodeUtf8(): String = String(this, Charsets.UTF_8)
