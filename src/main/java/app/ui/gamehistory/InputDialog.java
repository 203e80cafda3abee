/*
 * Builds a dialog for entering six characters, shown one per box. Typing goes into a single
 * EditText, and its TextWatcher mirrors each typed character into the matching box. The character
 * is masked as "*" unless the builder is clearable, and the callback fires once the sixth
 * character arrives. Clearable mode also shows a close icon plus clear and confirm buttons, and
 * confirm passes the trimmed text. setTitle and setClearable must be called before create(), which
 * reads them while building.
 */
package app.ui.gamehistory;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.DensityUtil2;

/**
 * 密码输入框
 */
public class InputDialog extends Dialog {
    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class InputDialogBuilder {
        Context context;
        InputCallback listener;
        InputDialog dialog;
        EditText input;
        TextView digit1;
        TextView digit2;
        TextView digit3;
        TextView digit4;
        TextView digit5;
        TextView digit6;
        /**
         * The six boxes in order, so index i shows the character at position i of the input.
         */
        List<TextView> digits;
        LinearLayout inputContainer;
        String title;
        boolean clearable;

        //取消/清除 ,确定
        Button cancelButton;
        Button confirmButton;


        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 创建输入框
         *
         * @return 密码输入框
         */
        public InputDialog create() {
            digits = new ArrayList<>();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // The dialog is the screen width less 30 dp on each side; at 1080 px and density 3
            // that is 1080 - 90*2 = 900 px.
            int dialogWidth = dm.widthPixels - DensityUtil2.dp2px(context, 30) * 2;
            dialog = new InputDialog(context, R.style.PassWordDialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.diy_pass_dialog, null);

            LinearLayout root = layout.findViewById(R.id.ll_root);
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) root.getLayoutParams();
            llParams.width = dialogWidth;
            root.setLayoutParams(llParams);
            digit1 = layout.findViewById(R.id.tv1);
            digit2 = layout.findViewById(R.id.tv2);
            digit3 = layout.findViewById(R.id.tv3);
            digit4 = layout.findViewById(R.id.tv4);
            digit5 = layout.findViewById(R.id.tv5);
            digit6 = layout.findViewById(R.id.tv6);
            if (title != null) {
                ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            }

            // The button row and close icon are shown and wired only in clearable mode.
            if (clearable) {
                layout.findViewById(R.id.ll_btns).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                cancelButton = layout.findViewById(R.id.btn_cancel);
                confirmButton = layout.findViewById(R.id.btn_confirm);

                if (clearable) cancelButton.setText("清除");

                // input is assigned further down in create(); this listener reads the field when
                // clicked, by which time it is set.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!clearable) {
                            dialog.dismiss();
                        } else {
                            try {
                                // Emptying the EditText fires onTextChanged with count 0 at start
                                // 0, and the loop then blanks all six boxes.
                                input.setText("");
                                for (TextView tv : digits) {
                                    tv.setText("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the automatic submit on the sixth character, confirm sends the
                        // trimmed text and can fire with fewer than six characters.
                        if (listener != null)
                            listener.onComplete(input.getText().toString().trim(), dialog);
                    }
                });
            }

            digits.add(digit1);
            digits.add(digit2);
            digits.add(digit3);
            digits.add(digit4);
            digits.add(digit5);
            digits.add(digit6);

            inputContainer = layout.findViewById(R.id.ll_input_muen);
            // Tapping the boxes area refocuses the EditText and reopens the keyboard.
            inputContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusInput();
                }
            });

            input = layout.findViewById(R.id.et1);
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // start is where the change began: typing a fourth character after "123" gives
                    // start 3 and count 1, filling box four; deleting it gives start 3 and count
                    // 0, blanking box four.
                    if (count == 1) {
                        if (!clearable)
                            digits.get(start).setText("*");
                        else
                            digits.get(start).setText(s.charAt(start)+"");
                    } else if (count == 0) {
                        digits.get(start).setText("");
                    }

                    // start 5 with a non-zero count means the sixth character was just entered, so
                    // the untrimmed text is reported.
                    if (start == 5 && count != 0) {
                        if(listener != null) listener.onComplete(s.toString(), dialog);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            dialog.setContentView(layout);
            // By now input is set, so the keyboard is requested for the new dialog.
            focusInput();
            return dialog;
        }

        public InputDialogBuilder setClearable(boolean clearable) {
            this.clearable = clearable;
            return this;
        }

        public InputDialogBuilder setListener(InputCallback listener) {
            this.listener = listener;
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void focusInput() {
            // The null check covers calls made before create() has assigned input.
            if (input != null) {
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 asks for the keyboard with no extra show mode.
                inputManager.showSoftInput(input, 0);
            }
        }
    }

    /**
     * onComplete gets the entered text and the dialog, so the callback decides whether to dismiss
     * it.
     */
    public interface InputCallback {
        void onComplete(String value, Dialog dialog);
    }
}
