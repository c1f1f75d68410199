package com.pelvoria.popular.freerings;

/**
 * Binding variable ids of the app's layouts: 0 is "_all", the names follow in alphabetical order,
 * as DataBinderMapperImpl's InnerBrLookup lists them.
 */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int adapterKeyword = 2;

  public static final int app = 3;

  public static final int categoryAdapter = 4;

  public static final int categoryAdapterTop = 5;

  public static final int categoryItem = 6;

  public static final int collectionItem = 7;

  public static final int item = 8;

  public static final int itemModel = 9;

  public static final int notBlackFriday = 10;

  public static final int vm = 11;
}
