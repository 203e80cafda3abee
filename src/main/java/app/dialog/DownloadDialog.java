/*
 * Creates a non-cancelable progress dialog through a builder whose constructor inflates the
 * layout, sizes it to 80% of the screen width and keeps the progress bar. Callers call show(),
 * update the bar from getProgressBar() as work advances, and call dismiss() when finished.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obvenia.im.R;

public class DownloadDialog extends Dialog {

    public DownloadDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class DownloadBuilder {
        DownloadDialog dialog;
        private Context context;

        private ProgressBar progressBar;

        public DownloadBuilder(Context context) {
            this.context = context;
            if (context == null) return;

            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.download_dialog,null);

            LinearLayout llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            // The root's parent in this layout is a RelativeLayout, so its params must be cast to
            // that type.
            RelativeLayout.LayoutParams params_llroot = (RelativeLayout.LayoutParams) llroot.getLayoutParams();
            // 10% margin per side, truncated: a 720 px screen gives 720 - 72*2 = 576 px.
            int width = screenWidth - ((int) (screenWidth * 0.1f) * 2);
            params_llroot.width = width;
            llroot.setLayoutParams(params_llroot);

            dialog = new DownloadDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            // The back key cannot close it, so the builder's dismiss() is how callers end it.
            dialog.setCancelable(false);

            progressBar = (ProgressBar) view.findViewById(R.id.pb_download);
        }

        public void dismiss() {
            // Unlike the bet builder's dismiss, there is no isShowing check here.
            dialog.dismiss();
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public void show() {
            dialog.show();
        }
    }
}
