/*
 * Fills the injector field lazily with double-checked locking, running inject on this instance
 * with the injector returned by the abstract b. If the field is still null afterwards, it throws.
 * Both onCreate and h trigger this, so h returns the field only after injection.
 */
package dagger.android;

import android.app.Application;

public abstract class c_2 extends Application implements f_2 {
    /**
     * volatile so that the unlocked null check in c sees a value set by another thread under the
     * lock.
     */
    volatile DispatchingAndroidInjector a;

    private void c() {
        if (this.a == null) {
            synchronized (this) {
                if (this.a == null) {
                    b().inject(this);
                    if (this.a == null) {
                        throw new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    @Override
    public AndroidInjector h() {
        c();
        return this.a;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c();
    }

    protected abstract AndroidInjector b();
}
