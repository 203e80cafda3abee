// Replacement for cn.jiguang.imui.chatinput.ChatInputView of this app's Aurora IMUI chat-input
// fork (the class is not in the tree and the library is not served). Written from its callers
// (the game-room fragments and ChatMenuLayout): the members they use, plus the send, voice and
// red-button hooks the chat screens need.
package cn.jiguang.imui.chatinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.chatinput.baobaoniubet.BaoBaoNiuBetLayout;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard2;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard3;
import cn.jiguang.imui.chatinput.bet.BetLayout;
import cn.jiguang.imui.chatinput.bet2.Bet2Layout;
import cn.jiguang.imui.chatinput.chatMenu.ChatMenuLayout;

/**
 * The chat's input bar: a voice/text switch, the text field, an emoji key, the red button (bet or
 * red packet, icon set by the room), the quick button, the "more" button (photo and camera menu)
 * and the send button. Below it a menu area shows one page at a time: the photo/camera menu, the
 * emojis, or the bet keyboards of the game rooms (bet types, amount keypad, chase keypad, the
 * niuniu keypad, the hongbaocai and baobaoniu bet grids). Keypads opened on top of a bet page can
 * be left with the back bar, which calls the listener the room set for that step.
 * Views are built in code; the bet pages are the in-tree bet layouts, created on first use.
 */
public class ChatInputView extends LinearLayout {

    /** The photo and camera entries of the "more" menu. */
    public interface chatMenuClickListener {
        void onPicClicked();

        void onCameraClicked();
    }

    /** Called whenever the menu area is closed. */
    public interface onMenuDismissListener {
        void onDismissed();
    }

    /** What the user sends from the bar. */
    public interface OnMenuClickListener {
        /** Text to send; return true to clear the text field afterwards. */
        boolean onSendTextMessage(CharSequence input);

