/*
 * Links the item_all_vods layout to one Vods object and exposes its cover ImageView. A caller
 * inflates a fresh view tree or binds an existing one from the same layout, then supplies the Vods
 * through setAllVodContent, whose body lives in a concrete subclass. getAllVodContent returns the
 * mAllVodContent field as it stands. Overloads lacking a component argument pass
 * DataBindingUtil.getDefaultComponent() instead.
 */
package com.quanotix.tvappxtream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods;

public abstract class ItemAllVodsBinding extends ViewDataBinding {
  @Bindable
  protected Vods mAllVodContent;

  @NonNull
  public final ImageView ivItemVodCover;

  protected ItemAllVodsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemVodCover) {
    super(_bindingComponent, _root, _localFieldCount);
    // The base class takes the binding component, root view and local field count before the cover
    // view is kept in this final field.
    this.ivItemVodCover = ivItemVodCover;
  }

  public abstract void setAllVodContent(@Nullable Vods allVodContent);

  @Nullable
  public Vods getAllVodContent() {
    return mAllVodContent;
  }

  @NonNull
  public static ItemAllVodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllVodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAllVodsBinding>inflateInternal(inflater, R.layout.item_all_vods, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAllVodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllVodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixed null root and false attach: the view comes back detached, for the caller to add later.
    return ViewDataBinding.<ItemAllVodsBinding>inflateInternal(inflater, R.layout.item_all_vods, null, false, component);
  }

  public static ItemAllVodsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllVodsBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_all_vods, matching the layout id passed here.
    return (ItemAllVodsBinding)bind(component, view, R.layout.item_all_vods);
  }
}
