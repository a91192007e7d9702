/*
 * Dagger factory that builds a MessageRecallRepository from an AppExecutors and a
 * CommonCollaborationApi. create and the constructor only store the two providers. Each get() call
 * asks both providers for a value and constructs a new repository; whether the executors and API
 * are shared between calls depends on the providers.
 */
package com.ralvenex.collaboration.repository;

import app.resources.AppExecutors;

import com.ralvenex.unitecollaboratecommon.network.CommonCollaborationApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CollaborationRepositoryFactory implements Factory {
    private final Provider repositoryProvider;
    private final Provider apiProvider;

    public CollaborationRepositoryFactory(Provider repositoryProvider, Provider apiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
    }

    public static CollaborationRepositoryFactory create(Provider repositoryProvider, Provider apiProvider) {
        return new CollaborationRepositoryFactory(repositoryProvider, apiProvider);
    }

    public static MessageRecallRepository newInstance(AppExecutors appExecutors, CommonCollaborationApi commonCollaborationApi) {
        return new MessageRecallRepository(appExecutors, commonCollaborationApi);
    }

    @Override
    public MessageRecallRepository get() {
        // The provider named repositoryProvider supplies the AppExecutors and apiProvider supplies
        // the API; either cast throws ClassCastException if its provider yields another type.
        return newInstance((AppExecutors) this.repositoryProvider.get(), (CommonCollaborationApi) this.apiProvider.get());
    }
}
