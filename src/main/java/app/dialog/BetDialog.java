/*
 * Builds a fixed-width, non-cancelable bet confirmation dialog. The nested builder inflates the
 * layout and sizes it to 80% of the screen width. It also wires a cancel button that dismisses,
 * and offers chained setters for count text, amount text, a list of bet lines and a confirm
 * callback. Callers construct the builder, call its setters, then call getDialog() and show the
 * returned dialog. setBetType must come before getDialog, because the confirm label is chosen
 * there; the inner adapter and click wrapper read the builder's context and dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;

public class BetDialog extends Dialog {

    public BetDialog(Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Holds the single dialog instance and its views; each setter acts on views looked up in the
     * constructor.
     */
    public static class BetBuilder {
        BetDialog dialog;
        private Context context;
        private String[] items;
        /**
         * Row caps for the list height: short lists are padded to minRows item heights and long
         * ones are clipped to maxRows, beyond which the list scrolls.
         */
        private int maxRows = 7;
        private int minRows = 4;

        public void setBetType(int betType) {
            this.betType = betType;
        }

        /**
         * Zero unless set; only the value 2 changes anything, and only when getDialog runs.
         */
        private int betType;

        private TextView numView;
        private TextView moneyView;
        private ListView betList;
        private Button cancelButton;
        private Button confirmButton;

        public BetBuilder(Context context) {
            if (context == null) return;

            this.context = context;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.pk10_bet_dialog,null);

            LinearLayout llroot = (LinearLayout) view.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams params_llroot = (LinearLayout.LayoutParams) llroot.getLayoutParams();
            // Leaves a 10% margin on each side, truncated to whole pixels: a 1080 px screen gives
            // 1080 - 108*2 = 864 px.
            int width = screenWidth - ((int) (screenWidth * 0.1f) * 2);
            params_llroot.width = width;
            llroot.setLayoutParams(params_llroot);

            // The transparent window background lets the layout's own shape show. Being
            // non-cancelable, the back key does not close it, so the cancel button wired below is
            // the built-in way out.
            dialog = new BetDialog(this.context, R.style.RedPacketDialog);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(view);
            dialog.setCancelable(false);

            numView = (TextView) view.findViewById(R.id.tv_num);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            betList = (ListView) view.findViewById(R.id.tv_bet_list);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);

            TextView title = (TextView) view.findViewById(R.id.tv_title);
            // The title is the bet string resource followed by a fixed suffix.
            title.setText(context.getResources().getString(R.string.bet) + "清单");

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        public BetDialog getDialog() {
            // The label is swapped here rather than in setBetType, so the type must be set before
            // this call to take effect.
            if ( betType == 2 ) {
                confirmButton.setText("跟投");
            }
            return dialog;
        }

        public void dismiss() {
            // Guarded, so calling it on a dialog that is not showing does nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public BetBuilder setItems(String[] items) {
            this.items = items;

            // Each call builds a new adapter that replaces any earlier one.
            BetListAdapter adapter = new BetListAdapter(this.context,R.layout.pk10_bet_dialog_list,this.items);
            betList.setAdapter(adapter);

            if ( adapter.getCount() > 0 ) {
                //listItem宽高
                View listItem = adapter.getView(0, null, betList);
                listItem.measure(0, 0);
                int height = listItem.getMeasuredHeight();

                //按条目数设置ListView高度
                ViewGroup.LayoutParams pp = betList.getLayoutParams();
                // With a row height of 100 px, 3 items give 400 px (padded to 4 rows), 6 give 600
                // px, and 10 give 700 px with the rest scrolling. An empty array skips this block
                // and keeps the layout's height.
                if (items.length <= 4 )
                    pp.height = minRows * height;
                if (items.length > 4 && items.length < 7 )
                    pp.height = items.length * height;
                if (items.length >= 7 )
                    pp.height = maxRows * height;
                betList.setLayoutParams(pp);
            }

            return this;
        }

        public BetBuilder setMoney(Spanned money) {

            // Null or empty text leaves the layout's current amount text in place.
            if ( money != null && money.length() > 0 ) {
                moneyView.setText( money );
            }
            return this;
        }

        public BetBuilder setNum(Spanned num) {
            // Same rule as setMoney: null or empty input keeps the existing count text.
            if ( num != null && num.length() > 0 )
                numView.setText( num );
            return this;
        }

        public BetBuilder setConfirmListener(DialogInterface.OnClickListener listener) {
            // The wrapper does not dismiss; the listener receives the dialog and 0 as the button
            // index and must close it itself.
            confirmButton.setOnClickListener(new BetClickListener(listener));
            return this;
        }

        class BetListAdapter extends BaseAdapter {
            Context context;

            String[] items;
            int layoutRes;

            public BetListAdapter(Context context, int layoutRes, String[] items) {
                this.context = context;
                this.layoutRes = layoutRes;
                this.items = items;
            }

            @Override
            public int getCount() {
                return this.items.length;
            }

            @Override
            public Object getItem(int i) {
                return this.items[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Inflates a fresh row on every call rather than reusing the view passed in.
                View v = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
                TextView textView = (TextView) v.findViewById(R.id.tv_text);
                textView.setText(this.items[i]);
                return v;
            }
        }

        class BetClickListener implements View.OnClickListener {
            private DialogInterface.OnClickListener listener;

            public BetClickListener(DialogInterface.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View v) {
                // Passes the builder's dialog so the listener can dismiss it.
                listener.onClick(dialog, 0);
            }
        }
    }
}
