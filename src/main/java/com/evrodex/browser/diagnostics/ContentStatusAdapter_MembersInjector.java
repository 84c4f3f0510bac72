/*
 * Fills the three @Inject service fields of a ContentStatusAdapter from Dagger Providers. The
 * constructor, or create, captures the providers once. injectMembers then calls get on each
 * provider and assigns the result straight to the package-visible field, which needs this class to
 * sit in the same package. The static inject methods each set one field from a provider passed in
 * on that call.
 */
package com.evrodex.browser.diagnostics;

import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.VideoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentStatusAdapter_MembersInjector implements MembersInjector<ContentStatusAdapter> {
    private final Provider<LocalCacheService> localCacheServiceProvider;
    private final Provider<VideoService> videoServiceProvider;
    private final Provider<FileService> fileServiceProvider;

    public ContentStatusAdapter_MembersInjector(Provider<LocalCacheService> localCacheServiceProvider, Provider<VideoService> videoServiceProvider, Provider<FileService> fileServiceProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later when get is called.
        assert localCacheServiceProvider != null;
        this.localCacheServiceProvider = localCacheServiceProvider;
        assert videoServiceProvider != null;
        this.videoServiceProvider = videoServiceProvider;
        assert fileServiceProvider != null;
        this.fileServiceProvider = fileServiceProvider;
    }

    public static MembersInjector<ContentStatusAdapter> create(Provider<LocalCacheService> localCacheServiceProvider, Provider<VideoService> videoServiceProvider, Provider<FileService> fileServiceProvider) {
        return new ContentStatusAdapter_MembersInjector(localCacheServiceProvider, videoServiceProvider, fileServiceProvider);
    }

    @Override
    public void injectMembers(ContentStatusAdapter instance) {
        // A null target fails at once with a message, instead of a NullPointerException on the
        // first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls get again, so whether adapters share a service instance depends
            // on the provider's scope.
            instance.localCacheService = localCacheServiceProvider.get();
            instance.videoService = videoServiceProvider.get();
            instance.fileService = fileServiceProvider.get();
        }
    }

    public static void injectLocalCacheService(ContentStatusAdapter instance, Provider<LocalCacheService> localCacheServiceProvider) {
        instance.localCacheService = localCacheServiceProvider.get();
    }

    public static void injectVideoService(ContentStatusAdapter instance, Provider<VideoService> videoServiceProvider) {
        instance.videoService = videoServiceProvider.get();
    }

    public static void injectFileService(ContentStatusAdapter instance, Provider<FileService> fileServiceProvider) {
        instance.fileService = fileServiceProvider.get();
    }
}
