/*
 * A modal progress dialog whose style, layout and message view are looked up by resource name at
 * run time. Dialog.show runs onCreate on first use, which sets the layout and binds messageView,
 * so showMessage shows the dialog before setting the text.
 */
package sdk.ui.progress;

import app.util.ResourceUtil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 进度条Dialog
 */
public class ProgressDialog extends Dialog {
    public Context context;
    public TextView messageView;

    public ProgressDialog(Context context) {
        super(context, ResourceUtil.getIdentifier(context,"style","jy_sdk_dialog"));
        this.context = context;
    }

    public final void initViews() {
        messageView = findViewById(ResourceUtil.getIdentifier(context,"id","jy_sdk_progress_msg"));
    }

    public void showMessage(String message) {
        try {
            show();
            // Any failure, including a missing message view id, is printed and swallowed.
            messageView.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelProgress() {
        cancel();
    }

    /**
     * Left empty so the back key cannot dismiss the dialog. Only cancelProgress or other code that
     * calls cancel closes it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this keeps the user from closing the dialog by
        // touching outside it.
        setCanceledOnTouchOutside(false);
        setContentView(ResourceUtil.getIdentifier(context,"layout","jy_sdk_progress_dialog"));
        initViews();
    }
}
