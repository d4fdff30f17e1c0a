// Replacement, not the library: androidx.viewbinding is not served by any registry here.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Small working replacement for androidx.viewbinding's ViewBindings, which no registry here
 * serves: the one lookup the view bindings call.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /** The first view with this id below rootView's children, or null; rootView itself is not matched. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
