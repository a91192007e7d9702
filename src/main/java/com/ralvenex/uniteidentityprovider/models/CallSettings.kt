/*
 * Stores a call API choice as an integer plus an optional call URI; callApi converts that integer
 * to and from CallApiType.
 */
package com.ralvenex.uniteidentityprovider.models

data class CallSettings(
    private var callApiValue: Int = CallApiType.DEFAULT.value,
    var callUri: String? = null,
) {
    var callApi: CallApiType
        get() = CallApiType.fromValue(callApiValue)
        set(value) {
            callApiValue = value.value
        }

    enum class CallApiType(val value: Int) {
        DEFAULT(0),
        AVAYA(1),
        CUSTOM(-1);

        companion object {
            fun fromValue(value: Int): CallApiType {
                // Unknown values fall back to DEFAULT, so 5 reads as DEFAULT.
                return CallApiType.entries.find { it.value == value } ?: DEFAULT
            }
        }
    }
}
