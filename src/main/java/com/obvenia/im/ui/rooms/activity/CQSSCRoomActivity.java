/*
 * Runs the room screen for a five-number lottery game on a layout shared with ten-number rooms. It
 * shows the latest draw, up to four earlier draws and a countdown to the current issue's close
 * time, and it opens a bet panel fragment. showHistoryData does the main update: it fills the
 * header cells, starts a CountDownTimer that signals the game fragment near close, and rebuilds
 * the lists behind HistoryNumAdapter. Rates must be stored with setRates before openBetPanel can
 * show the panel; until then openBetPanel only asks the game fragment to request join info. While
 * the panel is visible, taps outside a focused text field are passed to the registered
 * TouchListeners.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.ui.rooms.fragment.BaseGameFragment;
import com.obvenia.im.ui.rooms.fragment.CQSSCBetFragment;
import com.obvenia.im.ui.rooms.fragment.CQSSCFragment;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.helper.ViewTintUtils;

public class CQSSCRoomActivity extends DragonRoomActivity{

	public Map<String, LotteryJoinMessageBean.Rates> betRatesMap1 = new HashMap<String, LotteryJoinMessageBean.Rates>();
	public Map<String, LotteryJoinMessageBean.Rates> betRatesMap2 = new HashMap<String, LotteryJoinMessageBean.Rates>();
	public Map<String, LotteryJoinMessageBean.Rates> betRatesMap3 = new HashMap<String, LotteryJoinMessageBean.Rates>();
	public Map<String, LotteryJoinMessageBean.Rates> betRatesMap4 = new HashMap<String, LotteryJoinMessageBean.Rates>();
	public Map<String, LotteryJoinMessageBean.Rates> betRatesMap5 = new HashMap<String, LotteryJoinMessageBean.Rates>();

	CQSSCBetFragment betFragment;

	/**
	 * Callbacks told about each ACTION_DOWN that lands outside the focused EditText while the bet
	 * panel is visible; see dispatchTouchEvent.
	 */
	List<TouchListener> touchListeners = new ArrayList<>();
	/**
	 * Stays null until setRates runs; filterRatesByBetType and openBetPanel treat null as having
	 * no rates.
	 */
	List<Rates.Rate>rates;
	/**
	 * Filled by setRates and keyed by bet phrase; it is never cleared, so entries from earlier
	 * calls stay until a later rate with the same phrase replaces them.
	 */
	Map<String, Rates.Rate> ratesByPhrase = new HashMap<>();

	public interface TouchListener{
		void onTouch(MotionEvent motionEvent);
	}


	@Override
	protected void initView() {
		// The cells are appended after the parent setup, in a fixed order. Five draw cells are
		// followed by seven extra cells, so showNumbers maps nums[0..4] to cells 1 to 5 and
		// nums[5..11] to cells 11 to 17.
		super.initView();
		// 显示第1个
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_1));
		// 显示第2个
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_2));
		// 显示第3个
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_3));
		// 显示第4个
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_4));
		// 显示第5个
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_5));

		// 第6到第10个隐藏
		findViewById(R.id.tv_pk10_item_num_6).setVisibility(View.GONE);
		findViewById(R.id.tv_pk10_item_num_7).setVisibility(View.GONE);
		findViewById(R.id.tv_pk10_item_num_8).setVisibility(View.GONE);
		findViewById(R.id.tv_pk10_item_num_9).setVisibility(View.GONE);
		findViewById(R.id.tv_pk10_item_num_10).setVisibility(View.GONE);

		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_11));
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_12));
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_13));
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_14));
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_15));
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_16));
		textViews.add((TextView)findViewById(R.id.tv_pk10_item_num_17));
		findViewById(R.id.tv_pk10_item_num_18).setVisibility(View.GONE);
	}

	/**
	 * Only acts once the game fragment exists. It shows the room container again, hides the bet
	 * panel and its gray overlay, and closes the emoji view and the soft keyboard.
	 */
	public void hideBetPanel() {
		if (gameFragment != null) {
			container.setVisibility(View.VISIBLE);
			fl_pk10_bet.setVisibility(View.GONE);
			viewGray.setVisibility(View.GONE);
			BaseGameFragment fragment = gameFragment;
			if (fragment != null) {
				((CQSSCFragment) fragment).hideEmojiView();
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				try {
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public CQSSCBetFragment getBetFragment(){
		return  betFragment;
	}

	/**
	 * Builds a new list of the stored rates whose bet type is contained in betTypes. It returns an
	 * empty list when no rates have been stored yet.
	 */
	public List<Rates.Rate> filterRatesByBetType(List betTypes){
		List<Rates.Rate> o = new ArrayList<>();
		if (rates == null) {
			return new ArrayList<>();
		}
		for (Rates.Rate rate :
				rates) {
			if (betTypes.contains(rate.getBetType())) {
				o.add(rate);
			}
		}
		return o;
	}

	public Map<String, Rates.Rate> getRatesByPhrase() {
		return ratesByPhrase;
	}


	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent) {
		// On ACTION_DOWN with the bet panel open, listeners are notified and the event then goes
		// through the normal activity dispatch. In every other case the window gets the event
		// first and it falls back to the activity only if the window leaves it unhandled.
		if (  fl_pk10_bet.getVisibility() == View.VISIBLE && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (isTouchOutsideEditText(getCurrentFocus(), motionEvent)) {

				for (TouchListener listener:touchListeners ) {
					listener.onTouch(motionEvent);
			}
			}
		} else
		if (getWindow().superDispatchTouchEvent(motionEvent)) {
			return true;
		}
		return super.dispatchTouchEvent(motionEvent);
	}

	/**
	 * Keeps one fragment instance across openings and sets its bet limits before it replaces
	 * whatever is in the bet panel container.
	 */
	public void showBetFragment(List<Rates.Rate>rates,double min,double max){
		setRates(rates);

		if (betFragment == null) {
			betFragment = new CQSSCBetFragment();
		}
		betFragment.setMaxBetAmount(max);
		betFragment.setMinBetAmount(min);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_pk10_bet, betFragment).commit();

	}

	/**
	 * Compares the touch point with the field's bounds in window coordinates. The inequalities are
	 * strict, so a point exactly on the edge counts as outside. An outside tap takes focus from
	 * the field through setFocusable(false) and then allows focus in touch mode again, so a later
	 * tap can focus it.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) { // 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
					v.setFocusable(false);
					v.setFocusableInTouchMode(true);
				return true;
			}
		}
		return false;
	}

	/**
	 * Hides the detail texts and writes each number into the matching header cell. Only the first
	 * ten are tinted, using the inherited getNumColor.
	 */
	protected void showNumbers(String []nums){
		tv_detail.setVisibility(View.GONE);
		tv_detail_2.setVisibility(View.GONE);
		tv_detail_3.setVisibility(View.GONE);
		ll_history_18.setVisibility(View.VISIBLE);
		//换成发下来的
		for(int i = 0; i < nums.length; i++){
			textViews.get(i).setText(nums[i]);
			if( i < 10){
				try {
					ViewTintUtils.setTintColorRes(this, textViews.get(i), getNumColor(nums[i]));
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
	}

	public void showHistoryData(HistoryData data){
		if(data == null)
			return;
		ll_num.setVisibility(View.VISIBLE);
		tv_placeholder.setVisibility(View.GONE);
		tv_countdown.setVisibility(View.VISIBLE);

		// Cleared at each refresh. The running timer reads it on every tick to decide whether to
		// add the stopped suffix.
		issueChanged = false;

		String issue = data.getHistory().get(0).getTermId();
		// Term ids are cut to their last eight characters for the game types in GameTypes.SSC; for
		// example, "ABCDEFGHIJ" becomes "CDEFGHIJ".
		if (GameTypes.SSC.contains(gameType) && issue.length() > 8) {
			issue = issue.substring(issue.length() - 8, issue.length());
		}

		tv_periods.setText(issue + "期");
		showDetail("正在开奖,请稍候...");

		// If the close time fails to parse, end stays equal to App.lastUpdated. The difference is
		// then 0, so the countdown shows the closed label and no timer starts.
		Date end = App.lastUpdated;
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			end = format.parse(data.getCurrent().getCloseTime());
		}catch (ParseException e) {
			e.printStackTrace();
		}
			if(end.getTime() - App.lastUpdated.getTime() <= 0){
				tv_countdown.setText("封盘中");
			}else{
				if(countDownTimer != null)
					countDownTimer.cancel();

				// Counts down from the gap between the close time and App.lastUpdated, ticking
				// once per second. Any earlier timer is cancelled first so that two timers never
				// write the label.
				countDownTimer = new CountDownTimer(end.getTime() - App.lastUpdated.getTime(), 1000) {
					public void onFinish() {
						timeLeft = 0;
						if(tv_countdown != null)
							tv_countdown.setText("封盘中");
						if(tv_now_issue != null){
							tv_now_issue.setText(tv_now_issue.getText().toString().replace("截止", "") );
						}
					}

					public void onTick(long millisUntilFinished) {
						timeLeft = millisUntilFinished;
						// For example, 125000 ms gives 125 seconds, which is shown as "02:05".
						long seconds = millisUntilFinished / 1000;
						long minute = seconds / 60;
						long second = seconds - minute * 60;
						String tail = "";

						// The issue number for the callbacks comes from tv_now_issue with the
						// "期截止" suffix stripped. onIssueClosing fires when 10 seconds remain, and
						// onIssueClosed is posted 500 ms after the 1-second tick.
						if(minute == 0 && second == 10){
							String cur = tv_now_issue.getText().toString().replace("期截止", "");
							gameFragment.onIssueClosing(cur);
						}
						if (minute == 0 && second == 1) {
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									String cur = tv_now_issue.getText().toString().replace("期截止", "");
									gameFragment.onIssueClosed(cur);
								}
							}, 500);

						}

						String strSecond = "";
						if (second < 10) {
							strSecond = "0" + second;
						} else {
							strSecond = second + "";
						}

						String strMinute = "";
						if (minute < 10) {
							strMinute = "0" + minute;
						} else {
							strMinute = minute + "";
						}
						if(issueChanged || data.getCurrent().getClosed().equals("1")){
							tail = getString(R.string.term_stopped);
						}
						if(tv_countdown != null)
							tv_countdown.setText(strMinute + ":" + strSecond + tail);
					}

				}.start();
				setIssue(data.getCurrent().getTermId());
			}

		String issue1 = data.getCurrent().getTermId();
		if (GameTypes.SSC.contains(gameType) && issue1.length() > 8) {
			issue1 = issue1.substring(issue1.length() - 8, issue1.length());
		}
		tv_now_issue.setVisibility(View.VISIBLE);
		// The "截止" suffix is added only while time remains. onFinish removes it when the countdown
		// ends.
		tv_now_issue.setText(issue1 + "期" + ( (end.getTime() - App.lastUpdated.getTime() <= 0 ) ? "" : "截止"));

		showDetail("正在开奖,请稍候...");
		if(data.getHistory().get(0).getResult() != null){
			String openedNum = data.getHistory().get(0).getResult();
			String[] nums = openedNum.split(",");
			//换成发下来的
			showNumbers(nums);
		} else {
			showDetail("正在开奖,请稍候...");
		}

		// The existing collections are cleared rather than replaced because the adapter created
		// below keeps references to them, and notifyDataSetChanged only redraws what those same
		// instances hold.
		if(extras != null && labels != null) {
			extras.clear();
			labels.clear();
		}else {
			extras = new LinkedHashMap<>();
			labels = new ArrayList<>();
		}
		// Entry 0 is shown in the header, so rows come from entries 1 up to at most 4. For
		// example, ten entries give rows 1 to 4, and three entries give rows 1 and 2.
		for(int i = 1 ; i< (data.getHistory().size() > 5 ? 5 : data.getHistory().size()) ;i++ ){


			String value =  data.getHistory().get(i).getTermId();
			if (GameTypes.SSC.contains(gameType) && value.length() > 8) {
				value = value.substring(value.length() - 8, value.length());
			}
			labels.add(value);
            if(data.getHistory().get(i).getResult() != null && data.getHistory().get(i).getResult().isEmpty() == false && i != 0 ){
				String[] nums = data.getHistory().get(i).getResult().split(",");
				extras.put(value, nums);
			} else {
				// A draw with no result is stored with a null value. getView then hides the number
				// columns for that row and shows tv_top instead.
				extras.put(data.getHistory().get(i).getTermId(), null);
			}
		}

		if(listNums.getAdapter() == null){
			baseAdapter = new HistoryNumAdapter(this, extras, labels, R.layout.item_pk10_history_num1);
			listNums.setAdapter(baseAdapter);
		} else
			baseAdapter.notifyDataSetChanged();
	}

	public void addTouchListener(TouchListener listener){
		touchListeners.add(listener);
	}

	/**
	 * Replaces the stored list and indexes each rate by its bet phrase into ratesByPhrase.
	 */
	public void setRates(List<Rates.Rate> rates) {

		this.rates = rates;
		for (int i = 0; i < rates.size(); i++) {
			ratesByPhrase.put(rates.get(i).getBetPhrase(), rates.get(i));
		}
	}

	/**
	 * Forwards to the game fragment's confirm dialog, always passing 1, 1 and an empty string for
	 * the last three arguments.
	 */
	public void showLotteryResult(final String[] numbers, final int term, final double profit, final List<Map<String,Object>> bets) {
		((CQSSCFragment)gameFragment).showBetConfirmDialog(numbers, term, profit, bets, 1, 1, "");
	}

	/**
	 * With rates present, this shows the panel and a gray overlay that closes the panel on click.
	 * Without rates, the panel stays closed on this call and join info is requested using the
	 * GroupId from the intent extras.
	 */
	public void openBetPanel(double min, double max) {
		if (rates != null && rates.size() > 0) {
			showBetFragment(rates, min, max);
			container.setVisibility(View.GONE);
			fl_pk10_bet.setVisibility(View.VISIBLE);
			viewGray.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideBetPanel();
				}
			});
			viewGray.setVisibility(View.VISIBLE);
		} else {
			// 还没有赔率时先去请求
			gameFragment.requestJoinInfo(super.getGameType(), getIntent().getExtras().getInt("GroupId"));
		}
	}

	@Override
	public void initGameFragment() {
		gameFragment = new CQSSCFragment();
		gameFragment.setArguments(getIntent().getExtras());
		setIssueVisibility(true,true);
	}

	/**
	 * Lists recent draws. keys gives the row order and the period label, and values maps each key
	 * to that draw's number array or to null.
	 */
	class HistoryNumAdapter extends BaseAdapter{
		Map<String, Object>values;
		List<String> keys;
		int layoutRes;
		Context context;


		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(keys.get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public HistoryNumAdapter(Context context, Map<String, Object> values, List<String> keys, int layoutRes){
			this.context = context;
			this.values = values;
			this.keys = keys;
			this.layoutRes = layoutRes;
		}

		/**
		 * Digits "1" to "9" map to the color resource with the same number, "0" maps to num_10,
		 * and any other text maps to num_default.
		 */
		public int colorForNumber(String num) {
			switch (num) {
				case "1":
					return R.color.num_1;
				case "2":
					return R.color.num_2;
				case "3":
					return R.color.num_3;
				case "4":
					return R.color.num_4;
				case "5":
					return R.color.num_5;
				case "6":
					return R.color.num_6;
				case "7":
					return R.color.num_7;
				case "8":
					return R.color.num_8;
				case "9":
					return R.color.num_9;
				case "0":
					return R.color.num_10;
				default:
					return R.color.num_default;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused. Even positions
			// get the item_nums background.
			View view = LayoutInflater.from(context).inflate(layoutRes, null);
			view.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
			if(position % 2 == 0)
				view.setBackgroundColor(androidx.core.content.ContextCompat.getColor( context, R.color.item_nums) );

			TextView tv_periods = (TextView) view.findViewById(R.id.tv_periods);
			LinearLayout ll_right_1 = (LinearLayout) view.findViewById(R.id.ll_right_1);
			LinearLayout ll_right_2=  (LinearLayout) view.findViewById(R.id.ll_right_2);
			TextView tv_top =  (TextView) view.findViewById(R.id.tv_top);
			tv_periods.setText(keys.get(position) + "期");
			List<TextView> views = new ArrayList<>();
			// 0
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_1));
			// 1
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_2));
			// 2
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_3));
			// 3
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_4));
			// 4
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_5));
			// 5
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_6));
			// 6
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_7));
			// 7
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_8));
			// 8
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_9));
			// 9
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_10));
			// 10
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_11));
			// 11
			views.add((TextView) view.findViewById(R.id.tv_pk10_item_num_12));

            if(values.get(keys.get(position)) != null){
                // Fills twelve cells from the row's array and tints only the first five, which are
                // the draw numbers.
                for(int i = 0 ; i < 12; i++ ){
					String[] input = (String[])values.get(keys.get(position));
					views.get(i).setText(input[i]);
					if( i < 5){
						try {
							ViewTintUtils.setTintColorRes(context, views.get(i), colorForNumber(input[i]));
						} catch (Exception e){
							e.printStackTrace();
						}
					}
                }

            } else {
				ll_right_1.setVisibility(View.GONE);
				ll_right_2.setVisibility(View.GONE);
                tv_top.setVisibility(View.VISIBLE);
            }
			return view;
		}
	}
}
