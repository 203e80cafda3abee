/*
 * Form that binds either a bank card or, once setCurrencyName has stored a name, a wallet account
 * for that currency. The user fills in holder name and account number, picks a bank, and
 * optionally a branch, province and city. The bank, province and city pickers are separate
 * activities whose results come back through onActivityResult under request codes 1, 2 and 3.
 * Typing exactly six characters of the number asks the presenter for a bank name, which returns
 * through setBankName. Every change ends in updateSaveButton, and the save click hands the fields
 * to presenter.bindBankCard. setCurrencyName and setAccountName affect the layout only if called
 * before initView reads them.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.CityInfoBean;
import com.obvenia.im.model.bean.GetBankListBean;
import com.obvenia.im.ui.account.activity.SelectCityActivity;
import com.obvenia.im.ui.account.activity.SelectProvinceActivity;
import com.obvenia.im.ui.main.activity.BankInfoActivity;
import com.obvenia.im.ui.main.activity.SelectBankActivity;

import java.io.Serializable;
import java.util.List;

import app.view.contract.BankView;
import app.helper.JsonUtils;
import app.presenter.BankPresenter;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

public class BindBankFragment extends BaseFragment<BankPresenter> implements BankView {

    /**
     * Province and city picked for the account. Each field stays null until its picker returns,
     * and the city is set to "" when a province with cities is chosen. Only the city code is sent
     * on save, and resetForm replaces the whole object.
     */
    class RegionSelection {
        String provinceCode;
        String provinceName;
        String cityCode;
        String cityName;

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }
    }
    @BindView(R.id.et_branch)
    EditText et_branch;
    @BindView(R.id.bank_list)
    TextView bank_list;
    @BindView(R.id.card_id)
    EditText card_id;
    @BindView(R.id.card_username)
    EditText card_username;
    @BindView(R.id.btn_to_save)
    Button btn_to_save;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.ll_branch)
    LinearLayout llBranch;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_bank_hint)
    TextView tvBankHint;
    /**
     * Set in onCreateView and released in onDestroyView, so onDestroyView relies on onCreateView
     * having run.
     */
    Unbinder unbinder;


    private String accountName;
    /**
     * Null or "" both mean no bank chosen and keep save disabled outside wallet mode. It is filled
     * by the six-character lookup or the bank picker.
     */
    private String bankName;
    /**
     * Stays null until showCityList runs; while null or empty, onViewClicked refuses to open
     * either region picker.
     */
    private List<CityInfoBean> cities;
    private RegionSelection region = new RegionSelection();
    private String currencyName;

    /**
     * Only switches the branch hint between optional and required; updateSaveButton does not read
     * it.
     */
    private boolean needBranch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Casts the host, so this throws ClassCastException if the fragment sits in any activity other
     * than BankInfoActivity.
     */
    @Override
    public void goBack() {
        ((BankInfoActivity) getActivity()).selectMyBankTab();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_bank;
    }

    @Override
    protected void initView() {

        // Wallet mode: no region, branch or bank fields
        if (currencyName != null) {
            llProvince.setVisibility(View.GONE);
            llCity.setVisibility(View.GONE);
            llBranch.setVisibility(View.GONE);
            card_id.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            card_id.setHint("请输入" + currencyName + "账号");
            card_id.setMaxLines(1);

            // Replaces the phrase only if the hint's current text contains it exactly; otherwise
            // the text is left unchanged.
            tvHint.setText(tvHint.getText().toString().replace("最多可绑定三张银行卡",getString(R.string.bank_card_no_more_3)));

            getView().findViewById(R.id.ll_bank).setVisibility(View.GONE);
            ((TextView) getView().findViewById(R.id.tv_card_num_hint)).setText(currencyName + "收款地址");
        }

        // The region pickers show "数据加载中..." until showCityList has stored a non-empty list.
        presenter.loadCityList();

        // card_username has no text watcher, so the save state is refreshed here once after the
        // locked name is filled in.
        if (accountName != null) {
            card_username.setText(accountName);
            card_username.setEnabled(false);
            updateSaveButton();
        }

        et_branch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        card_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires only at exactly six characters. Typing "622588" sends one
                // request; a seventh character keeps the found bank; deleting back to five clears
                // bankName. The label stops taking clicks until setBankName answers.
                if(card_id.getText().length() == 6) {
                    presenter.loadBankName(card_id.getText().toString());
                    bank_list.setText("正在加载...");
                    bank_list.setClickable(false);
                } else if(card_id.getText().length() < 6) {
                    bankName = "";
                    // The placeholder depends on the app's package name, and the same choice is
                    // repeated in resetForm and setBankName.
                    bank_list.setText(getContext().getApplicationInfo().packageName.equals("com.obvenia.lhgj")?"请选择USDT钱包":"请选择银行");
                }
                updateSaveButton();
            }
        });
    }

    @Override
    public void showCityList(List<CityInfoBean> cities) {
        // Keeps the list as given; an empty list still blocks the pickers the same way null does.
        this.cities = cities;
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    public void updateSaveButton() {
        String account = card_username.getText().toString();
        String accountNo = card_id.getText().toString();
        String bankTong = et_branch.getText().toString();
        // Outside wallet mode, save needs a holder name, an account number and a non-empty
        // bankName; the branch text read above plays no part.
        btn_to_save.setEnabled(card_username.getText() != null && !account.isEmpty() && card_id.getText() != null && !accountNo.isEmpty() && !(bankName == null || bankName.isEmpty()));
        // wallet accounts need no bank selection
        if(currencyName != null)
            btn_to_save.setEnabled(!account.isEmpty() && !accountNo.isEmpty());
    }

    @OnClick(R.id.bank_list)
    public void bank_list() {
        presenter.loadBankList();
    }

    @OnClick(R.id.btn_to_save)
    public void btn_to_save() {
        String account = card_username.getText().toString();
        String accountNo = card_id.getText().toString();
        String bankTong = et_branch.getText().toString();
        // In wallet mode the currency name goes in the bank slot. The city code is null if no
        // region was picked, or "" after a province with cities was picked but no city.
        presenter.bindBankCard(account, accountNo, currencyName == null ? bankName : currencyName, bankTong, region.getCityCode());
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }


    public void setAccountName(String name) {
        accountName = name;
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getContext(), "正在加载...");
    }

    @Override
    public void resetForm() {
        // Clearing the number fires the card_id watcher, which sets bankName to "" before it is
        // set to null here; both count as no bank.
        card_id.setText("");
        bankName = null;
        bank_list.setText(getContext().getApplicationInfo().packageName.equals("com.obvenia.lhgj")?"请选择USDT钱包":"请选择银行");
        et_branch.setText("");
        region = new RegionSelection();

        updateSaveButton();
    }

    @OnClick({R.id.ll_city, R.id.ll_province})
    public void onViewClicked(View view) {

        // Both pickers depend on the city list, so clicks before it has loaded only show a toast.
        if (cities == null || cities.size() == 0) {
            ToastUtil.show("数据加载中...");
            return;
        }

        switch (view.getId()) {
            case R.id.ll_city:
                if(region.getProvinceCode() != null) {
                    Bundle bundle = new Bundle();
                    // Finds the chosen province by code and passes its children. If no code
                    // matches, the city picker is still opened, with an empty bundle.
                    for (CityInfoBean i : cities) {
                        if (i.getCode().equals(region.getProvinceCode())) {
                            bundle.putSerializable("cities", (Serializable) i.getChildren());
                            break;
                        }
                    }
                    startActivityForResult(new Intent(getActivity(), SelectCityActivity.class).putExtras(bundle), 3);
                } else {
                    ToastUtil.show("请先选择省份");
                }
                break;
            case R.id.ll_province:
                Bundle bundle = new Bundle();
                bundle.putSerializable("cities", (Serializable) cities);
                startActivityForResult(new Intent(getActivity(), SelectProvinceActivity.class).putExtras(bundle), 2);
                break;
        }
    }

    @Override
    public void setBankName(String bankName) {
        // "" means the lookup found no bank. Both branches make the label clickable again after
        // the loading state set in the card_id watcher.
        if(bankName.equals("")) {
            bank_list.setClickable(true);
            this.bankName = "";
            bank_list.setText(getContext().getApplicationInfo().packageName.equals("com.obvenia.lhgj")?"请选择USDT钱包":"请选择银行");
        } else {
            bank_list.setClickable(true);
            bank_list.setText(bankName);
            this.bankName = bankName;
        }
        updateSaveButton();
    }

    @Override
    public void showBankList(GetBankListBean r) {
        // The bank list reaches the picker as a JSON string in the "banks" extra, not as
        // serialized objects.
        String data = JsonUtils.getGson().toJson(r.getData());
        startActivityForResult(new Intent(getContext(), SelectBankActivity.class).putExtra("banks", data), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no intent, or marked with the "finish" flag, change nothing and leave the
        // save state as it was.
        if (data == null || data.getBooleanExtra("finish", false)) {
            return;
        }
        switch (requestCode) {
            case 1:
                // An empty bank name leaves the current choice unchanged.
                if (!data.getStringExtra("name").isEmpty()) {
                    bank_list.setText(data.getStringExtra("name"));
                    bankName = data.getStringExtra("name");
                    needBranch = data.getBooleanExtra("needBranch", false);
                    if(!needBranch) {
                        et_branch.setHint("请输入支行（选填）");
                    } else {
                        et_branch.setHint("请输入支行");
                    }
                    updateSaveButton();
                }
                break;
            case 2:     //省选择
                region.setProvinceCode(data.getStringExtra("value"));
                region.setProvinceName(data.getStringExtra("name"));
                tvProvince.setText(data.getStringExtra("name"));
                // When the province has no separate city level, its code and name also fill the
                // city. It returns early because the save state is already updated.
                if (data.getBooleanExtra("isDirect", false)){
                    region.setCityCode(data.getStringExtra("value"));
                    region.setCityName(data.getStringExtra("name"));
                    tvCity.setText(region.getCityName());
                    updateSaveButton();
                    return;
                } else {
                    tvProvince.setText(region.getProvinceName());
                    // Clears any city from a previously chosen province so it cannot be saved
                    // under the new one.
                    region.setCityCode("");
                    region.setCityName("");
                    tvCity.setText("选择开户城市");
                }
                break;
            case 3:     //市选择
                region.setCityCode(data.getStringExtra("value"));
                region.setCityName(data.getStringExtra("name"));
                tvCity.setText(region.getCityName());
                break;
        }
        updateSaveButton();
    }
}
