/*
 * Creates ViewModels from a map of class to provider. It tries an exact key first, then any
 * registered class that is a subtype of the requested one, and fails for classes that match
 * neither.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class ViewModelFactory implements ViewModelProvider.Factory {

  private final Map<Class<? extends ViewModel>, Provider<ViewModel>>
      creators;

  public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>>
                              creators) {
    this.creators = creators;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    // An exact class match wins over any subtype match.
    Provider<? extends ViewModel> creator = creators.get(modelClass);
    if (creator == null) {
      for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
        // The first entry whose key is the requested class or a subclass of it is used. With more
        // than one match, the result depends on the map's iteration order.
        if (modelClass.isAssignableFrom(entry.getKey())) {
          creator = entry.getValue();
          break;
        }
      }
    }
    if (creator == null) {
      // An unregistered class ends here with IllegalArgumentException.
      throw new IllegalArgumentException("Unknown model class " + modelClass);
    }
    try {
      // Unchecked cast: the provider's result is trusted to be of type T. A mismatch surfaces
      // later as ClassCastException where the caller uses it.
      return (T) creator.get();
    }
    catch (Exception e) {
      // Any exception from the provider is rethrown unchecked, wrapped with its cause.
      throw new RuntimeException(e);
    }
  }
}
