/*
 * Shows a set of pictures one per page, loading each by url or path into a fitted ImageView, with
 * a row of dots tracking the page. initView reads the extras and leaves at once when there are no
 * pictures. It then clamps the start page before the adapter and indicator are set up. The page
 * listener and the indicator share currentPosition, which holds the previous page until each new
 * selection is handled.
 */
package com.obvenia.im.ui.main.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.main.view.EaseEmojiconIndicatorView;

import app.helper.ImageLoader2;

/**
 * Full-screen pager over pictures (circle posts, chat images). Extras: "images" (String[], urls or
 * local paths) and "position" (the picture shown first). A tap on a picture closes the screen.
 */
public class CircleBigImageActivity extends SimpleActivity {

    @BindView(R.id.eiv_big_pic)
    EaseEmojiconIndicatorView indicatorView;
    @BindView(R.id.vp_big_pic)
    ViewPager viewPager;

    private String[] images;
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_big_image;
    }

    @OnClick(R.id.iv_back)
    public void back(View view) {
        finishActivity();
    }

    @Override
    protected void initView() {
        images = getIntent().getStringArrayExtra("images");
        if (images == null || images.length == 0) {
            finishActivity();
            return;
        }
        currentPosition = getIntent().getIntExtra("position", 0);
        // An out-of-range start falls back to the first picture: with 3 pictures, position 5 or -1
        // opens picture 0.
        if (currentPosition < 0 || currentPosition >= images.length) {
            currentPosition = 0;
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        // A single picture needs no dots.
        if (images.length > 1) {
            indicatorView.setDotCount(images.length);
            indicatorView.setSelectedDot(currentPosition);
        } else {
            indicatorView.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (images.length > 1) {
                    // currentPosition still holds the old page here, so the indicator moves from
                    // it to the new one before the field is overwritten.
                    indicatorView.updateSelection(currentPosition, position);
                }
                currentPosition = position;
            }
        });
        // Jumps to the start page without the swipe animation.
        viewPager.setCurrentItem(currentPosition, false);
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(CircleBigImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
            // -1 by -1 is MATCH_PARENT in both directions.
            container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
            ImageLoader2.with(CircleBigImageActivity.this).loadImage(imageView, images[position]);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages beyond the pager's offscreen limit are removed here and created again by
            // instantiateItem when they come back.
            container.removeView((View) object);
        }
    }
}
