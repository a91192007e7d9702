/*
 * Dagger-style factory that builds a MainViewModel from a CommonSubscriptionRepository provider.
 * Each get call asks the provider for a repository and constructs a new view model; newInstance
 * does the construction directly for callers that already hold a repository.
 */
package app.subscription.di;

import com.ralvenex.unitecollaboratecommon.repository.CommonSubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscriptionRepositoryFactory implements Factory<MainViewModel> {
    private final Provider<CommonSubscriptionRepository> provider;

    public SubscriptionRepositoryFactory(Provider<CommonSubscriptionRepository> provider) {
        this.provider = provider;
    }

    public static SubscriptionRepositoryFactory create(Provider<CommonSubscriptionRepository> provider) {
        return new SubscriptionRepositoryFactory(provider);
    }

    public static MainViewModel newInstance(CommonSubscriptionRepository commonSubscriptionRepository) {
        return new MainViewModel(commonSubscriptionRepository);
    }

    @Override
    public MainViewModel get() {
        return newInstance(this.provider.get());
    }
}
