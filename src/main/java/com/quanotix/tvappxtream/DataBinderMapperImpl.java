/*
 * Turns layout resource ids and view tags into the matching binding objects for eleven layouts. A
 * static table first maps each R.layout id to a small local number from 1 to 11. getDataBinder
 * then switches on that number, checks the view's tag string and builds the binding class for it.
 * getLayoutId runs the reverse path from tag string to layout id, and convertBrIdToString turns
 * the numeric ids of BR back into their names. The two lookup tables sit in nested holder classes,
 * which Java initializes only when they are first touched.
 */
package com.quanotix.tvappxtream;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quanotix.tvappxtream.databinding.ActivityMainBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemAllSeriesBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemAllVodsBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemChannelsFromCategoryBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemFavSeriesContentBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemLiveCategoryBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemSeriesCategoryBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemSeriesContentBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemVodCategoryBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemVodContentBindingImpl;
import com.quanotix.tvappxtream.databinding.ItemVodFavContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is kept
   * to mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ITEMALLSERIES = 2;

  private static final int LAYOUT_ITEMALLVODS = 3;

  private static final int LAYOUT_ITEMCHANNELSFROMCATEGORY = 4;

  private static final int LAYOUT_ITEMFAVSERIESCONTENT = 5;

  private static final int LAYOUT_ITEMLIVECATEGORY = 6;

  private static final int LAYOUT_ITEMSERIESCATEGORY = 7;

  private static final int LAYOUT_ITEMSERIESCONTENT = 8;

  private static final int LAYOUT_ITEMVODCATEGORY = 9;

  private static final int LAYOUT_ITEMVODCONTENT = 10;

  private static final int LAYOUT_ITEMVODFAVCONTENT = 11;

  /**
   * Maps each R.layout id to one of the local numbers above, one entry per layout; both
   * getDataBinder overloads read it before anything else.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_all_series, LAYOUT_ITEMALLSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_all_vods, LAYOUT_ITEMALLVODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_channels_from_category, LAYOUT_ITEMCHANNELSFROMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_fav_series_content, LAYOUT_ITEMFAVSERIESCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_live_category, LAYOUT_ITEMLIVECATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_series_category, LAYOUT_ITEMSERIESCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_series_content, LAYOUT_ITEMSERIESCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_vod_category, LAYOUT_ITEMVODCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_vod_content, LAYOUT_ITEMVODCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.quanotix.tvappxtream.R.layout.item_vod_fav_content, LAYOUT_ITEMVODFAVCONTENT);
  }

  /**
   * Builds the binding for a single root view. For example, layoutId R.layout.item_vod_content
   * looks up 10, lands on LAYOUT_ITEMVODCONTENT, and returns an ItemVodContentBindingImpl only if
   * the tag is exactly "layout/item_vod_content_0". A layout not in the table returns null, a
   * known layout with no tag throws RuntimeException, and a wrong tag throws
   * IllegalArgumentException that names the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the layout is unknown here, so control skips straight to the null
    // return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // equals is called on the literal, so a tag that is not a String just fails the match
          // and reaches the IllegalArgumentException rather than a ClassCastException.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLSERIES: {
          if ("layout/item_all_series_0".equals(tag)) {
            return new ItemAllSeriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLVODS: {
          if ("layout/item_all_vods_0".equals(tag)) {
            return new ItemAllVodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_vods is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELSFROMCATEGORY: {
          if ("layout/item_channels_from_category_0".equals(tag)) {
            return new ItemChannelsFromCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channels_from_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAVSERIESCONTENT: {
          if ("layout/item_fav_series_content_0".equals(tag)) {
            return new ItemFavSeriesContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fav_series_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECATEGORY: {
          if ("layout/item_live_category_0".equals(tag)) {
            return new ItemLiveCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIESCATEGORY: {
          if ("layout/item_series_category_0".equals(tag)) {
            return new ItemSeriesCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_series_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIESCONTENT: {
          if ("layout/item_series_content_0".equals(tag)) {
            return new ItemSeriesContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_series_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVODCATEGORY: {
          if ("layout/item_vod_category_0".equals(tag)) {
            return new ItemVodCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vod_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVODCONTENT: {
          if ("layout/item_vod_content_0".equals(tag)) {
            return new ItemVodContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vod_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVODFAVCONTENT: {
          if ("layout/item_vod_fav_content_0".equals(tag)) {
            return new ItemVodFavContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vod_fav_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the lookup table, since every case in the switch
    // either returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose root is several views; only the first view's tag is checked. The
   * switch has no cases, so every call that gets past the tag check returns null, while a known
   * layout whose first view has no tag still throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: a tag such as "layout/item_all_vods_0" gives R.layout.item_all_vods.
   * A null tag and an unknown tag both give 0, the same value the tables use for no match.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup; an id outside 0 to 10 gives null, since SparseArray.get
   * returns null when no default is passed.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a fresh instance of the androidx base
   * adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table whose keys 0 to 10 repeat the constants in BR, so a bindable id added there
   * needs an entry here too.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "livecategory");
      sKeys.put(2, "vodCategory");
      sKeys.put(3, "vodContent");
      sKeys.put(4, "channelfromcategory");
      sKeys.put(5, "vodFav");
      sKeys.put(6, "allSeriesContent");
      sKeys.put(7, "srsCategory");
      sKeys.put(8, "seriesFavContent");
      sKeys.put(9, "seriesContent");
      sKeys.put(10, "allVodContent");
    }
  }

  /**
   * Tag-to-layout table used by getLayoutId; each key is the same literal that getDataBinder
   * compares against, so a renamed layout must change in both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_main_0", com.quanotix.tvappxtream.R.layout.activity_main);
      sKeys.put("layout/item_all_series_0", com.quanotix.tvappxtream.R.layout.item_all_series);
      sKeys.put("layout/item_all_vods_0", com.quanotix.tvappxtream.R.layout.item_all_vods);
      sKeys.put("layout/item_channels_from_category_0", com.quanotix.tvappxtream.R.layout.item_channels_from_category);
      sKeys.put("layout/item_fav_series_content_0", com.quanotix.tvappxtream.R.layout.item_fav_series_content);
      sKeys.put("layout/item_live_category_0", com.quanotix.tvappxtream.R.layout.item_live_category);
      sKeys.put("layout/item_series_category_0", com.quanotix.tvappxtream.R.layout.item_series_category);
      sKeys.put("layout/item_series_content_0", com.quanotix.tvappxtream.R.layout.item_series_content);
      sKeys.put("layout/item_vod_category_0", com.quanotix.tvappxtream.R.layout.item_vod_category);
      sKeys.put("layout/item_vod_content_0", com.quanotix.tvappxtream.R.layout.item_vod_content);
      sKeys.put("layout/item_vod_fav_content_0", com.quanotix.tvappxtream.R.layout.item_vod_fav_content);
    }
  }
}
