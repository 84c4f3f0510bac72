/*
 * Sets the localCacheService field of a FileServiceImpl from a Provider, asking the provider for a
 * value on each injection; the field is package-private, which is why this class sits in the same
 * package.
 */
package com.evrodex.browser.service.impl;

import com.evrodex.browser.service.LocalCacheService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileServiceImpl_MembersInjector
        implements MembersInjector<FileServiceImpl> {
    private final Provider<LocalCacheService> localCacheServiceProvider;

    public FileServiceImpl_MembersInjector(Provider<LocalCacheService> localCacheServiceProvider) {
        assert localCacheServiceProvider != null;
        this.localCacheServiceProvider = localCacheServiceProvider;
    }

    public static MembersInjector<FileServiceImpl> create(
            Provider<LocalCacheService> localCacheServiceProvider) {
        return new FileServiceImpl_MembersInjector(localCacheServiceProvider);
    }

    @Override
    public void injectMembers(FileServiceImpl instance) {
        // A null instance fails with an explicit message rather than a bare field-access error.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.localCacheService = localCacheServiceProvider.get();
    }

    public static void injectLocalCacheService(
            FileServiceImpl instance, Provider<LocalCacheService> localCacheServiceProvider) {
        // This static variant is for callers holding their own provider, and it has no null check
        // on the instance.
        instance.localCacheService = localCacheServiceProvider.get();
    }
}
