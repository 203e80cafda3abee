/*
 * Presents a cancelable card with a code text, a code image and two action buttons, assembled by a
 * nested builder. The constructor inflates the layout, finds a content view by an id from the chat
 * UI library's resources and widens it to 90% of the screen. It then caches the four child views.
 * Setters fill in the text, image and button callbacks, and show() displays the dialog;
 * hideButtons lets callers present only the code and image.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvenia.im.R;

public class InviteCodeDialog extends Dialog {

    public InviteCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class InviteCodeBuilder {
        InviteCodeDialog dialog;
        private Context context;

        Button codeButton;
        Button holeButton;
        ImageView codeImage;
        TextView codeText;

        public InviteCodeBuilder(Context context) {
            this.context = context;
            if (context == null) return;

            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_invite_code,null);
            // The content view is found with an id from the library's R class rather than the
            // app's, and the four child views are searched inside it.
            View contentView = view.findViewById(cn.jiguang.imui.R.id.content);

            ViewGroup.LayoutParams params_llroot = contentView.getLayoutParams();
            // 5% margin per side: a 1080 px screen gives 1080 - 54*2 = 972 px.
            int width = screenWidth - ((int) (screenWidth * 0.05f) * 2);
            params_llroot.width = width;
            contentView.setLayoutParams(params_llroot);

            dialog = new InviteCodeDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            // Enables and builds the decor view's drawing cache, so the window's rendered image
            // can later be read back as a bitmap from that cache.
            window.getDecorView().setDrawingCacheEnabled(true);
            window.getDecorView().buildDrawingCache();
            // Unlike the other builders here, both the back key and touches outside close this
            // dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            codeButton = (Button) contentView.findViewById(R.id.btn_code);
            holeButton = (Button) contentView.findViewById(R.id.btn_hole);
            codeImage = (ImageView) contentView.findViewById(R.id.iv_code);
            codeText = (TextView) contentView.findViewById(R.id.tv_code);
        }

        public InviteCodeDialog getDialog() {
            return dialog;
        }

        public void hideButtons(){
            // Any exception, for example when the buttons were never looked up, is printed rather
            // than thrown.
            try {
                codeButton.setVisibility(View.GONE);
                holeButton.setVisibility(View.GONE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public InviteCodeBuilder setCodeListener(DialogInterface.OnClickListener listener) {
            // Both buttons use the same wrapper with index 0, so a shared listener cannot tell
            // them apart by its which argument; give each button its own listener.
            codeButton.setOnClickListener(new InviteCodeClickListener(listener));
            return this;
        }

        public InviteCodeBuilder setHoleListener(DialogInterface.OnClickListener listener) {
            holeButton.setOnClickListener(new InviteCodeClickListener(listener));
            return this;
        }

        public InviteCodeBuilder setCodeText(String text) {
            codeText.setText(text);
            return this;
        }

        public InviteCodeBuilder setCodeImage(Bitmap bitmap) {
            codeImage.setImageBitmap(bitmap);
            return this;
        }

        public void show() {
            dialog.show();
        }

        class InviteCodeClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public InviteCodeClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // Does not dismiss; the listener receives the dialog if it wants to close it.
                listener.onClick(dialog, 0);
            }
        }
    }
}
