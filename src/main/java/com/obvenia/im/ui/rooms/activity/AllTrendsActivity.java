/*
 * Shows the latest draw of each game as a card in a vertical RecyclerView. initView builds the
 * list and calls loadData, which shows a loading dialog and asks the presenter for data. The
 * presenter answers through onTrendsLoaded, which replaces the adapter's rows. For each
 * TrendsBean, TrendsAdapter.convert fills the card header and wires its clicks, then bindResult
 * picks one of four binders by game type and lType. Each binder shows its own layout group inside
 * ll_content and hides the others. The refresh text in the title bar repeats the same load.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvenia.im.R;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.TrendsBean;

import app.helper.DensityUtil2;
import app.helper.ImageLoader2;
import app.helper.SpanTextBuilder;
import app.helper.StringUtils;
import app.helper.ViewTintUtils;
import app.misc.LoadingDialog;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import im.view.trend.TrendsView;

import im.presenter.trend.TrendsPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the TrendsView that receives the loaded list; the generic argument types the presenter
 * that loadData calls.
 */
public class AllTrendsActivity extends BaseActivity<TrendsPresenter> implements TrendsView {
	@BindView(R.id.rcv_trends)RecyclerView rcvTrends;
	/**
	 * Built once in initView with no data and refilled in place on every load, so the RecyclerView
	 * keeps the same adapter.
	 */
	private TrendsAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override protected void injectComponent() {
        getActivityComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_all_trends;
    }

