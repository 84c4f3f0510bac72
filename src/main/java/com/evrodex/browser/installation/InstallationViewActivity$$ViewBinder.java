/*
 * Binds the installation activity's two buttons, pager, toolbar and content-root fields to views
 * found by id in the given source. It returns an unbinder that later sets those same five fields
 * back to null. The unbinder keeps the target only until its first unbind call, so a binding can
 * be cleared once and a second call throws.
 */
package com.evrodex.browser.installation;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrodex.browser.R;

public class InstallationViewActivity$$ViewBinder<T extends InstallationViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not found, and the quoted field name is used in that
    // failure's message; castView then gives the view as the field's declared type.
    view = finder.findRequiredView(source, R.id.next_button, "field 'nextButton'");
    target.nextButton = finder.castView(view, R.id.next_button, "field 'nextButton'");
    view = finder.findRequiredView(source, R.id.prev_button, "field 'prevButton'");
    target.prevButton = finder.castView(view, R.id.prev_button, "field 'prevButton'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The content root is kept as a plain View, so it needs no cast step.
    view = finder.findRequiredView(source, android.R.id.content, "field 'parentLayout'");
    target.parentLayout = view;
    return unbinder;
  }

  /**
   * Protected so that a subclass can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InstallationViewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target=target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the cleared flag: it is nulled only after the fields are
      // cleared, so a repeated unbind throws instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nextButton = null;
      target.prevButton = null;
      target.pager = null;
      target.toolbar = null;
      target.parentLayout = null;
    }
  }
}
