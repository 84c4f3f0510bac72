/*
 * Wires the device-settings services into the app's activities, presenters, adapters, dialogs,
 * messaging commands and service implementations. A Builder supplies one
 * DeviceSettingsPresenterModule, and the private constructor then runs initialize. initialize
 * turns each module provide method into a DoubleCheck-cached provider and hands those providers to
 * per-class members injectors. Each inject method forwards its argument to the matching injector,
 * which fills that object's injected members from the shared providers. So objects injected
 * through one component receive the same cached instances of the DoubleCheck-wrapped services.
 * initialize always finishes before any inject call can happen, because the constructor is the
 * only caller and runs it first.
 */
package com.evrodex.browser.dagger.components;

import com.evrodex.browser.component.VideoComponent;
import com.evrodex.browser.component.VideoComponent_MembersInjector;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideAuthenticationServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideConnectionServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideDeviceSettingServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideFileServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideInstallationServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideLocalCacheServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideTemplateServiceFactory;
import com.evrodex.browser.dagger.modules.DeviceSettingsPresenterModule_ProvideVideoServiceFactory;
import com.evrodex.browser.fcm.FCMIDServiceImpl;
import com.evrodex.browser.fcm.FCMIDServiceImpl_MembersInjector;
import com.evrodex.browser.mdm.ApkManagerDialog;
import com.evrodex.browser.mdm.ApkManagerDialog_MembersInjector;
import com.evrodex.browser.messaging.commands.PingDeviceSettings;
import com.evrodex.browser.messaging.commands.PingDeviceSettings_MembersInjector;
import com.evrodex.browser.messaging.commands.UpdateDeviceSettingsCommand;
import com.evrodex.browser.messaging.commands.UpdateDeviceSettingsCommand_MembersInjector;
import com.evrodex.browser.messaging.impl.MessagingServiceImpl;
import com.evrodex.browser.messaging.impl.MessagingServiceImpl_MembersInjector;
import com.evrodex.browser.service.AuthenticationService;
import com.evrodex.browser.service.ConnectionService;
import com.evrodex.browser.service.DeviceSettingService;
import com.evrodex.browser.service.FileService;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.service.TemplateService;
import com.evrodex.browser.service.VideoService;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl;
import com.evrodex.browser.service.impl.DeviceSettingServiceImpl_MembersInjector;
import com.evrodex.browser.service.impl.FileServiceImpl;
import com.evrodex.browser.service.impl.FileServiceImpl_MembersInjector;
import com.evrodex.browser.service.impl.InstallationServiceImpl;
import com.evrodex.browser.service.impl.TemplateServiceImpl;
import com.evrodex.browser.service.impl.TemplateServiceImpl_Factory;
import com.evrodex.browser.service.impl.TemplateServiceImpl_MembersInjector;
import com.evrodex.browser.service.impl.VideoServiceImpl;
import com.evrodex.browser.service.impl.VideoServiceImpl_Factory;
import com.evrodex.browser.service.impl.VideoServiceImpl_MembersInjector;
import com.evrodex.browser.ui.DiagnosticsDialog;
import com.evrodex.browser.ui.DiagnosticsDialog_MembersInjector;
import com.evrodex.browser.ui.MainActivity;
import com.evrodex.browser.ui.MainActivityPresenter;
import com.evrodex.browser.ui.MainActivityPresenter_MembersInjector;
import com.evrodex.browser.ui.MainActivity_MembersInjector;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity;
import com.evrodex.browser.ui.settings.DeviceSettingsActivity_MembersInjector;
import com.evrodex.browser.ui.settings.DeviceSettingsAdapter;
import com.evrodex.browser.ui.settings.DeviceSettingsAdapter_MembersInjector;
import com.evrodex.browser.ui.settings.DeviceSettingsPresenter;
import com.evrodex.browser.ui.settings.DeviceSettingsPresenter_MembersInjector;
import com.evrodex.browser.ui.settings.DeviceSettingsTemplateListAdapter;
import com.evrodex.browser.ui.settings.DeviceSettingsTemplateListAdapter_MembersInjector;
import com.evrodex.browser.ui.settings.DeviceSettingsVideoListAdapter;
import com.evrodex.browser.ui.settings.DeviceSettingsVideoListAdapter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeviceSettingsComponent implements DeviceSettingsComponent {
  /**
   * Provider fields are assigned only in initialize. The DoubleCheck-wrapped ones return the same
   * object on every get() within this component instance.
   */
  private Provider<InstallationService> provideInstallationServiceProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<ConnectionService> provideConnectionServiceProvider;

  private Provider<LocalCacheService> provideLocalCacheServiceProvider;

  private Provider<DeviceSettingService> provideDeviceSettingServiceProvider;

  /**
   * Each members-injector field holds the providers its target class needs, as they were when
   * initialize created it.
   */
  private MembersInjector<DeviceSettingsPresenter> deviceSettingsPresenterMembersInjector;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<VideoService> provideVideoServiceProvider;

  private MembersInjector<DeviceSettingsActivity> deviceSettingsActivityMembersInjector;

  private MembersInjector<DeviceSettingsAdapter> deviceSettingsAdapterMembersInjector;

  private Provider<TemplateService> provideTemplateServiceProvider;

  private MembersInjector<MainActivityPresenter> mainActivityPresenterMembersInjector;

  private MembersInjector<MessagingServiceImpl> messagingServiceImplMembersInjector;

  private MembersInjector<VideoComponent> videoComponentMembersInjector;

  private Provider<FileService> provideFileServiceProvider;

  private MembersInjector<FileServiceImpl> fileServiceImplMembersInjector;

  private MembersInjector<VideoServiceImpl> videoServiceImplMembersInjector;

  private MembersInjector<TemplateServiceImpl> templateServiceImplMembersInjector;

  private MembersInjector<DeviceSettingsVideoListAdapter>
      deviceSettingsVideoListAdapterMembersInjector;

  private MembersInjector<DeviceSettingsTemplateListAdapter>
      deviceSettingsTemplateListAdapterMembersInjector;

  private MembersInjector<FCMIDServiceImpl> fCMIDServiceImplMembersInjector;

  private MembersInjector<UpdateDeviceSettingsCommand> updateDeviceSettingsCommandMembersInjector;

  /**
   * These two providers come from the implementation classes' own factories rather than from the
   * module, and no DoubleCheck wraps them here.
   */
  private Provider<TemplateServiceImpl> templateServiceImplProvider;

  private Provider<VideoServiceImpl> videoServiceImplProvider;

  private MembersInjector<DeviceSettingServiceImpl> deviceSettingServiceImplMembersInjector;

  private MembersInjector<DiagnosticsDialog> diagnosticsDialogMembersInjector;

  private MembersInjector<ApkManagerDialog> apkManagerDialogMembersInjector;

  private MembersInjector<PingDeviceSettings> pingDeviceSettingsMembersInjector;

  /**
   * Only Builder.build calls this, and build has already rejected a missing module. The assert is
   * checked only when the JVM runs with assertions enabled.
   */
  private DaggerDeviceSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no module set, so build fails until
   * deviceSettingsPresenterModule has been called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call receives the current value of the provider fields passed
   * to it, so a provider must be assigned above every injector or factory that uses it. An
   * injector moved above its provider would capture null instead. For example, the activity
   * injector reads the connection and local cache providers, which are assigned just before it.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck calls the module's provide method at most once, on the first get(), and returns
    // that cached result afterwards. It locks, so concurrent first calls still share one instance.
    this.provideInstallationServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideInstallationServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    this.provideAuthenticationServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideAuthenticationServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    this.provideConnectionServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideConnectionServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    this.provideLocalCacheServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideLocalCacheServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    this.deviceSettingsActivityMembersInjector =
        DeviceSettingsActivity_MembersInjector.create(
            provideConnectionServiceProvider, provideLocalCacheServiceProvider);

    this.provideVideoServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideVideoServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    // The adapter also needs the video provider, which is why the video service provider is
    // assigned immediately above this step rather than later.
    this.deviceSettingsAdapterMembersInjector =
        DeviceSettingsAdapter_MembersInjector.create(
            provideLocalCacheServiceProvider,
            provideConnectionServiceProvider,
            provideVideoServiceProvider);

    this.provideDeviceSettingServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideDeviceSettingServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    // The presenter takes five services. Every one of these providers, including the
    // device-setting one assigned just above, must already be set at this point.
    this.deviceSettingsPresenterMembersInjector =
        DeviceSettingsPresenter_MembersInjector.create(
            provideDeviceSettingServiceProvider,
            provideInstallationServiceProvider,
            provideLocalCacheServiceProvider,
            provideAuthenticationServiceProvider,
            provideConnectionServiceProvider);

    // The main activity receives only the local cache service, the same cached instance the other
    // injectors here use.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(provideLocalCacheServiceProvider);

    this.provideTemplateServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideTemplateServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    // This injector needs the template provider, so the template provider is created directly
    // before it.
    this.mainActivityPresenterMembersInjector =
        MainActivityPresenter_MembersInjector.create(
            provideDeviceSettingServiceProvider,
            provideLocalCacheServiceProvider,
            provideVideoServiceProvider,
            provideTemplateServiceProvider);

    this.messagingServiceImplMembersInjector =
        MessagingServiceImpl_MembersInjector.create(provideLocalCacheServiceProvider);

    this.videoComponentMembersInjector =
        VideoComponent_MembersInjector.create(
            provideLocalCacheServiceProvider, provideVideoServiceProvider);

    // Assigned before the file, video, template and adapter injectors below, all of which take the
    // file service provider.
    this.provideFileServiceProvider =
        DoubleCheck.provider(
            DeviceSettingsPresenterModule_ProvideFileServiceFactory.create(
                builder.deviceSettingsPresenterModule));

    this.fileServiceImplMembersInjector =
        FileServiceImpl_MembersInjector.create(provideLocalCacheServiceProvider);

    this.videoServiceImplMembersInjector =
        VideoServiceImpl_MembersInjector.create(
            provideLocalCacheServiceProvider, provideFileServiceProvider);

    this.templateServiceImplMembersInjector =
        TemplateServiceImpl_MembersInjector.create(
            provideLocalCacheServiceProvider, provideFileServiceProvider);

    this.deviceSettingsVideoListAdapterMembersInjector =
        DeviceSettingsVideoListAdapter_MembersInjector.create(
            provideLocalCacheServiceProvider, provideVideoServiceProvider, provideFileServiceProvider);

    this.deviceSettingsTemplateListAdapterMembersInjector =
        DeviceSettingsTemplateListAdapter_MembersInjector.create(
            provideLocalCacheServiceProvider, provideTemplateServiceProvider, provideFileServiceProvider);

    // The FCM ID service and both messaging commands receive the same local cache and
    // device-setting providers, so they share the cached instances of those two services.
    this.fCMIDServiceImplMembersInjector =
        FCMIDServiceImpl_MembersInjector.create(provideLocalCacheServiceProvider, provideDeviceSettingServiceProvider);

    this.updateDeviceSettingsCommandMembersInjector =
        UpdateDeviceSettingsCommand_MembersInjector.create(
            provideLocalCacheServiceProvider, provideDeviceSettingServiceProvider);

    // The factory is handed the template members injector, so this step must follow that
    // injector's assignment or the factory would receive null.
    this.templateServiceImplProvider =
        TemplateServiceImpl_Factory.create(templateServiceImplMembersInjector);

    this.videoServiceImplProvider =
        VideoServiceImpl_Factory.create(videoServiceImplMembersInjector);

    // The device-setting implementation is given the two factory-backed providers from the
    // previous steps, not the DoubleCheck-cached module template and video providers. Its template
    // and video collaborators therefore do not come from the module.
    this.deviceSettingServiceImplMembersInjector =
        DeviceSettingServiceImpl_MembersInjector.create(
            templateServiceImplProvider, videoServiceImplProvider);

    // Both dialogs take the same three providers, so they see the same cached connection,
    // installation and local cache services.
    this.diagnosticsDialogMembersInjector =
        DiagnosticsDialog_MembersInjector.create(provideConnectionServiceProvider, provideInstallationServiceProvider, provideLocalCacheServiceProvider);

    this.apkManagerDialogMembersInjector =
        ApkManagerDialog_MembersInjector.create(provideConnectionServiceProvider,provideInstallationServiceProvider, provideLocalCacheServiceProvider);

    this.pingDeviceSettingsMembersInjector =
        PingDeviceSettings_MembersInjector.create(provideLocalCacheServiceProvider, provideDeviceSettingServiceProvider);
  }

  /**
   * Every inject method follows this pattern and delegates to the injector built in initialize.
   * Injecting the same object again re-sets its members, and the DoubleCheck providers hand back
   * the instances cached the first time.
   */
  @Override
  public void inject(DeviceSettingsActivity activity) {
    deviceSettingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(DeviceSettingsAdapter adapter) {
    deviceSettingsAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(DeviceSettingsPresenter presenter) {
    deviceSettingsPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MainActivityPresenter presenter) {
    mainActivityPresenterMembersInjector.injectMembers(presenter);
  }

  @Override
  public void inject(MessagingServiceImpl service) {
    messagingServiceImplMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(VideoComponent component) {
    videoComponentMembersInjector.injectMembers(component);
  }

  @Override
  public void inject(FileServiceImpl impl) {
    fileServiceImplMembersInjector.injectMembers(impl);
  }

  @Override
  public void inject(VideoServiceImpl service) {
    videoServiceImplMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(TemplateServiceImpl service) {
    templateServiceImplMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(DeviceSettingsVideoListAdapter adapter) {
    deviceSettingsVideoListAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(DeviceSettingsTemplateListAdapter adapter) {
    deviceSettingsTemplateListAdapterMembersInjector.injectMembers(adapter);
  }

  @Override
  public void inject(FCMIDServiceImpl service) {
    fCMIDServiceImplMembersInjector.injectMembers(service);
  }

  @Override
  public void inject(UpdateDeviceSettingsCommand command) {
    updateDeviceSettingsCommandMembersInjector.injectMembers(command);}

  @Override
  public void inject(DeviceSettingServiceImpl service) {
    deviceSettingServiceImplMembersInjector.injectMembers(service);
  }

  /**
   * There is no injector field for InstallationServiceImpl. The no-op injector leaves the object
   * unchanged, so it receives nothing from this component.
   */
  @Override
  public void inject(InstallationServiceImpl installationService) {
    MembersInjectors.<InstallationServiceImpl>noOp().injectMembers(installationService);
  }

  @Override
  public void inject(DiagnosticsDialog diagnosticsDialog) {
    diagnosticsDialogMembersInjector.injectMembers(diagnosticsDialog);
  }

  @Override
  public void inject(ApkManagerDialog apkManagerDialog) {
    apkManagerDialogMembersInjector.injectMembers(apkManagerDialog);
  }

  @Override
  public void inject(PingDeviceSettings command) {
    pingDeviceSettingsMembersInjector.injectMembers(command);
  }

  /**
   * Holds the single required module. initialize passes it to the provider factories when build is
   * called, and later builder changes do not affect an already built component.
   */
  public static final class Builder {
    private DeviceSettingsPresenterModule deviceSettingsPresenterModule;

    private Builder() {}

    /**
     * Throws IllegalStateException, naming the module class, when the module was never set.
     * Calling build twice yields two components with separate caches over the same module object.
     */
    public DeviceSettingsComponent build() {
      if (deviceSettingsPresenterModule == null) {
        throw new IllegalStateException(
            DeviceSettingsPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceSettingsComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException for null, so a null module never reaches build. A
     * second call replaces the earlier module, and returning this allows chaining before build.
     */
    public Builder deviceSettingsPresenterModule(
        DeviceSettingsPresenterModule deviceSettingsPresenterModule) {
      this.deviceSettingsPresenterModule = Preconditions.checkNotNull(deviceSettingsPresenterModule);
      return this;
    }
  }
}
