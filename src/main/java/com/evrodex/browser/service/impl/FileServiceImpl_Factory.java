/*
 * Supplies FileServiceImpl instances to Dagger. On every call, get() builds a new one with the
 * no-argument constructor and then runs the members injector over it, so localCacheService is
 * assigned again after the constructor's own injection.
 */
package com.evrodex.browser.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FileServiceImpl_Factory implements Factory<FileServiceImpl> {
    private final MembersInjector<FileServiceImpl> fileServiceImplMembersInjector;

    public FileServiceImpl_Factory(MembersInjector<FileServiceImpl> fileServiceImplMembersInjector) {
        // The assert only fires when assertions are enabled; otherwise a null injector is stored
        // without complaint.
        assert fileServiceImplMembersInjector != null;
        this.fileServiceImplMembersInjector = fileServiceImplMembersInjector;
    }

    @Override
    public FileServiceImpl get() {
        return MembersInjectors.injectMembers(
                fileServiceImplMembersInjector, new FileServiceImpl());
    }

    public static Factory<FileServiceImpl> create(
            MembersInjector<FileServiceImpl> fileServiceImplMembersInjector) {
        return new FileServiceImpl_Factory(fileServiceImplMembersInjector);
    }
}
