/*
 * Factory for ViewModelProvider: create always returns a new RemoteViewModel, cast to the
 * requested class.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RemoteViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new RemoteViewModel());
    }
}
