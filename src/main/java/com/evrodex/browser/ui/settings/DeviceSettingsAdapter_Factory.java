/*
 * Builds DeviceSettingsAdapter instances for Dagger in two stages. Constructor arguments come from
 * three providers, and then a members injector fills the adapter's field-injected services. Each
 * get call builds a new adapter and calls get on every provider again. The static create method
 * takes the same four arguments as the constructor.
 */
package com.evrodex.browser.ui.settings;

import com.evrodex.browser.listener.AbstractCallback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeviceSettingsAdapter_Factory implements Factory<DeviceSettingsAdapter> {
  /**
   * Fills the fields that the adapter's constructor does not take, such as those set by
   * DeviceSettingsAdapter_MembersInjector, after the adapter has been constructed.
   */
  private final MembersInjector<DeviceSettingsAdapter>
      deviceSettingsAdapterMembersInjector;

  private final Provider<DeviceSettingsActivityModel> activityModelProvider;

  private final Provider<DeviceSettingsActivity> activityProvider;

  private final Provider<AbstractCallback> settingsChangedListenerProvider;

  public DeviceSettingsAdapter_Factory(
      MembersInjector<DeviceSettingsAdapter> deviceSettingsAdapterMembersInjector,
      Provider<DeviceSettingsActivityModel> activityModelProvider,
      Provider<DeviceSettingsActivity> activityProvider,
      Provider<AbstractCallback> settingsChangedListenerProvider) {
    // These checks apply only with assertions enabled; a null argument otherwise surfaces later,
    // when get is called.
    assert deviceSettingsAdapterMembersInjector != null;
    this.deviceSettingsAdapterMembersInjector = deviceSettingsAdapterMembersInjector;
    assert activityModelProvider != null;
    this.activityModelProvider = activityModelProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert settingsChangedListenerProvider != null;
    this.settingsChangedListenerProvider = settingsChangedListenerProvider;
  }

  @Override
  public DeviceSettingsAdapter get() {
    // The three providers are read in argument order to construct the adapter, and members are
    // injected only afterwards. The adapter's constructor therefore cannot rely on the injected
    // services being set yet.
    return MembersInjectors.injectMembers(
        deviceSettingsAdapterMembersInjector,
        new DeviceSettingsAdapter(
            activityModelProvider.get(),
            activityProvider.get(),
            settingsChangedListenerProvider.get()));
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface.
   */
  public static Factory<DeviceSettingsAdapter> create(
      MembersInjector<DeviceSettingsAdapter> deviceSettingsAdapterMembersInjector,
      Provider<DeviceSettingsActivityModel> activityModelProvider,
      Provider<DeviceSettingsActivity> activityProvider,
      Provider<AbstractCallback> settingsChangedListenerProvider) {
    return new DeviceSettingsAdapter_Factory(
        deviceSettingsAdapterMembersInjector,
        activityModelProvider,
        activityProvider,
        settingsChangedListenerProvider);
  }
}
