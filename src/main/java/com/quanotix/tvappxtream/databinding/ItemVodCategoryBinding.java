/*
 * Links the item_vod_category layout to one VodCategory and exposes one TextView. Callers inflate
 * a new view or bind an existing one of that layout, then pass the category to setVodCategory,
 * which a concrete subclass implements. getVodCategory returns the mVodCategory field. Overloads
 * missing a component argument forward with DataBindingUtil.getDefaultComponent().
 */
package com.quanotix.tvappxtream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.model.categories.getvodcategory.VodCategory;

public abstract class ItemVodCategoryBinding extends ViewDataBinding {
  @Bindable
  protected VodCategory mVodCategory;

  @NonNull
  public final TextView tvVodCategory;

  protected ItemVodCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvVodCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    // The base class gets the component, root and local field count first; the text view is then
    // fixed in this final field.
    this.tvVodCategory = tvVodCategory;
  }

  public abstract void setVodCategory(@Nullable VodCategory vodCategory);

  @Nullable
  public VodCategory getVodCategory() {
    return mVodCategory;
  }

  @NonNull
  public static ItemVodCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVodCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view is not added to it.
    return ViewDataBinding.<ItemVodCategoryBinding>inflateInternal(inflater, R.layout.item_vod_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVodCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVodCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach return a detached view.
    return ViewDataBinding.<ItemVodCategoryBinding>inflateInternal(inflater, R.layout.item_vod_category, null, false, component);
  }

  public static ItemVodCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVodCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_vod_category.
    return (ItemVodCategoryBinding)bind(component, view, R.layout.item_vod_category);
  }
}
