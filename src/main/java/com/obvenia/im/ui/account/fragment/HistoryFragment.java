/*
 * Shows a paged account history list in a ListView, with an optional summary header above it, for
 * bet, game-result, recharge-style, withdrawal-style and balance-change records. Callers configure
 * the query through the setters and queryType, then loadData asks the injected presenter for one
 * page. Results arrive through the GameHistoryView show* callbacks; each one that receives a
 * GameHistoryBean turns its rows into HistoryItemBean entries, appends them to the shared items
 * list and ends in updateList. Scrolling to the bottom while idle requests the next page, and a
 * short page marks the end. clearHistory resets the loading state and re-attaches the footer.
 */
package com.obvenia.im.ui.account.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import com.obvenia.im.model.bean.PayContinueData;
import com.obvenia.im.ui.account.activity.RechargeRecordDetailActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;
import com.obvenia.im.ui.rooms.fragment.SaoleiCaiGameFragment;

import app.dialog.SmileAlertDialog;
import app.helper.DateUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PriceFormatter;
import app.history.HistoryAdapter;
import app.helper.DensityUtil2;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter2.GameHistoryPresenter;
import app.view.GameHistoryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements GameHistoryView to receive the rendered results and AbsListView.OnScrollListener to
 * drive paging; loadData registers this fragment as the list's scroll listener.
 */
public class HistoryFragment extends BaseFragment<GameHistoryPresenter> implements GameHistoryView, AbsListView.OnScrollListener {

