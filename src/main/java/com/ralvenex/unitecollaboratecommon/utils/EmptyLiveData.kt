/*
 * LiveData that posts null once on creation, so observers still receive a value when nothing
 * exists.
 */
package com.ralvenex.unitecollaboratecommon.utils

import androidx.lifecycle.LiveData

class EmptyLiveData<T> private constructor() : LiveData<T?>() {
    init {
        postValue(null)
    }
    companion object {
        fun <T> create(): LiveData<T?> {
            return EmptyLiveData()
        }
    }
}
