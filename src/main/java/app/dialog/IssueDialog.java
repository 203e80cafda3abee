/*
 * Displays an issue number, a fetch time and a long string split into three parts. Each part has
 * its own button that copies it to the clipboard through AppUtils. The nested builder does all the
 * layout work and the split in its constructor. setIssue, setTime and setConfirmListener then fill
 * in the rest before the caller shows getDialog(). The dialog is non-cancelable, and its cancel
 * button dismisses it.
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

import app.helper.AppUtils;

public class IssueDialog extends Dialog {

    protected IssueDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    public static class IssueBuilder {
        IssueDialog dialog;
        private Context context;
        /**
         * Filled by the constructor's split; the copy handlers read it at click time.
         */
        public  String[] items;

        private TextView issueView;
        private TextView timeView;
        private TextView item1View;
        private TextView item2View;
        private TextView item3View;

        private Button cancelButton;
        private Button confirmButton;
        private Button button1;
        private Button button2;
        private Button button3;

        public IssueBuilder(Context context, String items) {
            if (context == null) return;

            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.btchy_dialog,null);

            LinearLayout llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams params_llroot = (LinearLayout.LayoutParams) llroot.getLayoutParams();
            // 10% margin per side, truncated: a 1080 px screen gives 1080 - 108*2 = 864 px.
            int width = screenWidth - ((int) (screenWidth * 0.1f) * 2);
            params_llroot.width = width;
            llroot.setLayoutParams(params_llroot);

            dialog = new IssueDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            dialog.setCancelable(false);

            issueView = (TextView) view.findViewById(R.id.tv_issue);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            item1View = (TextView) view.findViewById(R.id.tv_1);
            item2View = (TextView) view.findViewById(R.id.tv_2);
            item3View = (TextView) view.findViewById(R.id.tv_3);

            button1 = (Button) view.findViewById(R.id.btn_1);
            button2 = (Button) view.findViewById(R.id.btn_2);
            button3 = (Button) view.findViewById(R.id.btn_3);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            try {
                // Splits the input into chars [0,64), [64,128) and [128,end). A 150-char string
                // gives parts of 64, 64 and 22; exactly 128 chars leaves the third part empty.
                this.items = new String[3];

                this.items[0] = items.subSequence(0, 64).toString();
                this.items[1] = items.subSequence(this.items[0].length(), this.items[0].length() + 64).toString();

                this.items[2] = items.subSequence(this.items[0].length() + this.items[1].length(), items.length() ).toString();

                item1View.setText(this.items[0]);
                item2View.setText(this.items[1]);
                item3View.setText(this.items[2]);

                // The handlers look up items when clicked, so a later change to this public array
                // changes what gets copied.
                button1.setOnClickListener(v->copyItem1(v));
                button2.setOnClickListener(v->copyItem2(v));
                button3.setOnClickListener(v->copyItem3(v));

            } catch (Exception e) {
                // If the input is null or shorter than 128 chars, subSequence throws before any
                // text or copy listener is set. The error is printed and the dialog still builds,
                // with only the parts already reached stored in items.
                e.printStackTrace();
            }
        }

        private void copyItem1(View view) {
            AppUtils.copyToClipboard(context,items[0]);
        }

        private void copyItem2(View view) {
            AppUtils.copyToClipboard(context,items[1]);
        }

        private void copyItem3(View view) {
            AppUtils.copyToClipboard(context,items[2]);
        }

        public IssueDialog getDialog() {
            return dialog;
        }

        public IssueBuilder setIssue(String text) {
            // Appends a fixed suffix to the given issue text.
            issueView.setText(  text + "期" );
            return this;
        }

        public IssueBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            confirmButton.setOnClickListener(new IssueClickListener(listener));
            return this;
        }


        public IssueBuilder setTime(String time) {
            // Prefixes a fixed label; the time string is shown exactly as given.
            timeView.setText("抓取时间：" + time);
            return this;
        }

        class IssueClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public IssueClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // Passes the dialog and index 0; the wrapper does not dismiss.
                listener.onClick(dialog, 0);
            }
        }
    }
}
