/*
 * Builds the application's object graph by hand: the constructor links module factories and
 * provider lambdas, and inject gives the application a DispatchingAndroidInjector that routes each
 * listed activity or fragment class to a nested factory. Each nested factory's injector first
 * hands the instance its own dispatcher, then passes it a ViewModelFactory whose map comes from
 * mapOfClassOfAndProviderOfViewModel. Among the providers built here, only appExecutorsProvider is
 * cached, through DoubleCheck. applicationProvider returns its one Application, and every other
 * lambda or constructor reference creates a new object per get. The component exists only through
 * Builder, which insists on an Application.
 */
package di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.di.AppModule;
import app.di.AppModule_ProvideContextFactory;
import app.di.PreferencesModule;
import app.di.PreferencesModule_ProvidePreferencesFactory;
import app.network.ApiClientFactory;
import app.patient.ui.FragmentUtils;
import app.patient.ui.MuteSettingsFragment;
import app.resources.AppExecutors;
import app.resources.HolderFactory;
import app.subscription.di.MainViewModel;
import app.subscription.di.SubscriptionRepositoryFactory;
import app.ui.NotificationSettingsFragment;
import app.ui.ViewModelStoreFieldSetter;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactory_Factory;

import com.ralvenex.collaboration.AscomCollaborationPatientApplication;
import com.ralvenex.collaboration.activities.MainActivity;
import com.ralvenex.collaboration.activities.ViewModelFactoryInjector;
import com.ralvenex.collaboration.repository.MuteSettingsRepository;
import com.ralvenex.collaboration.repository.MuteSettingsRepositoryFactory;
import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi;
import com.ralvenex.unitecollaboratecommon.repository.CommonSubscriptionRepository;
import com.ralvenex.unitecollaboratecommon.repository.CommonSubscriptionRepositoryFactory;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.patient.PatientDetailBinder;
import app.ui.ChatFragment;
import app.ui.ViewModelFieldSetter;
import com.ralvenex.collaboration.activities.PatientDetailActivity;
import com.ralvenex.collaboration.repository.CollaborationRepositoryFactory;
import com.ralvenex.collaboration.repository.MessageRecallRepository;
import viewmodel.ChatViewModel;
import viewmodel.PatientViewModel;
import java.util.Collections;
import java.util.Map;

import p0.SettingsViewModel;

