/*
 * Factory for ViewModelProvider: create always builds a new AppLaunchViewModel and casts it to the
 * requested class.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class AppLaunchViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new AppLaunchViewModel());
    }
}
