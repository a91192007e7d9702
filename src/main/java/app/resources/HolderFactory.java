/*
 * Provides AppExecutors to Dagger. One shared HolderFactory lives in a lazily initialized holder
 * class, and get() and createProvided() build a new AppExecutors on each call.
 */
package app.resources;

import dagger.internal.Factory;

public final class HolderFactory implements Factory<AppExecutors> {

    public static HolderFactory getInstance() {
        return Holder.INSTANCE;
    }

    private static abstract class Holder {
        static final HolderFactory INSTANCE = new HolderFactory();
    }

    @Override
    public AppExecutors get() {
        return createProvided();
    }

    public static AppExecutors createProvided() {
        return new AppExecutors();
    }
}
