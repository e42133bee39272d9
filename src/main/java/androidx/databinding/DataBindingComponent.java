package androidx.databinding;

/**
 * The binding component interface the data binding compiler generates for the app module. The
 * app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
