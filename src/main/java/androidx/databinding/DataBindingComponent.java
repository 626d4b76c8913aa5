package androidx.databinding;

/**
 * The binding adapters' component that data binding hands to the bindings: the app's layouts use
 * no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
