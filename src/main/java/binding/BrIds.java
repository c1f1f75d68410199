package binding;

/** The binding variable ids of com.tp.inappbilling under the name ActivityIapBindingImpl reads. */
public class BrIds {
  public static final int _all = com.tp.inappbilling.BR._all;

  public static final int notBlackFriday = com.tp.inappbilling.BR.notBlackFriday;
}
