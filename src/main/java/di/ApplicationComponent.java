package di;

import com.ralvenex.collaboration.AscomCollaborationPatientApplication;

import dagger.android.AndroidInjector;

/**
 * The application's component: AppModule (the Application as Context) and PreferencesModule
 * (the "chat_preferences" store). Built by hand in DaggerApplicationComponent.
 */
public interface ApplicationComponent extends AndroidInjector<AscomCollaborationPatientApplication> {

  interface Builder {
    Builder application(android.app.Application application);

    ApplicationComponent build();
  }
}
