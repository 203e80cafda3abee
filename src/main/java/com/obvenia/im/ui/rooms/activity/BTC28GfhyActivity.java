/*
 * Shows one game's draw history, an explanatory page and a hash check tool as three tabs of a
 * ViewPager, and counts down to the current term's close. initView builds the pager, and
 * instantiating page 0 fills the shared view fields, starts the first countdown from the intent's
 * "timeLeft" extra and asks the presenter for history. Presenter callbacks (onHistoryLoaded,
 * onDataLoaded, onTermChanged) then update those same fields, restart the timer through
 * startCountDown and insert rows into historyAdapter. Tapping a history row copies its source into
 * numberInput on page 2, where verifyNumber hashes it and derives a three-digit value.
 */
package com.obvenia.im.ui.rooms.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.HistoryData.HistoryBean;
import com.google.android.material.tabs.TabLayout;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import contract.HistoryView;
import app.dialog.IssueDialog;
import roomspresenter.Btc28Presenter;
import app.helper.AppUtils;
import app.helper.SpanTextBuilder;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BTC28GfhyActivity extends BaseActivity<Btc28Presenter> implements HistoryView {
    @BindView(R.id.vp_btc)
    ViewPager pager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Assigned only when the verify page is instantiated; read by verifyNumber and filled in by
     * the history dialog's confirm action.
     */
    private EditText numberInput;
    /**
     * Only one timer is meant to write to statusView; startCountDown and onDestroy cancel the
     * instance held here.
     */
    private CountDownTimer countDownTimer;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    HistoryAdapter historyAdapter;
    /**
     * statusView, issueView, gameNameView and termView all belong to page 0 and stay null until
     * createHistoryPage runs, which is why the timers check statusView for null.
     */
    private TextView statusView;
    private TextView issueView;
    private TextView gameNameView;
    private TextView termView;
    /**
     * Builds page 0, binds the shared header views, starts the first countdown and triggers the
     * first history load, so it must run before any presenter callback touches termView or
     * historyAdapter.
     */
    private View createHistoryPage(ViewGroup container) {
        final View layout = getLayoutInflater().inflate(R.layout.pager_btc_0, null);
        container.addView(layout);
        gameNameView = layout.findViewById(R.id.textView10);
        statusView = layout.findViewById(R.id.textView11);
        issueView = layout.findViewById(R.id.textView12);
        termView = layout.findViewById(R.id.tv_num);
        RecyclerView historyRecycler = layout.findViewById(R.id.rcv_btc);
        String title = "";
        // Takes the name of the first game whose type equals the intent's "gameType"; with no
        // match the title stays empty.
        for (String key1 : App.gamesByCode.keySet()) {
            if (App.gamesByCode.get(key1).getGameType().equals(getIntent().getStringExtra("gameType"))) {
                title = App.gamesByCode.get(key1).getGameName();
                break;
            }
        }
        gameNameView.setText(title);
        issueView.setText(getIntent().getStringExtra("issue")+"\u671f\u622a\u6b62");
        historyAdapter = new HistoryAdapter(this, new ArrayList<>(), R.layout.item_gfhy);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyRecycler.setAdapter(historyAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(Color.parseColor("#f5f5f5")));
        historyRecycler.addItemDecoration(itemDecoration);
        // A missing "timeLeft" extra gives 0 ms, so the timer finishes at once and shows the
        // closed text rather than a clock.
        countDownTimer = new CountDownTimer(getIntent().getLongExtra("timeLeft", 0), 1000) {
            public void onTick(long millisUntilFinished) {
                // Formats as MM:SS, for example 125000 ms gives 125 s, 2 minutes and 5 seconds,
                // shown as "02:05"; minutes are not capped, so 6000 s shows "100:00".
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long showMSecond=seconds-minutes*60;
                String padSeconds = showMSecond < 10 ? "0" + showMSecond : showMSecond + "";
                String padMinutes = minutes < 10 ? "0" + minutes : minutes + "";
                if (statusView!=null){
                    statusView.setText(padMinutes + ":" + padSeconds);
                }


            }

            public void onFinish() {
                if (statusView!=null){
                    statusView.setText("\u5c01\u76d8\u4e2d");
                }
// This second setText replaces the first, so the waiting text is what stays on screen.
if (statusView!=null){
    statusView.setText("\u7b49\u5f85"+getString(R.string.term_started)+"\u5f00\u59cb");
}

            }
        }.start();

        presenter.loadHistory(getIntent().getStringExtra("gameType"));
        return layout;
    }

    private View createRulesPage(ViewGroup container) {
        View layout = getLayoutInflater().inflate(R.layout.pager_btc_1, null);
        container.addView(layout);
        return layout;
    }

    /**
     * Each of the four link texts opens its own text as a URI when tapped, and each copy button
     * copies the matching link text; button2 runs the check against the typed value.
     */
    private View createVerifyPage(ViewGroup container) {
        View layout = getLayoutInflater().inflate(R.layout.pager_btc_2, null);
        container.addView(layout);
        layout.findViewById(R.id.textView30).setOnClickListener(this::onRuleTextClicked);
        layout.findViewById(R.id.textView300).setOnClickListener(this::onRuleTextAltClicked);
        layout.findViewById(R.id.textView33).setOnClickListener(this::onRuleTextThirdClicked);
        layout.findViewById(R.id.textView34).setOnClickListener(this::onRuleTextFourthClicked);
        layout.findViewById(R.id.button3).setOnClickListener(view -> onCopyButton3Clicked(layout, view));
        layout.findViewById(R.id.button30).setOnClickListener(view -> onCopyButton30Clicked(layout, view));
        layout.findViewById(R.id.button6).setOnClickListener(view -> onCopyButton6Clicked(layout, view));

        layout.findViewById(R.id.button7).setOnClickListener(view -> onCopyButton7Clicked(layout, view));
        numberInput = layout.findViewById(R.id.editTextTextPersonName);
        TextView hexView = layout.findViewById(R.id.editTextTextPersonName2);
        TextView decimalView = layout.findViewById(R.id.editTextTextPersonName3);
        TextView fractionView = layout.findViewById(R.id.editTextTextPersonName4);
        TextView resultView = layout.findViewById(R.id.editTextTextPersonName5);
        TextView lastValueView = layout.findViewById(R.id.editTextTextPersonName6);
        layout.findViewById(R.id.button2).setOnClickListener(view -> verifyNumber(hexView, decimalView, fractionView, resultView, lastValueView, view));
        return layout;
    }

    private void onRuleTextClicked(View v) {
        openLink((TextView) v);
    }

    private void onRuleTextAltClicked(View view) {
        openLink((TextView) view);
    }

    private void onRuleTextThirdClicked(View view) {
        openLink((TextView) view);
    }

    private void onRuleTextFourthClicked(View view) {
        openLink((TextView) view);
    }

    private void onCopyButton3Clicked(View pagerView, View button) {
        copyText((TextView) pagerView.findViewById(R.id.textView30));
    }

    private void onCopyButton30Clicked(View pagerView, View button) {
        copyText((TextView) pagerView.findViewById(R.id.textView300));
    }

    private void onCopyButton6Clicked(View pagerView, View button) {
        copyText((TextView) pagerView.findViewById(R.id.textView33));
    }

    private void onCopyButton7Clicked(View pagerView, View button) {
        copyText((TextView) pagerView.findViewById(R.id.textView34));
    }

    // Hashes the input with SHA-256, takes the first 16 hex digits and divides them by 2^64.
    private void verifyNumber(TextView hexView, TextView decimalView, TextView fractionView, TextView resultView, TextView lastValueView, View button) {
        // The raw text length, before trimming, must be exactly 192 characters; otherwise a toast
        // is shown and nothing is computed.
        if (numberInput.getText().length() != 192) {
            ToastUtil.show("\u4f4d\u6570\u4e0d\u6b63\u786e\u8bf7\u91cd\u65b0\u8f93\u5165");
            return;
        }
        try {
            AppUtils.hideSoftKeyboard(this);

            // An empty string from sha256 makes subSequence throw, which the catch below absorbs,
            // leaving earlier outputs unchanged.
            String originalHash = Sha256Util.sha256(numberInput.getText().toString().trim());
            hexView.setText(originalHash);

            String firstHex = originalHash.subSequence(0, 16).toString();
            decimalView.setText(firstHex);

            // Sixteen hex digits are 64 bits, so the value is below 2^64 and the quotient below is
            // in [0, 1).
            BigInteger decimal = new BigInteger(firstHex.toUpperCase(), 16);
            fractionView.setText(decimal.toString());

            BigInteger two64 = new BigInteger("2").pow(64);

            BigDecimal bigDecimal1 = new BigDecimal(decimal);
            BigDecimal bigDecimal2 = new BigDecimal(two64);

            // Example: first digits 8000000000000000 give 2^63, and 2^63 / 2^64 at scale 16 is
            // "0.5000000000000000"; the fractional part "5000000000000000" then yields the value
            // "500".
            String result = bigDecimal1.divide(bigDecimal2, 16, BigDecimal.ROUND_HALF_UP).toString();
            resultView.setText(result);
            if (result.contains(".")) {
                result = result.split("\\.")[1];
            }
            // The fraction always has 16 digits at this scale, so taking three characters cannot
            // run past its end.
            String lastValue = result.substring(0, 3);
            lastValueView.setText(lastValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onBackClicked(View v) {
        this.finishActivity();
    }

    public void copyText(TextView textView) {
        AppUtils.copyToClipboard(this, textView.getText().toString());
    }

    @Override
    public void onHistoryLoaded(List<HistoryBean> data) {
        try {
            historyAdapter.setItems(data);
            HistoryBean current = data.get(0);
            if (current.getTermId().length() > 8) {
                // Keeps only the last eight characters of a long term id, for example "1234567890"
                // becomes "34567890"; the bean itself is changed, so the list row shows the
                // shortened id too.
                current.setTermId(current.getTermId().substring(current.getTermId().length() - 8));
            }
            termView.setText(current.getTermId() + "\u671f  " + (current.getResult() == null ? "\u5f00\u5956\u4e2d" : ""));
            String[] split = current.getResult().split(",");
            String resultDetail = "";
            // Fields from index 4 onward form the trailing detail, each padded with two spaces on
            // both sides; indexes 0 to 3 are drawn separately by showColoredResult.
            for (int i = 4; i < split.length; i++) {
                resultDetail +=  "  "+split[i]+ "  ";
            }

            // The three colour words are stripped from the detail, since the colour is shown as
            // the tint of the sum instead.
            resultDetail = resultDetail.replace("\u7ea2", "").replace("\u7eff", "").replace("\u84dd", "");
            showColoredResult(current, split, resultDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the view's trimmed text with ACTION_VIEW; a failure such as no app handling the URI is
     * caught and printed.
     */
    public void openLink(TextView textView){
        try {
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(textView.getText().toString().trim()));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Cancels any running timer first, so only the new countdown writes to statusView; a close
     * time already in the past gives a non-positive duration and the timer goes straight to
     * onFinish.
     */
    protected void startCountDown(Date strTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long i = strTime.getTime() - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(i, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long showMSecond=seconds-minutes*60;
                String padSeconds = showMSecond < 10 ? "0" + showMSecond : showMSecond + "";
                String padMinutes = minutes < 10 ? "0" + minutes : minutes + "";
                if (statusView!=null){
                    statusView.setText(padMinutes + ":" + padSeconds);
                }

            }

            public void onFinish() {
                if (statusView!=null){
                    statusView.setText("封盘中");
                }


                if(statusView!=null){
                    statusView.setText("等待"+getString(R.string.term_started)+"开始");
                }
            }
        }.start();

    }

    @Override
    public void onDataLoaded(HistoryData result) {
        if (result == null) {
            return;
        }
        String termId= result.getCurrent().getTermId();
        if (termId.length() > 8) {
            termId=termId.substring(termId.length() - 8);
        }
        issueView.setText(termId+"\u671f\u622a\u6b62");
        // Defaults to now, so a null or unparseable close time yields a zero-length countdown.
        Date strTime = new Date(System.currentTimeMillis());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            if (result.getCurrent().getCloseTime() != null) {
                strTime = simpleDateFormat.parse(result.getCurrent().getCloseTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no history only the countdown is restarted; termView and the list keep their
        // contents.
        if (result.getHistory().isEmpty()) {
            if (result.getCurrent().getCloseTime() != null) {
                startCountDown(strTime);
            }
            return;
        }
        HistoryBean current = result.getHistory().get(0);
        if (current.getTermId().length() > 8) {
            current.setTermId(current.getTermId().substring(current.getTermId().length() - 8));
        }
        termView.setText(current.getTermId() + "\u671f  " + (current.getResult() == null ? "\u5f00\u5956\u4e2d" : ""));

        try {
            // A pending term has a null result, so this split throws and termView keeps the plain
            // text set just above.
            String[] split = current.getResult().split(",");

            String resultDetail = "";
            for (int i1 = 4; i1 < split.length; i1++) {
                resultDetail +=  "  "+split[i1]+ "  ";
            }

            resultDetail = resultDetail.replace("\u7ea2", "").replace("\u7eff", "").replace("\u84dd", "");
            showColoredResult(current, split, resultDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A pending entry is inserted at the top; a drawn entry first replaces a top row with the
        // same term id, so a term that was pending is not listed twice.
        if (current.getResult() == null) {
            if (historyAdapter != null) {
                historyAdapter.insertAt(0, current);
            }
        } else {
            if (historyAdapter != null) {
                if (!historyAdapter.isEmpty()&& historyAdapter.getItem(0).getTermId().equals(current.getTermId())) {
                    historyAdapter.removeAt(0);
                }
            }

            String[] split = current.getResult().split(",");

            // String.split always returns at least one element, so a non-null result is always
            // inserted here.
            if (split.length > 0) {
                if (historyAdapter != null) {
                    historyAdapter.insertAt(0, current);
                }

            }
        }


        if (historyAdapter != null) {
            historyAdapter.notifyItemChanged(0);
        }
        if (result.getCurrent().getCloseTime() != null) {
            startCountDown(strTime);
        }
    }

    /**
     * Draws "term   a  +  b  +  c  =  " with the sum at index 3 tinted by the colour word at index
     * 6, followed by the detail; fewer than seven fields keep the sum black and fewer than four
     * throw, which callers catch.
     */
    private void showColoredResult(HistoryBean current, String[] split, String resultDetail) {
        int color = getResources().getColor(android.R.color.black);
        if (split.length >= 7) {
            switch (split[6]) {
                case "红":
                    color = 0xFFFF1B3E;
                    break;
                case "蓝":
                    color = 0xFF55B4FF;
                    break;
                case "绿":
                    color = 0xFF4AE747;
                    break;
            }
        }
        termView.setText(SpanTextBuilder
                .getBuilder(current.getTermId() + "期       " + split[0] + "  +  " + split[1] + "  +  " + split[2] + "  =  ")
                .append(split[3])
                .setForegroundColor(color)
                .append(resultDetail)
                .create());
    }

    @Override
    public void onCurrentChanged(HistoryData.CurrentBean currentTerm) {

    }

    @Override
    public void onTermChanged(String nextTerm, Date nextCloseTime) {
        LoadingDialog.dismiss();
        if (nextTerm != null) {
            issueView.setText(nextTerm+"\u671f\u622a\u6b62");
        }

        startCountDown(nextCloseTime);
        presenter.loadHistory(getIntent().getStringExtra("gameType"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * Rows are recycled, so convert resets text, colour and background before applying the current
     * item; otherwise an old row's circle or colour could remain.
     */
    class HistoryAdapter extends BaseListAdapter<HistoryBean> {
        public HistoryAdapter(Context context, List<HistoryBean> list, int rLayout) {
            super(context, list, rLayout);
        }

        @Override
        public void convert(ViewHolder holder, int position, int type, HistoryBean historyBean) {
            TextView resultView = holder.itemView.findViewById(R.id.textView18);
            String termId = historyBean.getTermId();
            if (termId.length() > 8) {
                termId = termId.substring(termId.length() - 8);
            }
            holder.setText(R.id.textView14, termId);
            holder.setText(R.id.textView18, "");
            resultView.setTextColor(getResources().getColor(R.color.black));
            resultView.setBackgroundResource(0);
            holder.setText(R.id.textView16, historyBean.getSource() == null ? "\u5f00\u5956\u4e2d" : historyBean.getSource());
            // A null result leaves "-" here, because the split below throws before the numbers are
            // written.
            holder.setText(R.id.textView15, historyBean.getResult() == null ? "-" : "");
            try {
                String[] split = historyBean.getResult().split(",");
                holder.setText(R.id.textView15, split[0] + " " + split[1] + " " + split[2] + " ");
                holder.setText(R.id.textView18, split[3]);
                if (split.length >= 7) {
                    resultView.setTextColor(getResources().getColor(R.color.white));
                    // Only a known colour word gets a coloured circle with white text; any other
                    // value falls back to black text with no background.
                    switch (split[6]) {
                        case "红":
                            resultView.setBackgroundResource(R.drawable.bg_red_circle1);
                            break;
                        case "蓝":
                            resultView.setBackgroundResource(R.drawable.bg_blue_circle1);
                            break;
                        case "绿":
                            resultView.setBackgroundResource(R.drawable.bg_green_circle1);
                            break;
                        default:
                            resultView.setTextColor(getResources().getColor(R.color.black));
                            break;
                    }
                } else {
                    resultView.setTextColor(getResources().getColor(R.color.black));
                    resultView.setBackgroundResource(0);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.itemView.setOnClickListener((v -> showItemDialog(historyBean, v)));
        }

        /**
         * Rows without a source do nothing on tap; otherwise the dialog shows the shortened term
         * id and the timestamp, falling back to the term time.
         */
        private void showItemDialog(HistoryBean historyBean, View v) {
            if (historyBean.getSource() == null) {
                return;
            }
            IssueDialog.IssueBuilder issueBuilder = new IssueDialog.IssueBuilder(getContext(), historyBean.getSource())
                    .setIssue(historyBean.getTermId().length() > 8 ? historyBean.getTermId().substring(historyBean.getTermId().length() - 8) : historyBean.getTermId())
                    .setTime(historyBean.getTimestamp() == null ? historyBean.getTermTime() : historyBean.getTimestamp())
                    .setConfirmListener((dialog, which) -> onBetConfirmed(historyBean, dialog, which));
            Dialog issueDialog = issueBuilder.getDialog();
            issueDialog.show();
        }

        /**
         * Copies the source, switches to the verify tab and prefills its input, so the user can
         * run the check on that value directly.
         */
        private void onBetConfirmed(HistoryBean historyBean, DialogInterface dialog, int which) {
            dialog.dismiss();
            AppUtils.copyToClipboard(getContext(), historyBean.getSource());
            pager.setCurrentItem(2);
            try{
                numberInput.setText(historyBean.getSource());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("\u5b98\u65b9\u53f7\u6e90");
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        // With a limit above the three pages, all pages are created and kept, so the fields set
        // while building each page stay valid and destroyItem never needs to remove one.
        pager.setOffscreenPageLimit(5);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 holds the only text input, so the keyboard is hidden whenever another tab
                // is selected.
                if (position != 2) {
                    AppUtils.hideSoftKeyboard(BTC28GfhyActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                switch (position) {
                    case 0:
                        return createHistoryPage(container);
                    case 1:
                        return createRulesPage(container);
                    case 2:
                        return createVerifyPage(container);
                    default:
                        // getCount returns 3, so this branch only covers positions outside 0 to 2.
                        return new TextView(BTC28GfhyActivity.this);
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return "\u5956\u53f7\u5c55\u793a";
                    case 1:
                        return "\u5956\u53f7\u8bf4\u660e";
                    case 2:
                        return "\u5de5\u5177\u6821\u9a8c";
                    default:
                        return "";
                }
            }
        });
        // Tab labels come from getPageTitle, so tab order matches the page positions above.
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void injectComponent() {
            getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_t_c28_gfhy;
    }

    /**
     * Produces the lowercase hex SHA-256 digest used by verifyNumber; on failure sha256 returns an
     * empty string rather than throwing.
     */
    public static class Sha256Util {
        private static String toHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                String hexStr = Integer.toHexString(0xFF & aByte);
                // Pads single-digit bytes, for example 0x0A becomes "a" and then "0a", so every
                // byte gives two characters and the digest is 64 characters long.
                if (hexStr.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexStr);
            }
            return sb.toString();
        }

        public static String sha256(String hex) {
            String str = "";
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                // The argument is hashed as the UTF-8 bytes of its text, not decoded from hex
                // first.
                md.update(hex.getBytes("UTF-8"));
                byte[] hashedInputBytes = md.digest();
                str = toHex(hashedInputBytes);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return str;
        }

    }
}
