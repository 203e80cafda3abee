/*
 * Loads agent data through QrPresenter and shows a background image, a QR code of the agent URL,
 * the agent id and the link, plus a button that copies the link. initView shows a loading dialog
 * and starts the request. showQrCode is the presenter callback that fills the views once the data
 * arrives.
 */
package com.obvenia.im.ui.main.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.helper.AppUtils;
import app.helper.DensityUtil2;
import app.helper.ImageLoader2;
import app.helper.QrCodeUtils;
import app.misc.LoadingDialog;
import app.presenter.QrPresenter;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.QrBean;
import com.google.zxing.WriterException;

import app.view.contract.QrCodeView;

/**
 * 我的下级
 */
public class SubordinateFragment extends BaseFragment<QrPresenter> implements QrCodeView {
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_id_agent)
    TextView tvId;
    @BindView(R.id.tv_link)
    TextView tvLink;
    @BindView(R.id.iv_qr)
    ImageView ivCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subordinate_list;
    }


    @Override
    protected void initView() {
        LoadingDialog.show(getContext(), "正在加载数据...");
        presenter.loadQrCode();
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }

    @Override
    public void showQrCode(QrBean data) {
        // The copy button gets its listener only once data has arrived, so it always copies the
        // loaded agent URL.
        rootView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(getContext(), data.getAgentUrl());
            }
        });
        ImageLoader2.with(getContext()).load(ivBg, data.getImgUrl1());
        try {
            // The QR code is drawn as a square 110dp wide, converted to pixels. On a
            // WriterException the trace is printed and the QR view keeps its previous content.
            Bitmap bitmap = QrCodeUtils.createQrCode(data.getAgentUrl(), DensityUtil2.dp2px(getContext(),110));
            ivCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // The agent id and link are set even when QR generation fails.
        tvId.setText("邀请人ID：" + data.getAgentId());
        tvLink.setText(data.getAgentUrl());
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates the layout and stay bound until
        // onDestroyView unbinds them.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
