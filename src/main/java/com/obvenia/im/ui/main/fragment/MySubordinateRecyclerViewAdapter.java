/*
 * Adapts a list of QrBean invite cards to RecyclerView rows inflated from a layout the caller
 * chooses. onBindViewHolder loads the two image URLs through ImageLoader2, shows the agent URL and
 * wires the copy button to put that URL on the clipboard. ViewHolder binds its views with Butter
 * Knife when it is created, so the chosen layout must contain every id it names.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.helper.AppUtils;
import app.helper.ImageLoader2;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.QrBean;

import java.util.List;

/**
 * Invite cards for subordinates, one row each: background and preview images and the agent link
 * with a copy button, as on SubordinateFragment's single card.
 */
public class MySubordinateRecyclerViewAdapter extends RecyclerView.Adapter<MySubordinateRecyclerViewAdapter.ViewHolder> {
    private final Context context;
    /**
     * Held as given, not copied; the row count follows this list's size.
     */
    private final List<QrBean> items;
    private final int layoutResId;

    public MySubordinateRecyclerViewAdapter(Context context, List<QrBean> items, int layoutResId) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the anonymous click listener can capture this position's bean.
        final QrBean item = items.get(position);
        ImageLoader2.with(context).load(holder.ivBg, item.getImgUrl1());
        ImageLoader2.with(context).load(holder.ivPreview, item.getImgUrl2());
        holder.tvLink.setText(item.getAgentUrl());
        // A new listener replaces the old one on each bind, so a recycled holder copies the link
        // of the bean it now shows.
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(context, item.getAgentUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the bound views of one item row; the fields are filled by the generated binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.iv_preview)
        ImageView ivPreview;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.iv_download)
        ImageView ivDownload;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_link)
        TextView tvLink;
        @BindView(R.id.btn_copy)
        TextView btnCopy;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
