/*
 * Links the item_vod_content layout to one GetVodFromCategory item and exposes its cover
 * ImageView. A caller inflates or binds a view of that layout and passes the item to
 * setVodContent, which a concrete subclass implements. getVodContent returns the mVodContent
 * field. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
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
import com.quanotix.tvappxtream.model.categories.vod.GetVodFromCategory;

public abstract class ItemVodContentBinding extends ViewDataBinding {
  @Bindable
  protected GetVodFromCategory mVodContent;

  @NonNull
  public final ImageView ivItemVodCover;

  protected ItemVodContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemVodCover) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final after the base constructor takes the component, root and local field count.
    this.ivItemVodCover = ivItemVodCover;
  }

  public abstract void setVodContent(@Nullable GetVodFromCategory vodContent);

  @Nullable
  public GetVodFromCategory getVodContent() {
    return mVodContent;
  }

  @NonNull
  public static ItemVodContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVodContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return ViewDataBinding.<ItemVodContentBinding>inflateInternal(inflater, R.layout.item_vod_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVodContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVodContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view returns detached, without layout parameters from a parent.
    return ViewDataBinding.<ItemVodContentBinding>inflateInternal(inflater, R.layout.item_vod_content, null, false, component);
  }

  public static ItemVodContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVodContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from item_vod_content.
    return (ItemVodContentBinding)bind(component, view, R.layout.item_vod_content);
  }
}
