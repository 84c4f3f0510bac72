/*
 * Declares a @Singleton graph built from InstallationPresenterModule that fills the injected
 * fields of the installation presenter, its activity and RESTRequestImpl, each already constructed
 * when inject is called.
 */
package com.evrodex.browser.dagger.components;

import com.evrodex.browser.dagger.modules.InstallationPresenterModule;
import com.evrodex.browser.installation.InstallationPresenter;
import com.evrodex.browser.installation.InstallationViewActivity;
import com.evrodex.browser.network.impl.RESTRequestImpl;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = InstallationPresenterModule.class)
public interface InstallationComponent {

    void inject(InstallationPresenter target);

    void inject(InstallationViewActivity target);

    void inject(RESTRequestImpl target);
}
