/*
 * Dagger factory that builds a CommonSubscriptionRepository from two providers, one for
 * AppExecutors and one for CommonCollaborationApi. get pulls from both on every call and passes
 * the results through newInstance, so each call yields a new repository. create and the
 * constructor only store the providers.
 */
package com.ralvenex.unitecollaboratecommon.repository;

import app.resources.AppExecutors;

import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CommonSubscriptionRepositoryFactory implements Factory {
    private final Provider sourceProvider;
    private final Provider apiProvider;

    public CommonSubscriptionRepositoryFactory(Provider sourceProvider, Provider apiProvider) {
        this.sourceProvider = sourceProvider;
        this.apiProvider = apiProvider;
    }

    public static CommonSubscriptionRepositoryFactory create(Provider sourceProvider, Provider apiProvider) {
        return new CommonSubscriptionRepositoryFactory(sourceProvider, apiProvider);
    }

    public static CommonSubscriptionRepository newInstance(AppExecutors source, CommonCollaborationApi api) {
        return new CommonSubscriptionRepository(source, api);
    }

    @Override
    public CommonSubscriptionRepository get() {
        // The raw provider results are cast, so a provider of the wrong type fails here with
        // ClassCastException. The executors go first and the API second.
        return newInstance((AppExecutors) sourceProvider.get(), (CommonCollaborationApi) apiProvider.get());
    }
}
