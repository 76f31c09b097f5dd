// Stand-in for the AndroidX data-binding runtime (not served by any registry), written from its callers in this tree.
package androidx.databinding;

/**
 * Supplies instance binding adapters to the bindings. This app's adapters are all static, so the
 * component carries nothing.
 */
public interface DataBindingComponent {
}
