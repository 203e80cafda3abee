/*
 * A row of dot images marking which emoji page is shown. The constructors decode the selected and
 * unselected dot bitmaps once and convert dotSize to pixels. setDotCount rebuilds the dots with
 * the first one selected, and setSelectedDot or updateSelection swap bitmaps on the ImageViews
 * kept in dotViews. Both select methods need setDotCount to have run, and they take indexes from 0
 * to the dot count minus one. Detaching recycles the two bitmaps and attaching decodes them again,
 * so the view can be removed and added back.
 */
package com.obvenia.im.ui.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.helper.DensityUtil2;

import com.obvenia.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示表情的指示器
 */
@SuppressLint("NewApi")
public class EaseEmojiconIndicatorView extends LinearLayout {
	
	private Context context;
	/**
	 * Given in dp, then init replaces it with DensityUtil2.dip2px of this value and uses it as the
	 * pixel size.
	 */
	private int dotSize = 12;
	private Bitmap selectedBitmap;
	private Bitmap unselectedBitmap;
	/**
	 * Holds the inner ImageViews, not their RelativeLayout wrappers, in the order they were added,
	 * so index j is dot j.
	 */
	private List<ImageView> dotViews;

	public EaseEmojiconIndicatorView(Context context, AttributeSet attrs,
			int defStyle) {
		this(context, null);
	}

	public EaseEmojiconIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EaseEmojiconIndicatorView(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs){
		this.context = context;

		dotSize = DensityUtil2.dp2px(context, dotSize);

		selectedBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ease_dot_emojicon_selected);
		unselectedBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ease_dot_emojicon_unselected);

		setGravity(Gravity.CENTER_HORIZONTAL);//按中心显示，并不是Y轴中心点
	}
	
	public void setDotCount(int dotCount){
		// The dots of an earlier count go first.
		removeAllViews();
		dotViews = new ArrayList<ImageView>();
		// A count of 0 or less leaves the row empty and dotViews an empty list. Each dot is an
		// ImageView centered in a RelativeLayout that measures dotSize by dotSize, so the bitmap
		// sits in the middle of its square.
		for (int j = 0; j < dotCount; ++j) {
			RelativeLayout relativeLayout = new RelativeLayout(context);


			LinearLayout.LayoutParams layoutParams = new LayoutParams(
					dotSize, dotSize);
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			ImageView imageView = new ImageView(context);

			if (j == 0) {
				imageView.setImageBitmap(selectedBitmap);

				relativeLayout.addView(imageView,relativeLayoutParams);
			} else {
				imageView.setImageBitmap(unselectedBitmap);
				relativeLayout.addView(imageView,relativeLayoutParams);
			}
		
			addView(relativeLayout, layoutParams);
			dotViews.add(imageView);
		}
	}
	/**
	 * 设置被选中的某个点
	 */
	public void setSelectedDot(int position){
		// Resets every dot before marking one, so this method does not need to know which dot was
		// selected before.
		for (ImageView dotView : dotViews) {
			dotView.setImageBitmap(unselectedBitmap);
		}
		dotViews.get(position).setImageBitmap(selectedBitmap);
	}
	/**
	 * 将选中状态从前一个点移到新的点
	 */
	public void updateSelection(int preSelectItem, int selectedItem){
		// Changes only the two named dots, so preSelectItem must be the dot currently shown as
		// selected. If both indexes are equal, the dot ends up selected because it is set last.
		// Example: with three dots, updateSelection(0, 2) unselects dot 0 and selects dot 2.
		ImageView preSelectedDot = dotViews.get(preSelectItem);
		ImageView selectedDot = dotViews.get(selectedItem);
		preSelectedDot.setImageBitmap(unselectedBitmap);
		selectedDot.setImageBitmap(selectedBitmap);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Bitmaps recycled at an earlier detach are decoded again, and each dot gets the new
		// bitmap of its state.
		if (selectedBitmap != null && selectedBitmap.isRecycled()) {
			Bitmap recycledSelected = selectedBitmap;
			selectedBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ease_dot_emojicon_selected);
			unselectedBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.ease_dot_emojicon_unselected);
			if (dotViews != null) {
				for (ImageView dotView : dotViews) {
					// A dot's state is read by comparing its bitmap with the old selected bitmap
					// by identity. setImageBitmap wraps bitmaps in a BitmapDrawable, which is what
					// lets the cast hold.
					dotView.setImageBitmap(((BitmapDrawable) dotView.getDrawable()).getBitmap() == recycledSelected ? selectedBitmap : unselectedBitmap);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Recycling frees the pixel memory, but the fields still point at the recycled bitmaps.
		// onAttachedToWindow checks exactly that to decide whether to decode them again.
		if(selectedBitmap != null){
			selectedBitmap.recycle();
		}
		if(unselectedBitmap != null){
			unselectedBitmap.recycle();
		}
	}

}
