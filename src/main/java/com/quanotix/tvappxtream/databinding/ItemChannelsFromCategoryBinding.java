/*
 * Links the item_channels_from_category layout to one Channels object and exposes five views: a
 * logo image, a NumberProgressBar, and text views for name, number and EPG data. Instances come
 * from inflate, which builds a new tree, or from bind, which wraps an existing view from that
 * layout. setChannelfromcategory takes the Channels through a concrete subclass, and
 * getChannelfromcategory returns the mChannelfromcategory field. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.quanotix.tvappxtream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.quanotix.tvappxtream.R;
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels;

public abstract class ItemChannelsFromCategoryBinding extends ViewDataBinding {
  @Bindable
  protected Channels mChannelfromcategory;

  @NonNull
  public final ImageView ivChannelLogo;

  @NonNull
  public final NumberProgressBar pbTime;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvChannelNumber;

  @NonNull
  public final TextView tvEpgData;

  protected ItemChannelsFromCategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivChannelLogo, NumberProgressBar pbTime,
      TextView tvChannelName, TextView tvChannelNumber, TextView tvEpgData) {
    super(_bindingComponent, _root, _localFieldCount);
    // Three of the parameters are TextViews, so swapping name, number or EPG in a call still
    // compiles; the argument order must match these assignments.
    this.ivChannelLogo = ivChannelLogo;
    this.pbTime = pbTime;
    this.tvChannelName = tvChannelName;
    this.tvChannelNumber = tvChannelNumber;
    this.tvEpgData = tvEpgData;
  }

  public abstract void setChannelfromcategory(@Nullable Channels channelfromcategory);

  @Nullable
  public Channels getChannelfromcategory() {
    return mChannelfromcategory;
  }

  @NonNull
  public static ItemChannelsFromCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChannelsFromCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root or root only lends layout parameters.
    return ViewDataBinding.<ItemChannelsFromCategoryBinding>inflateInternal(inflater, R.layout.item_channels_from_category, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelsFromCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChannelsFromCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root, no attach: the view is returned detached.
    return ViewDataBinding.<ItemChannelsFromCategoryBinding>inflateInternal(inflater, R.layout.item_channels_from_category, null, false, component);
  }

  public static ItemChannelsFromCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelsFromCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_channels_from_category.
    return (ItemChannelsFromCategoryBinding)bind(component, view, R.layout.item_channels_from_category);
  }
}
