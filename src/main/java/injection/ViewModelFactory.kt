package injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * A [ViewModelProvider.Factory] for the view model that the [provider] of the component makes.
 */
class ViewModelFactory<VM : ViewModel>(private val provider: Provider<VM>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(provider.get())!!
}
