/*
 * Collects search criteria and then either opens a results screen or returns the criteria to the
 * caller. The criteria are a type or game, a play-way or user type, a start and end time, and an
 * optional user id. The caller's "type" extra decides the mode. initView sets which rows show,
 * fills the labels and sets the default time range. The two selector rows open
 * HistorySearchTypeActivity for a result under request codes 666 and 888, and onActivityResult
 * stores the chosen label and code. search() reads the displayed texts back and routes them by
 * type. The static label-to-code maps are shared with HistorySearchTypeActivity, which builds its
 * option lists from them.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.helper.DateUtils;
import app.helper.JsonUtils;
import picker.DateTimePicker;

import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.HomeCatalog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class HistorySearchActivity extends SimpleActivity {
    @BindView(R.id.et_userId)
    EditText etUserId;
    @BindView(R.id.ll_userId)
    LinearLayout llUserId;
    /**
     * Mode taken from the caller's "type" extra, defaulting to 2. It picks the visible rows and
     * labels, and where search() sends the results: 1, 2 and 10–12 open screens, and any other
     * value returns a result.
     */
    int type;
    /**
     * Filled only when type is 1, by parsing the JSON "homeCatalogs" extra. search() maps the
     * selected game name back to an index in this list.
     */
    List<HomeCatalog> homeCatalogs;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type_key)
    TextView tv_type_key;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_game_way_type)
    TextView tv_game_way_type;
    @BindView(R.id.tv_game_way_type_key)
    TextView tvGameWayTypeKey;
    @BindView(R.id.rl_game_way)
    RelativeLayout rl_game_way;
    /**
     * Insertion order is kept, so the picker lists these labels in this order. search() turns the
     * displayed play-way label back into its code here, and a label with no match leaves
     * gameAction empty.
     */
    static LinkedHashMap<String,Object> gameWayTypes = new LinkedHashMap<String,Object>(){{
        put("大小单双","02");
        put("组合","04");
        put("点数字","01");
        put("特殊玩法","03");
    }};

    /**
     * The codes "0" to "3" are the same values the "page" switch in initView turns back into
     * labels.
     */
    static LinkedHashMap<String,Object> moneyLogTypes = new LinkedHashMap<String,Object>(){{
        put("会员","0");
        put("佣金","1");
        put("返点","2");
        put("活动","3");
    }};

    /**
     * Offered by the picker only when it is opened with isUserType true. The chosen code lands in
     * userTypeCode.
     */
    static LinkedHashMap<String,Object> userTypeOptions = new LinkedHashMap<String,Object>(){{
        put("代理","02");
        put("玩家","01");
    }};
    /**
     * The pattern writes a literal "00" for seconds, so every formatted time ends in ":00".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
    String startTime;
    String endTime;
    /**
     * These codes change only through picker results. typeCode is sent as "page" only when it is
     * non-null and non-empty.
     */
    String userTypeCode = "";
    String extraText = "";
    String typeCode = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 666) {
                if (data == null) return;
                String typeName = data.getStringExtra("typeName");
                if (typeName != null) {
                    tv_type.setText(typeName);
                }
                // This can become null. The picker's "全部" item carries a null value, so choosing
                // it clears typeCode, and search() then skips the "page" extra.
                typeCode = data.getStringExtra("type");
            } else if(requestCode == 888){
                if (data != null) {
                    String typeName = data.getStringExtra("typeName");
                    if (typeName != null) {
                        tv_game_way_type.setText(typeName);
                    }
                    userTypeCode = data.getStringExtra("type");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_search;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns code 123 with isSearch false on the launching intent, so the caller can
                // tell that no search was run.
                Intent data = getIntent().putExtra("isSearch", false);
                setResult(123, data);
                finishActivity();
            }
        });
        TextView tx_title = (TextView) findViewById(R.id.tv_title);
        tx_title.setText("查询条件");
        if (getIntent() != null) {
            // Any type not handled below (2, 3, 4 and others) keeps the type row visible and takes
            // its label from updateTypeLabel.
            type = getIntent().getIntExtra("type", 2);
            if (type == 1) {
                String str = getIntent().getStringExtra("homeCatalogs");
                Type listType = new TypeToken<List<HomeCatalog>>() {
                }.getType();
                homeCatalogs = JsonUtils.getGson().fromJson(str, listType);

            } else if (type==10){
                    // Types 10–12 hide the type row, but the userType branch below shows it again
                    // when that extra is present.
                    rlType.setVisibility(View.GONE);
            }else if (type==11){
                rlType.setVisibility(View.GONE);
            }else if (type==12){
                rlType.setVisibility(View.GONE);
            }
        }
        try {

            // When a "userType" extra is present, the user-id field, the play-way row and the type
            // row are all shown whatever the type is. The play-way row is relabelled as user type
            // and starts at "全部".
            if (getIntent().getStringExtra("userType") != null) {
                llUserId.setVisibility(View.VISIBLE);
                rl_game_way.setVisibility(View.VISIBLE);
                rlType.setVisibility(View.VISIBLE);
                tv_type_key.setText("查询类型");
                try {
                    String page = getIntent().getStringExtra("page");
                    // A null "page" makes this switch throw. The inner catch absorbs that, so the
                    // labels set after it are still applied.
                    switch (page) {
                        case "0":
                            tv_type.setText("会员");
                            break;
                        case "1":
                            tv_type.setText("佣金");
                            break;
                        case "2":
                            tv_type.setText("返点");
                            break;
                        case "3":
                            tv_type.setText("活动");
                            break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                tvGameWayTypeKey.setText("用户类型");
                tv_game_way_type.setText("全部");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after homeCatalogs is parsed, because type 1 takes its default label from the first
        // catalog.
        updateTypeLabel();
        String endTime = dateFormat.format(new Date());
        // Builds today's midnight with zero-padded month and day. For example, getMonth()+1 = 3
        // and getDay() = 7 give "-03-07" after the year, followed by " 00:00:00". The end time is
        // now, formatted with seconds at 00.
        String startTime = DateUtils.getYear()+"-"+(DateUtils.getMonth()+1<10?"0"+(DateUtils.getMonth()+1):(DateUtils.getMonth()+1))+"-"+(DateUtils.getDay()<10?"0"+DateUtils.getDay():DateUtils.getDay())+" 00:00:00";
        // The locals above shadow the fields, so they are copied into the fields explicitly here.
        this.startTime = startTime;
        this.endTime = endTime;
        tv_start_time.setText(startTime);
        tv_end_time.setText(endTime);
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(1);
            }
        });
        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(2);
            }
        });
        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this screen's own type so the picker lists the matching options and
                // title.
                Intent intent = new Intent(getApplicationContext(), HistorySearchTypeActivity.class).putExtra("type", type);
                startActivityForResult(intent,666);
            }
        });
        tv_game_way_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always opens the picker as type 5. isUserType is true when a "userType" extra
                // exists, which swaps play ways for user types.
                Intent intent = new Intent(getApplicationContext(), HistorySearchTypeActivity.class).putExtra("type", 5).putExtra("isUserType",getIntent().getStringExtra("userType")!=null);
                startActivityForResult(intent,888);
            }
        });
    }

    @OnClick(R.id.rl_search)
    public void search() {
        // Putting "page" changes the launching intent itself. Types 10–12 later copy every extra
        // from it with putExtras.
        Intent intent = getIntent();
        if (intent!=null) {
            if (typeCode!=null&&!typeCode.isEmpty()){
                intent.putExtra("page", typeCode);
            }
        }
        // Values are read from the TextViews rather than the fields, so whatever is displayed is
        // what gets sent.
        String typeName = tv_type.getText() != null ? tv_type.getText().toString() : "";
        String startTime = tv_start_time.getText() != null ? tv_start_time.getText().toString() : "";
        String endTime = tv_end_time.getText() != null ? tv_end_time.getText().toString() : "";
        String wayType = tv_game_way_type.getText() != null ? tv_game_way_type.getText().toString() : "";


        // Finds the first catalog whose name equals the displayed label. With no match, index 0 is
        // used. For example, a label matching the catalog at index 2 sends that catalog's game
        // type.
        if (type == 1) {
            int gameType = 0;
            String gameAction = "";
            if (homeCatalogs != null) {
                for (int i = 0; i < homeCatalogs.size(); i++) {
                    if (homeCatalogs.get(i).getGameName().equals(typeName)) {
                        gameType = i;
                        break;
                    }
                }
            }

            if (wayType!=null && gameWayTypes.containsKey(wayType)){
                gameAction = gameWayTypes.get(wayType).toString();
            }
            startActivity(new Intent(this, HistoryActivity.class).putExtra("gameType", homeCatalogs.get(gameType).getGameType()).putExtra("gameAction",gameAction).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("isSearch", true).putExtra("type", 1).putExtra("gameName", typeName).putExtra("homeCatalogs", getIntent().getStringExtra("homeCatalogs")));
        }else if (type==10){
            // putExtras(intent) overwrites any extra already put under the same key, and extras
            // put after it win. A blank user id is sent as a null userName.
            startActivity(new Intent(this, StatementActivity.class).putExtra("startTime", startTime).putExtras(intent).putExtra("endTime", endTime).putExtra("isSearch", true).putExtra("userType", userTypeCode).putExtra("userName",etUserId.getText().toString().trim().isEmpty()?null:etUserId.getText().toString().trim()).putExtra("type", type).putExtra("isSelectResult", true).putExtra("gameName", typeName));
        }else if (type==11){
            startActivity(new Intent(this, StatementActivity.class).putExtra("startTime", startTime).putExtras(intent).putExtra("endTime", endTime).putExtra("isSearch", true).putExtra("userType", userTypeCode).putExtra("userName",etUserId.getText().toString().trim().isEmpty()?null:etUserId.getText().toString().trim()).putExtra("type", type).putExtra("isSelectResult", true).putExtra("gameName", typeName));
        }else if (type==12){
            // Carries the same extras as types 10 and 11, only put in a different order.
            startActivity(new Intent(this, StatementActivity.class).putExtra("startTime", startTime).putExtras(intent).putExtra("endTime", endTime).putExtra("userType", userTypeCode).putExtra("userName",etUserId.getText().toString().trim().isEmpty()?null:etUserId.getText().toString().trim()).putExtra("isSearch", true).putExtra("type", type).putExtra("isSelectResult", true).putExtra("gameName", typeName));
        } else if (type==2){
            // Type 2 opens HistoryActivity with both isSearch and isSearchBack set, and passes the
            // label texts rather than codes.
            startActivity(new Intent(this, HistoryActivity.class).putExtra("typeName", typeName).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("isSearch", true).putExtra("isSearchBack", true).putExtra("wayType", wayType));
        }
        else {
            // Every other type hands the criteria back on the launching intent with code 123 and
            // closes.
            setResult(123, getIntent().putExtra("typeName", typeName).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("isSearch", true).putExtra("wayType", wayType));
            finishActivity();
        }
    }


    /**
     * Goes back six days: 1000*60*60*24*6 = 518,400,000 ms, which fits in an int. The format and
     * parse round trip sets seconds and milliseconds to zero. If parsing fails, the method falls
     * back to the current time.
     */
    public Date getDefaultStartDate() {
        Long time = System.currentTimeMillis();
        try {
            return dateFormat.parse(dateFormat.format(time-1000 * 60 * 60 * 24 * 6));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * For type 1, a "typeName" extra overrides the default of the first catalog's name. Types
     * other than 1–4 keep the layout's label.
     */
    public void updateTypeLabel() {
        if (this.type == 1) {
            tv_type_key.setText("查找游戏");
            if (homeCatalogs != null && homeCatalogs.size() > 0) {
                tv_type.setText(homeCatalogs.get(0).getGameName());
            }
            if (getIntent().getStringExtra("typeName")!=null)
            {
                tv_type.setText(getIntent().getStringExtra("typeName"));
            }
        } else if (this.type == 2) {
            tv_type_key.setText("交易类型");
        } else if (this.type == 3) {
            tv_type_key.setText("充值状态");
        } else if (this.type == 4) {
            tv_type_key.setText("提款状态");
        }
    }

    /**
     * The parameter shadows the field: 1 edits the start time and 2 edits the end time. The
     * selectable range runs from six days ago up to now. The start picker opens at the earliest
     * moment and the end picker opens at now.
     */
    public void showDatePicker(int type) {
        Calendar start = Calendar.getInstance();
        start.setTime(getDefaultStartDate());
        Calendar end = Calendar.getInstance();
        end.setTime(new Date());
        DateTimePicker pvTime = new DateTimePicker.Builder(this, new DateTimePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date, View v) {
                // The chosen date is formatted with seconds at 00 and stored in both the field and
                // the TextView.
                String dateString = dateFormat.format(date);
                if (type == 1) {
                    startTime = dateString;
                    tv_start_time.setText(dateString);
                } else if (type == 2) {
                    endTime = dateString;
                    tv_end_time.setText(dateString);
                }
            }
        })
                .setRange(start, end)
                .setVisibleFields(new boolean[]{true, true, true, true, true, false})//显示(年月日小时分钟)
                .build();
        if (type == 1) {
            pvTime.setSelectedDate(start);
        } else if (type == 2) {
            pvTime.setSelectedDate(end);
        }
        pvTime.show();
    }
}
