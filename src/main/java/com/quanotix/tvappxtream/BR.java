/*
 * Assigns a fixed integer id to each bindable variable name; InnerBrLookup in DataBinderMapperImpl
 * maps these same numbers back to names, so both must stay in step.
 */
package com.quanotix.tvappxtream;

public class BR {
  public static final int _all = 0;

  public static final int livecategory = 1;

  public static final int vodCategory = 2;

  public static final int vodContent = 3;

  public static final int channelfromcategory = 4;

  public static final int vodFav = 5;

  public static final int allSeriesContent = 6;

  public static final int srsCategory = 7;

  public static final int seriesFavContent = 8;

  public static final int seriesContent = 9;

  public static final int allVodContent = 10;
}
