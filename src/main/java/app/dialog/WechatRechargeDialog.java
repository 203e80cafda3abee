/*
 * Shows a recharge dialog through a chained Builder. The Builder constructor inflates the layout,
 * keeps references to its views and creates the dialog at once, so the setters can change views
 * directly before or after show. The dialog cannot be cancelled; the close icon calls dismiss, and
 * the three action setters wrap DialogInterface listeners so that each callback receives the
 * dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.ImageLoader2;
import com.obvenia.im.R;

/**
 * The subclass only forwards the theme; all layout and behaviour come from Builder.
 */
public class WechatRechargeDialog extends Dialog {

    public WechatRechargeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;

        private Button saveQrButton;
        private TextView copyWechatIdView;
        private TextView copyUserIdView;
        private TextView wechatIdView;
        private TextView userIdView;
        private TextView nameView;
        private ImageView qrCodeView;
        private ImageView avatarView;
        private TextView idView;

        /**
         * This is created in the Builder constructor, used by show and dismiss, and passed to
         * every wrapped listener.
         */
        WechatRechargeDialog dialog;

        /**
         * A non-null context is required. With null the constructor returns before inflating, so
         * the views and the dialog stay null for every later call.
         */
        public Builder(Context context) {
            if (context == null) {
                return;
            }
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.alert_recharge_wechat, null);

            saveQrButton = (Button) layout.findViewById(R.id.btn_save_qr_code);
            copyWechatIdView = (TextView) layout.findViewById(R.id.tv_copy_wechat_id);
            copyUserIdView = (TextView) layout.findViewById(R.id.tv_copy_user_id);
            wechatIdView = (TextView) layout.findViewById(R.id.tv_wechat_id);
            userIdView = (TextView) layout.findViewById(R.id.tv_user_id);
            nameView = (TextView) layout.findViewById(R.id.tv_name);
            qrCodeView = (ImageView) layout.findViewById(R.id.iv_qrcode);
            avatarView = (ImageView) layout.findViewById(R.id.riv_avatar);
            idView = (TextView) layout.findViewById(R.id.tv_id);

            // The close icon goes through Builder.dismiss, which closes the same dialog instance.
            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            dialog = new WechatRechargeDialog(this.context, R.style.RedPacketDialog);
            // A transparent window background leaves only the inflated layout visible, not the
            // theme's window background.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            // As the dialog is not cancellable, the back key and outside touches leave it open; it
            // closes through dismiss.
            dialog.setCancelable(false);
        }

        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * The avatar image is loaded through ImageLoader2 using the Builder's context.
         */
        public Builder loadAvatar(String uri) {
            ImageLoader2.with(context).loadImage(avatarView, uri);
            return this;
        }

        public Builder setId(String id) {
            idView.setText(id);
            return this;
        }

        public Builder setName(String name) {
            nameView.setText(name);
            return this;
        }
        
        /**
         * Each call replaces the view's previous click handler, so only the last listener passed
         * stays attached.
         */
        public Builder setSaveQrClickListener(DialogInterface.OnClickListener listener) {
            this.saveQrButton.setOnClickListener(new ButtonClickListener(listener));
            return this;
        }

        public Builder setCopyUserIdClickListener(DialogInterface.OnClickListener listener) {
            this.copyUserIdView.setOnClickListener(new ButtonClickListener(listener));
            return this;
        }

        public Builder setCopyWechatIdClickListener(DialogInterface.OnClickListener listener) {
            this.copyWechatIdView.setOnClickListener(new ButtonClickListener(listener));
            return this;
        }

        public Builder loadQrCode(String uri) {
            ImageLoader2.with(context).loadImage(qrCodeView, uri);
            return this;
        }

        public Builder setUserId(String userId) {
            userIdView.setText(userId);
            return this;
        }

        public Builder setWechatId(String wechatId) {
            wechatIdView.setText(wechatId);
            return this;
        }

        public void show() {
            dialog.show();
        }


        /**
         * Adapts a view click to DialogInterface.OnClickListener by passing the Builder's dialog
         * and a which value of 0.
         */
        class ButtonClickListener implements View.OnClickListener {

            private DialogInterface.OnClickListener wrappedListener;

            public ButtonClickListener(DialogInterface.OnClickListener listener) {
                wrappedListener = listener;
            }

            @Override
            public void onClick(View view) {
                // The which argument is always 0, so a listener can't learn which view was tapped
                // from it.
                wrappedListener.onClick(dialog, 0);
            }
        }
    }
}
