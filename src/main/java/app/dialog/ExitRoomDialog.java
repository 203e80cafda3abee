/*
 * Shows a non-cancelable prompt with a title and a single confirm button. A nested builder
 * inflates the layout, sizes it to 80% of the screen width and caches the title and button views.
 * Callers chain setTitle and setConfirmListener, then call show(). There is no cancel button and
 * the back key is disabled, so the confirm listener is how the user closes it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;

public class ExitRoomDialog extends Dialog {

    /**
     * Protected, so code outside the package obtains instances through the builder.
     */
    protected ExitRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ExitRoomBuilder {
        ExitRoomDialog dialog;
        private Context context;

        private TextView titleView;
        private Button confirmButton;

        public ExitRoomBuilder(Context context) {
            this.context = context;

            if (context == null) return;

            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.alert_exit_room,null);

            LinearLayout llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams params_llroot = (LinearLayout.LayoutParams) llroot.getLayoutParams();
            // 10% margin per side, truncated: a 720 px screen gives 720 - 72*2 = 576 px.
            int width = screenWidth - ((int) (screenWidth * 0.1f) * 2);
            params_llroot.width = width;
            llroot.setLayoutParams(params_llroot);

            dialog = new ExitRoomDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            // Non-cancelable: the back key and outside touches leave it open.
            dialog.setCancelable(false);

            titleView = (TextView) view.findViewById(R.id.tv_title);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        }

        public ExitRoomBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            // The wrapper passes the dialog and index 0 and leaves dismissal to the listener.
            confirmButton.setOnClickListener(new ExitRoomClickListener(listener));
            return this;
        }

        public ExitRoomBuilder setTitle(String text) {
            titleView.setText(text);
            return this;
        }

        public void show() {
            dialog.show();
        }

        class ExitRoomClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public ExitRoomClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                listener.onClick(dialog, 0);
            }
        }
    }
}
