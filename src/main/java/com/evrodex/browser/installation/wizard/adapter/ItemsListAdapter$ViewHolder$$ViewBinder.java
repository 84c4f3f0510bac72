/*
 * Fills the five view fields of an ItemsListAdapter.ViewHolder from a row view and clears them
 * again. bind looks up each view by resource id in source, casts it to the field's type and
 * assigns it. It then returns an unbinder holding the same target, and calling unbind on that
 * unbinder nulls all five fields. The string passed with each id names the field in the error
 * raised when a view is missing or has the wrong type.
 */
package com.evrodex.browser.installation.wizard.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrodex.browser.R;

public class ItemsListAdapter$ViewHolder$$ViewBinder<T extends ItemsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, but a missing view makes findRequiredView throw, so
    // no unbinder is returned in that case.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.template_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.template_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_heading, "field 'tvHeading'");
    target.tvHeading = finder.castView(view, R.id.tv_heading, "field 'tvHeading'");
    view = finder.findRequiredView(source, R.id.imgMobileIcon, "field 'ivMobileIcon'");
    target.ivMobileIcon = finder.castView(view, R.id.imgMobileIcon, "field 'ivMobileIcon'");
    view = finder.findRequiredView(source, R.id.checkBoxCatalogItem, "field 'checkBoxCatalogItem'");
    target.checkBoxCatalogItem = finder.castView(view, R.id.checkBoxCatalogItem, "field 'checkBoxCatalogItem'");
    view = finder.findRequiredView(source, R.id.itemLayout, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.itemLayout, "field 'itemLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ItemsListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulls target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvHeading = null;
      target.ivMobileIcon = null;
      target.checkBoxCatalogItem = null;
      target.itemLayout = null;
    }
  }
}
