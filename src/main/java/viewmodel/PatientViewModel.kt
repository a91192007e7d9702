package viewmodel

import androidx.lifecycle.ViewModel

/**
 * PatientDetailActivity's view model. The activity only obtains it from its factory; it holds no
 * state yet.
 */
class PatientViewModel : ViewModel()
