package androidx.databinding;

/**
 * The component handed to bindings. The app's binding adapters are all static, so it declares no
 * getters; DataBindingUtil's default component stays null.
 */
public interface DataBindingComponent {
}
