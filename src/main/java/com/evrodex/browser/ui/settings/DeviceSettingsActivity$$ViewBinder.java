/*
 * Connects DeviceSettingsActivity's expListView and buttonExit fields to the views with ids lvExp
 * and btn_exit in the given source, and returns an unbinder that sets both fields back to null.
 */
package com.evrodex.browser.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrodex.browser.R;

public class DeviceSettingsActivity$$ViewBinder<T extends DeviceSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is looked up as required and then cast to the field's type; the quoted field name
    // is only the description passed with the lookup.
    view = finder.findRequiredView(source, R.id.lvExp, "field 'expListView'");
    target.expListView = finder.castView(view, R.id.lvExp, "field 'expListView'");
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'buttonExit'");
    target.buttonExit = finder.castView(view, R.id.btn_exit, "field 'buttonExit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DeviceSettingsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // An unbinder works once: after the first unbind, target is null and any later call throws
      // instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.expListView = null;
      target.buttonExit = null;
    }
  }
}
