package com.syretra.customView;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Looks a view up by id and returns it as the type the caller asks for.
 */
public class GenericView {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }
}
