/*
 * Dagger factory that builds a MuteSettingsRepository around a CommonCollaborationApi taken from
 * its single provider. create and the constructor only store that provider, and nothing is built
 * until get() runs.
 */
package com.ralvenex.collaboration.repository;

import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MuteSettingsRepositoryFactory implements Factory {
    private final Provider apiProvider;

    public MuteSettingsRepositoryFactory(Provider apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static MuteSettingsRepositoryFactory create(Provider apiProvider) {
        return new MuteSettingsRepositoryFactory(apiProvider);
    }

    public static MuteSettingsRepository newInstance(CommonCollaborationApi commonCollaborationApi) {
        return new MuteSettingsRepository(commonCollaborationApi);
    }

    @Override
    public MuteSettingsRepository get() {
        // Each call asks the provider afresh and constructs a new repository; the cast fails if
        // the provider yields another type.
        return newInstance((CommonCollaborationApi) this.apiProvider.get());
    }
}
