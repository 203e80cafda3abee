/*
 * Builds a non-cancelable alert with a face image picked by a type code, a message and
 * confirm/cancel buttons. The nested builder's constructor inflates the layout, sizes it to 80% of
 * the screen width, chooses the image and makes cancel dismiss by default. Chained setters then
 * set texts, listeners and button visibility before show(). setButtons reshapes the remaining
 * button when the other one is hidden.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;

import app.helper.DensityUtil2;

public class SmileAlertDialog extends Dialog {

    /**
     * Protected, so code outside the package obtains instances through the builder.
     */
    protected SmileAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class SmileAlertBuilder {
        SmileAlertDialog dialog;
        private Context context;

        private TextView messageView;
        private Button cancelButton;
        private Button confirmButton;


        public SmileAlertBuilder(Context context, int type) {
            if (context == null) return;

            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.base_alert_dialog,null);

            LinearLayout llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams params_llroot = (LinearLayout.LayoutParams) llroot.getLayoutParams();
            // Truncation matters on odd widths: 1079 * 0.1 = 107.9 becomes 107, so the width is
            // 1079 - 214 = 865 px.
            int width = screenWidth - ((int) (screenWidth * 0.1f) * 2);
            params_llroot.width = width;
            llroot.setLayoutParams(params_llroot);

            //笑脸
            ImageView iv_smile = (ImageView) view.findViewById(R.id.iv_smile);
            // Types 0 and 1 share one image; any value outside 0 to 3 leaves the image declared in
            // the layout.
            switch ( type ) {
                case 0:
                case 1:
                    iv_smile.setImageResource(R.drawable.smile_none);
                    break;
                case 2://开心
                    iv_smile.setImageResource(R.drawable.smile_smile);
                    break;
                case 3://伤心
                    iv_smile.setImageResource(R.drawable.smile_angry);
                    break;
            }

            dialog = new SmileAlertDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            dialog.setCancelable(false);

            messageView = (TextView) view.findViewById(R.id.tv_message);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);

            // This is the default cancel behavior. setCancelListener replaces this listener, after
            // which the cancel button no longer dismisses unless the new listener does so.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        public SmileAlertDialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }

        public SmileAlertBuilder setConfirmText(String text) {
            // Sets only the label; setButtons also sets this text and overwrites it if called
            // later.
            confirmButton.setText(text);
            return this;
        }

        public SmileAlertBuilder setCancelListener(DialogInterface.OnClickListener listener) {
            cancelButton.setOnClickListener(new SmileAlertClickListener(listener));
            return this;
        }

        public SmileAlertBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            confirmButton.setOnClickListener(new SmileAlertClickListener(listener));
            return this;
        }

        public SmileAlertBuilder setButtons(boolean showConfirm, boolean showCancel, String confirmText, String cancelText) {
            // Hiding one button turns the other into a wrap-content, zero-weight button with 60 dp
            // side padding and 10 dp vertical padding, so it sits at its own size instead of
            // filling the row. Passing false for both hides both buttons.
            if (!showCancel) {
                cancelButton.setVisibility(View.GONE);
                confirmButton.setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                );
                confirmButton.setPadding(
                        DensityUtil2.dp2px(context, 60f),
                        DensityUtil2.dp2px(context, 10f),
                        DensityUtil2.dp2px(context, 60f),
                        DensityUtil2.dp2px(context, 10f)
                );
            }

            if (!showConfirm) {
                confirmButton.setVisibility(View.GONE);
                cancelButton.setLayoutParams(
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                );
                cancelButton.setPadding(
                        DensityUtil2.dp2px(context, 60f),
                        DensityUtil2.dp2px(context, 10f),
                        DensityUtil2.dp2px(context, 60f),
                        DensityUtil2.dp2px(context, 10f)
                );
            }

            // Both texts are set even for a hidden button, and the strings are passed to the
            // buttons unchanged.
            confirmButton.setText(confirmText);
            cancelButton.setText(cancelText);
            return this;
        }

        public SmileAlertBuilder setMessage(String message) {
            messageView.setText(message);
            return this;
        }

        public void show() {
            dialog.show();
        }

        class SmileAlertClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public SmileAlertClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // Passes the dialog and index 0; dismissal is left to the listener.
                listener.onClick(dialog, 0);
            }
        }
    }
}
