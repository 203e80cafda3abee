/*
 * Builds a non-cancelable dialog showing a single image with a close control. The constructor
 * inflates the layout, sizes it to 80% of the screen width and wires the close view. loadImage and
 * setImageClickListener then fill and wire the image before show(). A tap on the image passes the
 * dialog to the caller's listener, which decides whether to dismiss it.
 */
package app.ui.gamehistory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvenia.im.R;

import app.helper.DensityUtil2;
import app.helper.ImageLoader2;

/**
 * 广告弹框
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PopupDialogBuilder {

        private Context context;
        PopupDialog dialog;
        private ImageView image;

        public PopupDialogBuilder(Context context) {
            this.context = context;
            if (context == null) {
                return;
            }

            this.context = context;

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);

            // 10% is cut from each side and truncated per side: 1440 px gives 1440 - 144*2 = 1152
            // px.
            int width = dm.widthPixels - (int) (dm.widthPixels * 0.1f) * 2;

            View layout = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.alert_ad, null);
            ConstraintLayout root = layout.findViewById(R.id.ll_root);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) root.getLayoutParams();
            // The null check skips resizing when the root view carries no layout params.
            if (lp != null) {
                lp.width = width;
                root.setLayoutParams(lp);
            }

            image = layout.findViewById(R.id.imageView4);
            // The image may grow to the screen width less 10 dp, which is wider than the 80% root.
            image.setMaxWidth(dm.widthPixels - DensityUtil2.dp2px(context, 10));
            dialog = new PopupDialog(this.context, R.style.RedPacketDialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(layout);
            // Back presses and outside touches are ignored, so the close view or the image
            // listener must end it.
            dialog.setCancelable(false);
            layout.findViewById(R.id.imageView5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing only while showing makes repeated taps on the close view
                    // harmless.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        /**
         * 加载图片
         */
        public PopupDialogBuilder loadImage(String url) {
            // Needs a non-null context at construction, since image is assigned only there.
            ImageLoader2.with(context).loadRoundImage(image, url);
            return this;
        }

        /**
         * 设置图片监听
         */
        public PopupDialogBuilder setImageClickListener(DialogInterface.OnClickListener listener) {
            image.setOnClickListener(new DialogClickListener(listener));
            return this;
        }

        class DialogClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public DialogClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // The caller gets the dialog and 0 as which, the same values for every tap.
                listener.onClick(dialog, 0);
            }
        }


        public void show() {
            dialog.show();
        }
    }

}
