package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the remote screen: whether the TV is reachable.
 */
public class RemoteViewModel extends ViewModel {
    private final MutableLiveData<Boolean> tvStatus = new MutableLiveData<>();

    public MutableLiveData<Boolean> getTvStatus() {
        return tvStatus;
    }
}
