package android.databinding;

/**
 * What the data binding compiler generates for the binding adapters of a project. This project
 * has none, so it is empty.
 */
public interface DataBindingComponent {
}
