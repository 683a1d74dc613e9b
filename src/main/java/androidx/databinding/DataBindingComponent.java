package androidx.databinding;

/**
 * The app's binding component, which data binding generates with one getter per instance binding
 * adapter. Every binding adapter of this app is static, so it has none.
 */
public interface DataBindingComponent {
}
