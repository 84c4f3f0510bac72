/*
 * Builds VideoServiceImpl instances for Dagger: get() creates one with the no-argument
 * constructor, then passes it through the members injector given at construction, which fills its
 * fields before it is returned. create() is a static shortcut to the constructor.
 */
package com.evrodex.browser.service.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class VideoServiceImpl_Factory implements Factory<VideoServiceImpl> {
  private final MembersInjector<VideoServiceImpl> videoServiceImplMembersInjector;

  public VideoServiceImpl_Factory(
      MembersInjector<VideoServiceImpl> videoServiceImplMembersInjector) {
    assert videoServiceImplMembersInjector != null;
    this.videoServiceImplMembersInjector = videoServiceImplMembersInjector;
  }

  @Override
  public VideoServiceImpl get() {
    return MembersInjectors.injectMembers(
        videoServiceImplMembersInjector, new VideoServiceImpl());
  }

  public static Factory<VideoServiceImpl> create(
      MembersInjector<VideoServiceImpl> videoServiceImplMembersInjector) {
    return new VideoServiceImpl_Factory(videoServiceImplMembersInjector);
  }
}
