/*
 * Screen for entering one health reading for a member card, with the reading type chosen from a
 * dropdown of fourteen names. The intent supplies the starting type index, the card number and the
 * member name. initWidget fills the form through refershUI, which runs again whenever the popup
 * list picks a different index. Clicking the time label chains a date dialog into a time dialog,
 * and both write into one shared Calendar and the displayed timestamp. Submitting checks the
 * inputs for the current type, sends them through the UrlConfig call matching that index, and a
 * successful response closes the screen with RESULT_OK.
 */
package com.brivalio.ydjbusiness.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.brivalio.brivalio2c.util.DateUtils;
import com.brivalio.brivalio2c.util.TextUtils;
import com.brivalio.ydjbusiness.LXActivity;
import com.brivalio.ydjbusiness.R;
import com.brivalio.ydjbusiness.constant.UrlConfig;
import com.brivalio.ydjbusiness.widget.FlowRadioGroup;

import java.util.Calendar;

/**
 * Implements the date and time callbacks so the activity itself receives both dialog results; its
 * own item-click callback has an empty body, and list clicks are handled inside MyPopWin instead.
 */
public class RecordVIPDataDetailActivity extends LXActivity implements AdapterView.OnItemClickListener, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {


    @Bind(R.id.record_health_data_nameandcardnumber_tv)
    TextView recordHealthDataNameandcardnumberTv;
    @Bind(R.id.record_health_data_value_title_tv)
    TextView recordHealthDataValueTitleTv;
    @Bind(R.id.record_health_data_value_et)
    EditText recordHealthDataValueEt;
    @Bind(R.id.record_health_data_value_unit_tv)
    TextView recordHealthDataValueUnitTv;
    @Bind(R.id.record_health_data_value_ll)
    LinearLayout recordHealthDataValueLl;
    @Bind(R.id.record_health_data_value2_ll)
    LinearLayout recordHealthDataValue2Ll;
    @Bind(R.id.record_health_data_value1_title_tv)
    TextView recordHealthDataValue1TitleTv;
    @Bind(R.id.record_health_data_value1_et)
    EditText recordHealthDataValue1Et;
    @Bind(R.id.record_health_data_value1_unit_tv)
    TextView recordHealthDataValue1UnitTv;
    @Bind(R.id.record_health_data_value_time_tv)
    TextView recordHealthDataValueTimeTv;
    @Bind(R.id.record_health_data_value_time_type_ll)
    LinearLayout recordHealthDataValueTimeTypeLl;
    @Bind(R.id.record_health_data_value_rg)
    FlowRadioGroup recordHealthDataValueRg;
    @Bind(R.id.record_health_data_value_remark_et)
    EditText recordHealthDataValueRemarkEt;
    @Bind(R.id.record_health_data_value_comfrom_but)
    Button recordHealthDataValueComfromBut;

    @Bind(R.id.dismiss_layout)
    LinearLayout dismissLayout;

    /**
     * Index of the selected reading type, 0 to 13. It indexes healthTypeNames and healthTypeUnits
     * and picks the upload call, so all three must stay aligned; a value outside that range throws
     * when used as an index.
     */
    private int dataType;
    private String cardNumber;

    private MyPopWin myPopWin;

    /**
     * Display names in type-index order. The popup shows them in this order and a row's position
     * becomes the new dataType, and the title text is compared against these strings to highlight
     * the current row.
     */
    String[] healthTypeNames = new String[]
            {
                    "身高",
                    "体重",
                    "体温",
                    "步数",
                    "血压",
                    "心率",
                    "血氧",
                    "血糖",
                    "糖化血红蛋白",
                    "总胆固醇",
                    "高密度脂蛋白",
                    "低密度脂蛋白",
                    "甘油三酯",
                    "同型半胱氨酸"
            };
    /**
     * One unit label per entry of healthTypeNames at the same index; the unit at index 4 is also
     * used for the second value's unit.
     */
    String[] healthTypeUnits = new String[]
            {
                    "cm",
                    "kg",
                    "℃",
                    "步",
                    "mm/Hg",
                    "bmp",
                    "%bmp",
                    "mmol/L",
                    "mmol/L",
                    "mmol/L",
                    "mmol/L",
                    "mmol/L",
                    "mmol/L",
                    "mmol/L"
            };