        /** A voice message recorded into filePath, lasting durationSeconds (at least 1). */
        void onSendVoice(String filePath, int durationSeconds);
    }

    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05",
            "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0D", "\uD83D\uDE0E",
            "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE21",
            "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83C\uDF39", "\uD83C\uDF89", "\uD83D\uDCB0", "\u2764", "\u270C", "\u232B"};

    private EditText mInputView;
    private Button mRecordBtn;
    private ImageButton mVoiceBtn;
    private ImageButton mRedBtn;
    private ImageButton mQuickBtn;
    private ImageButton mMoreBtn;
    private Button mSendBtn;
    private TextView mBackBar;
    private FrameLayout mMenuContainer;

    private ChatMenuLayout chatMenu;
    private GridView emojiView;
    private BetLayout betLayout;
    private BetKeyBoard betKeyboard;
    private BetKeyBoard2 betKeyboard2;
    private BetKeyBoard3 betKeyboard3;
    private int betKeyboard3Mode;
    private Bet2Layout bet2Layout;
    private BaoBaoNiuBetLayout baoBaoNiuBetLayout;
    /** The bet page the red button opens: the last one given a listener (BetLayout by default). */
    private View betMenu;
    /** Pages shown in the menu area; the last one is visible, the ones below are reached by back. */
    private final List<View> pageStack = new ArrayList<>();
    /** BetLayout page to show again when the amount or chase keypad is left. */
    private int betPageOnBack;
    /** Set by showRedBackBtn: the bet grid at the bottom of the stack is at its second step. */
    private boolean redBack;

    private int redBtnResId;
    private int quickBtnResId;
    private boolean showMenu = true;
    private boolean niuniu;

    private OnMenuClickListener menuClickListener;
    private onMenuDismissListener menuDismissListener;
    private chatMenuClickListener chatMenuListener;
    private View.OnClickListener redClickListener;
    private View.OnClickListener quickClickListener;
    private View.OnClickListener amountBackListener;
    private View.OnClickListener zuihaoBackListener;
    private View.OnClickListener betNumberBackListener;

    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public ChatInputView(Context context) {
        super(context);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F4F4F4"));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(4), dp(4), dp(4), dp(4));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mVoiceBtn = iconButton(context, android.R.drawable.ic_btn_speak_now);
        bar.addView(mVoiceBtn, iconParams());

        mInputView = new EditText(context);
        mInputView.setMaxLines(4);
        mInputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bar.addView(mInputView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        mRecordBtn = new Button(context);
        mRecordBtn.setText("按住 说话");
        mRecordBtn.setVisibility(GONE);
        bar.addView(mRecordBtn, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView emojiBtn = new TextView(context);
        emojiBtn.setText("\u263A");
        emojiBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        emojiBtn.setGravity(Gravity.CENTER);
        bar.addView(emojiBtn, iconParams());

        mRedBtn = iconButton(context, 0);
        mRedBtn.setVisibility(GONE);
        bar.addView(mRedBtn, iconParams());

        mQuickBtn = iconButton(context, 0);
        mQuickBtn.setVisibility(GONE);
        bar.addView(mQuickBtn, iconParams());

        mMoreBtn = iconButton(context, android.R.drawable.ic_input_add);
        mMoreBtn.setVisibility(GONE);
        bar.addView(mMoreBtn, iconParams());

        mSendBtn = new Button(context);
        mSendBtn.setText("发送");
        bar.addView(mSendBtn, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mBackBar = new TextView(context);
        mBackBar.setText("\u2039 返回");
        mBackBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mBackBar.setPadding(dp(12), dp(6), dp(12), dp(6));
        mBackBar.setVisibility(GONE);
        addView(mBackBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mMenuContainer = new FrameLayout(context);
        mMenuContainer.setVisibility(GONE);
        addView(mMenuContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence input = mInputView.getText();
                if (menuClickListener != null && menuClickListener.onSendTextMessage(input)) {
                    mInputView.setText("");
                }
            }
        });
        mInputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // typing takes the place of the menu
                if (mMenuContainer.getVisibility() == VISIBLE) {
                    dismissMenuLayout();
                }
            }
        });
        mVoiceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toVoice = mRecordBtn.getVisibility() != VISIBLE;
                mRecordBtn.setVisibility(toVoice ? VISIBLE : GONE);
                mInputView.setVisibility(toVoice ? GONE : VISIBLE);
                if (toVoice) {
                    hideSoftInput();
                    dismissMenuLayout();
                }
            }
        });
        mRecordBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                        finishRecording(true);
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        finishRecording(false);
                        return true;
                    default:
                        return false;
                }
            }
        });
        emojiBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePage(getEmojiView());
            }
        });
        mMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePage(getChatMenu());
            }
        });
        mRedBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showMenu) {
                    if (mMenuContainer.getVisibility() == VISIBLE && !pageStack.isEmpty() && pageStack.get(0) == getBetMenu()) {
                        dismissMenuLayout();
                    } else {
                        showBetView(0);
                    }
                }
                if (redClickListener != null) {
                    redClickListener.onClick(v);
                }
            }
        });
        mQuickBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quickClickListener != null) {
                    quickClickListener.onClick(v);
                }
            }
        });
        mBackBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    // ---- the bar -------------------------------------------------------------------------

    public EditText getInputView() {
        return mInputView;
    }

    public Button getmSendBtn() {
        return mSendBtn;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    /** Icon of the red button (R.drawable.bet, redpacket, tou2...); the rooms read it back. */
    public void setRedBtnResId(int resId) {
        this.redBtnResId = resId;
        mRedBtn.setImageResource(resId);
    }

    public int getRedBtnResId() {
        return redBtnResId;
    }

    public void setQuickBtnResId(int resId) {
        this.quickBtnResId = resId;
        mQuickBtn.setImageResource(resId);
    }

    public int getQuickResId() {
        return quickBtnResId;
    }

    public void setShowRedAndQuick(boolean showRed, boolean showQuick) {
        mRedBtn.setVisibility(showRed ? VISIBLE : GONE);
        mQuickBtn.setVisibility(showQuick ? VISIBLE : GONE);
    }

    /** Called after the red button's own action (opening the bet page unless setShowMenu(false)). */
    public void setRedClickListener(View.OnClickListener listener) {
        this.redClickListener = listener;
    }

    public void setQuickClickListener(View.OnClickListener listener) {
        this.quickClickListener = listener;
    }

    /** Shows or hides the "more" button that opens the photo and camera menu. */
    public void showMoreButton(boolean show) {
        mMoreBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMenuClickListener(chatMenuClickListener listener) {
        this.chatMenuListener = listener;
        if (chatMenu != null) {
            chatMenu.setMenuClickListener(listener);
        }
    }

    /** false: the red button opens no bet page, the room handles it itself (the niuniu rooms). */
    public void setShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    /**
     * Niuniu mode: the send button is only there while a keypad is open (the rooms show it when
     * they open one), so closing the menu hides it.
     */
    public void setNiuniu(boolean niuniu) {
        this.niuniu = niuniu;
        if (niuniu && !isBetKeyboardShowing()) {
            mSendBtn.setVisibility(GONE);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInputView.getWindowToken(), 0);
        }
    }

    /** Whether the soft keyboard is on screen. */
    public boolean getSoftInputState() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    // ---- the menu area -------------------------------------------------------------------

    /** VISIBLE while a menu page is shown, else GONE. */
    public int getMenuState() {
        return mMenuContainer.getVisibility();
    }

    public void setOnMenuDismissListener(onMenuDismissListener listener) {
        this.menuDismissListener = listener;
    }

    public void dismissMenuLayout() {
        boolean wasShown = mMenuContainer.getVisibility() == VISIBLE;
        mMenuContainer.setVisibility(GONE);
        mBackBar.setVisibility(GONE);
        while (pageStack.size() > 1) {
            pageStack.remove(pageStack.size() - 1).setVisibility(GONE);
        }
        redBack = false;
        if (niuniu) {
            mSendBtn.setVisibility(GONE);
        }
        if (wasShown && menuDismissListener != null) {
            menuDismissListener.onDismissed();
        }
    }

    /** Closes the menu and gives the window back its resize-for-keyboard mode. */
    public void dismissMenuAndResetSoftMode() {
        dismissMenuLayout();
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void dismissEmojiView() {
        if (emojiView != null && currentPage() == emojiView && mMenuContainer.getVisibility() == VISIBLE) {
            dismissMenuLayout();
        }
    }

    /** Whether one of the keypads (amount, chase or niuniu) is the page on screen. */
    public boolean isBetKeyboardShowing() {
        View page = currentPage();
        return mMenuContainer.getVisibility() == VISIBLE && page != null
                && (page == betKeyboard || page == betKeyboard2 || page == betKeyboard3);
    }

    /**
     * Opens the room's bet page (BetLayout unless the room set a hongbaocai or baobaoniu grid
     * listener) as the first step; page 0 to 2 selects the BetLayout tab, other values the first.
     */
    public void showBetView(int page) {
        View menu = getBetMenu();
        if (menu == betLayout) {
            if (page >= 0 && page < 3) {
                betLayout.getViewPager().setCurrentItem(page);
            } else {
                betLayout.setKeyboardToPageOne();
            }
        }
        showRoot(menu);
    }

    /** show: the amount keypad over the bet page (back returns to BetLayout tab page); else back. */
    public void showBetKeyBoard(boolean show, int page) {
        betPageOnBack = page;
        if (show) {
            push(getBetKeyboard());
        } else {
            popTo(getBetMenu());
        }
    }

    /** show: the chase (追号) keypad over the amount keypad; else back to the page below it. */
    public void showBetKeyBoard2(boolean show, int page) {
        betPageOnBack = page;
        if (show) {
            push(getBetKeyboard2());
        } else if (currentPage() == betKeyboard2) {
            goBack();
        }
    }

    /** The chase keypad in the hongbaocai and baobaoniu rooms, same as showBetKeyBoard2. */
    public void showBetKeyBoardHongBaoCai(boolean show, int page) {
        showBetKeyBoard2(show, page);
    }

    /** show: the niuniu keypad in mode (0 bet, 1 banker bid) as the only page; else closes the menu. */
    public void showBetKeyBoard3(boolean show, int mode) {
        if (!show) {
            dismissMenuLayout();
            return;
        }
        BetKeyBoard3 keyboard = getBetKeyboard3();
        if (mode != betKeyboard3Mode) {
            keyboard.init(mode);
            betKeyboard3Mode = mode;
        }
        showRoot(keyboard);
    }

    /** The third step of the hongbaocai bet: the amount keypad over the number grid. */
    public void showThree() {
        push(getBetKeyboard());
    }

    public void showBaoBaoNiuBet() {
        showRoot(getBaoBaoNiuBetLayout());
    }

    /** The bet grid is at its second step; the back bar returns it to the first. */
    public void showRedBackBtn() {
        redBack = true;
        updateBackBar();
    }

    /** Clears the highlighted choice of the bet pages. */
    public void resetPcEggBetButton() {
        if (betLayout != null) {
            betLayout.resetButton(-1);
        }
        if (bet2Layout != null) {
            bet2Layout.resetLastItem();
        }
    }

    public void resetBbnBetButton() {
        getBaoBaoNiuBetLayout().resetBbnBetButton();
    }

    public void setAmountBackListener(View.OnClickListener listener) {
        this.amountBackListener = listener;
    }

    public void setZuihaoBackListener(View.OnClickListener listener) {
        this.zuihaoBackListener = listener;
    }

    public void setBetNumberBackListener(View.OnClickListener listener) {
        this.betNumberBackListener = listener;
    }

    public void setOnKeyItemClickListener(BetKeyBoard.OnKeyItemClickListener listener) {
        getBetKeyboard().setListener(listener);
    }

    public void setOnKeyItemClickListener2(BetKeyBoard2.OnKeyItemClickListener listener) {
        getBetKeyboard2().setListener(listener);
    }

    public void setOnKeyItemClickListener3(BetKeyBoard3.OnKeyItemClickListener listener) {
        getBetKeyboard3().setListener(listener);
    }

    public void setOnBetItemClickListener(BetLayout.OnBetItemClickListener listener) {
        getBetLayout().setListener(listener);
        betMenu = betLayout;
    }

    /** first: the play grid of the hongbaocai bet; second: its number grid. */
    public void setOnBet2ItemOnclickListener(Bet2Layout.Bet2ClickListener first, Bet2Layout.Bet2ClickListener second) {
        getBet2Layout().setClickListener1(first);
        bet2Layout.setClickListener2(second);
        betMenu = bet2Layout;
    }

    public void setOnBaoBaoNiuKeyItemClickListener(BaoBaoNiuBetLayout.Bet2ClickListener listener) {
        getBaoBaoNiuBetLayout().setClickListener1(listener);
        betMenu = baoBaoNiuBetLayout;
    }

    public BetLayout getBetLayout() {
        if (betLayout == null) {
            betLayout = addPage(new BetLayout(getContext()));
        }
        return betLayout;
    }

    public BetKeyBoard getBetKeyboard() {
        if (betKeyboard == null) {
            betKeyboard = addPage(new BetKeyBoard(getContext()));
        }
        return betKeyboard;
    }

    private BetKeyBoard2 getBetKeyboard2() {
        if (betKeyboard2 == null) {
            betKeyboard2 = addPage(new BetKeyBoard2(getContext()));
        }
        return betKeyboard2;
    }

    private BetKeyBoard3 getBetKeyboard3() {
        if (betKeyboard3 == null) {
            betKeyboard3 = addPage(new BetKeyBoard3(getContext()));
            betKeyboard3Mode = 0;
        }
        return betKeyboard3;
    }

    public Bet2Layout getBet2Layout() {
        if (bet2Layout == null) {
            bet2Layout = addPage(new Bet2Layout(getContext()));
        }
        return bet2Layout;
    }

    private BaoBaoNiuBetLayout getBaoBaoNiuBetLayout() {
        if (baoBaoNiuBetLayout == null) {
            baoBaoNiuBetLayout = addPage(new BaoBaoNiuBetLayout(getContext()));
        }
        return baoBaoNiuBetLayout;
    }

    private View getBetMenu() {
        return betMenu != null ? betMenu : getBetLayout();
    }

    private ChatMenuLayout getChatMenu() {
        if (chatMenu == null) {
            chatMenu = addPage(new ChatMenuLayout(getContext()));
            chatMenu.setMenuClickListener(chatMenuListener);
        }
        return chatMenu;
    }

    private GridView getEmojiView() {
        if (emojiView == null) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(6);
            grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, EMOJIS));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == EMOJIS.length - 1) {
                        // the last key deletes like the keyboard's backspace
                        mInputView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                        mInputView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    } else {
                        mInputView.getText().insert(Math.max(0, mInputView.getSelectionStart()), EMOJIS[position]);
                    }
                }
            });
            emojiView = addPage(grid);
            emojiView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        }
        return emojiView;
    }

    private <T extends View> T addPage(T page) {
        page.setVisibility(GONE);
        mMenuContainer.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return page;
    }

    private View currentPage() {
        return pageStack.isEmpty() ? null : pageStack.get(pageStack.size() - 1);
    }

    /** Makes page the only page of the menu area and shows the area. */
    private void showRoot(View page) {
        for (View p : pageStack) {
            p.setVisibility(GONE);
        }
        pageStack.clear();
        redBack = false;
        pageStack.add(page);
        page.setVisibility(VISIBLE);
        showMenuArea();
    }

    private void togglePage(View page) {
        if (mMenuContainer.getVisibility() == VISIBLE && currentPage() == page) {
            dismissMenuLayout();
        } else {
            showRoot(page);
        }
    }

    private void push(View page) {
        if (pageStack.isEmpty()) {
            pageStack.add(getBetMenu());
        }
        if (currentPage() != page) {
            currentPage().setVisibility(GONE);
            pageStack.remove(page);
            pageStack.add(page);
        }
        page.setVisibility(VISIBLE);
        showMenuArea();
    }

    /** Goes back down the stack to page (if it is in it). */
    private void popTo(View page) {
        if (!pageStack.contains(page)) return;
        while (currentPage() != page) {
            pageStack.remove(pageStack.size() - 1).setVisibility(GONE);
        }
        page.setVisibility(VISIBLE);
        if (page == betLayout) {
            betLayout.getViewPager().setCurrentItem(betPageOnBack);
        }
        updateBackBar();
    }

    private void showMenuArea() {
        hideSoftInput();
        mMenuContainer.setVisibility(VISIBLE);
        updateBackBar();
    }

    /** The back bar: leave the keypad on top, or return the bet grid to its first step. */
    private void goBack() {
        if (pageStack.size() > 1) {
            View left = currentPage();
            popTo(pageStack.get(pageStack.size() - 2));
            if (left == betKeyboard && amountBackListener != null) {
                amountBackListener.onClick(mBackBar);
            } else if (left == betKeyboard2 && zuihaoBackListener != null) {
                zuihaoBackListener.onClick(mBackBar);
            }
        } else if (redBack) {
            redBack = false;
            if (currentPage() == bet2Layout) {
                bet2Layout.resetButton();
            } else if (currentPage() == baoBaoNiuBetLayout) {
                baoBaoNiuBetLayout.resetButton();
            }
            if (betNumberBackListener != null) {
                betNumberBackListener.onClick(mBackBar);
            }
        }
        updateBackBar();
    }

    private void updateBackBar() {
        boolean canGoBack = mMenuContainer.getVisibility() == VISIBLE && (pageStack.size() > 1 || redBack);
        mBackBar.setVisibility(canGoBack ? VISIBLE : GONE);
    }

    // ---- voice ---------------------------------------------------------------------------

    private void startRecording() {
        recordFile = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.elapsedRealtime();
            mRecordBtn.setText("松开 结束");
        } catch (Exception e) {
            // no microphone or no permission
            e.printStackTrace();
            recorder.release();
            recorder = null;
        }
    }

    private void finishRecording(boolean send) {
        mRecordBtn.setText("按住 说话");
        if (recorder == null) return;
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was taken
            recorded = false;
        }
        recorder.release();
        recorder = null;
        if (send && recorded && seconds >= 1 && menuClickListener != null) {
            menuClickListener.onSendVoice(recordFile.getAbsolutePath(), seconds);
        } else {
            recordFile.delete();
        }
    }

    // ---- helpers -------------------------------------------------------------------------

    private ImageButton iconButton(Context context, int resId) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        button.setPadding(dp(4), dp(4), dp(4), dp(4));
        if (resId != 0) {
            button.setImageResource(resId);
        }
        return button;
    }

    private LayoutParams iconParams() {
        return new LayoutParams(dp(40), dp(40));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
