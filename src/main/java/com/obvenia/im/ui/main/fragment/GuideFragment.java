/*
 * Shows one guide page whose arguments choose the background image, whether the button appears and
 * where the button leads. The button starts MainActivity when toMain is true and LoginActivity
 * otherwise, then finishes the host activity.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleFragment;
import com.obvenia.im.ui.account.activity.LoginActivity;
import com.obvenia.im.ui.main.activity.MainActivity;

public class GuideFragment extends SimpleFragment {
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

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

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        boolean showButton = bundle.getBoolean("showButton", false);
        if (showButton) {
            button.setVisibility(View.VISIBLE);
        }
        rootView.setBackgroundResource(getArguments().getInt("imageResId", 0));
    }

    @OnClick(R.id.button)
    public void onViewClicked() {
        Bundle bundle = getArguments();
        if (bundle.getBoolean("toMain", false)) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        // Finishing after startActivity removes the guide's host activity from the back stack, so
        // pressing back does not return to it.
        getActivity().finish();
    }
}
