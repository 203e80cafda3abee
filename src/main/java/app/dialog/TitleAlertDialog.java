/*
 * Builds a non-cancelable alert with a title, a styled message and cancel/confirm buttons. The
 * nested builder's constructor inflates the layout, sizes it to 80% of the screen width, finds the
 * views and makes cancel dismiss. Callers chain setTitle, setMessage, setConfirmText and
 * setConfirmListener, then show the dialog returned by getDialog().
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;

public class TitleAlertDialog extends Dialog {

    public TitleAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class TitleAlertBuilder {
        TitleAlertDialog dialog;
        private Context context;

        private TextView titleView;
        private TextView messageView;
        private Button cancelButton;
        private Button confirmButton;

        public TitleAlertBuilder(Context context) {
            if (context == null) return;
            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.base_title_alert_dialog,null);

            LinearLayout llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams params_llroot = (LinearLayout.LayoutParams) llroot.getLayoutParams();
            // 10% margin per side, truncated: a 1080 px screen gives 1080 - 108*2 = 864 px.
            int width = screenWidth - ((int) (screenWidth * 0.1f) * 2);
            params_llroot.width = width;
            llroot.setLayoutParams(params_llroot);

            dialog = new TitleAlertDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            // The back key is disabled; the cancel button wired below dismisses the dialog.
            dialog.setCancelable(false);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            messageView = (TextView) view.findViewById(R.id.tv_message);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);

            // The builder offers no setter to replace this listener, so cancel keeps dismissing.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        public TitleAlertDialog getDialog() {
            return dialog;
        }

        public TitleAlertBuilder setConfirmText(String text) {
            confirmButton.setText(text);
            return this;
        }

        public TitleAlertBuilder setTitle(String text) {
            titleView.setText(text);
            return this;
        }

        /**
         * Takes a Spannable so that spans in the message, such as colors or sizes, are kept when
         * it is shown.
         */
        public TitleAlertBuilder setMessage(Spannable message) {
            messageView.setText(message);
            return this;
        }

        public TitleAlertBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            // The wrapper does not dismiss; the listener receives the dialog and index 0 and
            // closes it if it wants to.
            confirmButton.setOnClickListener(new TitleAlertClickListener(listener));
            return this;
        }

        class TitleAlertClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public TitleAlertClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                listener.onClick(dialog, 0);
            }
        }
    }
}
