package androidx.databinding;

/**
 * Has no methods: the app's only binding adapter (ImageBindingAdapter.loadImage) is static, so no
 * adapter instance has to be supplied through a component.
 */
public interface DataBindingComponent {
}
