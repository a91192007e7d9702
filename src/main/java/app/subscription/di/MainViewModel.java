package app.subscription.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ralvenex.unitecollaboratecommon.models.resource.Resource;
import com.ralvenex.unitecollaboratecommon.models.subscription.Subscription;
import com.ralvenex.unitecollaboratecommon.repository.CommonSubscriptionRepository;

import java.util.List;

/**
 * The main screen's view model: the user's feed subscriptions from the server.
 */
public class MainViewModel extends ViewModel {
    private final CommonSubscriptionRepository repository;

    public MainViewModel(CommonSubscriptionRepository repository) {
        this.repository = repository;
    }

    /**
     * Each call starts a new load (loading, then success or error), so every observer gets the
     * server's current list rather than the first one fetched.
     */
    public LiveData<Resource<List<Subscription>>> getSubscriptions() {
        return repository.loadSubscriptions();
    }
}
