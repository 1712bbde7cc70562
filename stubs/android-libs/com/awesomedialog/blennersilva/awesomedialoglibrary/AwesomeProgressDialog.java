// Stand-in for Awesome-Dialog's AwesomeProgressDialog (com.awesomedialog.blennersilva.awesomedialoglibrary): only the members this app calls.
package com.awesomedialog.blennersilva.awesomedialoglibrary;

import android.app.AlertDialog;
import android.content.Context;

public class AwesomeProgressDialog {

    private final AlertDialog dialog;

    public AwesomeProgressDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public AwesomeProgressDialog setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    public AwesomeProgressDialog setMessage(CharSequence message) {
        dialog.setMessage(message);
        return this;
    }

    // The plain dialog has no colored circle to paint; the color resource is accepted and unused.
    public AwesomeProgressDialog setColoredCircle(int color) {
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
