/*
 * Builds a ProgressDialog for the given context that the back key can't cancel, leaving showing
 * and dismissing to the caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.yao.guang.pack.view.ProgressDialog;

public class DialogFactory {
    public static AlertDialog createProgressDialog(final Context context) {
            AlertDialog progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            return progressDialog;
    }
}
