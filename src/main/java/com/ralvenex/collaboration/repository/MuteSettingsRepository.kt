/*
 * Saves user settings through the API and reports the outcome as one Result on a LiveData.
 */
package com.ralvenex.collaboration.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi
import com.ralvenex.uniteidentityprovider.models.settings.UserSettings
import kotlinx.coroutines.Dispatchers
import logging.Logger

class MuteSettingsRepository(private val apiService: CommonCollaborationApi) {

    fun saveMuteSetting(
        userSettings: UserSettings
    ): LiveData<Result<Boolean>> = liveData(Dispatchers.IO) {
        try {
            val response = apiService.saveUserSettings(userSettings)

            // A 2xx status emits success(true); any other status emits a failure carrying the HTTP
            // message.
            if (response.isSuccessful){
                emit(Result.success(true))
            }else {
                emit(Result.failure(Throwable(response.message())))
            }
        } catch (e: Exception) {
            Logger.error(MuteSettingsRepository::class.java.simpleName, "Exception: {$e}")
            emit(Result.failure(e))
        }
    }
}
