/*
 * Provides a single factory whose create passes the requested ViewModel's Java class to
 * ViewModelCreator.createViewModel and returns its result.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelCreator.createViewModel(modelClass.java)
    }

}