    int[] ids = new int[]
            {
                    0,
                    1,
                    2,
                    3,
                    4,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10,
                    11,
                    12,
                    13
            };

    /**
     * Member name from the intent, shown together with the card number in the header line.
     */
    private String vipUserName;

    /**
     * A single Calendar shared by both picker dialogs: the date dialog sets the day, then the time
     * dialog sets hour and minute on the same object.
     */
    private Calendar mCalendar;
    /**
     * Millis of the chosen reading time, starting at the moment the screen was created. refershUI
     * formats it back into the time label, so switching types keeps the chosen time.
     */
    long dataTime;

    /**
     * Both dialogs are created lazily on the first time-label click and reused afterwards, so
     * their initial values are those of mCalendar at that first click.
     */
    private DatePickerDialog  mDatePicker;
    private TimePickerDialog mTimePicker;

    /**
     * The label text in this pattern is what gets submitted as the reading time, so changing the
     * pattern changes what every upload call receives.
     */
    String dataTimeformat = "yyyy-MM-dd  HH:mm";

    @Bind(R.id.activity_record_vipdata_detail)
    RelativeLayout activityRecordVipdataDetail;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_record_vipdata_detail);
        // A missing type extra defaults to 0, the first entry of the name list.
        dataType = getIntent().getIntExtra("type", 0);
        cardNumber = getIntent().getStringExtra("cardNumber");
        vipUserName = getIntent().getStringExtra("name");
        mCalendar = Calendar.getInstance();
        // Captures the current time as the default reading time before any picker is used.
        dataTime = mCalendar.getTimeInMillis();
    }

    @Override
    public void initWidget() {
        refershUI();
    }

    /**
     * Resets the form for the current dataType: both numeric fields are emptied, while the remark
     * and the time-slot choice keep their values. Runs at start-up and after each change of type
     * in the popup.
     */
    public void refershUI() {
        recordHealthDataNameandcardnumberTv.setText(vipUserName + "(卡号：" + cardNumber + ")");
        recordHealthDataValueEt.setText("");
        recordHealthDataValue1Et.setText("");
        // Sets the title's trailing arrow to its closed icon; the popup's dismiss listener sets
        // the same icon.
        getActionTxtv().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.updown), null);
        getActionTxtv().setCompoundDrawablePadding(20);
        recordHealthDataValueTimeTv.setText(DateUtils.getStrTime(dataTimeformat, dataTime));

        // The title, the first field's caption and its unit all follow the type index; for
        // example, dataType 1 shows the second name with the unit kg.
        getActionTxtv().setText(healthTypeNames[dataType]);
        recordHealthDataValueTitleTv.setText(healthTypeNames[dataType]);
        recordHealthDataValueUnitTv.setText(healthTypeUnits[dataType]);

        // Three layouts: index 4 shows the second value row and hides the time-slot group, index 7
        // shows the time-slot group and hides the second row, and every other index hides both.
        if (dataType == 4) {
            recordHealthDataValue2Ll.setVisibility(View.VISIBLE);
            recordHealthDataValueTimeTypeLl.setVisibility(View.GONE);
            // Overrides the caption set above so each of the two rows carries its own label, and
            // both rows use the same unit.
            recordHealthDataValueTitleTv.setText("收缩压");
            recordHealthDataValue1TitleTv.setText("舒张压");
            recordHealthDataValue1UnitTv.setText(healthTypeUnits[dataType]);
        } else if (dataType == 7) {
            recordHealthDataValue2Ll.setVisibility(View.GONE);
            recordHealthDataValueTimeTypeLl.setVisibility(View.VISIBLE);
        } else {
            recordHealthDataValue2Ll.setVisibility(View.GONE);
            recordHealthDataValueTimeTypeLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        // The title text toggles the type popup, which is built on the first click and then
        // reused.
        getActionTxtv().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myPopWin == null) {
                    myPopWin = new MyPopWin(context);
                    // Measures the content once without constraints so its width is known before
                    // it is first shown; the centring offset below needs that width.
                    myPopWin.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                    myPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            getActionTxtv().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.updown), null);
                        }
                    });
                }
                if (!myPopWin.isShowing()) {
                    // The x offset centres the popup under the title: a 300 px title and a 200 px
                    // popup give (300 - 200) / 2 = 50. The arrow switches to its open icon while
                    // the popup is showing.
                    myPopWin.showAsDropDown(getActionTxtv(), (getActionTxtv().getWidth() - myPopWin.getContentView().getMeasuredWidth()) / 2, 10);
                    getActionTxtv().setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.updown1), null);
                }
            }
        });

        // Limits the first value to two decimal places, turns a lone dot into "0.", and blocks
        // further digits after a leading zero. Each setText inside the watcher fires it again on
        // the new text, which then passes through unchanged.
        recordHealthDataValueEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot. For "12.345" that is 6 - 1 - 2 = 3, so the
                    // text is cut to the dot's index + 3 characters, giving "12.34", and the
                    // cursor moves to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        recordHealthDataValueEt.setText(s);
                        recordHealthDataValueEt.setSelection(s.length());
                    }
                }
                // Only a text that is exactly a dot after trimming gets the prefix, so "." becomes
                // "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    recordHealthDataValueEt.setText(s);
                    recordHealthDataValueEt.setSelection(2);
                }

                // A leading zero followed by anything other than a dot collapses to just "0":
                // typing "05" leaves "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        recordHealthDataValueEt.setText(s.subSequence(0, 1));
                        recordHealthDataValueEt.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applies the same rules to the second value, which only the two-value type uses.
        recordHealthDataValue1Et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        recordHealthDataValue1Et.setText(s);
                        recordHealthDataValue1Et.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    recordHealthDataValue1Et.setText(s);
                    recordHealthDataValue1Et.setSelection(2);
                }

                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        recordHealthDataValue1Et.setText(s.subSequence(0, 1));
                        recordHealthDataValue1Et.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Dropdown listing every type name; choosing a row switches the activity's dataType. It reads
     * and writes the enclosing activity's state directly, so it only works as an inner class of
     * this activity.
     */
    class MyPopWin extends PopupWindow {
        private ListView tanchuang;

        public MyPopWin(final Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_popwin_recorddetile, null);
            // Tapping the popup's own background also closes it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyPopWin.this.dismiss();
                }
            });
            setContentView(view);
            // Outside touches dismiss the window; the transparent background set below is what
            // older platform versions need for that to work.
            setOutsideTouchable(true);
            tanchuang = (ListView) view.findViewById(R.id.listview);
            tanchuang.setVerticalScrollBarEnabled(false);
            tanchuang.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return healthTypeNames.length;
                }

                @Override
                public Object getItem(int position) {
                    return healthTypeNames[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = convertView;
                    if (view == null) {
                        view = LinearLayout.inflate(context, R.layout.item_tanchuang, null);
                    }
                    TextView name = ((TextView) view.findViewById(R.id.type_name_tanchuang));
                    name.setText(healthTypeNames[position]);
                    // The row whose name equals the current title text is highlighted, which marks
                    // the current type because refershUI writes that name to the title.
                    if (getActionTxtv().getText().toString().equals(healthTypeNames[position])) {
                        name.setTextColor(Color.parseColor("#17c5b3"));
                        name.setBackgroundColor(Color.parseColor("#999999"));
                    } else {
                        name.setTextColor(Color.parseColor("#ffffff"));
                        name.setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                    return view;
                }
            });

            tanchuang.setDivider(null);
            setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
            tanchuang.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Rebuilds the form only when the type actually changes, so picking the
                    // current type again keeps the typed values; the popup closes either way.
                    if (dataType != position) {
                        dataType = position;
                        refershUI();
                    }
                    MyPopWin.this.dismiss();
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    @OnClick({R.id.record_health_data_value_time_tv, R.id.record_health_data_value_comfrom_but})
    public void onClick(View view) {
        // Handles both the time label and the submit button, which are routed here by the
        // generated binder.
        switch (view.getId()) {
            case R.id.record_health_data_value_time_tv:
                // Both dialogs get this activity as their listener, so onDateSet and onTimeSet
                // below receive the picked values.
                if (mDatePicker == null)
                    mDatePicker = new DatePickerDialog(this, this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                if (mTimePicker == null)
                    mTimePicker = new TimePickerDialog(this, this, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);

                // Only the date dialog is shown here; onDateSet opens the time dialog afterwards.
                mDatePicker.show();
                break;
            case R.id.record_health_data_value_comfrom_but:

                // Checks run in order: the first value, then the second value for type 4, then a
                // chosen time slot for type 7. The first failure shows a toast and returns before
                // any request is made.
                if (!TextUtils.notEmpty(recordHealthDataValueEt.getText().toString().trim())) {
                    showShortToast("请输入" + healthTypeNames[dataType] + "数据");
                    return;
                }

                if (dataType == 4 && !TextUtils.notEmpty(recordHealthDataValue1Et.getText().toString().trim())) {
                    showShortToast("请输入" + healthTypeNames[dataType] + "数据");
                    return;
                }
                if (dataType == 7 && recordHealthDataValueRg.getCheckedRadioButtonId() == -1) {
                    showShortToast("请选择时间段");
                    return;
                }
                // Pending calls on the shared client are cancelled only after every check passes,
                // so a rejected tap leaves them untouched.
                kJHttp.cancelAll();
                // One upload call per index, each taking the token, the trimmed value, the time
                // label text, the card number and the trimmed remark; index 4 adds the second
                // value and index 7 adds the time-slot number.
                if (dataType == 0) {
                    UrlConfig.AddShenGao(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 1) {
                    UrlConfig.AddTiZhong(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 2) {
                    UrlConfig.AddTiWen(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 3) {
                    UrlConfig.AddBuShu(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 4) {
                    UrlConfig.AddXueYa(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValue1Et.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 5) {
                    UrlConfig.AddXinLv(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 6) {
                    UrlConfig.AddXueYang(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 7) {
                    // Relies on the radio buttons being direct children of the group, so that the
                    // child index maps to a slot number; the second child gives 2.
                    UrlConfig.AddXueTang(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueRg.indexOfChild(findViewById(recordHealthDataValueRg.getCheckedRadioButtonId())) + 1,/* 1-based index of the checked time slot */ recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 8) {
                    UrlConfig.AddXueHuaXHDB(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 9) {
                    UrlConfig.AddZongDGC(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 10) {
                    UrlConfig.AddGaoMiDuZDB(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 11) {
                    UrlConfig.AddDiMiDuZDB(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 12) {
                    UrlConfig.AddGanYouSZ(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                } else if (dataType == 13) {
                    UrlConfig.AddTongXingBPAS(userBean.getToken(), recordHealthDataValueEt.getText().toString().trim(), recordHealthDataValueTimeTv.getText().toString(), cardNumber, recordHealthDataValueRemarkEt.getText().toString().trim(), kJHttp, this);
                }
                break;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Completes the pick started by the date dialog: hour and minute go into the same
        // Calendar, and the new millis update both dataTime and the label that gets submitted.
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
        dataTime = mCalendar.getTimeInMillis();
        recordHealthDataValueTimeTv.setText(DateUtils.getStrTime(dataTimeformat, dataTime));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Stores the picked date in the Calendar with its current hour and minute, then chains to
        // the time dialog; the label changes only once a time is set.
        mCalendar.set(year, monthOfYear, dayOfMonth);
        mTimePicker.show();
    }

    @Override
    public void onSuccess(String url, String t) {
        super.onSuccess(url, t);
        // Only when job reports success does the screen show its message, return RESULT_OK to the
        // caller and close; otherwise it stays open with its inputs.
        if (job.isSuccess()) {
            showShortToast(job.getMessage());
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
