/*
 * Supplies the installation presenter and the REST request implementation with a preference
 * helper, an installation service and a local cache service, all from one
 * InstallationPresenterModule. The Builder requires that module. initialize builds
 * DoubleCheck-cached providers and the injectors that capture them, and each inject method
 * forwards its argument to its injector.
 */
package com.evrodex.browser.dagger.components;

import com.evrodex.browser.dagger.modules.InstallationPresenterModule;
import com.evrodex.browser.dagger.modules.InstallationPresenterModule_ProvideInstallationServiceFactory;
import com.evrodex.browser.dagger.modules.InstallationPresenterModule_ProvideLocalCacheServiceFactory;
import com.evrodex.browser.dagger.modules.InstallationPresenterModule_ProvidePreferenceHelperFactory;
import com.evrodex.browser.installation.InstallationPresenter;
import com.evrodex.browser.installation.InstallationPresenter_MembersInjector;
import com.evrodex.browser.installation.InstallationViewActivity;
import com.evrodex.browser.network.impl.RESTRequestImpl;
import com.evrodex.browser.network.impl.RESTRequestImpl_MembersInjector;
import com.evrodex.browser.service.InstallationService;
import com.evrodex.browser.service.LocalCacheService;
import com.evrodex.browser.utility.PreferenceHelper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerInstallationComponent implements InstallationComponent {
  /**
   * Assigned first in initialize because the REST request injector, created next, takes it.
   */
  private Provider<PreferenceHelper> providePreferenceHelperProvider;

  private MembersInjector<RESTRequestImpl> rESTRequestImplMembersInjector;

  private Provider<InstallationService> provideInstallationServiceProvider;

  private Provider<LocalCacheService> provideLocalCacheServiceProvider;

  private MembersInjector<InstallationPresenter> installationPresenterMembersInjector;

  private DaggerInstallationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck calls the module once, on the first get(), and reuses that helper for every
    // later RESTRequestImpl injected by this component.
    this.providePreferenceHelperProvider =
        DoubleCheck.provider(
            InstallationPresenterModule_ProvidePreferenceHelperFactory.create(
                builder.installationPresenterModule));

    this.rESTRequestImplMembersInjector =
        RESTRequestImpl_MembersInjector.create(providePreferenceHelperProvider);

    this.provideInstallationServiceProvider =
        DoubleCheck.provider(
            InstallationPresenterModule_ProvideInstallationServiceFactory.create(
                builder.installationPresenterModule));

    this.provideLocalCacheServiceProvider =
        DoubleCheck.provider(
            InstallationPresenterModule_ProvideLocalCacheServiceFactory.create(
                builder.installationPresenterModule));

    // Must come after both providers above, because it captures their current field values. Moving
    // it up would hand it nulls.
    this.installationPresenterMembersInjector =
        InstallationPresenter_MembersInjector.create(
            provideInstallationServiceProvider, provideLocalCacheServiceProvider);
  }

  /**
   * The activity receives nothing from this component, and the no-op injector leaves it unchanged.
   */
  @Override
  public void inject(InstallationViewActivity activity) {
    MembersInjectors.<InstallationViewActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(RESTRequestImpl restRequest) {
    rESTRequestImplMembersInjector.injectMembers(restRequest);
  }

  @Override
  public void inject(InstallationPresenter presenter) {
    installationPresenterMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private InstallationPresenterModule installationPresenterModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the module class if the module was never set. Each
     * successful call creates a component with its own provider caches.
     */
    public InstallationComponent build() {
      if (installationPresenterModule == null) {
        throw new IllegalStateException(
            InstallationPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerInstallationComponent(this);
    }

    /**
     * checkNotNull rejects null with a NullPointerException. A second call replaces the module,
     * and the builder is returned for chaining.
     */
    public Builder installationPresenterModule(
        InstallationPresenterModule installationPresenterModule) {
      this.installationPresenterModule = Preconditions.checkNotNull(installationPresenterModule);
      return this;
    }
  }
}
