package com.mivolix.kalyanbazar.Utility;

import android.app.ProgressDialog;
import android.content.Context;

public class Utility {

    /**
     * Shows and returns a "please wait" dialog that the back key cannot close.
     */
    public static ProgressDialog progressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
