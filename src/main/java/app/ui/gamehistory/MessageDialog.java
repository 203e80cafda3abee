/*
 * Builds a non-cancelable notice dialog whose body is HTML shown in a WebView. The constructor
 * does all inflation and sizing, and the setters only fill the title and content and wire the
 * confirm button; show() then displays the prepared dialog. Nothing here dismisses it, so the
 * confirm listener, which receives the dialog, is the way to close it.
 */
package app.ui.gamehistory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;

/**
 * 弹框消息
 */
public class MessageDialog extends Dialog {

    protected MessageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class MessageDialogBuilder {

        private Context context;
        MessageDialog dialog;

        private TextView titleView;
        private WebView contentView;
        private View confirmButton;

        public MessageDialogBuilder(Context context) {
            this.context = context;
            // With a null context the constructor stops here, and no dialog or views are created.
            if (context == null) {
                return;
            }

            this.context = context;

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            View layout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_notice, null);
            LinearLayout root = layout.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) root.getLayoutParams();
            // Each side loses 10% of the width, rounded down per side: 1080 px gives 1080 - 108*2
            // = 864 px.
            llParams.width = width - (int) (width * 0.1f) * 2;
            root.setLayoutParams(llParams);

            dialog = new MessageDialog(this.context, R.style.RedPacketDialog);
            // A transparent window background means only the inflated layout is drawn, without the
            // window's default background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            // Back presses and outside touches do not close it.
            dialog.setCancelable(false);

            titleView = layout.findViewById(R.id.tv_title);
            contentView = layout.findViewById(R.id.wv_content);
            confirmButton = layout.findViewById(R.id.iv_ok);
        }

        /**
         * 设置内容
         */
        public MessageDialogBuilder setContent(String msg) {
            contentView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }
            });
            String html = msg;
            // With a null base URL the HTML has no site to resolve relative links against.
            contentView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            return this;
        }

        /**
         * 确定监听
         */
        public MessageDialogBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            confirmButton.setOnClickListener(new ConfirmClickListener(listener));
            return this;
        }

        /**
         * 标题
         */
        public MessageDialogBuilder setTitle(String title) {
            titleView.setText(title);
            return this;
        }

        public void show() {
            dialog.show();
        }


        class ConfirmClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public ConfirmClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // The dialog is passed with 0 as the which argument, so listeners cannot use that
                // value to tell buttons apart.
                listener.onClick(dialog, 0);
            }
        }

    }
}
