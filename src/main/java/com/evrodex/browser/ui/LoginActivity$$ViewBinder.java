/*
 * Binds each view field of a LoginActivity to the view found under its layout id, and clears those
 * fields again on request. bind looks up every id through the Finder, casts the view to the
 * field's type and stores it, then returns an InnerUnbinder that holds the same target. Calling
 * unbind on that object nulls all nineteen fields and drops its own reference, so a given binding
 * can be cleared only once.
 */
package com.evrodex.browser.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrodex.browser.R;
import com.evrodex.browser.font.RobotoTextView;
import com.evrodex.browser.views.FloatLabeledEditText;

@SuppressWarnings("ALL")
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {

  /**
   * Keeps the target between bind and unbind; protected so a subclass can extend unbind with more
   * clearing.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    /**
     * Not final because unbind sets it to null; a null value marks this unbinder as already used.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind lands here, since the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the fields are nulled, so a failure inside unbind(target) leaves the
      // unbinder able to try again.
      target = null;
    }

    /**
     * Resets each field that bind assigned, in the same order; code that reads these fields after
     * this sees null.
     */
    protected void unbind(T target) {
      target.loginStatusBox = null;
      target.progressBarAuth = null;
      target.progressBarSerial = null;
      target.textAuthenticating = null;
      target.textGettingSerial = null;
      target.progressBarEnroll = null;
      target.textEnrollingDevice = null;
      target.progressBarInstall = null;
      target.textCheckingInstallStatus = null;
      target.imageAuthStatus = null;
      target.imageSerialStatus = null;
      target.imageEnrollStatus = null;
      target.imageInstallStatus = null;
      target.imageLogo = null;
      target.eTextEmail = null;
      target.eTextPassword = null;
      target.btnLogin = null;
      target.loginBox = null;
      target.parentLayout = null;
    }
  }

  /**
   * findRequiredView fails when the id is not in the source, and the quoted description names the
   * field in that failure; castView converts the view to the field's declared type.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, but a failing lookup ends bind with the fields set
    // so far still assigned and no unbinder returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.loginStatusBox, "field 'loginStatusBox'");
    target.loginStatusBox = finder.castView(view, R.id.loginStatusBox, "field 'loginStatusBox'");
    view = finder.findRequiredView(source, R.id.progressBarAuth, "field 'progressBarAuth'");
    target.progressBarAuth = finder.castView(view, R.id.progressBarAuth, "field 'progressBarAuth'");
    view = finder.findRequiredView(source, R.id.progressBarSerial, "field 'progressBarSerial'");
    target.progressBarSerial = finder.castView(view, R.id.progressBarSerial, "field 'progressBarSerial'");
    view = finder.findRequiredView(source, R.id.textAuthenticating, "field 'textAuthenticating'");
    target.textAuthenticating = finder.castView(view, R.id.textAuthenticating, "field 'textAuthenticating'");
    view = finder.findRequiredView(source, R.id.textGettingSerial, "field 'textGettingSerial'");
    target.textGettingSerial = finder.castView(view, R.id.textGettingSerial, "field 'textGettingSerial'");
    view = finder.findRequiredView(source, R.id.progressBarEnroll, "field 'progressBarEnroll'");
    target.progressBarEnroll = finder.castView(view, R.id.progressBarEnroll, "field 'progressBarEnroll'");
    view = finder.findRequiredView(source, R.id.textEnrollingDevice, "field 'textEnrollingDevice'");
    target.textEnrollingDevice = finder.castView(view, R.id.textEnrollingDevice, "field 'textEnrollingDevice'");
    view = finder.findRequiredView(source, R.id.progressBarInstall, "field 'progressBarInstall'");
    target.progressBarInstall = finder.castView(view, R.id.progressBarInstall, "field 'progressBarInstall'");
    view = finder.findRequiredView(source, R.id.textCheckingInstallStatus, "field 'textCheckingInstallStatus'");
    target.textCheckingInstallStatus = finder.castView(view, R.id.textCheckingInstallStatus, "field 'textCheckingInstallStatus'");
    view = finder.findRequiredView(source, R.id.imageAuthStatus, "field 'imageAuthStatus'");
    target.imageAuthStatus = finder.castView(view, R.id.imageAuthStatus, "field 'imageAuthStatus'");
    view = finder.findRequiredView(source, R.id.imageSerialStatus, "field 'imageSerialStatus'");
    target.imageSerialStatus = finder.castView(view, R.id.imageSerialStatus, "field 'imageSerialStatus'");
    view = finder.findRequiredView(source, R.id.imageEnrollStatus, "field 'imageEnrollStatus'");
    target.imageEnrollStatus = finder.castView(view, R.id.imageEnrollStatus, "field 'imageEnrollStatus'");
    view = finder.findRequiredView(source, R.id.imageInstallStatus, "field 'imageInstallStatus'");
    target.imageInstallStatus = finder.castView(view, R.id.imageInstallStatus, "field 'imageInstallStatus'");
    view = finder.findRequiredView(source, R.id.imageLogo, "field 'imageLogo'");
    target.imageLogo = finder.castView(view, R.id.imageLogo, "field 'imageLogo'");
    view = finder.findRequiredView(source, R.id.eTextEmail, "field 'eTextEmail'");
    target.eTextEmail = finder.castView(view, R.id.eTextEmail, "field 'eTextEmail'");
    view = finder.findRequiredView(source, R.id.eTextPassword, "field 'eTextPassword'");
    target.eTextPassword = finder.castView(view, R.id.eTextPassword, "field 'eTextPassword'");
    // The layout id is buttonLogin while the field is btnLogin; the description string uses the
    // field name.
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.buttonLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.loginBox, "field 'loginBox'");
    target.loginBox = finder.castView(view, R.id.loginBox, "field 'loginBox'");
    // android.R.id.content is the platform's content root, not an id from the app's layout, and is
    // stored as a plain View with no cast.
    view = finder.findRequiredView(source, android.R.id.content, "field 'parentLayout'");
    target.parentLayout = view;
    return unbinder;
  }

  /**
   * Hook that lets a subclass return its own InnerUnbinder subtype from bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
