// Stand-in for the Android data binding runtime: android.databinding.DataBindingComponent.
package android.databinding;

/** Per-binding adapter holder; this app's bindings call only static adapters, so it has no members. */
public interface DataBindingComponent {
}
