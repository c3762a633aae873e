// Stand-in for the interface that Android's data-binding compiler generates per app; this app's layouts declare
// no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
