/*
 * Dialog with no title and a transparent window background, holding only a ProgressBar. The back
 * key cannot dismiss it, so whoever shows it must also dismiss it.
 */
package com.mivolix.kalyanbazar.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A borderless dialog holding only a spinning progress indicator.
 */
public class GoogleProgressDialog extends Dialog {

    public GoogleProgressDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView installs the decor; requesting
        // them afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }
}
