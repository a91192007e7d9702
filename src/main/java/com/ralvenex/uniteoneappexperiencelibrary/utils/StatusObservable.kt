/*
 * Process-wide Observable that pushes AppStatus values to registered observers through one shared
 * instance.
 */
package com.ralvenex.uniteoneappexperiencelibrary.utils

import java.util.Observable

class StatusObservable : Observable() {

    companion object {
        private val instance = StatusObservable()

        @JvmStatic
        fun getInstance(): StatusObservable {
            return instance
        }
    }

    fun publishStatus(status: AppStatus) {
        synchronized(this) {
            // setChanged must come before notifyObservers, or no observer is called.
            setChanged()
            notifyObservers(status)
        }
    }
}