    /**
     * Holds one row per HistoryItemBean; a load-more footer is attached and removed at runtime to
     * show the loading or end-of-data state.
     */
    @BindView(R.id.lv_history)
    ListView lv_history;
    /**
     * Backing list shared with HistoryAdapter: the adapter is built once around this same list, so
     * later pages are appended here and appear after notifyDataSetChanged. Its size also drives
     * the next page number in loadData, and loadData(true) clears it.
     */
    List<HistoryItemBean> items = new ArrayList<>();
    /**
     * Empty-state layout shown in place of the list whenever items is empty after an update.
     */
    @BindView(R.id.rv_nothing)
    RelativeLayout rv_nothing;
    /**
     * Rows per request, default 20. A page returning fewer rows than this marks the end of data,
     * and loadData derives the next page number from items.size() divided by this value.
     */
    int pageSize = 20;
    int currentPage = 0;
    /**
     * When true the show* callbacks fill the header totals; when false every callback except
     * showHistoryBet hides ll_top_title instead.
     */
    boolean summaryMode = false;
    /**
     * Range bounds passed to every presenter query; showHistoryRecord and showHistoryTime also
     * parse them back as yy-MM-dd for the header caption.
     */
    String startDate = null;
    String endDate = null;
    /**
     * Sent only with queryType 3 and 4 requests.
     */
    String channelId = null;
    /**
     * Sent only with queryType 2 requests.
     */
    String orderStatus = null;
    /**
     * Sent with queryType 1 and 2 requests and also read locally. It picks how open numbers are
     * shortened in showHistoryPage, whether updateList wires cancel listeners, and whether refund
     * rows use the net-of-hongbao calculation. It is also handed to the adapter when the adapter
     * is created.
     */
    String gameType = null;
    /**
     * Sent with queryType 2 and compared in showHistoryDetail to choose the visible header halves;
     * the empty default keeps those equals calls from running on null.
     */
    String tabType = "";
    /**
     * Sent only with queryType 1 requests.
     */
    String keyword = null;
    /**
     * Row title prefix read through getTitle by showHistoryWithTitle and showHistoryOdds.
     */
    String title = "";
    /**
     * Selects the presenter call in loadData: 1 game records, 2 history page, 3 history records, 4
     * history details. The default 0, or any other value, sends no request at all.
     */
    int queryType;
    /**
     * Sent with queryType 2; in showHistoryDetail the value "58" forces the income-only header,
     * just as tabType "1" does.
     */
    String gameCode = "";
    /**
     * The summary header has two halves, llLeft with tvLeftName/tvLeftContent and llRight with
     * tvRightName/tvRightContent, separated by viewDiver. Each show* callback decides which halves
     * and whether the divider are visible.
     */
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.view_diver)
    View viewDiver;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_name)
    TextView tvLeftName;
    @BindView(R.id.tv_left_content)
    TextView tvLeftContent;
    @BindView(R.id.tv_right_name)
    TextView tvRightName;
    @BindView(R.id.tv_right_content)
    TextView tvRightContent;
    /**
     * Two-line caption made visible only by showHistoryRecord and showHistoryTime in summary mode,
     * for the totals and the date range.
     */
    @BindView(R.id.ll_top_title)
    LinearLayout ll_top_title;
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.tv_title_2)
    TextView tv_title_2;
    @BindView(R.id.linearLayout7)
    LinearLayout linearLayout7;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Load-more footer inflated in initView. It is not attached there: clearHistory adds it when
     * the list has no footer, and loadData(true) removes it after resetting its text and spinner.
     */
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Set when a scroll-triggered load starts and cleared in clearHistory. While it is set,
     * further bottom-of-list scrolls do not request another page.
     */
    private boolean loadingMore;
    /**
     * Latest total reported by onScroll, footer rows included; onScrollStateChanged compares the
     * last visible position against it.
     */
    private int totalItemCount;
    /**
     * Set by showNoMoreData and cleared only by loadData(true). While it is set, loadData(false)
     * returns without sending a request.
     */
    private boolean noMoreData;
    /**
     * Created on the first updateList call and reused by every later call.
     */
    private HistoryAdapter adapter;
    /**
     * Confirm handler of the cancel dialog: closes the dialog and asks the presenter to cancel the
     * bet behind the given row. The row's own display changes later, in showHistoryItem, not here.
     */
    private void cancelBet(HistoryItemBean b, DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.cancelBetRecord(b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields onto the view returned by the base class. Those
        // fields are null until this runs and are released again in onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Handles pay-continue data requested through a recharge row's listener. Data type "0" opens
     * the payment URL, through the alipayqr URI scheme when the inner jump value is "4" and
     * otherwise in WebviewActivity with isPay set. Any other data type opens
     * RechargeRecordDetailActivity with the whole response serialized to JSON under the "info"
     * extra.
     */
    @Override
    public void showPayContinue(PayContinueData p) {
        if (p.getData().getDataType().equals("0")) {
            // If no installed app handles the alipayqr scheme, startActivity throws and the catch
            // shows a toast asking the user to check that the payment app is installed. Failures
            // in the web view branch land in the same catch and show the same toast.
            try {
                if (p.getData().getData() != null&&
                        p.getData()!= null&&
                        p.getData().getData().getJump()!= null&&
                        p.getData().getData().getJump().equals("4")) {
                    // The pay URL is trimmed and URI-encoded so that it travels as a single qrcode
                    // query value.
                    Uri alipayqrUri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(p.getData().getPayUrl().trim()));
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW, alipayqrUri);
                    startActivity(alipayIntent);
                } else {
                    startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", p.getData().getPayUrl().trim()).putExtra("isPay", true));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show("请检查您是否安装了支付宝APP");
            }
        } else {
            try {
                // A failure here is only printed to the log; the user sees no message.
                startActivity(new Intent(getContext(), RechargeRecordDetailActivity.class).putExtra("info", JsonUtils.getGson().toJson(p)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a load cycle. It dismisses the dialog opened by showLoading, clears loadingMore so the
     * next bottom scroll can request again, and attaches the footer when the list has none. Since
     * loadData(true) removes the footer, this is the step that puts it back after a refresh.
     */
    @Override
    public void clearHistory() {
        LoadingDialog.dismiss();
        loadingMore = false;
        if (lv_history.getFooterViewsCount() <= 0) {
            lv_history.addFooterView(footerView);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the view references bound in onCreateView once the base class has torn its view
        // down.
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Renders balance-change rows: the title is the row info plus the matching game name, the
     * subtitle is the balance after the change, and the status is the signed money value. Example:
     * money 12.5 gives "+12.5" in red, money -3.0 gives "-3.0" in black, and 0 gives "0.0" in
     * black with no plus sign.
     */
    @Override
    public void showHistoryDetail(GameHistoryBean h) {
        // A page shorter than pageSize means nothing further is available, so the footer switches
        // to its end state and later scroll loads stop. Example: with pageSize 20, a page of 7
        // rows marks the end, while exactly 20 rows does not, so the next request may come back
        // empty and end it then.
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            // Header halves: tabType "1" or gameCode "58" shows only the left income half, tabType
            // "2" shows only the right expense half, and any other tab shows both halves with the
            // divider.
            if (tabType.equals("1") || gameCode.equals("58")) {
                viewDiver.setVisibility(View.GONE);
                llRight.setVisibility(View.GONE);
                llLeft.setVisibility(View.VISIBLE);
            } else if (tabType.equals("2")) {
                viewDiver.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                llLeft.setVisibility(View.GONE);
            } else {
                viewDiver.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.VISIBLE);
                llLeft.setVisibility(View.VISIBLE);
            }
            // Income goes on the left in red and expense on the right in black, the reverse of the
            // stake/payout headers in the other callbacks.
            tvLeftName.setText("收入");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
            tvLeftContent.setTextColor(Color.RED);
            tvRightName.setText("支出");
            tvRightContent.setTextColor(Color.BLACK);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getInfo() != null) {
                b.setTitle(h.getData().get(i).getInfo());
            }
            if (h.getData().get(i).getGameType() != null) {
                // Scans App.gamesByCode for the first entry whose value equals the row's game type
                // and appends that entry's game name after " | ". When nothing matches, the title
                // stays as it was set above.
                for (String k : App.gamesByCode.keySet()) {
                    if (App.gamesByCode.get(k).equals(h.getData().get(i).getGameType())) {
                        b.setTitle(b.getTitle() + " | " + App.gamesByCode.get(k).getGameName());
                        break;
                    }
                }
            }
            // The subtitle is the balance label followed by the raw after-change value, not passed
            // through PriceFormatter.
            StringBuilder sb = new StringBuilder();
            sb.append("余额：");
            sb.append(h.getData().get(i).getAfterChange());
            b.setSubTitle(sb.toString());
            if (h.getData().get(i).getChangeDate() != null) {
                b.setCreateTime(h.getData().get(i).getChangeDate());
            }
            String showText = "";
            if (h.getData().get(i).getMoney() > 0.0) {
                b.setStatusTextColor(R.color.red);
                showText = "+";
            } else {
                b.setStatusTextColor(R.color.black);
            }
            b.setStatusText(showText + String.valueOf(h.getData().get(i).getMoney()));
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders lottery-style bet rows. The title is "amount|type|bet", the subtitle is the term id
     * plus the 期 suffix, the status is the status text with the bonus appended when status is "1",
     * and detail lines hold the record id and the open numbers.
     */
    @Override
    public void showHistoryPage(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            // Stake (expend) goes on the left in black and payout (income) on the right in red,
            // both through PriceFormatter.formatDecimal. Most other bet callbacks reuse this same
            // two-half header.
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            // A title is built only when the row has a bet string and a non-zero amount. Example:
            // amount 10, type text "A" and bet "3" give "10|A|3"; with an empty type text the
            // result is "10|3".
            if (h.getData().get(i).getBet() != null && h.getData().get(i).getBetAmount() != 0) {
                String betText = "";
                if (h.getData().get(i).getBetTypeText() != null && h.getData().get(i).getBetTypeText().length() > 0) {
                    betText = "|" + h.getData().get(i).getBetTypeText();
                }
                b.setTitle(h.getData().get(i).getBetAmount() + betText + "|" + h.getData().get(i).getBet());
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setSubTitle(h.getData().get(i).getTermId() + "期");
            }
            if (h.getData().get(i).getLastModifyTime() != null) {
                b.setCreateTime(h.getData().get(i).getLastModifyTime());
            }
            if (h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                // Status "1" appends the bonus and colours the text red; every other status shows
                // the text alone in black. Rows with a null status or null status text keep the
                // bean's initial values.
                if (h.getData().get(i).getStatus().equals("1")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getBonus());
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText());
                    b.setStatusTextColor(R.color.black);
                }
            }
            // A non-zero record id enables the detail area and fills its first line with the
            // order-number label.
            if (h.getData().get(i).getRecordId() != 0) {
                b.setShowDetail(true);
                b.setDetail_1("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                // SSC, MH and KS game types list every open number; every other type joins only
                // the first ten entries.
                int count = 10;
                if (GameTypes.SSC.contains(gameType) || GameTypes.MH.contains(gameType) || GameTypes.KS.contains(gameType)) {
                    count = openNums.length;
                }
                // Each number is followed by a comma, and the final comma is cut off afterwards.
                // Example: a KS row with "3,5,2" builds "3,5,2," and ends as "3,5,2".
                for (int m = 0; m < count; m++) {
                    openNumText = openNumText + openNums[m] + ",";
                }
                openNumText = openNumText.substring(0, openNumText.length() - 1);
                b.setDetail_2(openNumText);
            }
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Receives a row whose bet has been cancelled. It relabels the row's status with the cancelled
     * text, has the adapter refresh that single row, and posts the row's bound data on the app
     * EventBus.
     */
    @Override
    public void showHistoryItem(HistoryItemBean b) {
        b.setStatusText("撤单");
        adapter.updateItem(b);
        EventBus.getInstance().post(b.getBind());
    }

    /**
     * Renders rows that carry a bet list. The title is the formatted stake, the subtitle is the
     * result text, the status is the net win, and the detail line is the shortened term id. The
     * record id and the bet list are also stored on the bean, and the row is flagged through
     * setShowH5GameMore.
     */
    @Override
    public void showHistoryEmpty(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getBetAmount() != 0) {
                b.setTitle(PriceFormatter.formatDecimal(h.getData().get(i).getBetAmount()));
            }
            if (h.getData().get(i).getResult() != null) {
                b.setSubTitle(h.getData().get(i).getResult());
            }
            if (h.getData().get(i).getBetTime() != null) {
                b.setCreateTime(h.getData().get(i).getBetTime());
            }
            if (h.getData().get(i).getBetList() != null) {
                // The net result is the sum of every bonus in the bet list minus the stake; zero
                // or more is red and a negative result is black. Example: bonuses 3.5 and 1.5 with
                // stake 4 give 1 in red; the same bonuses with stake 6 give -1 in black.
                double bonus = 0;
                for (GameHistoryBean.Data.BetListBean bl : h.getData().get(i).getBetList()) {
                    bonus += bl.getBonus();
                }
                if ((bonus - h.getData().get(i).getBetAmount()) >= 0) {
                    b.setStatusText(PriceFormatter.formatDecimal(bonus - h.getData().get(i).getBetAmount()));
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(PriceFormatter.formatDecimal(bonus - h.getData().get(i).getBetAmount()));
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setShowDetail(true);
                // Term ids longer than eight characters keep only their last eight. Example: the
                // 10-character "ABCDEFGHIJ" becomes "CDEFGHIJ" plus the 期 suffix; ids of eight
                // characters or fewer are used whole.
                b.setDetail_1((h.getData().get(i).getTermId().length() > 8 ? h.getData().get(i).getTermId().substring(h.getData().get(i).getTermId().length() - 8, h.getData().get(i).getTermId().length()) : h.getData().get(i).getTermId()) + "期");
            }
            b.setShowH5GameMore(true);
            b.setRecordId(h.getData().get(i).getRecordId());
            b.setBetList(h.getData().get(i).getBetList());
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders recharge-style records. The title is the pay type, the subtitle is the trade number,
     * and the status is the status text plus the fee, with a pay-type and USDT-number suffix when
     * a USDT number exists. Rows that have a fee, a status and a status text also get the recharge
     * detail image and a listener that requests pay-continue data for their trade number.
     */
    @Override
    public void showHistoryRecord(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            ll_top_title.setVisibility(View.VISIBLE);
            // Caption line one lists the paid, pending and cancelled fee totals; line two shows
            // the configured date range reformatted as yy-MM-dd.
            tv_title_1.setText("成功:" + h.getPayedFee() + " 申请中:" + h.getToBePayedFee() + " 失败:" + h.getCanceledFee());
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            // If startDate or endDate is null or cannot be parsed, the exception is only printed
            // and the second caption line keeps its previous text.
            try {
                tv_title_2.setText(sdf.format(sdf.parse(startDate)) + "至" + sdf.format(sdf.parse(endDate)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getPayType() != null) {
                b.setTitle(h.getData().get(i).getPayType());
            }
            if (h.getData().get(i).getTradeNo() != null) {
                b.setSubTitle("订单编号" + h.getData().get(i).getTradeNo());
            }
            if (h.getData().get(i).getTradeTime() != null) {
                b.setCreateTime(h.getData().get(i).getTradeTime());
            }
            if (h.getData().get(i).getFee() != 0 && h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                // Registers each row's status text together with its code in
                // HistoryActivity.orderStatusCodes as the rows are rendered.
                HistoryActivity.orderStatusCodes.put(h.getData().get(i).getStatusText(), h.getData().get(i).getStatus());
                // Status "2" is shown in red and every other status in black; both branches build
                // the text the same way.
                if (h.getData().get(i).getStatus().equals("2")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getFee() + ((h.getData().get(i).getUsdtNumber() != null ? "(" + h.getData().get(i).getPayType() + ":" + h.getData().get(i).getUsdtNumber() + ")" : "")));
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getFee() + ((h.getData().get(i).getUsdtNumber() != null ? "(" + h.getData().get(i).getPayType() + ":" + h.getData().get(i).getUsdtNumber() + ")" : "")));
                    b.setStatusTextColor(R.color.black);
                }
                b.setShowRechargeDetailImage(true);
                // The loop index is copied into an effectively final local so that the lambda can
                // capture it; the listener looks up the trade number from this page's data when it
                // fires.
                int position = i;
                b.setListener(v -> presenter.loadPayContinue(h.getData().get(position).getTradeNo()));
            }
            items.add(b);
        }
        updateList(h);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    /**
     * Renders rows whose title is getTitle() followed by the bet amount, whose subtitle is the bet
     * order number, and whose status is the raw net P&L. A positive P&L is red, while zero or
     * negative is green rather than black.
     */
    @Override
    public void showHistoryWithTitle(GameHistoryBean h, String title) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getBetAmount() != 0) {
                b.setTitle(getTitle() + "|下注/" + h.getData().get(i).getBetAmount());
            }
            if (h.getData().get(i).getBetOrderNo() != null) {
                b.setSubTitle("订单编号" + h.getData().get(i).getBetOrderNo());
            }
            if (h.getData().get(i).getBetTime() != null) {
                b.setCreateTime(h.getData().get(i).getBetTime());
            }
            b.setStatusText("" + h.getData().get(i).getNetPnl());
            b.setStatusTextColor(h.getData().get(i).getNetPnl() > 0 ? R.color.red : R.color.green);
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Prepares the load-more footer: transparent, 15 dp of vertical padding converted to pixels,
     * and its spinner and text looked up once. It then requests the first page. The footer is only
     * attached later, by clearHistory.
     */
    @Override
    protected void initView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.list_circle_load_more, null);
        footerView.setBackgroundColor(Color.parseColor("#00000000"));
        footerView.setPadding(0, DensityUtil2.dp2px(getContext(), 15.0F), 0, DensityUtil2.dp2px(getContext(), 15.0F));
        footerProgress = footerView.findViewById(R.id.pb_loading);
        footerText = footerView.findViewById(R.id.tv_loading);
        lv_history.setFooterDividersEnabled(true);
        // Non-refresh load: items is still empty at this point, so loadData computes page 1.
        loadData(false);
    }

    /**
     * Runs the injection component on this fragment; presenter has to be set before loadData or
     * any row action calls it.
     */
    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    /**
     * Renders game result rows. The header shows only the journal total on the left, the title
     * joins action text, game info and result with "|" where present, and the status is the
     * amount: red when positive, black when negative, left unset when zero. Example: action "A",
     * no info and result "R" give "A|R"; without an action text the title starts with "|".
     */
    @Override
    public void showHistoryResult(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.GONE);
            viewDiver.setVisibility(View.GONE);
            tvLeftName.setText("流水");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getJournal()));
            tvLeftContent.setTextColor(Color.BLACK);
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            String title = "";
            if (h.getData().get(i).getGameActionText() != null) {
                title = title + h.getData().get(i).getGameActionText();
            }
            if (h.getData().get(i).getGameInfo() != null) {
                title = title + "|" + h.getData().get(i).getGameInfo();
            }
            if (h.getData().get(i).getResult() != null) {
                title = title + "|" + h.getData().get(i).getResult();
            }
            b.setTitle(title);
            if (h.getData().get(i).getRecordId() != 0) {
                b.setSubTitle("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getCreateTime() != null) {
                b.setCreateTime(h.getData().get(i).getCreateTime());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                // Rejoins the split numbers with commas and no trailing separator. Because
                // String.split drops trailing empty entries, "1,2,," comes out as "1,2".
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }
                b.setDetail_2(openNumText);
            }
            if (h.getData().get(i).getAmount() != 0) {
                if (h.getData().get(i).getAmount() > 0) {
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusTextColor(R.color.black);
                }
                b.setStatusText(String.valueOf(h.getData().get(i).getAmount()));
            }
            items.add(b);
        }
        updateList(h);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Requests one page for the configured query. With refresh it first clears the end-of-data
     * flag, removes the footer and empties items; the footer's text and spinner are reset so it
     * shows loading when clearHistory re-adds it. Without refresh it does nothing once the end of
     * data has been reached.
     */
    public void loadData(boolean refresh) {
        if (refresh) {
            noMoreData = false;
            if (lv_history.getFooterViewsCount() > 0) {
                footerText.setText("正在加载...");
                footerProgress.setVisibility(View.VISIBLE);
                lv_history.removeFooterView(footerView);
            }
            items.clear();
        } else if (noMoreData) {
            return;
        }
        // The next page number is derived from the rows already held and is 1-based. Example: 0
        // rows give page 1, 40 rows with pageSize 20 give page 3, and 25 rows give page 2 because
        // integer division truncates.
        int pageCount = items.size() / pageSize + 1;
        // Each query type passes a different subset of the query fields to its presenter call.
        if (queryType == 1) {
            presenter.loadGameRecords(gameType, startDate, endDate, keyword, pageCount, pageSize);
        } else if (queryType == 2) {
            presenter.loadHistoryPage(startDate, endDate, orderStatus, gameType, tabType, pageCount, pageSize,gameCode);
        } else if (queryType == 3) {
            presenter.loadHistoryRecords(startDate, endDate, channelId, pageCount, pageSize);
        } else if (queryType == 4) {
            presenter.loadHistoryDetails(startDate, endDate, channelId, pageCount, pageSize);
        }
        // Because the listener is registered here, bottom-of-list paging can only start after the
        // first request has been sent.
        lv_history.setOnScrollListener(this);
    }

    /**
     * Renders bet rows the same way as showHistoryPage, except for the open numbers. The detail
     * line is built from the entries at indexes 10, 11 and 12 as red side, blue side and winner.
     * Example: entries 7, 5 and X at those indexes give 红方7|蓝方5|X胜.
     */
    @Override
    public void showHistoryStatus(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));

            if (h.getData().get(i).getBet() != null && h.getData().get(i).getBetAmount() != 0) {
                String betText = "";
                if (h.getData().get(i).getBetTypeText() != null && h.getData().get(i).getBetTypeText().length() > 0) {
                    betText = "|" + h.getData().get(i).getBetTypeText();
                }
                b.setTitle(h.getData().get(i).getBetAmount() + betText + "|" + h.getData().get(i).getBet());
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setSubTitle(h.getData().get(i).getTermId() + "期");
            }
            if (h.getData().get(i).getLastModifyTime() != null) {
                b.setCreateTime(h.getData().get(i).getLastModifyTime());
            }
            if (h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                if (h.getData().get(i).getStatus().equals("1")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getBonus());
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText());
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setShowDetail(true);
                b.setDetail_1("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "红方" + openNums[10] + "|蓝方" + openNums[11] + "|" + openNums[12] + "胜";
                b.setDetail_2(openNumText);
            }
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Common last step of every show* callback that renders a page. It re-attaches a cancel
     * listener to every row held, earlier pages included, unless gameType is in BAOBAOCAI. It then
     * refreshes the existing adapter or creates one around items, and finally switches between the
     * list and the empty view.
     */
    public void updateList(GameHistoryBean h) {
        for (HistoryItemBean b : items) {
            if (!GameTypes.BAOBAOCAI.contains(gameType)) {
                // The lambda captures the row, so the confirm dialog cancels exactly that bet.
                b.setOnCancelClicked(v -> showCancelDialog(b, v));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // The adapter receives gameType only once, here, when it is constructed.
            adapter = new HistoryAdapter(getContext(), R.layout.item_history, items, gameType);
            lv_history.setAdapter(adapter);
        }
        // With zero rows the list is hidden, and its footer with it, and rv_nothing is shown in
        // its place.
        if (items.size() == 0) {
            lv_history.setVisibility(View.GONE);
            rv_nothing.setVisibility(View.VISIBLE);
        } else {
            lv_history.setVisibility(View.VISIBLE);
            rv_nothing.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the global loading dialog; within this class only clearHistory dismisses it.
     */
    @Override
    public void showLoading() {
        LoadingDialog.show(getContext(), "数据加载中...");
    }

    public boolean getSummaryMode() {
        return summaryMode;
    }

    /**
     * Renders rows titled with the action text and the hongbao amount, plus the result when
     * present. The journal total is the header's only value. Unlike showHistoryResult, the journal
     * is concatenated unformatted, and no title is set when the action text is null.
     */
    @Override
    public void showHistoryCancel(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.GONE);
            viewDiver.setVisibility(View.GONE);
            tvLeftName.setText("流水");
            tvLeftContent.setTextColor(Color.BLACK);
            tvLeftContent.setText(h.getJournal() + "");
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            String title = "";
            if (h.getData().get(i).getGameActionText() != null) {
                title = h.getData().get(i).getGameActionText() + "|" + h.getData().get(i).getHongbaoAmount();
                if (h.getData().get(i).getResult() != null) {
                    title = title + "|" + h.getData().get(i).getResult();
                }
                b.setTitle(title);
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setSubTitle("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }
                b.setDetail_2(openNumText);
            }
            if (h.getData().get(i).getCreateTime() != null) {
                b.setCreateTime(h.getData().get(i).getCreateTime());
            }
            if (h.getData().get(i).getAmount() != 0) {
                if (h.getData().get(i).getAmount() > 0) {
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusTextColor(R.color.black);
                }
                b.setStatusText(String.valueOf(h.getData().get(i).getAmount()));
            }
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders rows the same way as showHistoryEmpty. The end-of-data check is skipped when the
     * data list is null. With summaryMode off, this callback leaves ll_top_title as it is instead
     * of hiding it.
     */
    @Override
    public void showHistoryBet(GameHistoryBean h) {
        if (h.getData() != null && h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));

            if (h.getData().get(i).getBetAmount() != 0) {
                b.setTitle(PriceFormatter.formatDecimal(h.getData().get(i).getBetAmount()));
            }
            if (h.getData().get(i).getResult() != null) {
                b.setSubTitle(h.getData().get(i).getResult());
            }
            if (h.getData().get(i).getBetTime() != null) {
                b.setCreateTime(h.getData().get(i).getBetTime());
            }
            if (h.getData().get(i).getBetList() != null) {
                double bonus = 0;
                for (GameHistoryBean.Data.BetListBean bl : h.getData().get(i).getBetList()) {
                    bonus += bl.getBonus();
                }
                if ((bonus - h.getData().get(i).getBetAmount()) >= 0) {
                    b.setStatusText(PriceFormatter.formatDecimal(bonus - h.getData().get(i).getBetAmount()));
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(PriceFormatter.formatDecimal(bonus - h.getData().get(i).getBetAmount()));
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setShowDetail(true);
                b.setDetail_1((h.getData().get(i).getTermId().length() > 8 ? h.getData().get(i).getTermId().substring(h.getData().get(i).getTermId().length() - 8, h.getData().get(i).getTermId().length()) : h.getData().get(i).getTermId()) + "期");
            }
            b.setShowH5GameMore(true);
            b.setRecordId(h.getData().get(i).getRecordId());
            b.setBetList(h.getData().get(i).getBetList());
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders rows titled with the action text and game info, with the hongbao amount as the
     * status: red when positive, black when zero or negative. Unlike showHistoryResult, the status
     * is set even when the value is zero.
     */
    @Override
    public void showHistoryWin(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.GONE);
            viewDiver.setVisibility(View.GONE);
            tvLeftName.setText("流水");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getJournal()));
            tvLeftContent.setTextColor(Color.BLACK);
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            String title = "";
            if (h.getData().get(i).getGameActionText() != null) {
                title = h.getData().get(i).getGameActionText();
                if (h.getData().get(i).getGameInfo() != null) {
                    title = title + "|" + h.getData().get(i).getGameInfo();
                }
                b.setTitle(title);
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setSubTitle("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getCreateTime() != null) {
                b.setCreateTime(h.getData().get(i).getCreateTime());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }
                b.setDetail_2(openNumText);
            }
            if (h.getData().get(i).getHongbaoAmount() > 0) {
                b.setStatusTextColor(R.color.red);
            } else {
                b.setStatusTextColor(R.color.black);
            }
            b.setStatusText(String.valueOf(h.getData().get(i).getHongbaoAmount()));
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Builds a confirmation dialog warning that the whole stake will be returned. Only the confirm
     * listener is set, and it passes the row to cancelBet.
     */
    private void showCancelDialog(HistoryItemBean b, View v) {
        new SmileAlertDialog.SmileAlertBuilder(getContext(), 1).setMessage("取消投注后将返还所有下注金额，是否继续？").setConfirmListener((dialog, which) -> cancelBet(b, dialog, which)).show();
    }

    /**
     * Switches the footer to the end-of-data text, hides its spinner and blocks further
     * non-refresh loads. It writes to the footer views directly, so initView must have run first.
     */
    public void showNoMoreData() {
        footerText.setText("没有更多数据了");
        footerProgress.setVisibility(View.GONE);
        noMoreData = true;
    }

    /**
     * The query setters only store values and none of them sends a request; a change takes effect
     * on the next loadData call, and loadData(true) restarts from page 1.
     */
    public void setGameCode(String s) {
        gameCode = s;
    }

    /**
     * Renders banker/player game rows. The title is the action text, then the role label ("1"
     * banker, anything else player) unless gameType is a NOWATERNIU type, then the hongbao amount
     * in brackets when non-zero, then the game info. A title is set only when the row has both an
     * action text and a role.
     */
    @Override
    public void showHistoryRefund(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llLeft.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.GONE);
            viewDiver.setVisibility(View.GONE);
            tvLeftName.setText("流水");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getJournal()));
            llRight.setVisibility(View.GONE);
            viewDiver.setVisibility(View.GONE);
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.BLACK);
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            String title = "";
            if (h.getData().get(i).getGameActionText() != null && h.getData().get(i).getGameRole() != null) {
                title = h.getData().get(i).getGameActionText() + " | ";
                if(!GameTypes.NOWATERNIU.contains(gameType)){
                    title += h.getData().get(i).getGameRole().equals("1") ? "庄" : "闲";
                }
                title += (h.getData().get(i).getHongbaoAmount() != 0 ? ("(" + h.getData().get(i).getHongbaoAmount() + ")") : "");
                title += (h.getData().get(i).getGameInfo() != null ? (" | " + h.getData().get(i).getGameInfo()) : "");
                b.setTitle(title);
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setSubTitle("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getCreateTime() != null) {
                b.setCreateTime(h.getData().get(i).getCreateTime());
            }
            // Other game types show the raw amount, while NOWATERNIU types show the formatted
            // amount minus the hongbao amount. Example: amount 10 and hongbao 4 give 6 in red;
            // amount 3 and hongbao 5 give -2 in black. A zero amount leaves the status unset in
            // both cases.
            if (!GameTypes.NOWATERNIU.contains(gameType)) {
                if (h.getData().get(i).getAmount() != 0) {
                    if (h.getData().get(i).getAmount() < 0) {
                        b.setStatusText(h.getData().get(i).getAmount() + "");
                        b.setStatusTextColor(R.color.black);
                    } else {
                        b.setStatusText(h.getData().get(i).getAmount() + "");
                        b.setStatusTextColor(R.color.red);
                    }
                }
            } else {
                if (h.getData().get(i).getAmount() != 0) {
                    if (h.getData().get(i).getAmount() - h.getData().get(i).getHongbaoAmount() < 0) {
                        b.setStatusText(PriceFormatter.formatDecimal(h.getData().get(i).getAmount() - h.getData().get(i).getHongbaoAmount()));
                        b.setStatusTextColor(R.color.black);
                    } else {
                        b.setStatusText(PriceFormatter.formatDecimal(h.getData().get(i).getAmount() - h.getData().get(i).getHongbaoAmount()));
                        b.setStatusTextColor(R.color.red);
                    }
                }
            }
            items.add(b);
        }
        updateList(h);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Renders rows with the formatted stake as the title, the raw open-number string as the
     * subtitle, and the status text with the formatted bonus when status is "1". The record id is
     * stored on every bean, not only when it is non-zero.
     */
    @Override
    public void showHistoryFee(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));

            if (h.getData().get(i).getBetAmount() != 0) {
                b.setTitle(PriceFormatter.formatDecimal(h.getData().get(i).getBetAmount()));
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setSubTitle(h.getData().get(i).getOpenNum());
            }
            if (h.getData().get(i).getLastModifyTime() != null) {
                b.setCreateTime(h.getData().get(i).getLastModifyTime());
            }
            if (h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                if (h.getData().get(i).getStatus().equals("1")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + PriceFormatter.formatDecimal(h.getData().get(i).getBonus()));
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText());
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setShowDetail(true);
                b.setDetail_1("订单编号" + h.getData().get(i).getRecordId());
            }

            b.setRecordId(h.getData().get(i).getRecordId());
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders withdrawal-style records. The title is the account, the time is the apply time, and
     * the status is the status text plus money. The USDT suffix is added only when the pay type is
     * exactly "USDT" and a USDT number exists. Each row's status text and code are registered in
     * HistoryActivity.withdrawStatusCodes.
     */
    @Override
    public void showHistoryTime(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            ll_top_title.setVisibility(View.VISIBLE);
            // The caption shows accepted, pending-check and rejected money totals above the
            // yy-MM-dd range, with the same parse handling as showHistoryRecord.
            tv_title_1.setText("成功:" + h.getAcceptedMoney() + " 申请中:" + h.getCheckMoney() + " 失败:" + h.getRejectedMoney());
            SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
            try {
                tv_title_2.setText(sdf.format(sdf.parse(startDate)) + "至" + sdf.format(sdf.parse(endDate)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getAccount() != null) {
                b.setTitle(h.getData().get(i).getAccount());
            }
            if (h.getData().get(i).getApplyTime() != null) {
                b.setCreateTime(h.getData().get(i).getApplyTime());
            }
            if (h.getData().get(i).getMoney() != 0 && h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                HistoryActivity.withdrawStatusCodes.put(h.getData().get(i).getStatusText(), h.getData().get(i).getStatus());
                // Status "5" is red, status "2" gets no colour call and keeps the bean's initial
                // colour, and every other status is black. In each branch the status text also
                // becomes the subtitle.
                if (h.getData().get(i).getStatus().equals("5")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getMoney() + ((h.getData().get(i).getUsdtNumber() != null && "USDT".equals(h.getData().get(i).getPayType()) ? "(USDT:" + h.getData().get(i).getUsdtNumber() + ")"
                            : "")));
                    b.setStatusTextColor(R.color.red);
                    b.setSubTitle(h.getData().get(i).getStatusText());
                } else if (h.getData().get(i).getStatus().equals("2")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getMoney() + ((h.getData().get(i).getUsdtNumber() != null && "USDT".equals(h.getData().get(i).getPayType()) ? "(USDT:" + h.getData().get(i).getUsdtNumber() + ")"
                            : "")));
                    b.setSubTitle(h.getData().get(i).getStatusText());
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getMoney() + ((h.getData().get(i).getUsdtNumber() != null && "USDT".equals(h.getData().get(i).getPayType()) ? "(USDT:" + h.getData().get(i).getUsdtNumber()
                            + ")" : "")));
                    b.setStatusTextColor(R.color.black);
                    b.setSubTitle(h.getData().get(i).getStatusText());
                }
            }
            // A non-empty check info replaces that subtitle with the reason label, so the reason
            // takes priority over the status text.
            if (h.getData().get(i).getCheckInfo() != null && !h.getData().get(i).getCheckInfo().isEmpty()) {
                b.setSubTitle("原因：" + h.getData().get(i).getCheckInfo());
            }
            items.add(b);
        }
        updateList(h);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    /**
     * Only records the total row count for onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page when scrolling stops (state 0 is SCROLL_STATE_IDLE) with the last
        // row visible and a non-empty adapter, unless a load is already running. Example: 20 rows
        // with the footer attached give a total of 21, so position 20 has to be visible.
        // loadingMore stays set until clearHistory resets it.
        int lastVisibleItem = lv_history.getLastVisiblePosition();
        if (!loadingMore && scrollState == 0 && lastVisibleItem == totalItemCount - 1 && lv_history.getAdapter().getCount() != 0) {
            loadingMore = true;
            loadData(false);
        }
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSummaryMode(boolean summaryMode) {
        this.summaryMode = summaryMode;
    }

    /**
     * Renders rows whose title is getTitle(), whose subtitle is the bet order number, and whose
     * status is the net P&L: red when positive, black otherwise.
     */
    @Override
    public void showHistoryOdds(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.GONE);
            viewDiver.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
            // The header shows only revenue on the left, in red when it is above zero and in black
            // when it is zero or below.
            tvLeftName.setText("盈亏");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getRevenue()));
            if (h.getRevenue() > 0) {
                tvLeftContent.setTextColor(Color.RED);
            } else {
                tvLeftContent.setTextColor(Color.BLACK);
            }
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            b.setTitle(getTitle());
            if (h.getData().get(i).getBetOrderNo() != null) {
                b.setSubTitle("订单编号" + h.getData().get(i).getBetOrderNo());
            }
            if (h.getData().get(i).getBetTime() != null) {
                b.setCreateTime(h.getData().get(i).getBetTime());
            }
            if (h.getData().get(i).getNetPnl() > 0) {
                b.setStatusText("" + h.getData().get(i).getNetPnl());
                b.setStatusTextColor(R.color.red);
            } else {
                b.setStatusText("" + h.getData().get(i).getNetPnl());
                b.setStatusTextColor(R.color.black);
            }
            items.add(b);
        }
        updateList(h);
    }

    /** Today, yesterday (a full day) or the last seven days up to now, by a date option's code; reloads. */
    public void loadDateRange(String code) {
        // Today's range is applied first, so any code other than the two cases below falls back to
        // today from midnight until now.
        startDate = DateUtils.getToday() + " 00:00:00";
        endDate = DateUtils.getNow();
        switch (code) {
            case "yesterday":
                startDate = DateUtils.getYesterday() + " 00:00:00";
                endDate = DateUtils.getYesterday() + " 23:59:59";
                break;
            case "recent7days":
                startDate = DateUtils.getDaysAgo7() + " 00:00:00";
                break;
        }
        // Refresh drops the rows already loaded, so the new range starts again at page 1.
        loadData(true);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Renders bets whose title is the stake plus a multiplier, computed by
     * SaoleiCaiGameFragment.formatRate from the row's extend value and the length of each
     * comma-separated bet position. The detail area lists the record id and the open numbers.
     */
    @Override
    public void showHistoryStake(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getBet() != null && h.getData().get(i).getBetAmount() != 0) {
                // The bet string is split on commas and each position's length goes into a
                // five-slot array; slots past the split result stay 0. Example: "12,,3,," splits
                // into three parts, because trailing empty strings are dropped, giving lengths [2,
                // 0, 1, 0, 0].
                String[] betList = h.getData().get(i).getBet().split(",");
                int[] length = new int[5];
                for (int m = 0; m < betList.length; m++) {
                    length[m] = betList[m] == null || betList[m].isEmpty() ? 0 : betList[m].length();
                }
                b.setTitle(h.getData().get(i).getBetAmount() + "|" + SaoleiCaiGameFragment.formatRate(h.getData().get(i).getExtend(), length) + "倍");
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setSubTitle(h.getData().get(i).getTermId() + "期");
            }
            if (h.getData().get(i).getLastModifyTime() != null) {
                b.setCreateTime(h.getData().get(i).getLastModifyTime());
            }
            if (h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                if (h.getData().get(i).getStatus().equals("1")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getBonus());
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText());
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setShowDetail(true);
                b.setDetail_1("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }
                b.setDetail_2(openNumText);
            }
            b.setShowSaoleicaiDetail(true);
            try {
                // A limit of -1 keeps trailing empty positions, so "12,,3,," yields five entries
                // that are listed under the five digit-place labels, from ten-thousands down to
                // units. A null bet or one with fewer than five positions throws here, and only
                // the extra text is skipped.
                String[] betArr = h.getData().get(i).getBet().split(",",-1);
                new StringBuilder().append("showSaoleicaiLog: \n").append(Arrays.asList(betArr));
                b.setExtraData("\n\n万："+betArr[0]+"\n千："+betArr[1]+"\n百："+betArr[2]+"\n十："+betArr[3]+"\n个："+betArr[4]);
            }catch (Exception e){e.printStackTrace();}
            // This second open-number block overwrites the joined detail text from above with the
            // raw open numbers after the 【雷点】 label.
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                b.setDetail_2("【雷点】" + h.getData().get(i).getOpenNum());
            }
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders bet rows titled "amount|bet", with term, time, status and record id handled as in
     * showHistoryPage. The open numbers end up as the raw string, because the second block
     * overwrites the joined text from the first.
     */
    @Override
    public void showHistoryPayout(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getBet() != null && h.getData().get(i).getBetAmount() != 0) {
                b.setTitle(h.getData().get(i).getBetAmount() + "|" + h.getData().get(i).getBet());
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setSubTitle(h.getData().get(i).getTermId() + "期");
            }
            if (h.getData().get(i).getLastModifyTime() != null) {
                b.setCreateTime(h.getData().get(i).getLastModifyTime());
            }
            if (h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                if (h.getData().get(i).getStatus().equals("1")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getBonus());
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText());
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setShowDetail(true);
                b.setDetail_1("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }
                b.setDetail_2(openNumText);
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                b.setDetail_2((h.getData().get(i).getOpenNum()));
            }
            items.add(b);
        }
        updateList(h);
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Renders bet rows titled "amount|type text|bet" whenever the amount and the bet are present.
     * The subtitle is the term id shortened to its last eight characters plus the 期 suffix.
     */
    @Override
    public void showHistoryScore(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getBetAmount() != 0 && h.getData().get(i).getBet() != null) {
                b.setTitle(h.getData().get(i).getBetAmount() + "|" + h.getData().get(i).getBetTypeText() + "|" + h.getData().get(i).getBet());
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setSubTitle((h.getData().get(i).getTermId().length() > 8 ? h.getData().get(i).getTermId().substring(h.getData().get(i).getTermId().length() - 8, h.getData().get(i).getTermId().length()) : h.getData().get(i).getTermId()) + "期");
            }
            if (h.getData().get(i).getLastModifyTime() != null) {
                b.setCreateTime(h.getData().get(i).getLastModifyTime());
            }
            if (h.getData().get(i).getStatusText() != null && h.getData().get(i).getStatus() != null) {
                if (h.getData().get(i).getStatus().equals("1")) {
                    b.setStatusText(h.getData().get(i).getStatusText() + h.getData().get(i).getBonus());
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getStatusText());
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setShowDetail(true);
                b.setDetail_1("订单编号" + h.getData().get(i).getRecordId());
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }

                b.setDetail_2(openNumText);

            }
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders banker/player/tie bet rows grouped by date. Month and day markers are shown only
     * where they change from the previous row, the journal total is the header's only value, and
     * the status is the amount coloured by the win flag.
     */
    @Override
    public void showHistoryRank(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.GONE);
            llLeft.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.GONE);
            tvLeftName.setText("流水");
            tvLeftContent.setText(h.getJournal() + "");
            tvLeftContent.setTextColor(Color.BLACK);
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            // The very first row held (items empty and the first row of this page) shows both
            // markers. Every later row is compared with the last row already in items, which for
            // the first row of a new page is the last row of the previous page.
            if (items.size() == 0 && i == 0) {
                b.setShowMonth(true);
                b.setShowDay(true);
                String date = h.getData().get(i).getSystime();
                if (date != null) {

                    b.setMonth(DateUtils.getMonth(date));
                    b.setDay(DateUtils.getDay(date));
                }
            } else {
                String date = h.getData().get(i).getSystime();
                int lastMonth = items.get(items.size() - 1).getMonth();
                int lastDay = items.get(items.size() - 1).getDay();
                int currentMonth = DateUtils.getMonth(date);
                int currentDay = DateUtils.getDay(date);
                // The month marker shows when the month differs, and the day marker when the day
                // or the month differs. Example with a previous month of 3 and day of 7: 3/7 shows
                // neither marker, 3/8 shows the day only, and 4/7 shows both.
                if (lastMonth == currentMonth) {
                    b.setMonth(currentMonth);
                } else {
                    b.setShowMonth(true);
                    b.setMonth(currentMonth);
                }
                if (lastDay == currentDay && lastMonth == currentMonth) {
                    b.setDay(currentDay);
                } else {
                    b.setShowDay(true);
                    b.setDay(currentDay);
                }
            }

            if (h.getData().get(i).getBetAmount() != 0) {
                // unknown bet types are shown as the banker side
                String title = "庄";
                // Bet type "0" is banker, "1" is player and "2" is tie; the stake is then appended
                // to the label.
                switch (h.getData().get(i).getBetType()) {
                    case "0":
                        title = "庄";
                        break;
                    case "1":
                        title = "闲";
                        break;
                    case "2":
                        title = "和";
                        break;
                }
                title = title + h.getData().get(i).getBetAmount();
                // The result pair "a,b" is shown as banker a, player b by prefixing the banker
                // label and replacing the comma with the player label. Example: "6,4" becomes
                // 庄6闲4.
                if (h.getData().get(i).getResult() != null) {
                    title = title + " | " + "庄" + h.getData().get(i).getResult().replace(",", "闲");
                }

                b.setTitle(title);
            }
            if (h.getData().get(i).getCreateTime() != null) {
                b.setCreateTime(h.getData().get(i).getCreateTime());
            }
            // A non-null status decides whether a status text is set, but the colour comes from
            // the win flag: "1" is red, anything else black.
            if (h.getData().get(i).getStatus() != null) {
                if (h.getData().get(i).getWin().equals("1")) {
                    b.setStatusText(h.getData().get(i).getAmount() + "");
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(h.getData().get(i).getAmount() + "");
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getOpenNum() != null) {
                b.setShowDetail(true);
                String[] openNums = h.getData().get(i).getOpenNum().split(",");
                String openNumText = "";
                for (int m = 0; m < openNums.length; m++) {
                    openNumText = openNumText + openNums[m] + (m == (openNums.length - 1) ? "" : ",");
                }
                b.setDetail_2(openNumText);
            }
            if (h.getData().get(i).getRecordId() != 0) {
                b.setSubTitle("订单编号" + h.getData().get(i).getRecordId());
            }
            items.add(b);
        }
        updateList(h);
    }

    /**
     * Renders rows the same way as showHistoryEmpty and showHistoryBet: a formatted stake title, a
     * result subtitle, the net bonus status and the shortened term id. The bet list and record id
     * are stored on each bean, and the row is flagged through setShowH5GameMore.
     */
    @Override
    public void showHistoryNote(GameHistoryBean h) {
        if (h.getData().size() < pageSize) showNoMoreData();
        if (getSummaryMode()) {
            llRight.setVisibility(View.VISIBLE);
            viewDiver.setVisibility(View.VISIBLE);
            llLeft.setVisibility(View.VISIBLE);
            tvLeftName.setText("投");
            tvLeftContent.setText(PriceFormatter.formatDecimal(h.getExpend()));
            tvRightName.setText("派");
            tvLeftContent.setTextColor(Color.BLACK);
            tvRightContent.setTextColor(Color.RED);
            tvRightContent.setText(PriceFormatter.formatDecimal(h.getIncome()));
        } else {
            ll_top_title.setVisibility(View.GONE);
        }
        for (int i = 0; i < h.getData().size(); i++) {
            HistoryItemBean b = new HistoryItemBean();
            b.setBind(h.getData().get(i));
            if (h.getData().get(i).getBetAmount() != 0) {
                b.setTitle(PriceFormatter.formatDecimal(h.getData().get(i).getBetAmount()));
            }
            if (h.getData().get(i).getResult() != null) {
                b.setSubTitle(h.getData().get(i).getResult());
            }
            if (h.getData().get(i).getBetTime() != null) {
                b.setCreateTime(h.getData().get(i).getBetTime());
            }
            if (h.getData().get(i).getBetList() != null) {
                double bonus = 0;
                for (GameHistoryBean.Data.BetListBean bl : h.getData().get(i).getBetList()) {
                    bonus += bl.getBonus();
                }
                if ((bonus - h.getData().get(i).getBetAmount()) >= 0) {
                    b.setStatusText(PriceFormatter.formatDecimal(bonus - h.getData().get(i).getBetAmount()));
                    b.setStatusTextColor(R.color.red);
                } else {
                    b.setStatusText(PriceFormatter.formatDecimal(bonus - h.getData().get(i).getBetAmount()));
                    b.setStatusTextColor(R.color.black);
                }
            }
            if (h.getData().get(i).getTermId() != null) {
                b.setShowDetail(true);
                b.setDetail_1((h.getData().get(i).getTermId().length() > 8 ? h.getData().get(i).getTermId().substring(h.getData().get(i).getTermId().length() - 8, h.getData().get(i).getTermId().length()) : h.getData().get(i).getTermId()) + "期");
            }
            b.setShowH5GameMore(true);
            b.setRecordId(h.getData().get(i).getRecordId());
            b.setBetList(h.getData().get(i).getBetList());
            items.add(b);
        }
        updateList(h);
    }
}
