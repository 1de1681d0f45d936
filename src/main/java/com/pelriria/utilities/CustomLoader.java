/*
 * Wraps an Android Dialog. Only the constructor taking a theme resource sets custom_progress_view
 * as the content; the other two constructors leave the dialog's content unset.
 */
package com.pelriria.utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelriria.R;

public class CustomLoader extends Dialog {

    public CustomLoader(Context context) {
        super(context);
    }

    public CustomLoader(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomLoader(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.custom_progress_view);
    }
}
