/*
 * Shows a paged feed of posts in a ListView, with pull-to-refresh, a footer that loads the next
 * page, likes and dislikes, comment threads, folding of long text and image grids. The presenter
 * fetches data and answers through the CircleView methods showCircles, clearCircles and
 * stopRefresh. Rows are built by the inner CircleAdapter. Fields shared across these paths are
 * loadedIds for de-duplicating records, expandedMap for per-position text state, isLoading for
 * gating page requests, and isCommentPending with requestCallback for linking a comment click to
 * its later activity result. initView must run first, because it creates the maps, the adapter and
 * the footer view that the other methods use.
 */
package com.obvenia.im.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.view.contract.CircleView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.CirclesBean;
import com.obvenia.im.ui.main.activity.CircleBigImageActivity;
import com.obvenia.im.ui.main.activity.CommitInputActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;

import app.presenter.CirclePresenter;
import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.DateUtils;
import app.helper.DensityUtil2;
import app.storage.UserManager;
import utils.ScrollViewHelper;
import androidx.core.app.ActivityOptionsCompat;
import app.misc.CircleCropTransformation;
import app.helper.DensityUtil2;
import app.misc.ToastUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.helper.ImageLoader2;

public class CircleFragment extends BaseFragment<CirclePresenter> implements CircleView {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    @Override
    protected void initView2() {

        // Runs dependency injection for this fragment. The presenter calls elsewhere in the class
        // depend on it.
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Cleared before the null check so that a cancelled input screen, which returns no data,
        // re-enables the comment and reply buttons.
        isCommentPending = false;
        if(intent==null){
            return;
        }
        // -1 is used when the extra is absent. Both request codes, 0 for a new comment and 1 for a
        // reply, come through this same path without being told apart.
        int circleid = intent.getIntExtra("circleId", -1);
        String comment = intent.getStringExtra("comment");
        // The post's comment button sends no replyId, so it arrives here as 0. A reply sends the
        // replied comment's user id instead.
        int replyId = intent.getIntExtra("replyId", 0);
        // The result is forwarded to whichever requestCallback was set by the last comment or
        // reply click. Exceptions thrown there are caught and printed, so a failing callback does
        // not propagate out of onActivityResult.
        presenter.submitComment(circleid, comment, replyId, new RequestCallBack() {
            @Override
            public void onError() {
                try {
                    requestCallback.onError();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucceed(Object entity) {
                try {
                    requestCallback.onSucceed(entity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared callback shape for presenter requests. onSucceed receives an untyped object that each
     * caller casts itself: a single CommentBean after a comment is submitted, or a List of
     * CommentBean for a comment page.
     */
    public interface RequestCallBack extends Serializable{
        void onSucceed(Object o);
        void onError();
    }

    @BindView(R.id.lv_circle)
    ListView lv_circle;

    private CircleAdapter circleAdapter;
    @BindView(R.id.sr_circle)
    SwipeRefreshLayout sr_circle;
    /**
     * List handed to the adapter at construction. convert also reads avatar and URL fields from it
     * by globalPosition.
     */
    private List<CirclesBean.CircleBean> circleList;
    /**
     * Screen width in pixels, read in initView. It is the base from which image grid cell sizes
     * are computed.
     */
    private int screenWidth;
    /**
     * Number of ACTION_DOWN events on the title since the last reset. It is used with
     * firstClickTime to detect a double tap.
     */
    private int clickCount;

    private long firstClickTime;
    private long secondClickTime;
    /**
     * The latest total item count reported by onScroll. Because ListView counts footer views, once
     * the load-more footer is attached this total includes it.
     */
    private int totalItemCount;
    private HashSet<Integer> loadedIds;
    private View loadMoreView;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    /**
     * True while a page request is running. Set when scrolling triggers a request and in
     * clearCircles; cleared in showCircles and stopRefresh.
     */
    private boolean isLoading = false;
    /**
     * Expected page length: a page shorter than this marks the end of the feed. loadSize is also
     * sent to the presenter and is reused as the comment page size.
     */
    private int pageSize = 5;
    private int loadSize = 5;
    /**
     * Blocks a second comment or reply screen from opening while one is outstanding.
     */
    private boolean isCommentPending = false;


    public void loadImage(String imgurl,Context context,ImageView view){
        // Crops the image to fill the view, caches every variant on disk and shows a fixed
        // placeholder on failure. It calls getActivity(), so it must run while the fragment is
        // attached.
        ImageLoader2.
                with(getActivity().getApplicationContext())
                .load(imgurl).centerCrop().crossFade().
                diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.aurora_picture_not_found)
                .into(view);
    }

    public void loadAvatar(String avatar,Context context,ImageView view){
        // Strings containing "R.drawable" are resolved as local drawable names. For example,
        // "R.drawable.avatar" loses its prefix and is looked up as the drawable named avatar. Any
        // other string is loaded remotely and cropped to a circle, falling back to the default
        // avatar. A null avatar would fail on contains, which is why convert substitutes a string
        // before calling.
        if(avatar.contains("R.drawable")){
            view.setImageResource(context.getResources()
                    .getIdentifier(avatar.replace("R.drawable.", ""), "drawable", context.getPackageName()));
        }else {
            ImageLoader2.with(context.getApplicationContext()).load(avatar).placeholder(R.drawable.avatar).crossFade()
                    .error(R.drawable.avatar).transform(new CircleCropTransformation(context)).into(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class inflated.
        unbinder = ButterKnife.bind(CircleFragment.this, view);
        return view;
    }


    public void refreshCircles(){
        // Both fields are created in initView, so this skips a refresh requested before the view
        // is set up.
        if(expandedMap==null||circleAdapter==null){
            return;
        }
        // Starts again from key 0, the same first-page request that initView makes.
        presenter.loadCircles(0, pageSize, loadSize);
    }

    @Override
    public void onDestroy() {
        if(expandedMap!=null)
            expandedMap.clear();
        if(loadedIds!=null)
            loadedIds.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void stopRefresh() {
        // Also releases isLoading, so a failed or empty request does not block later scroll
        // paging.
        sr_circle.setRefreshing(false);
        isLoading=false;
    }

    @Override
    public void showCircles(List<CirclesBean.CircleBean> circles) {
        // With pageSize 5, a page of 3 records switches the footer to its end-of-data text and
        // hides the spinner. The footer itself stays attached.
        if(circles.size()  < pageSize){
            loadingText.setText("没有更多数据了");
            loadingProgress.setVisibility(View.GONE);
        }
        // Any page arriving resets the app-wide circle count and broadcasts the clear action, so
        // unread indicators elsewhere are reset once the feed has loaded.
        App.circleCount=null;
        getActivity().sendBroadcast(new Intent("unreadCircleClear"));
        if(circleAdapter.getItemCount() == 0){
            circleAdapter.clear();
        }
        sr_circle.setRefreshing(false);
        for(CirclesBean.CircleBean bean:circles){
            // loadedIds drops any record already shown, so a page that overlaps the previous one
            // adds no duplicate rows. Entries are cleared only in clearCircles and onDestroy.
            if(!loadedIds.contains(bean.getRecordId())){
                loadedIds.add(bean.getRecordId());
                circleAdapter.add(bean);
            }
        }

        circleAdapter.notifyDataSetChanged();
        // The footer is attached only after the first page has been shown, and at most once.
        if(lv_circle.getFooterViewsCount() <= 0){
            lv_circle.addFooterView(loadMoreView);
        }
        isLoading=false;
    }

    @Override
    public void clearCircles() {
        // The footer is removed so the next showCircles re-adds it, reset to its loading text and
        // spinner.
        if(lv_circle.getFooterViewsCount() > 0){
            lv_circle.removeFooterView(loadMoreView);
        }
        loadingText.setText("加载中...");
        loadingProgress.setVisibility(View.VISIBLE);
        // isLoading is held true until showCircles or stopRefresh, so neither scrolling nor a
        // swipe can start another request while the list is being reloaded.
        isLoading=true;
        loadedIds.clear();
        expandedMap.clear();
        circleAdapter.clear();
    }

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * Maps a row's globalPosition to true while that row's text is fully expanded. A missing or
     * false entry means the text is folded to six lines.
     */
    private HashMap<Integer,Boolean> expandedMap;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @Override
    protected void initView() {

        // Extends the title bar under the status bar by adding the bar's height to both the top
        // padding and the height. For example, a 72 px status bar with 10 dp equal to 30 px gives
        // 102 px top padding, 30 px bottom padding and a height 72 px larger. The cast requires
        // the title's parent to be a LinearLayout.
        View title = super.rootView.findViewById(R.id.rl_title);
        if(title!=null){

            title.setPadding(0,
                    SimpleActivity.getStatusBarHeight(getContext()) + DensityUtil2.dp2px(getContext(),10f),0,DensityUtil2.dp2px(getContext(),10f));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
            layoutParams.height = layoutParams.height+SimpleActivity.getStatusBarHeight(getContext());
            title.setLayoutParams(layoutParams);
        }
        ScrollViewHelper.setUpOverScroll(lv_circle);
        sr_circle.setRefreshing(true);
        expandedMap = new HashMap<>();
        loadedIds = new HashSet<>();
        // The load-more footer is inflated once here and reused for the life of the view.
        // clearCircles and showCircles detach and reattach it.
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.list_circle_load_more,null);
        loadMoreView.setPadding(0,0,0,DensityUtil2.dp2px(getContext(),15));
        loadingProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_loading);
        loadingText = ((TextView) loadMoreView.findViewById(R.id.tv_loading));

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        // Pattern used to parse each post's createTime in convert.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        rl_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        // A tap more than 300 ms after the first starts a new sequence. For
                        // example, taps at t and t+200 scroll to the top; a tap at t+250 only
                        // raises the count to 3; a tap at t+500 resets the count and becomes the
                        // new first tap.
                        if (firstClickTime != 0 && System.currentTimeMillis() - firstClickTime > 300) {
                            clickCount = 0;
                        }
                        clickCount++;
                        if (clickCount == 1) {
                            firstClickTime = System.currentTimeMillis();
                        } else if (clickCount == 2) {
                            secondClickTime = System.currentTimeMillis();
                            if (secondClickTime - firstClickTime < 300) {
                                lv_circle.setSelection(0);
                            }
                        }
                        break;

                }
                // Returning true consumes every touch event on the title bar.
                return true;
            }
        });
        circleList = new ArrayList<>();
        lv_circle.setFooterDividersEnabled(true);

        circleAdapter = new CircleAdapter(getContext(),circleList, R.layout.item_circle);
        lv_circle.setAdapter(circleAdapter);
        lv_circle.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                int lastVisibleItemPosition = lv_circle.getLastVisiblePosition();
                // Fires only when scrolling comes to rest with the last position visible (the
                // footer, once attached), no request is running and the adapter has items.
                if (!isLoading && lastVisibleItemPosition == totalItemCount - 1 && i == SCROLL_STATE_IDLE && circleAdapter.getItemCount() != 0) {
                    isLoading=true;
                    expandedMap.clear();
                    // The paging key is the record id of the last item loaded. With 10 items
                    // loaded it sends the id of item 10. expandedMap is cleared
                    // first because its keys are list positions.
                    presenter.loadCircles(circleAdapter.getItemCount()>0?circleAdapter.getItem(circleAdapter.getItemCount() - 1).getRecordId():0, pageSize, loadSize);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int totalItemCountL) {
                // Kept so onScrollStateChanged can compare it with the last visible position.
                totalItemCount=totalItemCountL;
            }
        });
        sr_circle.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a running request is ignored. The spinner is then turned off by
                // that request's own showCircles or stopRefresh.
                if(isLoading){
                    return;
                }
                refreshCircles();
            }
        });
        // sr_circle was set refreshing above. The first page's showCircles or stopRefresh turns
        // the spinner off again.
        if(!isLoading)
        presenter.loadCircles(0,pageSize,loadSize);


    }

    String expandHtml = "<font color='red_packet'>展开</font>";
    /**
     * Marker appended after post text is folded to six lines. It is parsed once, when the fragment
     * is constructed.
     */
    final CharSequence expandText = Html.fromHtml(expandHtml);
    private int screenHeight;
    private DateFormat dateFormat;
    /**
     * The callback for the most recently opened comment or reply screen. Each click replaces it,
     * and onActivityResult forwards the submit result to it.
     */
    private RequestCallBack requestCallback;

    /**
     * Binds one post per row. convert fills text, votes, likes, comments and media, and creates
     * click handlers that update the bean and redraw through update.
     */
    private class CircleAdapter extends BaseListAdapter<CirclesBean.CircleBean>{

        private Context context;
        CircleAdapter(Context context,List<CirclesBean.CircleBean> list, int itemLayoutRes) {

            super(context, list, itemLayoutRes);
            this.context = context;

        }

        protected void addCommentView(final CirclesBean.CircleBean.CommentBean commentBean, final LinearLayout l, int i, final CirclesBean.CircleBean circleBean){
            // Each call inflates a fresh row for one comment and adds it to l. Tapping the row's
            // text opens a reply to that comment's author.
            View v = CircleFragment.this.getLayoutInflater().inflate(R.layout.item_circle_inner_commit, null);
            final TextView tv_nick = v.findViewById(R.id.tv_nick);
            final TextView tv_content = v.findViewById(R.id.tv_content);
            ImageView iv_firstShow = v.findViewById(R.id.iv_firstShow);
            ImageView iv_avatar = v.findViewById(R.id.iv_avatar);

            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only one comment input can be open at a time. The flag is set just before
                    // launching and cleared in onActivityResult when any result returns.
                    if(isCommentPending){
                        return ;
                    }

                    requestCallback = new RequestCallBack() {
                        @Override
                        public void onSucceed(Object o) {
                            // Stamps the new comment with the current user's identity, puts it
                            // first in the post's comments and raises the count before redrawing.
                            // The comment list is non-null here because every caller builds rows
                            // from it.
                            CirclesBean.CircleBean.CommentBean commentBean = (CirclesBean.CircleBean.CommentBean) o;
                            commentBean.setAvatar(UserManager.getInstance().getUser().getAvatar());
                            commentBean.setUserId(UserManager.getInstance().getUser().getUserId());
                            commentBean.setNickName(UserManager.getInstance().getUser().getNickName());
                            circleBean.getComment().add(0,commentBean);
                            circleBean.setCommentNum(
                            circleBean.getCommentNum()+1
                            );
                            circleAdapter.update(circleBean,circleBean);

                        }

                        @Override
                        public void onError() {

                        }
                    };

                    // startActivityForResult uses request code 1 and passes the replied user's id
                    // and name along with the post id.
                    isCommentPending=true;
                    startActivityForResult(new Intent(getContext(), CommitInputActivity.class)
                            .putExtra("replyId", commentBean.getUserId())
                            .putExtra("circleId",circleBean.getRecordId())
                            .putExtra("replyName",commentBean.getNickName())
                            , 1);
                }
            });
            // The marker image is shown only on the row that is first in the container at the
            // moment it is added.
            if(l.getChildCount() == 0){
                iv_firstShow.setVisibility(View.VISIBLE);
            }else {
                iv_firstShow.setVisibility(View.INVISIBLE);
            }
            tv_nick.setText((CharSequence) commentBean.getNickName());
            if(commentBean.getReplyUserNickName()!=null){
                SpannableString s = new SpannableString(commentBean.getNickName());
                // The span is used only for styling: a colored bold name without underline. Its
                // onClick does nothing.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.circle_reply_name));
                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                };
                s.setSpan(clickableSpan,0,commentBean.getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString s2 = new SpannableString(commentBean.getReplyUserNickName());
                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.circle_reply_name));
                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                };
                s2.setSpan(clickableSpan2,0,commentBean.getReplyUserNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Builds the reply text in the form "A 回复 B：content", where A is the author and B
                // the replied user. Both names are styled, and the content is plain.
                tv_content.setText(s);
                tv_content.append(" 回复 ");
                tv_content.append(s2);
                tv_content.append("："+ commentBean.getContent());
            }else {
                SpannableString s = new SpannableString(commentBean.getNickName());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.circle_reply_name));
                        ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                };
                s.setSpan(clickableSpan,0,commentBean.getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_content.setText(s);
                tv_content.append("："+ commentBean.getContent());
            }

            // -1 appends at the end of the container; any other value inserts at that child index.
            if(i!=-1){
                l.addView(v,i);
            }else {
                l.addView(v);
            }
        }


        void loadImages(int count,List<String>urls,ViewHolder holder,int width){
            new StringBuilder().append("loadImages: \n").append(width);

            // Copied into an array so the full URL list can be passed as one extra to the
            // full-size viewer.
            final String[] urlStrings = new String[urls.size()];
            for(int i = 0;i<urlStrings.length;i++){
                urlStrings[i]=urls.get(i);
            }
            // At most nine slots are filled, named iv_circle1 to iv_circle9 in the row layout and
            // looked up by name.
            for (int i = 0; i < count && i<=8; i++) {
                int viewid = i+1;
                // four images use slots 1, 2, 4 and 5 (a 2x2 grid)
                if(count==4){
                    if(viewid>=3){
                        viewid=viewid+1;
                    }
                }
                int iv_url = context.getResources().getIdentifier("iv_circle"+viewid,"id",context.getPackageName());
                final ImageView v = (ImageView) holder.itemView.findViewById(iv_url);
                v.setVisibility(View.VISIBLE);
                final int position=i;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Slots 1, 4 and 7 start a row and get no left margin; the others get a 10 px gap.
                // Each cell is square with side width - 10.
                if(viewid==1||viewid==4||viewid==7){
                    layoutParams.setMargins(0,10,0,0);
                    layoutParams.height=layoutParams.width=width-10;
                }else {
                    layoutParams.setMargins(10,10,0,0);
                    layoutParams.height=layoutParams.width=width-10;
                }
                // A single image is drawn larger: with width 600 its side is (int)(600 / 1.5 - 10)
                // = 390.
                if(count==1){
                    layoutParams.setMargins(0,10,0,0);
                    layoutParams.height=layoutParams.width=(int)(width/1.5-10);
                }
                v.setLayoutParams(layoutParams);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the full-size viewer at this image's index, scaling up from the
                        // center of the tapped view.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                                v,
                                v.getWidth()/2,
                                v.getHeight()/2, 0, 0);
                        startActivity(new Intent(getActivity(), CircleBigImageActivity.class)
                                .putExtra("images",urlStrings).putExtra("position",position), options.toBundle());
                    }
                });
                if(count<=urls.size()&&urls.get(i)!=null)
                loadImage(urls.get(i),getActivity(),v);
            }
            // Hides every unused slot, so each call leaves exactly the used slots visible. Four
            // images hide slots 3, 6, 7, 8 and 9. Otherwise the loop hides slots counting down
            // from 9 to one above the URL count; for example, 5 URLs hide slots 9, 8, 7 and 6.
            if(count==4){

                int[] rs = {9,8,7,6,3};
                for (int i = 0; i < rs.length; i++) {
                    int viewid = rs[i];
                    int iv_url = context.getResources().getIdentifier("iv_circle"+viewid,"id",context.getPackageName());
                    holder.setVisibility(iv_url,View.GONE);
                }
            }else {
                for (int i = 9; i > urls.size(); i--) {
                    int viewid = i;
                    int iv_url = context.getResources().getIdentifier("iv_circle"+viewid,"id",context.getPackageName());
                    holder.setVisibility(iv_url,View.GONE);
                }
            }

        }

        @Override
        public void convert(final ViewHolder holder, final int i, final int globalPosition, final CirclesBean.CircleBean item) {
            holder.setText(R.id.tv_nick,item.getNickName());
            final TextView tv_content = (TextView) holder.itemView.findViewById(R.id.tv_content);
            tv_content.setText(item.getContent());
            // Folding is scheduled only for rows not marked expanded. It is posted because line
            // count and layout are only available after the TextView has been laid out.
            if(expandedMap.get(globalPosition)==null||expandedMap.get(globalPosition)!= null&&!expandedMap.get(globalPosition)){
                tv_content.post(new Runnable() {
                    @Override
                    public void run() {
                        if(tv_content.getLineCount()>6){
                            // Keeps the text up to the end of the sixth line (index 5) and appends
                            // the expand marker. For example, a nine-line post shows six lines
                            // plus the marker.
                            int endPosition = tv_content.getLayout().getLineEnd(5);
                            CharSequence text = tv_content.getText().subSequence(0, endPosition);
                            tv_content.setText(text);
                            tv_content.append(expandText);
                        }

                    }
                });
            }

            // The comment area is hidden only when both the count is 0 and no comment entries are
            // present.
            if((item.getCommentNum()==0)&&(item.getComment()==null||item.getComment().size()==0)){
                holder.setVisibility(R.id.ll_commits,View.GONE);
            }else {
                holder.setVisibility(R.id.ll_commits,View.VISIBLE);
            }

            if(item.getThumbUpList() == null||item.getThumbUpList().size()==0){
                holder.setVisibility(R.id.ll_zan,View.GONE);
            }else {
                holder.setVisibility(R.id.ll_zan,View.VISIBLE);
            }
            // The outer container disappears only when the post has neither comments nor likes.
            if((item.getCommentNum()==0)&&(item.getComment()==null||item.getComment().size()==0)&&(item.getThumbUpList() == null||item.getThumbUpList().size()==0)){
                holder.setVisibility(R.id.ll_commitandzan,View.GONE);
            }else {
                holder.setVisibility(R.id.ll_commitandzan,View.VISIBLE);
            }
            final TextView tv_zan = (TextView) holder.itemView.findViewById(R.id.tv_zan);
            final TextView tv_cai = (TextView) holder.itemView.findViewById(R.id.tv_cai);

            tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A status of 0 means no vote yet, 1 means liked and 2 means disliked. Only an
                    // unvoted post can vote, and only once.
                    if(item.getThumbStatus() == 0){
                        presenter.thumbCircle(item.getRecordId(), 1, new RequestCallBack() {
                            @Override
                            public void onSucceed(Object o) {
                                Drawable yizan = CircleFragment.this.context.getResources().getDrawable(R.drawable.yizan);
                                yizan.setBounds(0,0,yizan.getMinimumWidth(), yizan.getMinimumHeight());
                                // On success, the post is marked liked, its count is raised and
                                // the current user is added to the list of likers, creating the
                                // list if needed, before the row is redrawn.
                                item.setThumbStatus(1);
                                item.setThumbUp(item.getThumbUp()+1);
                                if(item.getThumbUpList()==null)
                                    item.setThumbUpList(new ArrayList<>());
                                item.getThumbUpList().add(item.new ThumbUpListBean(UserManager.getInstance().getUser().getAvatar(), UserManager.getInstance().getUser().getUserId(),UserManager.getInstance().getUser().getNickName()));
                                circleAdapter.update(item,item);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }else {
                    ToastUtil.show("您已经点过"+(item.getThumbStatus()==1?"赞":"踩"));
                    }
                }
            });
            tv_cai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(item.getThumbStatus() == 0){
                        // Type 2 records a dislike. On success only the status and the dislike
                        // count change; the likers list is not touched.
                        presenter.thumbCircle(item.getRecordId(), 2, new RequestCallBack() {
                            @Override
                            public void onSucceed(Object o) {
                                Drawable yizan = CircleFragment.this.context.getResources().getDrawable(R.drawable.yicai);
                                yizan.setBounds(0,0,yizan.getMinimumWidth(), yizan.getMinimumHeight());
                                item.setThumbStatus(2);
                                item.setThumbDown(item.getThumbDown()+1);
                                circleAdapter.update(item,item);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }else {
                        ToastUtil.show("您已经点过"+(item.getThumbStatus()==1?"赞":"踩"));
                    }
                }
            });

            tv_zan.setText(""+item.getThumbUp());
            tv_cai.setText(""+item.getThumbDown()
            );
            holder.setText(R.id.tv_commit,""+item.getCommentNum());
            // Both icons are first reset to their unvoted images and then overridden for status 1
            // or 2. This way a status of 0 always ends with both unvoted icons, whatever the views
            // showed before.
            Drawable weizan = CircleFragment.this.context.getResources().getDrawable(R.drawable.weizan);
            weizan.setBounds(0,0,weizan.getMinimumWidth(), weizan.getMinimumHeight());
            tv_zan.setCompoundDrawables(weizan,null,null,null);
            Drawable weicai = CircleFragment.this.context.getResources().getDrawable(R.drawable.weicai);
            weicai.setBounds(0,0,weicai.getMinimumWidth(), weicai.getMinimumHeight());
            tv_cai.setCompoundDrawables(weicai,null,null,null);

            if(item.getThumbStatus() == 1){
                Drawable yizan = CircleFragment.this.context.getResources().getDrawable(R.drawable.yizan);
                yizan.setBounds(0,0,yizan.getMinimumWidth(), yizan.getMinimumHeight());
                tv_zan.setCompoundDrawables(yizan,null,null,null);
            }else if (item.getThumbStatus() == 2){
                Drawable yicai = CircleFragment.this.context.getResources().getDrawable(R.drawable.yicai);
                yicai.setBounds(0,0,yicai.getMinimumWidth(), yicai.getMinimumHeight());
                tv_cai.setCompoundDrawables(yicai,null,null,null);
            }

            TextView gl_zan_avatars = (TextView) holder.itemView.findViewById(R.id.gl_zan_avatars);
            // The likers' names are rebuilt on every bind as styled, comma-separated spans.
            // Entries with a null or empty name are skipped.
            gl_zan_avatars.setText("");
            if(item.getThumbUpList() != null){
                for (int j = 0; j < item.getThumbUpList().size(); j++) {
                    if(item.getThumbUpList().get(j).getNickName()!=null&&item.getThumbUpList().get(j).getNickName().length()!=0){
                        SpannableString s = new SpannableString(item.getThumbUpList().get(j).getNickName());
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getResources().getColor(R.color.circle_reply_name));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {

                            }
                        };
                        s.setSpan(clickableSpan,0,item.getThumbUpList().get(j).getNickName().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        gl_zan_avatars.append(s);
                        if(j!=item.getThumbUpList().size()-1){
                            gl_zan_avatars.append("，");
                        }
                    }
                }
            }

            final LinearLayout l = (LinearLayout) holder.itemView.findViewById(R.id.ll_commits);
            // The comment rows are rebuilt on every bind. This is also how update redraws newly
            // added comments.
            l.removeAllViews();
            // The "load more comments" footer appears only when fewer comments are held than the
            // post's total count.
            if(item.getComment()!=null&&item.getComment().size()<item.getCommentNum()){
                holder.setVisibility(R.id.ll_footer, View.VISIBLE);
                holder.itemView.findViewById(R.id.iv_load_more).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.ll_loading).setVisibility(View.GONE);
                holder.setOnClickListener(R.id.ll_footer, new View.OnClickListener() {

                    @Override
                    public void onClick(final View view) {
                        view.findViewById(R.id.iv_load_more).setVisibility(View.GONE);
                        view.findViewById(R.id.ll_loading).setVisibility(View.VISIBLE);
                        // The page number is derived from the comments already held. With loadSize
                        // 5, holding 5 asks for page 2 and holding 7 also asks for page 2 (7 / 5 +
                        // 1).
                        presenter.loadCommentPage(item.getRecordId(), item.getComment().size() / loadSize + 1, loadSize, new RequestCallBack() {
                            @Override
                            public void onError() {
                                // On failure the spinner is swapped back for the load-more icon,
                                // so the user can tap again.
                                view.findViewById(R.id.iv_load_more).setVisibility(View.VISIBLE);
                                view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
                            }

                            @Override
                            public void onSucceed(Object o) {
                                List<CirclesBean.CircleBean.CommentBean> comments = (List<CirclesBean.CircleBean.CommentBean>) o;
                                for (CirclesBean.CircleBean.CommentBean c: comments){
                                    addCommentView(c,l,-1,item);
                                }
                                if(item.getComment().size()>=item.getCommentNum()){
                                    view.setVisibility(View.GONE);
                                }else {
                                    view.findViewById(R.id.iv_load_more).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.ll_loading).setVisibility(View.GONE);
                                }
                                item.getComment().addAll(comments);
                                circleAdapter.update(item,item);
                            }
                        });
                    }
                });
            }else {
                holder.setVisibility(R.id.ll_footer, View.GONE);
            }
            if(item.getComment()!=null){
                for (CirclesBean.CircleBean.CommentBean cb:item.getComment()
                     ) {
                    addCommentView(cb,l,-1,item);
                }
            }

            //评论
            holder.setOnClickListener(R.id.tv_commit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same single-screen guard as replies. The callback below adds the
                    // submitted comment to this post rather than to a thread.
                    if(isCommentPending){
                        return;
                    }
                    requestCallback = new RequestCallBack() {
                        @Override
                        public void onSucceed(Object o) {
                            CirclesBean.CircleBean.CommentBean commentBean = (CirclesBean.CircleBean.CommentBean) o;
                            commentBean.setAvatar(UserManager.getInstance().getUser().getAvatar());
                            commentBean.setUserId(UserManager.getInstance().getUser().getUserId());
                            commentBean.setNickName(UserManager.getInstance().getUser().getNickName());
                            // A post with no comments yet may come without a comment list.
                            if (item.getComment() == null) {
                                item.setComment(new ArrayList<CirclesBean.CircleBean.CommentBean>());
                            }
                            item.getComment().add(0,commentBean);
                            item.setCommentNum(
                                item.getCommentNum()+1
                            );
                            circleAdapter.update(item,item);
                        }

                        @Override
                        public void onError() {

                        }
                    };
                    // No replyId is sent here, which is why onActivityResult reads 0 for a comment
                    // on the post itself.
                    isCommentPending=true;
                    startActivityForResult(new Intent(getContext(), CommitInputActivity.class).putExtra("circleId",item.getRecordId()), 0);
                }
            });

            //点了之后能看到更多内容 再点折叠隐藏
                holder.setOnClickListener(R.id.tv_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A post of type "1" is a link whose circleUrl holds parts separated by ";".
                    // With "cover;page" the second part is opened; with a single part nothing
                    // happens. Other types toggle between full and folded text.
                    if(item.getCircleType().equals("1")){
                        String[] url = item.getCircleUrl().split(";");
                        if(url.length>1){
                            startActivity(new Intent(getActivity(), WebviewActivity.class).putExtra("url",url[1]));
                        }
                    }else {
                        if(expandedMap.get(globalPosition)!=null&&expandedMap.get(globalPosition)){
                            expandedMap.put(globalPosition,false);
                            // The view is already laid out at click time, so the text can be
                            // folded again immediately without posting.
                            if(tv_content.getLineCount()>6){
                                int endPosition = tv_content.getLayout().getLineEnd(5);
                                CharSequence text = tv_content.getText().subSequence(0, endPosition);
                                tv_content.setText(text);
                                tv_content.append(expandText);
                            }
                        }else {
                            expandedMap.put(globalPosition,true);
                            holder.setText(R.id.tv_content,item.getContent());

                        }
                    }
                }
            });

            //网页链接点击
            final String[] split = item.getCircleUrl().split(";");
            holder.setOnClickListener(R.id.iv_video_img, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With "a;b" the second part b is opened; with "a" the only part is opened.
                    String url;
                    new StringBuilder().append("onClick: ").append(split.length);
                    if(split.length>1){
                        String firstImageUrl = split[0];
                        url=split[1];
                    }else {
                        url=split[0];
                    }
                    startActivity(new Intent(getActivity(),WebviewActivity.class).putExtra("url",url));
                }
            });
            String date="";
            try {
                // createTime is parsed with the "yyyy-MM-dd HH:mm:ss" pattern and passed to
                // DateUtils in seconds. A parse failure leaves the date empty.
                date = DateUtils.formatTime(dateFormat.parse(item.getCreateTime()).getTime()/1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.setText(R.id.tv_date,date);
            ImageView iv_avatar_circle = holder.itemView.findViewById(R.id.iv_avatar_circle);
            ImageView iv_url_cover = holder.itemView.findViewById(R.id.iv_url_cover);
            ImageView iv_video_img2 = holder.itemView.findViewById(R.id.iv_video_img);
            // A null avatar is replaced by the local drawable name, which loadAvatar resolves
            // instead of loading remotely.
            loadAvatar(circleList.get(globalPosition).getAvatar()==null?"R.drawable.avatar":circleList.get(globalPosition).getAvatar(),getActivity(),iv_avatar_circle);
            List<String> photos = new ArrayList<>();
            // Each type shows one media block and hides the other two. Type "1" shows a link cover
            // from the first URL part on a gray background, "2" shows the image grid and "3" shows
            // a video thumbnail. A type not listed here leaves visibility as it was.
            switch (item.getCircleType()){
                case "1":
                    tv_content.setMaxLines(2);
                    tv_content.setEllipsize(TextUtils.TruncateAt.END);
                    holder.itemView.findViewById(R.id.ll_url).setPadding(5,5,5,5);
                    holder.itemView.findViewById(R.id.tv_content).setPadding(10,0,0,0);
                    loadImage(circleList.get(globalPosition).getCircleUrl().split(";")[0],getActivity(),iv_url_cover);
                    holder.setBackgroundColor(R.id.ll_url,getContext().getResources().getColor(R.color.gray));
                    holder.setVisibility(R.id.iv_url_cover,View.VISIBLE);
                    holder.setVisibility(R.id.ll_images,View.GONE);
                    holder.setVisibility(R.id.rl_video_img,View.GONE);
                    break;
                case "2":
                    tv_content.setMaxLines(1000);
                    String[] images = circleList.get(globalPosition).getCircleUrl().split(";");
                    Collections.addAll(photos,images);

                    // getLineCount is 0 while the view has no layout, so this fold happens only
                    // when a layout already exists. Otherwise the posted runnable does it.
                    if(tv_content.getLineCount()>6){
                        int lineEnd = tv_content.getLayout().getLineEnd(5);
                        CharSequence subSequence = tv_content.getText().subSequence(0, lineEnd);
                        tv_content.setText(subSequence);
                        tv_content.append(expandText);
                    }
                    holder.itemView.findViewById(R.id.ll_url).setPadding(0,5,5,5);
                    holder.itemView.findViewById(R.id.tv_content).setPadding(0,0,0,0);
                    holder.setBackgroundColor(R.id.ll_url,getContext().getResources().getColor(R.color.white));
                    holder.setVisibility(R.id.iv_url_cover,View.GONE);
                    holder.setVisibility(R.id.ll_images,View.VISIBLE);
                    holder.setVisibility(R.id.rl_video_img,View.GONE);
                    break;
                case "3":
                    tv_content.setMaxLines(1000);
                    holder.itemView.findViewById(R.id.tv_content).setPadding(0,0,0,0);
                    holder.itemView.findViewById(R.id.ll_url).setPadding(0,5,5,5);
                    holder.setVisibility(R.id.iv_url_cover,View.GONE);
                    holder.setVisibility(R.id.ll_images,View.GONE);
                    holder.setVisibility(R.id.rl_video_img,View.VISIBLE);
                    if(tv_content.getLineCount()>6){
                        int lineEnd = tv_content.getLayout().getLineEnd(5);
                        CharSequence subSequence = tv_content.getText().subSequence(0, lineEnd);
                        tv_content.setText(subSequence);
                        tv_content.append(expandText);
                    }
                    holder.setBackgroundColor(R.id.ll_url,getContext().getResources().getColor(R.color.white));
                    // The thumbnail comes from the first URL part only when a second part exists;
                    // otherwise the placeholder drawable is shown.
                    if(split.length>1)
                    ImageLoader2.with(context).load(split[0]).placeholder(R.drawable.video_background).into(iv_video_img2);
                    else ImageLoader2.with(context).load(R.drawable.video_background).into(iv_video_img2);
                    break;
            }
            if(item.getCircleType().equals("2")){
                // The grid width is the screen width less 82 dp, split into columns: 1 photo uses
                // the full width, 2 or 4 use halves, and 3 or more use thirds. For example, 1080
                // px with 82 dp equal to 246 px gives 834, so four photos get 417 each and cells
                // with a 407 px side.
                int width =screenWidth-DensityUtil2.dp2px(context, 82);
                switch (photos.size()){
                    case 1:
                        width=width;
                        break;
                    case 2:
                        width=width/2;
                        break;
                    case 3:
                        width=width/3;
                        break;
                    case 4:
                        width=width/2;
                        break;
                    default:
                        width=width/3;
                }
                loadImages(photos.size(),photos,holder,width);
            }

        }
    }
}
