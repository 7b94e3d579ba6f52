package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped model of the app-launch wait screen.
 */
public class AppLaunchViewModel extends ViewModel {
}
