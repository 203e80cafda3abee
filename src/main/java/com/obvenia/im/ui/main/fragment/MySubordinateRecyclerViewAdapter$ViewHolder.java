package com.obvenia.im.ui.main.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obvenia.im.R;

/**
 * Holds the bound views of one item row; the fields are filled by the generated binder.
 */
class MySubordinateRecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder {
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

  /**
   * Passes a null item view to the superclass, so this holder is only usable where that is
   * accepted.
   */
  protected MySubordinateRecyclerViewAdapter$ViewHolder() {
    super(null);
  }
}
