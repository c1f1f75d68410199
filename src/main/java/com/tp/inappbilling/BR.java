package com.tp.inappbilling;

/** Binding variable ids of this module's layouts, in the numbering of its DataBinderMapperImpl. */
public class BR {
  public static final int _all = 0;

  public static final int notBlackFriday = 1;
}