    /**
     * Sets up the title bar, the list and its decoration, then starts the first load, so rows
     * appear only after the presenter calls back.
     */
    @Override protected void initView() {
        statusBarHelper.setTranslucent(false);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        ((TextView)findViewById(R.id.tv_title)).setText("走势");

        // The shared title bar's tv_text is made visible and reused as the refresh button.
        TextView textRefresh = (TextView) findViewById(R.id.tv_text);
        textRefresh.setVisibility(View.VISIBLE);
        textRefresh.setText("刷新");
        textRefresh.setOnClickListener(this::onRefreshClicked);

        rcvTrends.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds a gap above each row and paints a grey band into it.
        rcvTrends.addItemDecoration(new RecyclerView.ItemDecoration() {
           @Override
           public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
               super.getItemOffsets(outRect, view, parent, state);
               // Every row, including the first, gets a top offset of 8 dp; at a density of 3 that
               // is 24 px.
               outRect.set(0, DensityUtil2.dp2px(AllTrendsActivity.this, 8.0F), 0, 0);
           }

           @Override
           public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
               // Draws beneath the rows, so the bands sit in the gaps made by getItemOffsets.
               Paint paint = new Paint();
               paint.setColor(Color.parseColor("#efefef"));
               super.onDraw(c, parent, state);
               int childCount = parent.getChildCount();
               // Starts at index 1, so the first attached child gets no band. Each later child
               // gets a 50 px strip that ends at its top edge and runs from x 0 to its right edge.
               for (int i = 1; i < childCount; ++i) {
                   View view = parent.getChildAt(i);
                   c.drawRect(0, view.getTop() - 50, view.getRight(), view.getTop(), paint);
               }
           }
        });

        // Starts with a null list; convert runs only after onTrendsLoaded adds items.
        adapter = new TrendsAdapter(this, null, R.layout.item_all_trends);
        rcvTrends.setAdapter(adapter);

        loadData();
    }

    private void loadData() {
	    // The dialog goes up before the request, and each refresh tap repeats both steps.
	    LoadingDialog.show(this, "数据加载中...");
	    presenter.loadTrends();
    }

    private void onBackClicked(View view) {
	    handleBackPressed();
    }

    private void onRefreshClicked(View view) {
	    loadData();
    }

	/**
	 * Binds one TrendsBean per card. The header and clicks are set in convert, and the draw result
	 * is set by the bind methods below, which share the views under ll_content.
	 */
	class TrendsAdapter extends BaseListAdapter<TrendsBean> {
		TrendsAdapter(Context context, List<TrendsBean> data, int layoutId) {
			super(context, data, layoutId);
		}
		/**
		 * Forwards a tap to the row's tv_history button, so tapping the whole card opens the same
		 * detail screen as that button.
		 */
		private void performHistoryClick(ViewHolder holder, View view) {
			holder.findView(R.id.tv_history).performClick();
		}

		/**
		 * Opens RoomsActivity for the card's game. isTwoRows is true when gameType is contained in
		 * any of the six GameTypes groups listed.
		 */
		private void startRoom(TrendsBean item, View view) {
			String gameType = item.getGameType();
			startActivity(new Intent(view.getContext(), RoomsActivity.class)
					.putExtra("gameType", item.getGameType())
					.putExtra("gameName", item.getGameName())
					.putExtra("gameIcon", item.getQuickIcon())
					.putExtra("isTwoRows",
							GameTypes.PCEGG.contains(gameType)
									|| GameTypes.SAICHE.contains(gameType)
									|| GameTypes.BAOBAOCAI.contains(gameType)
									|| GameTypes.BAOBAONIU.contains(gameType)
									|| GameTypes.NOWATERNIU.contains(gameType)
									|| GameTypes.SSC.contains(gameType)));
		}

		/**
		 * Opens TrendDetailActivity. The icon goes under "quickIcon" here, while startRoom passes
		 * it under "gameIcon".
		 */
		private void openTrendDetail(TrendsBean item, View view) {
			startActivity(new Intent(getContext(), TrendDetailActivity.class)
					.putExtra("gameType", item.getGameType())
					.putExtra("quickIcon", item.getQuickIcon())
					.putExtra("lType", item.getLotteryType())
					.putExtra("gameName", item.getGameName()));
		}

		/**
		 * Fills the icon, name and issue line from the item, sets the three click targets, then
		 * renders the first history entry's result.
		 */
		@Override public void convert(ViewHolder holder, int position, int viewType,
									  TrendsBean item) {
			ImageLoader2.with(getContext()).loadAvatar2((ImageView) holder.findView(R.id.iv_icon),
					item.getQuickIcon(), R.drawable.game_icon);
			holder.setText(R.id.tv_game_name, item.getGameName());
			// The issue text is built from the term id of the first history entry, between two
			// fixed text pieces, with the primary colour applied through SpanTextBuilder.
			holder.setText(R.id.tv_issue, SpanTextBuilder.getBuilder("第 ")
					.append(item.getHistory().get(0).getTermId())
					.setForegroundColor(getResources().getColor(R.color.colorPrimary)).append(" 期")
					.create());

			// The listeners are set again on every bind, so a recycled holder always acts on the
			// current item.
			holder.itemView.setOnClickListener((v) -> performHistoryClick(holder, v));
			holder.setOnClickListener(R.id.tv_to_game, (v) -> startRoom(item, v));
			holder.setOnClickListener(R.id.tv_history, (v) -> openTrendDetail(item, v));


			// Any exception thrown while binding the result is printed and dropped, and the header
			// set above stays on screen.
			try {
				bindResult(item.getHistory().get(0), item.getGameType(), item.getLotteryType(), holder.findView(R.id.ll_content));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Maps a drawn number string to a colour resource. For example, "0" gives num_10 and "3"
		 * gives num_3. "10" gives num_10, except for SSC game types, where it gives num_default.
		 * Any other string, such as "11", gives num_default.
		 */
		int getColorRes(String s, String gameType){
			switch(s){
				case "0": return R.color.num_10;
				case "1": return R.color.num_1;
				case "2": return R.color.num_2;
				case "3": return R.color.num_3;
				case "4": return R.color.num_4;
				case "5": return R.color.num_5;
				case "6": return R.color.num_6;
				case "7": return R.color.num_7;
				case "8": return R.color.num_8;
				case "9": return R.color.num_9;
				case "10": return GameTypes.SSC.contains(gameType) ? R.color.num_default : R.color.num_10;
				default: return R.color.num_default;
			}
		}
		/**
		 * The gameType check comes first, so game type "06" always uses the slc layout whatever
		 * lType holds. Otherwise lType "01", "02" and "04" choose a binder, and any other lType
		 * binds nothing, leaving the row's views as they were.
		 */
		void bindResult(HistoryData.HistoryBean item, String gameType, String lType, View parent) {
			if ("06".equals(gameType)) { // slc
				bindSlcNumbers(parent, item);
			} else

				switch(lType) {
				case "01": { // pk10
					// A null or empty result becomes an empty array, which makes the pk10 binders
					// show the waiting text instead of numbers.
					String[] numbers = StringUtils.isNotEmpty(item.getResult()) ? item.getResult().split(",") : new String[]{};
					bindPk10Numbers(numbers, parent, gameType);
					break;
				}
				case "02": {
					bindPcEgg(item, parent);
					break;
				}
				case "04": {
					String[] numbers = StringUtils.isNotEmpty(item.getResult()) ? item.getResult().split(",") : new String[]{};
					bindPk10ShortNumbers(numbers, parent, gameType);
					break;
				}
			}
		}


		/**
		 * Shows ll_slc and hides the other groups. Each of the first five characters of the result
		 * goes into its own cell.
		 */
		void bindSlcNumbers(View parent, HistoryData.HistoryBean item) {
			TextView tvHint = (TextView) parent.findViewById(R.id.tv_num_hint);
			TextView tvNum1 = (TextView) parent.findViewById(R.id.tv_num_1);
			TextView tvNum2 = (TextView) parent.findViewById(R.id.tv_num_2);
			TextView tvNum3 = (TextView) parent.findViewById(R.id.tv_num_3);
			TextView tvNum4 = (TextView) parent.findViewById(R.id.tv_num_4);
			TextView tvNum5 = (TextView) parent.findViewById(R.id.tv_num_5);

			parent.findViewById(R.id.not_saoleicai).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_pc_egg).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_slc).setVisibility(View.VISIBLE);
			// These '?' placeholders are used only when the result is null, and in that case the
			// cells are hidden again below.
			char[] numbers = new char[]{'?', '?', '?', '?', '?'};

			try {
				if (item.getResult() != null) {
					numbers = item.getResult().toCharArray();
				}

				tvHint.setVisibility(View.GONE);
				tvNum1.setVisibility(View.VISIBLE);
				tvNum2.setVisibility(View.VISIBLE);
				tvNum3.setVisibility(View.VISIBLE);
				tvNum4.setVisibility(View.VISIBLE);
				tvNum5.setVisibility(View.VISIBLE);

				tvNum1.setText(numbers[0] + "");
				tvNum2.setText(numbers[1] + "");
				tvNum3.setText(numbers[2] + "");
				tvNum4.setText(numbers[3] + "");
				tvNum5.setText(numbers[4] + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the try block, so a null result always ends with the five cells hidden
			// and only the hint visible.
			if (item.getResult() == null) {
				tvNum1.setVisibility(View.GONE);
				tvNum2.setVisibility(View.GONE);
				tvNum3.setVisibility(View.GONE);
				tvNum4.setVisibility(View.GONE);
				tvNum5.setVisibility(View.GONE);
				tvHint.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Lays out up to 18 values in tv_pk10_item_num_1 to tv_pk10_item_num_18. Slots 6 to 10 and
		 * 18 are made visible again because bindPk10ShortNumbers may have hidden them on a
		 * recycled row.
		 */
		void bindPk10Numbers(String[] numbers, View parent, String gameType) {
			parent.findViewById(R.id.not_saoleicai).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.ll_slc).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);

			List<TextView> tvNumbers = new ArrayList<>();
			parent.findViewById(R.id.tv_pk10_item_num_6).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.tv_pk10_item_num_7).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.tv_pk10_item_num_8).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.tv_pk10_item_num_9).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.tv_pk10_item_num_10).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.tv_pk10_item_num_18).setVisibility(View.VISIBLE);

			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_1));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_2));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_3));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_4));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_5));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_6));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_7));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_8));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_9));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_10));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_11));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_12));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_13));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_14));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_15));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_16));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_17));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_18));

			parent.findViewById(R.id.tv_detail).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail_2).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail_3).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.ll_pc_egg).setVisibility(View.GONE);

			// When there are no values, the number row is hidden and tv_detail_3 shows the waiting
			// message instead.
			if (numbers.length == 0) {
				parent.findViewById(R.id.ll_history_18).setVisibility(View.GONE);
				parent.findViewById(R.id.tv_detail_3).setVisibility(View.VISIBLE);
				((TextView) parent.findViewById(R.id.tv_detail_3)).setText("正在开奖请稍候...");
			}
			// Value i goes into slot i+1. Only the first ten get a colour from getColorRes. More
			// than 18 values would throw on tvNumbers.get, and that exception is caught in
			// convert.
			for (int i=0; i<numbers.length; ++i) {
				tvNumbers.get(i).setText(numbers[i]);
				if (i < 10) {
					try {
						ViewTintUtils.setTintColorRes(getContext(), tvNumbers.get(i), getColorRes(numbers[i],gameType));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * Shows ll_pc_egg and hides the other groups. The comma-separated result has its last
		 * value split off for the tvDxs4 label, and the values before it fill cells 1 to 7.
		 */
		void bindPcEgg(HistoryData.HistoryBean item, View parent) {
			parent.findViewById(R.id.not_saoleicai).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_slc).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail_2).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail_3).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_pc_egg).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.ll_history_18).setVisibility(View.GONE);

			// bind pcegg numbers
			// tv_num_pcegg_1 - tv_num_pcegg_7
			TextView tvPcEgg1 = (TextView) parent.findViewById(R.id.tv_num_pcegg_1);
			TextView tvPcEgg2 = (TextView) parent.findViewById(R.id.tv_num_pcegg_2);
			TextView tvPcEgg3 = (TextView) parent.findViewById(R.id.tv_num_pcegg_3);
			TextView tvPcEgg4 = (TextView) parent.findViewById(R.id.tv_num_pcegg_4);
			TextView tvPcEgg5 = (TextView) parent.findViewById(R.id.tv_num_pcegg_5);
			TextView tvPcEgg6 = (TextView) parent.findViewById(R.id.tv_num_pcegg_6);
			TextView tvPcEgg7 = (TextView) parent.findViewById(R.id.tv_num_pcegg_7);
			TextView tvDxs1 = (TextView) parent.findViewById(R.id.tv_dwq_1);
			TextView tvDxs2 = (TextView) parent.findViewById(R.id.tv_dwq_2);
			TextView tvDxs3 = (TextView) parent.findViewById(R.id.tv_dwq_3);
			TextView tvDxs4 = (TextView) parent.findViewById(R.id.tv_dwq_4);
			// All seven cells are hidden first, so a recycled row shows only the cells this result
			// fills.
			tvPcEgg1.setVisibility(View.GONE);
			tvPcEgg2.setVisibility(View.GONE);
			tvPcEgg3.setVisibility(View.GONE);
			tvPcEgg4.setVisibility(View.GONE);
			tvPcEgg5.setVisibility(View.GONE);
			tvPcEgg6.setVisibility(View.GONE);
			tvPcEgg7.setVisibility(View.GONE);
			// A null result shows only the opening label and returns early; the tv_dwq texts keep
			// whatever they held before.
			if(item.getResult() == null){
				parent.findViewById(R.id.tv_num_pcegg_opening).setVisibility(View.VISIBLE);
				return;
			}
			parent.findViewById(R.id.tv_num_pcegg_opening).setVisibility(View.GONE);
			String [] numbers = item.getResult().split(",");
			// For example, "a0,a1,a2,a3,a4,a5,a6,a7,a8" gives resultPcegg "a8" and numbers a0 to
			// a7, which has 8 entries.
			String resultPcegg = numbers[numbers.length-1];
			numbers = Arrays.copyOfRange(numbers, 0, numbers.length-1);

			// With 8 entries the loop bound is 6. Indexes 0 to 2 fill cells 1 to 3 with white text
			// on red circles. Index 3 fills cell 4 and breaks. Indexes 4 and up are set after the
			// loop.
			for (int i=0; i<numbers.length-2; ++i) {
				if(i != 3){
					if(i == 2){
						tvPcEgg3.setVisibility(View.VISIBLE);
						tvPcEgg3.setTextColor(getResources().getColor(R.color.white));
						tvPcEgg3.setText(numbers[i]+"");
						tvPcEgg3.setBackgroundResource(R.drawable.bg_red_circle1);
					}else if(i == 0){
						tvPcEgg1.setVisibility(View.VISIBLE);
						tvPcEgg1.setTextColor(getResources().getColor(R.color.white));
						tvPcEgg1.setText(numbers[i]+"");
						tvPcEgg1.setBackgroundResource(R.drawable.bg_red_circle1);
					}else if(i == 1){
						tvPcEgg2.setVisibility(View.VISIBLE);
						tvPcEgg2.setTextColor(getResources().getColor(R.color.white));
						tvPcEgg2.setText(numbers[i]+"");
						tvPcEgg2.setBackgroundResource(R.drawable.bg_red_circle1);
					}
				}else {
					tvPcEgg4.setVisibility(View.VISIBLE);
					tvPcEgg4.setText(numbers[i]);
					// The seventh entry is a colour word that picks cell 4's background. Red,
					// green and blue words map to the matching circles, and any other word gets
					// grey. With fewer than 7 entries, cell 4 gets black text on grey.
					if (numbers.length >= 7) {
						tvPcEgg4.setTextColor(getResources().getColor(R.color.white));
						String color = numbers[6];
						switch (color) {
							case "红":
								tvPcEgg4.setBackgroundResource(R.drawable.bg_red_circle1);
								break;
							case "绿":
								tvPcEgg4.setBackgroundResource(R.drawable.bg_green_circle1);
								break;
							case "蓝":
								tvPcEgg4.setBackgroundResource(R.drawable.bg_blue_circle1);
								break;
							default:
								tvPcEgg4.setBackgroundResource(R.drawable.bg_gray_circle_1);
								break;
						}
					} else {
						tvPcEgg4.setTextColor(getResources().getColor(R.color.black));
						tvPcEgg4.setBackgroundResource(R.drawable.bg_gray_circle_1);
					}
					break;
				}
			}
			// Cells 5 and 6 are always shown with numbers[4] and numbers[5].
			tvPcEgg5.setBackgroundResource(R.drawable.lan);
			tvPcEgg6.setBackgroundResource(R.drawable.lan);
			tvPcEgg5.setTextColor(getResources().getColor(R.color.pc_egg_blue));
			tvPcEgg6.setTextColor(getResources().getColor(R.color.pc_egg_blue));
			tvPcEgg5.setVisibility(View.VISIBLE);
			tvPcEgg6.setVisibility(View.VISIBLE);
			tvPcEgg5.setText(numbers[4]);
			tvPcEgg6.setText(numbers[5]);
			// Cell 7 appears only when an eighth entry exists, and shows just its first character;
			// in the example above that is the first character of a7.
			if (numbers.length >= 8) {
				tvPcEgg7.setVisibility(View.VISIBLE);
				tvPcEgg7.setBackgroundResource(R.drawable.lan);
				tvPcEgg7.setTextColor(getResources().getColor(R.color.pc_egg_blue));
				tvPcEgg7.setText(numbers[7].substring(0,1));

			}

			// The first three entries are parsed as integers for the three getSizeParity texts.
			// tvDxs4 shows "定:" followed by the value split off the end.
			tvDxs1.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(numbers[0])));
			tvDxs2.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(numbers[1])));
			tvDxs3.setText(DragonRoomActivity.getSizeParity(Integer.parseInt(numbers[2])));
			tvDxs4.setText("定:" + resultPcegg);

		}

		/**
		 * A shorter pk10 layout with 12 slots. Values 1 to 5 go to tv_pk10_item_num_1 to
		 * tv_pk10_item_num_5, and values 6 to 12 go to tv_pk10_item_num_11 to tv_pk10_item_num_17,
		 * while slots 6 to 10 and 18 are hidden.
		 */
		void bindPk10ShortNumbers(String[] numbers, View parent, String gameType) {
			parent.findViewById(R.id.not_saoleicai).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
			parent.findViewById(R.id.ll_slc).setVisibility(View.GONE);

			List<TextView> tvNumbers = new ArrayList<>();
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_1));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_2));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_3));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_4));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_5));
			parent.findViewById(R.id.tv_pk10_item_num_6).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_pk10_item_num_7).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_pk10_item_num_8).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_pk10_item_num_9).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_pk10_item_num_10).setVisibility(View.GONE);
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_11));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_12));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_13));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_14));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_15));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_16));
			tvNumbers.add((TextView) parent.findViewById(R.id.tv_pk10_item_num_17));

			parent.findViewById(R.id.tv_pk10_item_num_18).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail_2).setVisibility(View.GONE);
			parent.findViewById(R.id.tv_detail_3).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_pc_egg).setVisibility(View.GONE);
			parent.findViewById(R.id.ll_history_18).setVisibility(View.VISIBLE);
			if (numbers.length == 0) {
				parent.findViewById(R.id.ll_history_18).setVisibility(View.GONE);
				parent.findViewById(R.id.tv_detail_3).setVisibility(View.VISIBLE);
				((TextView) parent.findViewById(R.id.tv_detail_3)).setText("正在开奖请稍候...");
			}

			// Value index 5 lands in tv_pk10_item_num_11, because slots 6 to 10 are not in the
			// list. The first ten values are tinted, which reaches tv_pk10_item_num_15.
			for (int i=0; i<numbers.length; ++i) {
				tvNumbers.get(i).setText(numbers[i]);
				if (i < 10) {
					try {
						ViewTintUtils.setTintColorRes(getContext(), tvNumbers.get(i), getColorRes(numbers[i],gameType));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}


    /**
     * Replaces the whole list, so a refresh never duplicates rows.
     */
    @Override public void onTrendsLoaded(List<TrendsBean> bean) {
	    adapter.clear();
	    adapter.addAll(bean);
    }
}
