/*
 * Builds a non-cancelable dialog with three action buttons and a close image. The constructor
 * inflates and keeps the layout, so the three setters can later attach a caller listener to each
 * button; show() displays it. Each button hands the dialog to its own listener and leaves
 * dismissal to that listener.
 */
package app.ui.gamehistory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.obvenia.im.R;

/**
 * 签到提示
 */
public class ThreeChoiceDialog extends Dialog {

    public ThreeChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ThreeChoiceDialogBuilder {

        private Context context;
        ThreeChoiceDialog dialog;
        /**
         * Kept so the button setters can look up views after construction; it stays null when the
         * context was null.
         */
        private View contentView;

        public ThreeChoiceDialogBuilder(Context context) {
            this.context = context;
            if (context == null) {
                return;
            }

            this.context = context;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.alert_spring_sign_in, null);

            contentView = layout;

            dialog = new ThreeChoiceDialog(this.context, R.style.RedPacketDialog);
            dialog.setContentView(layout);
            // Back presses and outside touches don't close it, so the close image and the button
            // listeners are the exits.
            dialog.setCancelable(false);
            layout.findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only while showing ignores a second tap during closing.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }


        /**
         * 添加第一个按钮的点击处理器
         */
        public ThreeChoiceDialogBuilder setFirstButtonListener(DialogInterface.OnClickListener listener) {
            // Calling a setter again replaces that button's listener, since a view holds one click
            // listener.
            contentView.findViewById(R.id.btn_cj).setOnClickListener(new ButtonClickListener(listener));
            return this;
        }

        /**
         * 添加第二个按钮的点击处理器
         */
        public ThreeChoiceDialogBuilder setSecondButtonListener(DialogInterface.OnClickListener listener) {
            contentView.findViewById(R.id.btn_jh).setOnClickListener(new ButtonClickListener(listener));
            return this;
        }

        /**
         * 添加第三个按钮的点击处理器
         */
        public ThreeChoiceDialogBuilder setThirdButtonListener(DialogInterface.OnClickListener listener) {
            contentView.findViewById(R.id.btn_zz).setOnClickListener(new ButtonClickListener(listener));
            return this;
        }

        public void show() {
            dialog.show();
        }

        class ButtonClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public ButtonClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // which is 0 for all three buttons, so each button needs its own listener to be
                // told apart.
                listener.onClick(dialog, 0);
            }
        }

    }
}
