/*
 * Lists the user's bank cards and lets the user pick one to return to the calling activity, or
 * delete one. Edit mode is toggled from a header text view in the host activity. The presenter
 * loads cards for the current title on first set-up and on pull-to-refresh, then calls back
 * showBankCards. Deletion goes through a confirm dialog to the presenter and comes back through
 * onBankCardDeleted. When the last card is removed, the stored user is marked as having no bound
 * bank and a "userInfoRefresh" event is posted.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.BankBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.activity.BankInfoActivity;

import ui.adapter.BankCardAdapter;
import app.view.contract.BankSelectView;
import app.presenter.BankPresenter2;
import app.dialog.SmileAlertDialog;
import app.helper.EventBus;
import app.storage.UserManager;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardFragment extends BaseFragment<BankPresenter2>implements BankSelectView {
    @BindView(R.id.lv_my_bank_card)
    ListView lv_my_bank_card;
    @BindView(R.id.sr_card)
    SwipeRefreshLayout sr_card;

    /**
     * Replaced by the list handed to showBankCards, the same object given to the adapter's
     * constructor. onBankCardDeleted removes from it by position.
     */
    List<BankBean> bankCards = new ArrayList<>();
    BankCardAdapter adapter;
    private String title;
    /**
     * Tracks the adapter's edit mode and is flipped by taps on the tv_text header.
     */
    boolean editing = false;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_bank_card;
    }

    @Override
    protected void initView() {
        // The first load uses the title as it stands, which is null unless setTitle was called
        // before. presenter must already be set by the injection in initView2.
        presenter.loadBankCards(title);
        // Pull-to-refresh reloads using the same title.
        sr_card.setOnRefreshListener(this::reloadBankCards);
    }

    @Override
    public void showRefreshing() {
        sr_card.setRefreshing(true);
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showBankCards(List<BankBean> cards) {

        bankCards = cards;
        // With no cards the header text is cleared, and the click handler below ignores taps.
        if (cards.size() == 0) {
            ((TextView) getActivity().findViewById(R.id.tv_text)).setText("");
        }
        // The listener is replaced on every showBankCards call and captures that call's cards
        // list.
        getActivity().findViewById(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cards.size() == 0) {
                    return;
                }
                // Each tap switches between the edit and done labels. Leaving edit mode sets
                // editing to false in any case, but entering it sets editing to true only when an
                // adapter exists.
                if (editing) {
                    if (adapter != null) {
                        ((TextView) v).setText("编辑");
                        MyBankCardFragment.this.adapter.setEditable(false);
                        MyBankCardFragment.this.adapter.notifyDataSetChanged();

                    }
                    editing = false;
                } else {
                    if (adapter != null) {
                        ((TextView) v).setText("完成");
                        MyBankCardFragment.this.adapter.setEditable(true);
                        MyBankCardFragment.this.adapter.notifyDataSetChanged();

                        editing = true;
                    }
                }
            }
        });

        // A new adapter is created for every load.
        adapter = new BankCardAdapter(getContext(), R.layout.listview_my_bank_card_item, cards);

        lv_my_bank_card.setAdapter(adapter);
        adapter.setOnItemClickListener(new BankCardAdapter.OnCardActionListener() {
                                           @Override
                                           public void onCardAction(int position) {
                                               // Picking a card returns result code 999 with the
                                               // card's record id, account and bank name added to
                                               // the activity's own intent, then closes the
                                               // activity.
                                               getActivity().setResult(999, getActivity().getIntent()
                                                       .putExtra("bankInfoId", cards.get(position).getRecordId())
                                                       .putExtra("account", cards.get(position)
                                                               .getAccount())
                                                       .putExtra("bankName", cards.get(position)
                                                               .getBankName())
                                               );
                                               getActivity().finish();
                                           }
                                       }
        );
        adapter.setOnDeleteListener(new BankCardAdapter.OnCardActionListener() {
            @Override
            public void onCardAction(int position) {

                // A delete needs confirmation first. On confirm the dialog is closed, and the
                // card's record id and list position go to the presenter.
                SmileAlertDialog.SmileAlertBuilder builder = new SmileAlertDialog.SmileAlertBuilder(getContext(), 0);
                builder.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.dismiss();
                        presenter.deleteBankCard(cards.get(position).getRecordId(), position);
                    }
                }).setMessage("确认删除").show();
            }
        });
    }
    @Override
    public void goBackToBankInfo() {
       ((BankInfoActivity)getActivity()).selectBindTab();
    }
    /**
     * Can be called before injection: it does nothing while presenter is null.
     */
    public void refreshBankCards() {
        if (presenter != null) {
            presenter.loadBankCards(title);

        }

    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    public void onBankCardDeleted(int position) {
        // Removes by the position that was passed to deleteBankCard, so the list must not change
        // between the confirm and this callback.
        bankCards.remove(position);
        adapter.notifyDataSetChanged();
        // Removing the last card changes the stored user's bind flag to "0", saves it, posts
        // "userInfoRefresh" and clears the header text.
        if(bankCards.size()==0){
            User user = UserManager.getInstance().getCurrentUser();
            user.setBindBank("0");
            UserManager.getInstance().saveUser(user);
            EventBus.getInstance().post("userInfoRefresh");
            ((TextView) getActivity().findViewById(R.id.tv_text)).setText("");

        }
    }
    private void reloadBankCards() {
        presenter.loadBankCards(title);
    }

    @Override
    public void hideRefreshing() {
        sr_card.setRefreshing(false);

    }

    @Override
    public void showLoading(String s) {
        LoadingDialog.show(getContext(), s);
    }

    @Override
    public String getTitle() {
        // Falls back to a fixed bank-card label when no title has been set.
        return title == null ? "银行卡" : title;
    }
}
