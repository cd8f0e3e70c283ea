/*
 * Keeps one loading dialog per NotifyEngine. It is created on the first show and reused later,
 * with its message replaced each time.
 */
package cn.cyrivan.admaster.views;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows the modal loading dialog of a screen.
 */
public class NotifyEngine {
    private Context mContext;
    /**
     * Created lazily and not cancelable with back, so it stays up until disMissHttpDialog is
     * called.
     */
    private ProgressDialog mHttpDialog;

    public NotifyEngine(Context context) {
        this.mContext = context;
    }

    public void showHttpDialog(String msg) {
        if (mHttpDialog == null) {
            mHttpDialog = new ProgressDialog(mContext);
            mHttpDialog.setCancelable(false);
        }
        mHttpDialog.setMessage(msg);
        mHttpDialog.show();
    }

    public void disMissHttpDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mHttpDialog != null && mHttpDialog.isShowing()) {
            mHttpDialog.dismiss();
        }
    }
}
