// Stand-in for the Android data binding runtime: android.databinding.DataBindingUtil. Bindings are
// made through the app's layout-to-binding map, com.altaren.student.binding.DataBinderMapper.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.binding.DataBinderMapper;

public class DataBindingUtil {

    /** No default component is set in this app. */
    public static DataBindingComponent getDefaultComponent() {
        // Always null here; the library returns what setDefaultComponent stored, and this stub has
        // no setter.
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int start = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // When attached, only the first added child is bound; the library also binds layouts that
        // add several roots.
        return bind(bindingComponent, attached ? parent.getChildAt(start) : view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(0), layoutId);
    }

    /** The binding of a view inflated from a binding layout (tag {@code layout/<name>_0}), made once. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        String name = tag instanceof String ? (String) tag : "";
        if (!name.startsWith("layout/") || name.lastIndexOf('_') < 0) {
            throw new IllegalArgumentException("View is not a binding layout: " + tag);
        }
        name = name.substring("layout/".length(), name.lastIndexOf('_'));
        int layoutId = root.getResources().getIdentifier(name, "layout", root.getContext().getPackageName());
        return bind(getDefaultComponent(), root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = DataBinderMapper.getDataBinder(bindingComponent, root, layoutId);
        // Throws for an unmapped layout, where the library's bind returns null.
        if (binding == null) {
            throw new IllegalArgumentException("No binding for layout "
                    + root.getResources().getResourceEntryName(layoutId) + " in DataBinderMapper");
        }
        return (T) binding;
    }
}
