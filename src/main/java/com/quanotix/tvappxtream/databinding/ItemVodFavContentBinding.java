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
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas;

/**
 * Binding for the item_vod_fav_content layout, fed from a stored FavouriteDatas row. A subclass
 * implements setVodFav and must store the value in mVodFav, which is all getVodFav returns.
 */
public abstract class ItemVodFavContentBinding extends ViewDataBinding {
  @Bindable
  protected FavouriteDatas mVodFav;

  @NonNull
  public final ImageView ivItemVodCover;

  protected ItemVodFavContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemVodCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemVodCover = ivItemVodCover;
  }

  /**
   * Null is allowed by the annotation, so binding expressions must tolerate a missing favourite.
   */
  public abstract void setVodFav(@Nullable FavouriteDatas vodFav);

  @Nullable
  public FavouriteDatas getVodFav() {
    return mVodFav;
  }

  /**
   * With attachToRoot false, root supplies layout params only and the view is not added to it.
   */
  @NonNull
  public static ItemVodFavContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVodFavContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVodFavContentBinding>inflateInternal(inflater, R.layout.item_vod_fav_content, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout_* attributes on the layout root are not resolved against a
   * container.
   */
  @NonNull
  public static ItemVodFavContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemVodFavContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVodFavContentBinding>inflateInternal(inflater, R.layout.item_vod_fav_content, null, false, component);
  }

  /**
   * The view must be the root of an item_vod_fav_content layout.
   */
  public static ItemVodFavContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVodFavContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemVodFavContentBinding)bind(component, view, R.layout.item_vod_fav_content);
  }
}
