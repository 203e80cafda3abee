/*
 * Shows a statement screen in one of two modes, chosen by the "isSelectResult" extra. In result
 * mode, the "type" extra minus 10 picks one page. A single TeamStatementFragment is placed in
 * ll_main_container, and the search condition from the intent extras is passed to it. Otherwise,
 * type 0 shows a four-tab ViewPager whose live fragments are tracked in pageFragments, and types 1
 * and 2 show one fragment with the tabs and pager hidden. In each handled case the detail icon
 * calls clearInput on the fragment being shown.
 */
package com.obvenia.im.ui.account.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.ui.account.fragment.TeamStatementFragment;
import com.google.android.material.tabs.TabLayout;

public class StatementActivity extends SimpleActivity {

	/**
	 * Value of the "type" extra. The pager adapter reads it in getItem, so it must be set before
	 * setAdapter.
	 */
	private int pageType;
	/**
	 * Maps tab position to its fragment. It stays null until the pager creates its first page, and
	 * the adapter fills it.
	 */
	private SparseArray<TeamStatementFragment> pageFragments;

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.iv_detail)
	ImageView ivDetail;
	@BindView(R.id.tabs)
	TabLayout tabs;
	@BindView(R.id.container)
	ViewPager container;

	@Override protected int getLayoutId() {
		return R.layout.activity_statement;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@Override protected void initView() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		ivDetail.setImageResource(R.drawable.history_search);
		ivDetail.setVisibility(View.VISIBLE);

		// Result mode: one fragment, no tabs, with the search condition taken from the intent.
		if (getIntent().getBooleanExtra("isSelectResult", false)) {

			try {
				pageType = getIntent().getIntExtra("type", 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			tabs.setVisibility(View.GONE);
			container.setVisibility(View.GONE);
			final TeamStatementFragment statementFragment = new TeamStatementFragment();
			Bundle bundle = new Bundle();
			// Type 10 gives page 0, which is the team report and also forwards the "page" extra as
			// "type". Type 11 gives page 1 and type 12 gives page 2; other values leave the title
			// unset.
			bundle.putInt("pageType", pageType - 10);
			switch (pageType - 10) {
				case 0:
					bundle.putString("type", getIntent().getExtras().getString("page"));
					tvTitle.setText("团队报表");
					break;
				case 1:
					tvTitle.setText("代理收益");
					break;
				case 2:
					tvTitle.setText("股东分红");
					break;
			}
			statementFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.ll_main_container, statementFragment).commit();
			// The fragment is held in a final local so that this call and the click listener below
			// act on the same instance that was committed.
			statementFragment.setSearchCondition(getIntent().getStringExtra("userType"), getIntent().getStringExtra("userName"), getIntent().getStringExtra("startTime"), getIntent().getStringExtra("endTime"));

			ivDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					statementFragment.clearInput();
				}
			});
		} else {
			pageType = getIntent().getIntExtra("type", 0);
			// Type values other than 0, 1 or 2 set no title, add no content and attach no detail
			// listener.
			switch (pageType) {
				case 0:
					tvTitle.setText("团队报表");
					// pageType is 0 here, so every tab's fragment receives pageType 0 and differs
					// only by its "type" argument.
					StatementPagerAdapter adapter = new StatementPagerAdapter(getSupportFragmentManager());
					container.setAdapter(adapter);
					tabs.setupWithViewPager(container);
					ivDetail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// pageFragments is filled lazily by instantiateItem; the entry for the
							// selected tab exists only once the pager has created or restored that page.
							pageFragments.get(tabs.getSelectedTabPosition()).clearInput();
						}
					});
					break;
				case 1:
					tabs.setVisibility(View.GONE);
					container.setVisibility(View.GONE);
					final TeamStatementFragment statementFragment = new TeamStatementFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("pageType", pageType);
					statementFragment.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().replace(R.id.ll_main_container, statementFragment).commit();
					tvTitle.setText("代理收益");
					ivDetail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							statementFragment.clearInput();
						}
					});
					break;
				case 2:
					tabs.setVisibility(View.GONE);
					container.setVisibility(View.GONE);
					final TeamStatementFragment statementFragment1 = new TeamStatementFragment();
					Bundle bundle1 = new Bundle();
					bundle1.putInt("pageType", pageType);
					statementFragment1.setArguments(bundle1);
					getSupportFragmentManager().beginTransaction().replace(R.id.ll_main_container, statementFragment1).commit();
					tvTitle.setText("股东分红");
					ivDetail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							statementFragment1.clearInput();
						}
					});
					break;
			}
		}
		statusBarHelper.setTranslucent(false);
	}

	/**
	 * Builds the four team-report tabs and records each created or restored fragment in
	 * pageFragments, so the detail icon can reach the selected one.
	 */
	public class StatementPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

		FragmentManager fragmentManager;

		public StatementPagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new TeamStatementFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("pageType", pageType);
			// Positions 0 and 1 map to "0" and "1", but position 2 maps to "3" and position 3 maps
			// to "4", so "2" is never sent.
			bundle.putString("type", position > 1 ? (position + 1) + "" : position + "");
			fragment.setArguments(bundle);
			if (pageFragments == null)
				pageFragments = new SparseArray<>();
			// instantiateItem overwrites this entry with put, so the map ends up holding whatever
			// instance the pager actually uses.
			pageFragments.append(position, (TeamStatementFragment) fragment);
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// When the FragmentManager already holds a fragment for this position, super returns
			// it without calling getItem. Recording it here keeps pageFragments correct after a
			// restore.
			Object item = super.instantiateItem(container, position);
			if (pageFragments == null)
				pageFragments = new SparseArray<>();
			pageFragments.put(position, (TeamStatementFragment) item);
			return item;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// pages are kept alive, nothing is destroyed
		}

		@Override
		public int getCount() {
			// Must match the four titles in getPageTitle.
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return "会员";
				case 1:
					return "返佣";
				case 2:
					return "活动";
				case 3:
					return "余额";
			}
			// Fallback for any position outside 0 to 3.
			return "";
		}
	}
}
