/*
 * Declares the login graph over LoginPresenterModule; DaggerLoginComponent implements it and
 * shares one set of cached services between the activity and the presenter.
 */
package com.evrodex.browser.dagger.components;

import com.evrodex.browser.dagger.modules.LoginPresenterModule;
import com.evrodex.browser.ui.LoginActivity;
import com.evrodex.browser.ui.LoginPresenterImpl;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = LoginPresenterModule.class)
public interface LoginComponent {
  void inject(LoginActivity target);

  void inject(LoginPresenterImpl target);
}