/**
 * Written by hand in the form dagger's compiler gives, from the modules' *_Factory classes.
 * Android injectors: MainActivity, PatientDetailActivity, ChatFragment, MuteSettingsFragment and
 * NotificationSettingsFragment get the ViewModelFactory (view models: MainViewModel,
 * SettingsViewModel, PatientViewModel, ChatViewModel). The API (ApiClientFactory) is unscoped: each repository gets a client built from
 * the session and server stored at that moment.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private final Provider<Application> applicationProvider;

  private final Provider<Context> provideContextProvider;

  private final Provider<SharedPreferences> providePreferencesProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  private final Provider<CommonCollaborationApi> provideApiProvider;

  private final Provider<CommonSubscriptionRepository> commonSubscriptionRepositoryProvider;

  private final Provider<MainViewModel> mainViewModelProvider;

  private final Provider<MuteSettingsRepository> muteSettingsRepositoryProvider;

  private final Provider<SettingsViewModel> settingsViewModelProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MessageRecallRepository> messageRecallRepositoryProvider;

  private final Provider<ChatViewModel> chatViewModelProvider;

  private DaggerApplicationComponent(Application application) {
    // Every get returns the Application given to the builder.
    this.applicationProvider = () -> application;
    // AppModule turns the Application into a Context, and PreferencesModule needs that Context, so
    // these are set first.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(new AppModule(), applicationProvider);
    this.providePreferencesProvider =
        PreferencesModule_ProvidePreferencesFactory.create(new PreferencesModule(), provideContextProvider);
    // DoubleCheck keeps the first AppExecutors from HolderFactory, so every repository shares one
    // for the component's life.
    this.appExecutorsProvider = DoubleCheck.provider(HolderFactory.getInstance());
    ApiClientFactory apiClientFactory = new ApiClientFactory();
    // One ApiClientFactory is reused, but each get runs createGson, createLoggingInterceptor,
    // provideOkHttpClient and createApi again, reading the preferences twice.
    this.provideApiProvider = () -> apiClientFactory.createApi(apiClientFactory.createGson(),
        apiClientFactory.provideOkHttpClient(providePreferencesProvider.get(),
            apiClientFactory.createLoggingInterceptor()),
        providePreferencesProvider.get());
    // The create calls capture the providers' current field values, so each provider must be
    // assigned before it is passed. The lambdas read their fields only when get runs.
    this.commonSubscriptionRepositoryProvider =
        CommonSubscriptionRepositoryFactory.create(appExecutorsProvider, provideApiProvider);
    this.mainViewModelProvider = SubscriptionRepositoryFactory.create(commonSubscriptionRepositoryProvider);
    this.muteSettingsRepositoryProvider = MuteSettingsRepositoryFactory.create(provideApiProvider);
    // Each get wraps whatever muteSettingsRepositoryProvider returns at that moment in a new
    // SettingsViewModel.
    this.settingsViewModelProvider = () -> new SettingsViewModel(muteSettingsRepositoryProvider.get());
    this.messageRecallRepositoryProvider =
        CollaborationRepositoryFactory.create(appExecutorsProvider, provideApiProvider);
    this.chatViewModelProvider = () -> new ChatViewModel(messageRecallRepositoryProvider.get());
    // Assigned last. The method reference builds the view-model map only when called, by which
    // time all its provider fields are set.
    this.viewModelFactoryProvider =
        ViewModelFactory_Factory.create(this::mapOfClassOfAndProviderOfViewModel);
  }

  /**
   * The only way to obtain the component, since the constructor is private. Call application
   * before build.
   */
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The raw casts let providers typed to single ViewModel subclasses sit in a map of
   * Provider<ViewModel>, and 4 is the number of entries. PatientViewModel takes no dependencies,
   * so its constructor reference is its provider and yields a new instance per get.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(4)
        .put(MainViewModel.class, (javax.inject.Provider) mainViewModelProvider)
        .put(SettingsViewModel.class, (javax.inject.Provider) settingsViewModelProvider)
        .put(PatientViewModel.class, (javax.inject.Provider) PatientViewModel::new)
        .put(ChatViewModel.class, (javax.inject.Provider) chatViewModelProvider)
        .build();
  }

  /**
   * Keys must be the exact runtime classes injected, because dagger-android's dispatcher throws
   * for a class it cannot find here. Each entry creates a new factory object per lookup.
   */
  private Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>newMapBuilder(5)
        .put(MainActivity.class, MainActivitySubcomponentFactory::new)
        .put(PatientDetailActivity.class, PatientDetailActivitySubcomponentFactory::new)
        .put(ChatFragment.class, ChatFragmentSubcomponentFactory::new)
        .put(MuteSettingsFragment.class, MuteSettingsFragmentSubcomponentFactory::new)
        .put(NotificationSettingsFragment.class, NotificationSettingsFragmentSubcomponentFactory::new)
        .build();
  }

  /**
   * Rebuilt on every call, so the application and each activity or fragment get separate but equal
   * dispatchers. The string-keyed map is empty.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  @Override
  public void inject(AscomCollaborationPatientApplication instance) {
    // Activities and fragments later find their injectors through the dispatcher stored in the
    // application here.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
  }

  /**
   * All five factories share this shape: create only rejects a null instance and returns a method
   * reference. The fields are set later, when the injector's inject runs.
   */
  private final class MainActivitySubcomponentFactory implements AndroidInjector.Factory<MainActivity> {
    @Override
    public AndroidInjector<MainActivity> create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return this::injectMainActivity;
    }

    private void injectMainActivity(MainActivity instance) {
      // The dispatcher goes in first, as the activity's own injector for the fragments it hosts,
      // and the ViewModelFactory follows.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ViewModelFactoryInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    }
  }

  private final class PatientDetailActivitySubcomponentFactory implements AndroidInjector.Factory<PatientDetailActivity> {
    @Override
    public AndroidInjector<PatientDetailActivity> create(PatientDetailActivity instance) {
      Preconditions.checkNotNull(instance);
      return this::injectPatientDetailActivity;
    }

    private void injectPatientDetailActivity(PatientDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Same steps as for MainActivity, but the factory is passed through PatientDetailBinder.
      PatientDetailBinder.bindFactory(instance, viewModelFactoryProvider.get());
    }
  }

  private final class ChatFragmentSubcomponentFactory implements AndroidInjector.Factory<ChatFragment> {
    @Override
    public AndroidInjector<ChatFragment> create(ChatFragment instance) {
      Preconditions.checkNotNull(instance);
      return this::injectChatFragment;
    }

    private void injectChatFragment(ChatFragment instance) {
      // Fragments also get a dispatcher built from the component, not one taken from their
      // activity.
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ViewModelFieldSetter.setObserver(instance, viewModelFactoryProvider.get());
    }
  }

  private final class MuteSettingsFragmentSubcomponentFactory implements AndroidInjector.Factory<MuteSettingsFragment> {
    @Override
    public AndroidInjector<MuteSettingsFragment> create(MuteSettingsFragment instance) {
      Preconditions.checkNotNull(instance);
      return this::injectMuteSettingsFragment;
    }

    private void injectMuteSettingsFragment(MuteSettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      // Each fragment type receives the factory through its own helper: setObserver for
      // ChatFragment, setListener here and setStore for NotificationSettingsFragment.
      FragmentUtils.setListener(instance, viewModelFactoryProvider.get());
    }
  }

  private final class NotificationSettingsFragmentSubcomponentFactory implements AndroidInjector.Factory<NotificationSettingsFragment> {
    @Override
    public AndroidInjector<NotificationSettingsFragment> create(NotificationSettingsFragment instance) {
      Preconditions.checkNotNull(instance);
      return this::injectNotificationSettingsFragment;
    }

    private void injectNotificationSettingsFragment(NotificationSettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      ViewModelStoreFieldSetter.setStore(instance, viewModelFactoryProvider.get());
    }
  }

  /**
   * application rejects null at once, and build then fails if application was never called.
   */
  private static final class Builder implements ApplicationComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      // Throws when application was not set, naming Application as the missing requirement.
      Preconditions.checkBuilderRequirement(application, Application.class);
      return new DaggerApplicationComponent(application);
    }
  }
}
