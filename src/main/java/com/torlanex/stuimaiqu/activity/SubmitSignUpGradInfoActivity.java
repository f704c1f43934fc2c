/*
 * Collects a student's details for an exam sign-up, checks them one by one and posts them with a
 * photo as a multipart request. A caller fills the static fields through launch, after which
 * onCreate builds the form in initView and, for types 2 and 3, fills it from the server through
 * initEnrollInfo. The pickers form a chain: a grade body is needed before organizations can be
 * listed, an organization before subjects unless launch fixed the subject, and a subject before
 * the teacher list. Choosing an earlier item clears the teacher and, for a grade body, the
 * organization name. Album or camera images pass through a crop screen whose result sets path, and
 * the submit button runs initDate, which stops at the first missing or invalid value.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.GradeNewAdapter;
import com.torlanex.stuimaiqu.adapter.MyTeacherAdapter;
import com.torlanex.stuimaiqu.adapter.OrgnizationAdapter;
import com.torlanex.stuimaiqu.adapter.OrgnizationNameAdapter;
import com.torlanex.stuimaiqu.adapter.SubListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.GradeEntity;
import com.torlanex.stuimaiqu.entitys.GradeBodyEntity;
import com.torlanex.stuimaiqu.entitys.OrgnizationNameEntity;
import com.torlanex.stuimaiqu.entitys.StudentEnrollEntity;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.entitys.TeacherSimpleEntity;
import com.torlanex.stuimaiqu.utils.LevelUtil;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.ZhengZeUtils;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;
import com.torlanex.stuimaiqu.whell.OnWheelScrollListener;
import com.torlanex.stuimaiqu.whell.WheelView;
import com.torlanex.stuimaiqu.whell.adapter.AbstractWheelTextAdapter;
import com.torlanex.stuimaiqu.widget.SelectDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubmitSignUpGradInfoActivity extends Activity {

    /**
     * Labels of the form; some also hold values, since initDate reads the teacher name back from
     * tv_submitsignupgradinfo_teachername when the enroll method is 1.
     */
    private TextView tv_submitsignupgradinfo_teachername, tv_submitsignupgradinfo_orgzation, tv_submitsignupgradinfo_gradebody,
            tv_submitsignupgradinfo_newgrade, tv_submitsignupgradinfo_oldgrade, tv_submitsignupgradinfo_birthday,
            tv_submitsignupgradinfo_nation, tv_submitsignupgradinfo_subject, tv_submitsignupgradinfo_number, tv_subjectphotoinfo, tv_submituptosign;
    /**
     * Reused by both level pickers: it holds R.array.grade after the original-level list opens and
     * R.array.grade1 after the target list opens, so its contents depend on which picker ran last.
     */
    private String[] grade;
    /**
     * Form values shared by the listeners, initEnrollInfo and initDate. Text-field values such as
     * name and callpeaple are read again in initDate, while ids such as zhutiid, jigouid,
     * jigouauthid and teacherid change only through picker callbacks or initEnrollInfo.
     * lianKaoFlag is "1" when one target level is chosen and "2" when several are.
     */
    private String gradoldstr, name, namepinyin, callpeaple, callpeapleaddress, callpeapleone, teacherid, teachername, country, idNumber, jigouid, orgname, jigousonnamefirst, subjectsonids, numbercard,
            zhutiidname, zhutiid, zhutidate, jigouauthid, lianKaoFlag;
    private RelativeLayout layout_submitsignupgradinfo_oldgrade, layout_submitsignupgradinfo_newgrade,
            layout_submitsignupgradinfo_birthday, layout_submitsignupgradinfo_nation, layout_submitsignupgradinfo_subject,
            layout_submitsignupgradinfo_orgzation, layout_submitsignupgradinfo_gradebody;
    private EditText et_submitsignupgradinfo_callpeaple, et_submitsignupgradinfo_callpeaplephone, et_submitsignupgradinfo_country,
            et_submitsignupgradinfo_callpeapleaddress, et_submitsignupgradinfo_teachername, et_submitsignupgradinfo_namepinyin,
            et_submitsignupgradinfo_name, et_submitsignupgradinfo_idnumber;
    private RadioGroup rg_studentinfo_sex;
    private RadioButton rb_studentinfo_man, rb_studentinfo_falman;
    private AlertDialog orgdlg;
    /**
     * gradeoldposition is the index chosen in R.array.grade and is posted as originalLevel;
     * mwuzhongtempposition is the row tapped in the subject dialog; kaoshileixing is the enroll
     * method of the grade body, where 1 selects the teacher list picker and other values the
     * free-text teacher field.
     */
    private int gradeoldposition, mwuzhongtempposition, kaoshileixing;
    private ListView orglist;
    private ListView jgorglist;
    private ListView jgorglistsub;
    private LinearLayout layout_uptoxiugai;
    private TextView tv_newgrad_quxiao, tv_newgrad_queding;
    private ListView newgradelist;
    /**
     * Assigned part-way through initView; the grade and nation listeners read it only when tapped,
     * by which time initView has finished.
     */
    private Resources res;
    private ImageView img_submaitsingupinfo_photo;
    private ImageView img_submitsignupgradinfo_teachername;
    /**
     * Static, so one set of values is shared by every instance; launch writes them before the
     * screen starts, and onSaveInstanceState and onCreate carry them across recreation.
     */
    private static String jigousonname, subjectid, jigousonid, mstudentEnrollId, parentSubjectName;

    private TextView tv_submaitsingupinfo_submit;
    /**
     * Selects the labels in onCreate, the fixed subject text in initView, the enrollment id and
     * photo handling in initDate, and the toast and follow-up screen after a successful submit.
     */
    private static int mType;

    /**
     * Enrollment loaded by initEnrollInfo; it stays null until that request succeeds, and initDate
     * reads its head photo for type 2.
     */
    private StudentEnrollEntity see;


    private Context mContext;
    /**
     * Lists behind the grade body, organization, subject and teacher dialogs; each is replaced by
     * a new list when its request succeeds, and the dialog click listeners index into the current
     * list by row position.
     */
    private ArrayList<GradeBodyEntity> lvorglist;
    private ArrayList<OrgnizationNameEntity> myorglist;
    private ArrayList<SublistEntity> myorglistson;
    private ArrayList<TeacherSimpleEntity> teacherlistlist;
    /**
     * Adapter of the target-level dialog; the row click listener calls notifyDataSetChanged on it
     * after changing the checked flags in list.
     */
    private GradeNewAdapter gradenew;
    /**
     * Request codes that onActivityResult uses to tell the album pick and the crop screen apart,
     * together with CAMERA_WITH_DATA for the camera; they must stay distinct.
     */
    private static final int FLAG_CHOOSE_IMG = 2;
    private static final int FLAG_MODIFY_FINISH = 3;
    /**
     * Birthday picker: a bottom-anchored dialog holding the year, month and day wheels from
     * wheel_view, confirmed with startDone.
     */
    private Dialog startDialog;
    private WheelView startYearView;
    private WheelView startMonthView;
    private WheelView startDayView;
    private Button startDone;

    /**
     * Inflated once in initView and reused as the dialog content each time the birthday row is
     * tapped.
     */
    private View startView;

    /**
     * months and days hold the string arrays read in initView for the month wheel and the first
     * day list.
     */
    private String[] months;
    private String[] days;
    private String[] years;

    /**
     * Lists shown by the wheels. startDayList is swapped for a 28, 29, 30 or 31-entry list when
     * the month or, for February, the year changes.
     */
    private List<String> startYearList;
    private List<String> startMonthList;
    private List<String> startDayList;

    /**
     * startDayAdapter is replaced together with startDayList, so code must read the current field,
     * not a saved reference.
     */
    private YearAdapter startYearAdapter;
    private MonthAdapter startMonthAdapter;
    private DayAdapter startDayAdapter;

    /**
     * Current position of each wheel, updated when scrolling stops and set when the dialog opens;
     * startDone reads the item text at these positions, so startDayIndex has to stay inside the
     * current day list, which the scroll listeners keep by resetting it to 0 when it falls past
     * the end.
     */
    private int startYearIndex;
    private int startMonthIndex;
    private int startDayIndex;

    /**
     * Today's year from the device clock, the last entry of the year wheel.
     */
    private int max_Year;

    /**
     * Request code for the camera capture; onActivityResult then sends the fixed temp file to the
     * crop screen.
     */
    private static final int CAMERA_WITH_DATA = 1;

    /**
     * Photo to upload: the cropped file path returned by CutPictureAty, or for types 2 and 3 the
     * server photo path set by initEnrollInfo. initDate compares it with the loaded head photo to
     * tell whether a new file must be sent.
     */
    private String path;

    /**
     * Gender code posted as gender: "1" for the man button, checked by default, and "2" for the
     * other.
     */
    private String sex = "1";
    /**
     * Last confirmed birthday parts; empty until the wheel first opens, when today's year, month
     * and day are used as the starting point.
     */
    private String startYear = "";
    private String startMonth = "";
    private String startDay = "";
    /**
     * First year on the wheel, so the list runs from 1980 to max_Year inclusive, max_Year - 1979
     * entries.
     */
    private final int MIN_YEAR = 1980;

    /**
     * Formatters for today's date when the birthday wheel first opens; "MM" and "dd" give two
     * digits, so the months and day arrays must hold the same form for indexOf to find them, or
     * the wheel starts at the first entry.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Birthday as shown on screen, joined with the year, month and day markers; initDate refuses
     * to submit while it is empty.
     */
    private String createtime = "";
    private String nationstr = "";
    /**
     * testLevel is the display text of the chosen target levels and testLevelids the matching
     * comma-separated ids posted as testLevel; both are cleared whenever the original level
     * changes.
     */
    private String testLevel = "", testLevelids = "";
    /**
     * Rows of the target-level dialog with their checked flags, rebuilt from R.array.grade1 each
     * time the dialog opens.
     */
    private ArrayList<GradeEntity> list = new ArrayList<GradeEntity>();
    /**
     * File name under external storage shared by startActionCapture, which tells the camera to
     * write there, and onActivityResult, which passes the same path to the crop screen.
     */
    public static final String TMP_PATH = "temp1.jpg";
    /**
     * Set by the country watcher: it picks the ID or visa label and toast wording, is passed to
     * ZhengZeUtils.isidCards, and decides whether nation is required and posted.
     */
    private int iscountrychina = 0;//0代表中国
    /**
     * Becomes 1 after the server accepts a submit, and initDate then refuses to post again,
     * showing toastset.
     */
    private int ischeck = 0;//提交是否成功
    /**
     * Starts at "1" so submitting is allowed until checkisendtime stores the server's
     * applyTestFlag.
     */
    private String istimeend = "1";//1可以报 2 不可以 表示考级结束

    /**
     * Message initDate shows when a repeat submit is blocked; a code "4" reply replaces it with
     * the already-enrolled text.
     */
    private String toastset = "信息正在提交";//提示语

    /**
     * The static state must be restored before initView runs, because initView reads subjectid
     * and, for type 1, jigousonname.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitsignupgradinfo);
        mContext = this;
        if (savedInstanceState != null) {
            // Recreated by the system, perhaps in a new process: the static fields come back from
            // the state onSaveInstanceState kept.
            mType = savedInstanceState.getInt("mType");
            subjectid = savedInstanceState.getString("subjectid");
            parentSubjectName = savedInstanceState.getString("parentSubjectName");
            mstudentEnrollId = savedInstanceState.getString("mstudentEnrollId");
            jigousonid = savedInstanceState.getString("jigousonid");
            jigousonname = savedInstanceState.getString("jigousonname");
        }
        // initView wires every listener and must come before initEnrollInfo, whose callback writes
        // into the views it looks up.
        initView();
        // Types 2 and 3 reuse the form to edit or upgrade an enrollment, so the server copy is
        // loaded to prefill it; type 1 starts empty apart from the subject set in initView.
        if (mType == 2) {
            layout_uptoxiugai.setVisibility(View.GONE);
            tv_submaitsingupinfo_submit.setText("修改");
            initEnrollInfo();
        }
        if (mType == 3) {
            tv_submaitsingupinfo_submit.setText("保存");
            initEnrollInfo();

        }
    }

    /**
     * Posted as editFlag; stays "2" for type 1, while initEnrollInfo sets "1" for upgrades and the
     * loaded enrollment's value for edits.
     */
    private String editFlag = "2";


    /**
     * Looks up the views and installs the listeners for the pickers, the birthday wheels, the
     * photo menu and the submit button. Requests here start only from these listeners, so nothing
     * is fetched until the user taps a row.
     */
    private void initView() {

        layout_uptoxiugai = (LinearLayout) findViewById(R.id.layout_uptoxiugai);
        tv_subjectphotoinfo = (TextView) findViewById(R.id.tv_subjectphotoinfo);
        // For these four parent subject ids the photo hint asks for a two-inch white-background
        // photo; other ids keep the layout's hint. initEnrollInfo repeats this check after it
        // replaces subjectid.
        if (subjectid.equals("68") || subjectid.equals("72") || subjectid.equals("75") || subjectid.equals("81")) {
            tv_subjectphotoinfo.setText("(注:请点击上传两寸白底证件照)");
        }

        tv_submituptosign = (TextView) findViewById(R.id.tv_submituptosign);
        // Opens MyKaoJiActivity on top of this screen without closing it.
        tv_submituptosign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyKaoJiActivity.class);
                startActivity(intent);
            }
        });
        img_submitsignupgradinfo_teachername = (ImageView) findViewById(R.id.img_submitsignupgradinfo_teachername);
        tv_submitsignupgradinfo_number = (TextView) findViewById(R.id.tv_submitsignupgradinfo_number);
        tv_submitsignupgradinfo_teachername = (TextView) findViewById(R.id.tv_submitsignupgradinfo_teachername);

        et_submitsignupgradinfo_country = (EditText) findViewById(R.id.et_submitsignupgradinfo_country);
        et_submitsignupgradinfo_idnumber = (EditText) findViewById(R.id.et_submitsignupgradinfo_idnumber);
        layout_submitsignupgradinfo_oldgrade = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_oldgrade);
        layout_submitsignupgradinfo_newgrade = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_newgrade);
        et_submitsignupgradinfo_callpeaple = (EditText) findViewById(R.id.et_submitsignupgradinfo_callpeaple);
        et_submitsignupgradinfo_callpeaplephone = (EditText) findViewById(R.id.et_submitsignupgradinfo_callpeaplephone);
        et_submitsignupgradinfo_callpeapleaddress = (EditText) findViewById(R.id.et_submitsignupgradinfo_callpeapleaddress);
        et_submitsignupgradinfo_teachername = (EditText) findViewById(R.id.et_submitsignupgradinfo_teachername);
        tv_submitsignupgradinfo_subject = (TextView) findViewById(R.id.tv_submitsignupgradinfo_subject);
        if (mType == 1) {
            tv_submitsignupgradinfo_subject.setText(jigousonname);
        }
        layout_submitsignupgradinfo_subject = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_subject);
        tv_submitsignupgradinfo_orgzation = (TextView) findViewById(R.id.tv_submitsignupgradinfo_orgzation);
        layout_submitsignupgradinfo_orgzation = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_orgzation);
        layout_submitsignupgradinfo_gradebody = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_gradebody);
        tv_submitsignupgradinfo_gradebody = (TextView) findViewById(R.id.tv_submitsignupgradinfo_gradebody);
        tv_submitsignupgradinfo_nation = (TextView) findViewById(R.id.tv_submitsignupgradinfo_nation);
        layout_submitsignupgradinfo_nation = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_nation);
        tv_submitsignupgradinfo_birthday = (TextView) findViewById(R.id.tv_submitsignupgradinfo_birthday);
        tv_submitsignupgradinfo_oldgrade = (TextView) findViewById(R.id.tv_submitsignupgradinfo_oldgrade);
        tv_submitsignupgradinfo_newgrade = (TextView) findViewById(R.id.tv_submitsignupgradinfo_newgrade);
        rg_studentinfo_sex = (RadioGroup) findViewById(R.id.rg_submitsignupgradinfo_sex);
        rb_studentinfo_man = (RadioButton) findViewById(R.id.rb_submitsignupgradinfo_man);
        rb_studentinfo_falman = (RadioButton) findViewById(R.id.rb_submitsignupgradinfo_falman);
        // Matches the default of sex, "1", so the radio group and the posted value agree before
        // any tap.
        rb_studentinfo_man.setChecked(true);

        // Runs on each edit of the country field, including the setText from initEnrollInfo.
        et_submitsignupgradinfo_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text containing 中国 counts as China: the nation row shows, the label becomes
                // the ID-card label and iscountrychina is 0. Anything else, including an empty
                // field, hides the nation row, shows the visa label and sets 1.
                if (et_submitsignupgradinfo_country.getText().toString().trim().contains("中国")) {
                    layout_submitsignupgradinfo_nation.setVisibility(View.VISIBLE);
                    iscountrychina = 0;
                    tv_submitsignupgradinfo_number.setText("身份证号:");
                } else {
                    layout_submitsignupgradinfo_nation.setVisibility(View.GONE);
                    tv_submitsignupgradinfo_number.setText("签  证  号:");
                    iscountrychina = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Maps the checked button to the posted gender code; other ids leave sex unchanged.
        rg_studentinfo_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkid) {

                if (checkid == rb_studentinfo_man.getId()) {
                    sex = "1";
                } else if (checkid == rb_studentinfo_falman.getId()) {
                    sex = "2";
                }

            }
        });
        // Lists R.array.grade for the original level. Its index is stored in gradeoldposition,
        // which is posted as originalLevel and sets where the target choices start.
        layout_submitsignupgradinfo_oldgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                grade = res.getStringArray(R.array.grade);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                builder.setItems(grade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The target levels are cleared because they were computed from the
                        // previous original level and may no longer follow it.
                        gradeoldposition = which;
                        tv_submitsignupgradinfo_oldgrade.setText(grade[which]);
                        gradoldstr = grade[which];
                        testLevelids = "";
                        testLevel = "";
                        tv_submitsignupgradinfo_newgrade.setText(testLevel);

                    }
                });
                builder.show();
            }
        });

        // Builds the target-level dialog from the original level. It needs an original level
        // first; the rows start at the same index in R.array.grade1 and the user checks a
        // consecutive run from the top.
        layout_submitsignupgradinfo_newgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(gradoldstr)) {
                    ToastView.showShort(mContext, "原级别未选择");
                    return;
                }
                // list is cleared so rows and checked flags from an earlier opening do not remain,
                // though testLevel keeps its last value until a row is tapped.
                list.clear();
                grade = res.getStringArray(R.array.grade1);
                int maxtemp = 0;
                String[] tempgrade;
                // The target choices begin at grade1[gradeoldposition] and hold at most 3 entries,
                // fewer near the top. For example, index 8 gives 10-8=2 entries, and index 9 gives
                // 1. Any index of 10 or more makes a zero or negative array size, so grade1 is
                // assumed to hold 10 levels.
                if (gradeoldposition < 8) {
                    tempgrade = new String[3];
                    maxtemp = 3;
                } else {
                    tempgrade = new String[10 - gradeoldposition];
                    maxtemp = 10 - gradeoldposition;
                }
                for (int i = 0; i < maxtemp; i++) {
                    tempgrade[i] = grade[gradeoldposition + i];
                    // Target ids are one more than their index: with gradeoldposition 2 the three
                    // rows get ids 3, 4 and 5 and the names grade1[2] to grade1[4].
                    list.add(new GradeEntity(gradeoldposition + i + 1, grade[gradeoldposition + i], false));
                }
                // The dialog is shown first and its window content replaced afterwards, so the
                // custom layout with the list and the two buttons takes the place of the default
                // dialog body.
                final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                dlg.show();
                Window view = dlg.getWindow();
                view.setContentView(R.layout.activity_newgrade);
                newgradelist = (ListView) view.findViewById(R.id.lv_newgrade);
                tv_newgrad_queding = (TextView) view.findViewById(R.id.tv_newgrad_queding);
                tv_newgrad_quxiao = (TextView) view.findViewById(R.id.tv_newgrad_quxia);
                tv_newgrad_queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming with nothing checked only shows a toast and keeps the dialog
                        // open.
                        if (TextUtils.isEmpty(testLevel)) {
                            ToastView.showShort(mContext, "报考科目未选择");

                        } else {

                            tv_submitsignupgradinfo_newgrade.setText(testLevel);
                            dlg.dismiss();
                        }
                    }
                });

                tv_newgrad_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                // Tapping row position checks rows 0 through position, so the chosen levels always
                // run consecutively from the first row. With ids 3, 4 and 5, tapping row 2 gives
                // testLevelids "3,4,5", the three names joined by commas and lianKaoFlag "2";
                // tapping row 0 gives "3" and "1".
                newgradelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setIschecked(false);
                        }
                        testLevelids = "";
                        testLevel = "";
                        for (int i = 0; i < position + 1; i++) {
                            list.get(i).setIschecked(true);
                            if (i == 0) {
                                testLevelids = testLevelids + list.get(i).getGradeid();
                                testLevel = testLevel + list.get(i).getGradename();
                                lianKaoFlag = "1";
                            } else {
                                lianKaoFlag = "2";
                                testLevelids = testLevelids + "," + list.get(i).getGradeid();
                                testLevel = testLevel + "," + list.get(i).getGradename();
                            }
                        }

                        // Redraws the rows so the new checked flags appear.
                        gradenew.notifyDataSetChanged();
                    }
                });
                // The listener reaches the adapter through the gradenew field, which is set here
                // before the user can tap a row.
                gradenew = new GradeNewAdapter(mContext, list);
                newgradelist.setAdapter(gradenew);
            }
        });

        // Lists the child subjects of the parent subject subjectid; a choice sets jigousonid and
        // jigousonname through changerkemuandteacher.
        layout_submitsignupgradinfo_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For type 1 a subject fixed at launch cannot be changed, so tapping the row does
                // nothing then. Otherwise an organization is needed first, then the child subjects
                // of subjectid are loaded.
                if (mType != 1 || TextUtils.isEmpty(jigousonid)) {
                    if (TextUtils.isEmpty(orgname)) {
                        ToastView.showShort(mContext, "机构未选择");
                    } else {

                        RequestParams param = new RequestParams(URLConstants.subjectSonList);
                        param.addBodyParameter("subjectParentId", subjectid);
                        x.http().post(param, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                MyLog.e("agency列表信息获取成功===ddd", s.toString());
                                try {
                                    Gson gson = new Gson();
                                    JSONObject jsonObject = new JSONObject(s);
                                    // The reply's code decides the outcome: "0" shows a network
                                    // error toast, "1" opens the list, and any other code is
                                    // ignored without a message. Most other requests here handle
                                    // the code the same way.
                                    switch (jsonObject.get("code").toString()) {
                                        case "0":
                                            ToastView.showShort(mContext, "网络连接异常");
                                            break;
                                        case "1":
                                            // sonSubjectList is read as a JSON array and each
                                            // element turned into a SublistEntity by Gson; a
                                            // missing key throws JSONException, which is only
                                            // printed.
                                            JSONArray jarray = new JSONArray(jsonObject.get("sonSubjectList").toString());
                                            myorglistson = new ArrayList<SublistEntity>();
                                            for (int i = 0; i < jarray.length(); i++) {
                                                myorglistson.add(gson.fromJson(jarray.getString(i), SublistEntity.class));
                                            }
                                            final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                                            dlg.show();
                                            Window view = dlg.getWindow();
                                            view.setContentView(R.layout.activity_subject);
                                            jgorglistsub = (ListView) view.findViewById(R.id.lv_subject);
                                            jgorglistsub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                    // The row must be stored before
                                                    // changerkemuandteacher runs, because that method
                                                    // reads the position from this field.
                                                    mwuzhongtempposition = position;
                                                    changerkemuandteacher();
                                                    dlg.dismiss();
                                                }
                                            });
                                            jgorglistsub.setAdapter(new SubListAdapter(mContext, myorglistson));

                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable, boolean b) {
                                MyLog.e("agency结构列表信息失败======ddd", throwable.toString());
                            }

                            @Override
                            public void onCancelled(CancelledException e) {

                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                    }


                }

            }
        });

        // Lists organizations for the chosen grade body and parent subject; it needs a grade body
        // first.
        layout_submitsignupgradinfo_orgzation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(zhutiidname)) {
                    ToastView.showShort(mContext, "考级主体未选择");
                } else {
                    RequestParams param = new RequestParams(URLConstants.getOrgAuthListByGradeBodyId);
                    // Here the parent subject id is wrapped in ";" and "_" before sending, unlike
                    // the plain id the other requests send.
                    param.addBodyParameter("subjectParentId", ";" + subjectid + "_");
                    param.addBodyParameter("gradeBodyId", zhutiid);
                    x.http().post(param, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {

                            MyLog.e("agency列表信息获取成功===", s.toString());
                            try {
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(s);
                                switch (jsonObject.get("code").toString()) {
                                    case "0":
                                        ToastView.showShort(mContext, "网络连接异常");
                                        break;
                                    case "1":
                                        JSONArray jarray = new JSONArray(jsonObject.get("orgAuthList").toString());
                                        myorglist = new ArrayList<OrgnizationNameEntity>();
                                        for (int i = 0; i < jarray.length(); i++) {
                                            myorglist.add(gson.fromJson(jarray.getString(i), OrgnizationNameEntity.class));
                                        }
                                        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                                        dlg.show();
                                        Window view = dlg.getWindow();
                                        view.setContentView(R.layout.activity_agency);
                                        jgorglist = (ListView) view.findViewById(R.id.lv_agency);
                                        jgorglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                // Stores the organization ids posted at submit;
                                                // subjectsonids keeps the organization's project ids
                                                // from the same row.
                                                jigouid = myorglist.get(position).getOrganizationId();
                                                jigouauthid = myorglist.get(position).getOrganizationAuthId();
                                                subjectsonids = myorglist.get(position).getTeachProjectIds();
                                                orgname = myorglist.get(position).getOrgName();
                                                tv_submitsignupgradinfo_orgzation.setText(orgname);
                                                // The teacher belongs to the previous organization.
                                                tv_submitsignupgradinfo_teachername.setText("");
                                                teacherid = "";
                                                dlg.dismiss();
                                                // After an organization is chosen, the server is
                                                // asked whether it is still taking online sign-ups.
                                                // The answer sets istimeend, which initDate checks.
                                                checkisendtime();
                                            }
                                        });
                                        jgorglist.setAdapter(new OrgnizationNameAdapter(mContext, myorglist));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            MyLog.e("agency结构列表信息失败===", throwable.toString());
                        }

                        @Override
                        public void onCancelled(CancelledException e) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
        });

        // Lists grade bodies for the parent subject; this is the first link of the chain and needs
        // no earlier choice.
        layout_submitsignupgradinfo_gradebody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestParams param = new RequestParams(URLConstants.gradeBodyList);
                param.addBodyParameter("subjectIds", subjectid);
                x.http().post(param, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                        MyLog.e("结构列表信息获取成功===", s.toString());
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(s);
                            switch (jsonObject.get("code").toString()) {
                                case "0":
                                    ToastView.showShort(mContext, "网络连接异常");
                                    break;
                                case "1":
                                    JSONArray jarray = new JSONArray(jsonObject.get("gradeBodyList").toString());
                                    lvorglist = new ArrayList<GradeBodyEntity>();
                                    for (int i = 0; i < jarray.length(); i++) {
                                        lvorglist.add(gson.fromJson(jarray.getString(i), GradeBodyEntity.class));
                                    }
                                    final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                                    dlg.show();
                                    Window view = dlg.getWindow();
                                    view.setContentView(R.layout.activity_orgzationlist);
                                    orglist = (ListView) view.findViewById(R.id.lv_orgzationlist);
                                    orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                            // The grade body's enroll method decides how the
                                            // teacher is given: 1 shows the tappable teacher label
                                            // with its arrow, other values show the free-text
                                            // field. initDate later reads the teacher from
                                            // whichever of the two matches.
                                            kaoshileixing = lvorglist.get(position).getEnrollMethod();
                                            if (kaoshileixing == 1) {
                                                tv_submitsignupgradinfo_teachername.setVisibility(View.VISIBLE);
                                                img_submitsignupgradinfo_teachername.setVisibility(View.VISIBLE);
                                                et_submitsignupgradinfo_teachername.setVisibility(View.GONE);
                                            } else {
                                                tv_submitsignupgradinfo_teachername.setVisibility(View.GONE);
                                                et_submitsignupgradinfo_teachername.setVisibility(View.VISIBLE);
                                                img_submitsignupgradinfo_teachername.setVisibility(View.GONE);
                                            }
                                            // A new grade body clears the teacher and the
                                            // organization name, so the subject picker asks for an
                                            // organization again; jigouid and jigouauthid keep
                                            // their old values until a new organization is chosen.
                                            tv_submitsignupgradinfo_teachername.setText("");
                                            teacherid = "";
                                            zhutiid = lvorglist.get(position).getGradeBodyId();
                                            zhutiidname = lvorglist.get(position).getGradeBodyName();
                                            // Start date of the grade body, posted as
                                            // gradeStartDate when the enroll method is 2.
                                            zhutidate = lvorglist.get(position).getStartDate();
                                            tv_submitsignupgradinfo_gradebody.setText(zhutiidname);
                                            tv_submitsignupgradinfo_orgzation.setText("");
                                            orgname = "";
                                            dlg.dismiss();
                                        }
                                    });
                                    orglist.setAdapter(new OrgnizationAdapter(mContext, lvorglist));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        MyLog.e("结构列表信息失败===", throwable.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        });
        // Nation picker from R.array.nation; the chosen text is both shown and posted as nation,
        // and initDate requires it only for China.
        layout_submitsignupgradinfo_nation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String[] nation = res.getStringArray(R.array.nation);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                builder.setItems(nation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_submitsignupgradinfo_nation.setText(nation[which]);
                        nationstr = nation[which];
                    }
                });
                builder.show();
            }
        });

        et_submitsignupgradinfo_namepinyin = (EditText) findViewById(R.id.et_submitsignupgradinfo_namepinyin);
        et_submitsignupgradinfo_name = (EditText) findViewById(R.id.et_submitsignupgradinfo_name);
        // Rebuilds the pinyin field from the whole name on every change, so manual edits to the
        // pinyin are overwritten by the next edit of the name.
        et_submitsignupgradinfo_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                et_submitsignupgradinfo_namepinyin.setText(getPingYin(charSequence.toString()));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        layout_submitsignupgradinfo_birthday = (RelativeLayout) findViewById(R.id.layout_submitsignupgradinfo_birthday);

        // Inflated with no parent because it becomes the content of startDialog.
        startView = LayoutInflater.from(this).inflate(R.layout.wheel_view, null);

        startYearView = (WheelView) startView.findViewById(R.id.year);
        startMonthView = (WheelView) startView.findViewById(R.id.month);
        startDayView = (WheelView) startView.findViewById(R.id.day);
        startDone = (Button) startView.findViewById(R.id.done);

        TextView titleText = (TextView) startView.findViewById(R.id.whell_view_textview);
        titleText.setText("请选择您的生日：");

        res = getResources();
        months = res.getStringArray(R.array.months);
        // The day wheel starts with the 31-day list; the month and year listeners swap it as
        // needed.
        days = res.getStringArray(R.array.days_31);

        Date date = new Date();

        max_Year = Integer.parseInt(yearFormat.format(date));

        startYearList = new ArrayList<String>();
        for (int i = MIN_YEAR; i <= max_Year; i++) {
            startYearList.add(i + "");
        }
        // Arrays.asList gives fixed-size lists backed by the arrays, so the code swaps whole lists
        // instead of adding or removing days.
        startMonthList = Arrays.asList(months);
        startDayList = Arrays.asList(days);

        startYearAdapter = new YearAdapter(this, startYearList);
        startMonthAdapter = new MonthAdapter(this, startMonthList);
        startDayAdapter = new DayAdapter(this, startDayList);

        startYearView.setViewAdapter(startYearAdapter);
        startMonthView.setViewAdapter(startMonthAdapter);
        startDayView.setViewAdapter(startDayAdapter);

        //实例化一个Dialog对象，并为它们制定显示风格
        startDialog = new Dialog(this);
        startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        startDialog.setContentView(startView);
        Window startWindow = startDialog.getWindow();
        // Zero decor padding with full width and bottom gravity makes the wheels appear as a strip
        // along the bottom edge.
        startWindow.getDecorView().setPadding(0, 0, 0, 0);
        startWindow.setGravity(Gravity.BOTTOM);
        startWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        startWindow.setWindowAnimations(R.style.view_animation);

        // Only February depends on the year, so a finished year scroll changes the day list only
        // while the month wheel shows 2.
        startYearView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

                startYearIndex = wheel.getCurrentItem();
                String year = (String) startYearAdapter.getItemText(startYearIndex);
                String month = (String) startMonthAdapter.getItemText(startMonthIndex);
                // The month is read at startMonthIndex, which the month listener and the dialog
                // opening keep up to date.
                if (Integer.parseInt(month) == 2) {
                    if (isLeapYear(year)) {
                        // The size check skips rebuilding when the right list is already in place,
                        // keeping the day position.
                        if (startDayAdapter.list.size() != 29) {
                            startDayList = Arrays.asList(res.getStringArray(R.array.days_29));
                            startDayAdapter = new DayAdapter(mContext, startDayList);
                            startDayView.setViewAdapter(startDayAdapter);
                            // Index 28 is the 29th; when it no longer exists the day resets to the
                            // first entry. Moving to a common year with the 29th selected gives
                            // index 28, which exceeds 27 and becomes 0.
                            if (startDayIndex > 28) {
                                startDayView.setCurrentItem(0);
                                startDayIndex = 0;
                            } else {
                                startDayView.setCurrentItem(startDayIndex);
                            }
                        }
                    } else {
                        if (startDayAdapter.list.size() != 28) {
                            startDayList = Arrays.asList(res.getStringArray(R.array.days_28));
                            startDayAdapter = new DayAdapter(mContext, startDayList);
                            startDayView.setViewAdapter(startDayAdapter);
                            if (startDayIndex > 27) {
                                startDayView.setCurrentItem(0);
                                startDayIndex = 0;
                            } else {
                                startDayView.setCurrentItem(startDayIndex);
                            }
                        }
                    }
                }

            }
        });

        // After the month wheel stops, the day list is matched to that month's length: 31 days for
        // 1, 3, 5, 7, 8, 10 and 12, 29 or 28 for February by leap year, and 30 otherwise.
        startMonthView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                startMonthIndex = wheel.getCurrentItem();
                String year = (String) startYearAdapter.getItemText(startYearIndex);
                String month = (String) startMonthAdapter.getItemText(startMonthIndex);
                int monthInt = Integer.parseInt(month);
                if (monthInt == 1 || monthInt == 3 || monthInt == 5 || monthInt == 7 || monthInt == 8 || monthInt == 10 || monthInt == 12) {
                    // Going to a 31-day list keeps startDayIndex, which is at most 30 from any
                    // list and so fits.
                    if (startDayAdapter.list.size() != 31) {
                        startDayList = Arrays.asList(res.getStringArray(R.array.days_31));
                        startDayAdapter = new DayAdapter(mContext, startDayList);
                        startDayView.setViewAdapter(startDayAdapter);
                        startDayView.setCurrentItem(startDayIndex);
                    }
                } else if (monthInt == 2) {
                    if (isLeapYear(year)) {
                        if (startDayAdapter.list.size() != 29) {
                            startDayList = Arrays.asList(res.getStringArray(R.array.days_29));
                            startDayAdapter = new DayAdapter(mContext, startDayList);
                            startDayView.setViewAdapter(startDayAdapter);
                            if (startDayIndex > 28) {
                                startDayView.setCurrentItem(0);
                                startDayIndex = 0;
                            } else {
                                startDayView.setCurrentItem(startDayIndex);
                            }
                        }
                    } else {
                        if (startDayAdapter.list.size() != 28) {
                            startDayList = Arrays.asList(res.getStringArray(R.array.days_28));
                            startDayAdapter = new DayAdapter(mContext, startDayList);
                            startDayView.setViewAdapter(startDayAdapter);
                            if (startDayIndex > 27) {
                                startDayView.setCurrentItem(0);
                                startDayIndex = 0;
                            } else {
                                startDayView.setCurrentItem(startDayIndex);
                            }
                        }
                    }

                } else {
                    if (startDayAdapter.list.size() != 30) {
                        startDayList = Arrays.asList(res.getStringArray(R.array.days_30));
                        startDayAdapter = new DayAdapter(mContext, startDayList);
                        startDayView.setViewAdapter(startDayAdapter);
                        // In a 30-day month index 30, the 31st, is past the end and resets to 0,
                        // the 1st.
                        if (startDayIndex > 29) {
                            startDayView.setCurrentItem(0);
                            startDayIndex = 0;
                        } else {
                            startDayView.setCurrentItem(startDayIndex);
                        }
                    }
                }
            }
        });

        // Records the day position; startDone reads it when the user confirms.
        startDayView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                startDayIndex = wheel.getCurrentItem();
            }
        });

        // Opens the wheel at the last confirmed birthday, or at today on first use, by finding
        // each part in its list.
        layout_submitsignupgradinfo_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取显示的时间
                if ("".equals(startYear)) {
                    startYear = yearFormat.format(date);
                    startMonth = monthFormat.format(date);
                    startDay = dayFormat.format(date);
                }

                // indexOf returns -1 when a part is not in its list, for example a day missing
                // from a shorter day list left by earlier scrolling; the checks below fall back to
                // the first entry.
                startYearIndex = startYearList.indexOf(startYear);
                startMonthIndex = startMonthList.indexOf(startMonth);
                startDayIndex = startDayList.indexOf(startDay);

                if (startYearIndex == -1) {
                    startYearIndex = 0;
                }

                if (startMonthIndex == -1) {
                    startMonthIndex = 0;
                }

                if (startDayIndex == -1) {
                    startDayIndex = 0;
                }
                // Positions are applied before show so the dialog opens on the stored date.
                startYearView.setCurrentItem(startYearIndex);
                startMonthView.setCurrentItem(startMonthIndex);
                startDayView.setCurrentItem(startDayIndex);

                startDialog.show();
            }
        });

        // Confirms the wheel choice: the parts are read from the current adapters at the stored
        // positions, shown with the year, month and day markers, stored in createtime and joined
        // without markers into numbercard.
        startDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDialog.dismiss();
                startYear = (String) startYearAdapter.getItemText(startYearIndex);
                startMonth = (String) startMonthAdapter.getItemText(startMonthIndex);
                startDay = (String) startDayAdapter.getItemText(startDayIndex);
                tv_submitsignupgradinfo_birthday.setText(startYear + "年" + startMonth + "月" + startDay + "日");
                createtime = startYear + "年" + startMonth + "月" + startDay + "日";
                numbercard = startYear + startMonth + startDay;
            }
        });

        img_submaitsingupinfo_photo = (ImageView) findViewById(R.id.img_submaitsingupinfo_photo);
        tv_submaitsingupinfo_submit = (TextView) findViewById(R.id.tv_submaitsingupinfo_submit);
        img_submaitsingupinfo_photo.setFocusable(true);
        // Tapping the photo opens the camera or album menu; the final image arrives through
        // onActivityResult.
        img_submaitsingupinfo_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectPictureMenu();
            }
        });

        // Submitting runs the whole validation in initDate; nothing is posted if any check fails.
        tv_submaitsingupinfo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDate();
            }
        });

        // Lists teachers for the chosen subject and organization; it needs a subject first.
        tv_submitsignupgradinfo_teachername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jigousonname, not the subject label, is checked, so a subject set by launch or
                // initEnrollInfo counts as chosen.
                if (TextUtils.isEmpty(jigousonname)) {
                    ToastView.showShort(mContext, "报考科目未选择");
                } else {

                    RequestParams param = new RequestParams(URLConstants.teacherListForEnroll);
                    param.addBodyParameter("subjectId", jigousonid);
                    param.addBodyParameter("organizationId", jigouid);
                    MyLog.e("选择老师parms", param.toString());
                    x.http().post(param, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            MyLog.e("教师列表信息获取成功===", s.toString());
                            try {
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(s);
                                switch (jsonObject.get("code").toString()) {
                                    case "0":
                                        ToastView.showShort(mContext, "网络连接异常");
                                        break;
                                    case "1":
                                        JSONArray jarray = new JSONArray(jsonObject.get("teacherList").toString());
                                        teacherlistlist = new ArrayList<TeacherSimpleEntity>();
                                        for (int i = 0; i < jarray.length(); i++) {
                                            teacherlistlist.add(gson.fromJson(jarray.getString(i), TeacherSimpleEntity.class));
                                        }
                                        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
                                        dlg.show();
                                        Window view = dlg.getWindow();
                                        view.setContentView(R.layout.dlg_check_teacher);
                                        ListView teacherlist = (ListView) view.findViewById(R.id.lv_teacher);
                                        teacherlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                                teacherid = teacherlistlist.get(position).getTeacherId();
                                                // teachername is given the id here, but initDate
                                                // reads the name again from the TextView before it
                                                // submits.
                                                teachername = teacherlistlist.get(position).getTeacherId();
                                                // The label shows the teacher's name and the id goes
                                                // to teacherid, which initDate posts for enroll
                                                // method 1.
                                                tv_submitsignupgradinfo_teachername.setText(teacherlistlist.get(position).getName());
                                                dlg.dismiss();
                                            }
                                        });
                                        teacherlist.setAdapter(new MyTeacherAdapter(mContext, teacherlistlist));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                        }

                        @Override
                        public void onCancelled(CancelledException e) {
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Applies the subject row stored in mwuzhongtempposition from the current myorglistson. The
     * teacher is cleared because teacher lists are fetched per subject.
     */
    private void changerkemuandteacher() {

        jigousonid = myorglistson.get(mwuzhongtempposition).getSubjectId();
        jigousonname = myorglistson.get(mwuzhongtempposition).getSubjectName();
        tv_submitsignupgradinfo_subject.setText(myorglistson.get(mwuzhongtempposition).getSubjectName());
        teacherid = "";
        teachername = "";
        tv_submitsignupgradinfo_teachername.setText("");
    }

    /**
     * Asks the server whether the chosen organization still takes online sign-ups for this parent
     * subject and grade body. A code "1" reply stores the trimmed applyTestFlag in istimeend and
     * warns at once when it is "2"; other replies and failures leave istimeend unchanged, so it
     * may hold the answer for an earlier organization.
     */
    private void checkisendtime() {
        RequestParams param = new RequestParams(URLConstants.cheekChooiceOrgId);
        param.addBodyParameter("organizationId", jigouid);
        param.addBodyParameter("subjectParentId", subjectid);
        param.addBodyParameter("gradeBodyId", zhutiid);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("教师列表信息获取成功===", s.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":

                            istimeend = jsonObject.get("applyTestFlag").toString().trim();
                            if (istimeend.equals("2")) {
                                ToastView.showShort(mContext, "当前机构正在考试中，请走线下报名");
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast, so the user
     * sees one problem at a time: photo, name, pinyin, birthday, country, ID or visa number,
     * nation, grade body, organization, subject, original and target level, teacher, contact,
     * phone, address, then the sign-up window and a repeat submit. Only when every check passes
     * does it build and post the multipart request.
     */
    private void initDate() {

        MyLog.e("图片的路径==", path);
        if (TextUtils.isEmpty(path)) {
            ToastView.showShort(mContext, "照片未选择");
            return;
        } else if (mType == 3 && path.contains("upload")) {
            ToastView.showShort(mContext, "照片未更换");
            return;
        }

        name = et_submitsignupgradinfo_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastView.showShort(mContext, "姓名未填写");
            return;
        }
        namepinyin = et_submitsignupgradinfo_namepinyin.getText().toString();
        if (TextUtils.isEmpty(namepinyin)) {
            ToastView.showShort(mContext, "姓名拼音未填写");
            return;
        }
        if (TextUtils.isEmpty(createtime)) {
            ToastView.showShort(mContext, "生日未选择");
            return;
        }
        MyLog.e("生日", createtime.substring(0, 8));

        country = et_submitsignupgradinfo_country.getText().toString();
        if (TextUtils.isEmpty(country)) {
            ToastView.showShort(mContext, "国家未填写");
            return;
        }
        // The number is checked by ZhengZeUtils with iscountrychina, and the toast wording follows
        // the same flag.
        idNumber = et_submitsignupgradinfo_idnumber.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            if (iscountrychina == 0) {
                ToastView.showShort(mContext, "身份证号未填写");
            } else {
                ToastView.showShort(mContext, "签证号未填写");
            }

            return;
        }
        if (!ZhengZeUtils.isidCards(idNumber, iscountrychina)) {
            if (iscountrychina == 0) {
                ToastView.showShort(mContext, "身份证号不正确");
            } else {
                ToastView.showShort(mContext, "签证号不正确");
            }
            return;
        }

        // Nation is required, and later posted, only when the country text contains 中国.
        if (iscountrychina == 0) {
            if (TextUtils.isEmpty(nationstr)) {
                ToastView.showShort(mContext, "民族未选择");
                return;
            }
        }
        if (TextUtils.isEmpty(zhutiidname)) {
            ToastView.showShort(mContext, "考级主体未选择");
            return;
        }
        if (TextUtils.isEmpty(orgname)) {
            ToastView.showShort(mContext, "机构未选择");
            return;
        }
        if (TextUtils.isEmpty(jigousonname)) {
            ToastView.showShort(mContext, "报考科目未选择");
            return;
        }

        if (TextUtils.isEmpty(gradoldstr)) {
            ToastView.showShort(mContext, "原级别未选择");
            return;
        }
        if (TextUtils.isEmpty(testLevel)) {
            ToastView.showShort(mContext, "报考级别未选择");
            return;
        }

        // The teacher name comes from the view that matches the enroll method: the label filled by
        // the teacher list for method 1, the free-text field otherwise.
        if (kaoshileixing == 1) {
            teachername = tv_submitsignupgradinfo_teachername.getText().toString().trim();
        } else {
            teachername = et_submitsignupgradinfo_teachername.getText().toString().trim();
        }
        if (TextUtils.isEmpty(teachername)) {
            ToastView.showShort(mContext, "指导老师未填写");
            return;
        }
        callpeaple = et_submitsignupgradinfo_callpeaple.getText().toString().trim();
        if (TextUtils.isEmpty(callpeaple)) {
            ToastView.showShort(mContext, "联系人未填写");
            return;
        }
        callpeapleone = et_submitsignupgradinfo_callpeaplephone.getText().toString().trim();
        if (TextUtils.isEmpty(callpeapleone)) {
            ToastView.showShort(mContext, "联系人电话未填写");
            return;
        }
        // The contact phone must pass ZhengZeUtils.isMobileNO, not only be non-empty.
        if (!ZhengZeUtils.isMobileNO(callpeapleone)) {
            ToastView.showShort(mContext, "电话号码有误，请检查");
            return;
        }
        callpeapleaddress = et_submitsignupgradinfo_callpeapleaddress.getText().toString().trim();
        if (TextUtils.isEmpty(callpeapleaddress)) {
            ToastView.showShort(mContext, "家庭地址未填写");
            return;
        }

        // Refuses while the last checkisendtime answer for the organization was "2".
        if (istimeend.equals("2")) {
            ToastView.showShort(mContext, "当前机构正在考试中，请走线下报名");
            return;
        }
        // Blocks a second post once the server has accepted this form.
        if (ischeck == 1) {
            ToastView.showShort(mContext, toastset);
            return;
        }

        RequestParams param = new RequestParams(URLConstants.editEnrollInfo);
        // xUtils 3.8 posts a File parameter as a file only in a multipart body
        param.setMultipart(true);
        param.addBodyParameter("realName", name);
        param.addBodyParameter("namePinyin", namepinyin);
        param.addBodyParameter("gender", sex);
        param.addBodyParameter("birthday", createtime.substring(0, 8));
        param.addBodyParameter("country", country);
        if (iscountrychina == 0) {
            param.addBodyParameter("nation", nationstr);
        }
        param.addBodyParameter("idNumber", idNumber);
        param.addBodyParameter("gradeBodyId", zhutiid);
        param.addBodyParameter("gradeBodyName", zhutiidname);
        param.addBodyParameter("organizationId", jigouid);
        param.addBodyParameter("organizationAuthId", jigouauthid);
        param.addBodyParameter("orgName", orgname);
        param.addBodyParameter("subjectId", jigousonid);
        param.addBodyParameter("subjectName", jigousonname);
        // The original level goes as its zero-based index, the target levels as the one-based ids
        // built in the target dialog.
        param.addBodyParameter("originalLevel", gradeoldposition + "");
        param.addBodyParameter("testLevel", testLevelids);
        param.addBodyParameter("lianKaoFlag", lianKaoFlag);
        // Method 1 adds the picked teacher id, method 2 the grade body start date; any other
        // method sends neither, and teacherName is sent in every case.
        if (kaoshileixing == 1) {
            param.addBodyParameter("teacherId", teacherid);
        }
        if (kaoshileixing == 2) {
            param.addBodyParameter("gradeStartDate", zhutidate);
        }
        param.addBodyParameter("teacherName", teachername);
        param.addBodyParameter("addressDetail", callpeapleaddress);
        param.addBodyParameter("contactName", callpeaple);
        param.addBodyParameter("contactPhone", callpeapleone);
        param.addBodyParameter("parentSubjectId", subjectid);
        param.addBodyParameter("parentSubjectName", parentSubjectName);
        // The student id is taken from the StudentInfo singleton at submit time.
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());

        // Edits also send studentEnrollId from the loaded enrollment; types 1 and 3 take the else
        // branch and always upload path as a new file.
        if (mType == 2) {
            //修改报名信息，照片换过才上传新照片
            if (!path.equals(see.getHeadPhoto())) {
                param.addBodyParameter("oldHeadPhoto", see.getHeadPhoto());
                param.addBodyParameter("imagefile", new File(path));
            }
            param.addBodyParameter("studentEnrollId", mstudentEnrollId);


        } else {
            param.addBodyParameter("imagefile", new File(path));
        }

        // Sent for every type, taken from the grade body chosen or loaded.
        param.addBodyParameter("enrollMethod", kaoshileixing + "");
        param.addBodyParameter("editFlag", editFlag);

        // On code "1" the form is marked as submitted, a toast matches the type, upgrades open
        // MyKaoJiActivity, and the screen closes. Code "4" only changes and shows the
        // already-enrolled message; failures are only logged.
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                MyLog.e("报名成功===", s.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":

                            ischeck = 1;
                            if (mType == 2) {
                                ToastView.showShort(mContext, "修改信息成功");
                            } else if (mType == 3) {
                                ToastView.showShort(mContext, "升级报名成功");
                                Intent intent = new Intent(mContext, MyKaoJiActivity.class);
                                startActivity(intent);

                            } else {
                                ToastView.showShort(mContext, "报名成功");
                            }
                            finish();
                            break;
                        case "4":
                            toastset = "已经报,前往我的考级查看";
                            ToastView.showShort(mContext, toastset);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyLog.e("结构列表信息失败===", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Hands data to the new screen through static fields, not intent extras, so they must be set
     * before onCreate reads them. Type 1 is a new sign-up, 2 edits an existing enrollment and 3 is
     * an upgrade; for type 3, id is sent as the enrollment id. Because the fields are static, a
     * second launch overwrites the values of any instance still open. onSaveInstanceState keeps
     * them for a screen the system recreates after the app's process was killed.
     */
    public static void launch(Context activity, int type, String id, String name, String studentEnrollId) {
        Intent intent = new Intent(activity, SubmitSignUpGradInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mType = type;
        subjectid = id;
        parentSubjectName = name;
        mstudentEnrollId = studentEnrollId;
        activity.startActivity(intent);
        // For type 1 the caller packs the subject into studentEnrollId as id, underscore, name:
        // the text before the first "_" becomes jigousonid and the rest jigousonname, so "12_ab_c"
        // gives "12" and "ab_c". Without an underscore indexOf returns -1 and substring throws.
        // These fields are set after startActivity returns, which on the main thread is still
        // before the new screen's onCreate.
        if (mType == 1) {
            int index = mstudentEnrollId.indexOf("_");
            jigousonid = mstudentEnrollId.substring(0, index);
            jigousonname = mstudentEnrollId.substring(index + 1);
            mstudentEnrollId = "";

        }
    }

    /**
     * Saves only the static launch values; onCreate reads them back under the same keys, so the
     * key strings must match.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mType", mType);
        outState.putString("subjectid", subjectid);
        outState.putString("parentSubjectName", parentSubjectName);
        outState.putString("mstudentEnrollId", mstudentEnrollId);
        outState.putString("jigousonid", jigousonid);
        outState.putString("jigousonname", jigousonname);
    }

    /**
     * Handles three results. An album pick resolves the image to a file path and opens
     * CutPictureAty; the crop screen's result becomes path and the preview; the camera request
     * sends the fixed temp file, with the returned intent, to the crop screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.e("返回的请求吗", resultCode + "=======" + requestCode);

        if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                Uri uri = data.getData();
                // A uri with an authority is a content uri, so the file path is read from its
                // MediaStore DATA column; a uri without one is used as a file path directly.
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    //查询选择图片
                    Cursor cursor = getContentResolver().query(
                            uri,
                            new String[]{MediaStore.Images.Media.DATA},
                            null,
                            null,
                            null);
                    //返回 没找到选择图片
                    if (null == cursor) {
                        ToastView.showShort(mContext, "图片没找到");
                        return;
                    }
                    //光标移动至开头 获取图片路径
                    cursor.moveToFirst();
                    // The DATA column gives the image's file path for CutPictureAty; the cursor is
                    // closed right after reading it.
                    String pathImg = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();

                    Intent intent = new Intent(this, CutPictureAty.class);
                    intent.putExtra("path", pathImg);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                } else {
                    Intent intent = new Intent(this, CutPictureAty.class);
                    intent.putExtra("path", uri.getPath());
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, FLAG_MODIFY_FINISH);
                }
            }
        } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == Activity.RESULT_OK) {
            //是否选择，没选择就不取了。
            if (data != null) {
                // The crop screen returns the image's file path, which becomes the photo to
                // upload; decodeFile returns null for an unreadable file, leaving the image view
                // empty.
                path = data.getStringExtra("path");
                Bitmap b = BitmapFactory.decodeFile(path);
                img_submaitsingupinfo_photo.setImageBitmap(b);
            }
        }

        switch (requestCode) {
            case CAMERA_WITH_DATA:
                // The same external-storage file that startActionCapture passed to the camera.
                String path = Environment.getExternalStorageDirectory() + "/" + TMP_PATH;
                startCropImageActivity(path, data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the two-item menu: the camera item runs startCamera and the album item startAlbum;
     * both results come back through onActivityResult.
     */
    public void showSelectPictureMenu() {

        new SelectDialog(mContext).builder().setCancelable(true).setTitle("请选择操作").setCanceledOnTouchOutside(true)
                .addSelectItem("相机", SelectDialog.SelectItemColor.Green, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startCamera();
                    }
                })
                .addSelectItem("图库", SelectDialog.SelectItemColor.Green, new SelectDialog.OnSelectItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        startAlbum();
                    }
                })
                .show();
    }


    /**
     * Opens CutPictureAty with the given file path and the raw result intent under "uri"; its
     * result comes back as FLAG_MODIFY_FINISH.
     */
    private void startCropImageActivity(String path, Intent data) {
        Intent intent = new Intent(this, CutPictureAty.class);
        intent.putExtra("path", path);
        intent.putExtra("type", 1);
        intent.putExtra("uri", data);
        startActivityForResult(intent, FLAG_MODIFY_FINISH);
    }

    /**
     * 打开相册
     */
    private void startAlbum() {
        // ACTION_PICK with an image type lets the user choose from the gallery; the chosen uri
        // comes back under FLAG_CHOOSE_IMG.
        Intent i = new Intent();
        i.setAction(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, FLAG_CHOOSE_IMG);
    }

    /**
     * 打开相机
     */
    private void startCamera() {
        // Delegates to the static helper with this activity, so the result returns here under
        // CAMERA_WITH_DATA.
        startActionCapture(this);
    }

    /**
     * Starts the camera with EXTRA_OUTPUT set, so the full image is written to TMP_PATH under
     * external storage rather than returned in the intent; a null activity does nothing.
     */
    public static void startActionCapture(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    getUriForFile(activity, new File(Environment
                            .getExternalStorageDirectory(), TMP_PATH)));
            activity.startActivityForResult(intent, CAMERA_WITH_DATA);
        }
    }

    /**
     * 获取文件的Uri
     */

    public static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.torlanex.stuimaiqu.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * 通过Uri路径获取本地图片路径
     *
     * @param mUri
     * @return
     */
    public String getFilePath(Uri mUri) {
        // A file uri gives its path directly; other schemes are looked up through
        // getFilePathByUri, and a FileNotFoundException leaves the result null.
        String mImgPath = null;
        try {
            if (mUri.getScheme().equals("file")) {
                mImgPath = mUri.getPath();

            } else {
                mImgPath = getFilePathByUri(mUri);
            }
        } catch (FileNotFoundException e) {
        }

        return mImgPath;

    }

    /**
     * 通过Uri路径查询本地图片路径
     *
     * @param mUri
     * @return
     * @throws FileNotFoundException
     */
    private String getFilePathByUri(Uri mUri) throws FileNotFoundException {
        //查询图片
        Cursor cursor = getContentResolver().query(mUri, null, null, null, null);
        // The query asks for every column and returns the second one, index 1, of the first row,
        // so the result depends on the provider's column order.
        cursor.moveToFirst();
        //取第二列作为路径
        return cursor.getString(1);

    }

    /**
     * 返回事件
     *
     * @param view
     */
    public void backClick(View view) {
        // Closes the screen; a public method taking a View is the form an android:onClick
        // attribute needs.
        finish();
    }


    /**
     * 判断是否为闰年的算法
     * <p/>
     * 1、能被4整除同时不能被100整除； 2、能被400整除；
     *
     * @param year 年份
     */

    public static boolean isLeapYear(String year) {
        // Gregorian rule: 1900 is divisible by 100 but not 400, so it is not a leap year, while
        // 2000 is. A non-numeric year throws NumberFormatException.
        int yearInt = Integer.parseInt(year);
        return (yearInt % 4 == 0 && yearInt % 100 != 0) || (yearInt % 400 == 0);
    }


    /**
     * Wheel adapter for years; the month and day adapters below have the same logic. Each shows
     * one entry of its list in the textView of wheel_view_layout, and its public list field lets
     * the scroll listeners check how many days are loaded.
     */
    private class YearAdapter extends AbstractWheelTextAdapter {
        public List<String> list;

        protected YearAdapter(Context context, List<String> list) {


            super(context, R.layout.wheel_view_layout, 0);
            this.list = list;

        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.textView);

            textView.setText(list.get(index));

            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    /**
     * Same logic as YearAdapter, used for the month wheel.
     */
    private class MonthAdapter extends AbstractWheelTextAdapter {
        public List<String> list;

        protected MonthAdapter(Context context, List<String> list) {


            super(context, R.layout.wheel_view_layout, 0);
            this.list = list;

        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.textView);

            textView.setText(list.get(index));

            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }

    /**
     * Same logic as YearAdapter; the scroll listeners compare list.size() with 28, 29, 30 or 31 to
     * decide whether to replace it.
     */
    private class DayAdapter extends AbstractWheelTextAdapter {
        public List<String> list;

        protected DayAdapter(Context context, List<String> list) {


            super(context, R.layout.wheel_view_layout, 0);
            this.list = list;

        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView textView = (TextView) view.findViewById(R.id.textView);

            textView.setText(list.get(index));

            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index);
        }
    }


    /**
     * Loads the enrollment that types 2 and 3 start from and copies it into the fields and views.
     * Type 3 asks upTestLevelForStudent, type 2 asks enrollInfo with mstudentEnrollId. On success
     * mstudentEnrollId, subjectid, path and the picker ids are replaced by the server's values, so
     * later requests and the submit use them.
     */
    private void initEnrollInfo() {
        MyLog.e("类型", mType + "");
        RequestParams param = null;
        if (mType == 3) {
            param = new RequestParams(URLConstants.upTestLevelForStudent);
            param.addBodyParameter("studentEnrollId", subjectid);
        } else {
            param = new RequestParams(URLConstants.enrollInfo);
            param.addBodyParameter("studentEnrollId", mstudentEnrollId);
        }
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("我的收藏信息获取成功===", s.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            see = gson.fromJson(jsonObject.get("studentEnrollEntity").toString(), StudentEnrollEntity.class);
                            // mstudentEnrollId now comes from the loaded record, which matters for
                            // type 3, where launch stored the enrollment id in subjectid instead.
                            mstudentEnrollId = see.getStudentEnrollId();//赋值
                            // The head photo is a server path displayed relative to
                            // URLConstants.URL; the same value is later kept in path.
                            xUtilsImageUtils.display(img_submaitsingupinfo_photo, URLConstants.URL + see.getHeadPhoto());
                            name = see.getRealName();
                            // Setting the name fires the name watcher, which regenerates the
                            // pinyin; the loaded pinyin is set afterwards so it wins.
                            et_submitsignupgradinfo_name.setText(name);
                            namepinyin = see.getNamePinyin();
                            et_submitsignupgradinfo_namepinyin.setText(namepinyin);
                            idNumber = see.getIdNumber();
                            et_submitsignupgradinfo_idnumber.setText(idNumber);
                            // Gender 2 checks the second button and sets "2"; any other value
                            // falls back to "1". Checking a button also fires the radio group
                            // listener, which sets the same value.
                            if (see.getGender() == 2) {
                                sex = "2";
                                rb_studentinfo_falman.setChecked(true);
                            } else {
                                rb_studentinfo_man.setChecked(true);
                                sex = "1";
                            }
                            teacherid = see.getTeacherId();
                            createtime = see.getBirthday();
                            tv_submitsignupgradinfo_birthday.setText(createtime);
                            nationstr = see.getNation();
                            tv_submitsignupgradinfo_nation.setText(nationstr);
                            tv_submitsignupgradinfo_orgzation.setText(see.getGradeBodyName());
                            orgname = see.getOrgName();
                            tv_submitsignupgradinfo_orgzation.setText(orgname);
                            jigousonid = "" + see.getSubjectId();
                            jigousonname = see.getSubjectName();
                            jigousonnamefirst = jigousonname;
                            tv_submitsignupgradinfo_subject.setText(jigousonname);
                            // The loaded original level is kept in gradeoldposition, which
                            // initDate posts back as originalLevel and the target picker uses as
                            // its starting index; 0 shows 无级别 and other values are named by
                            // LevelUtil.
                            gradeoldposition = see.getOriginalLevel();


                            if (gradeoldposition == 0) {
                                gradoldstr = "无级别";
                                tv_submitsignupgradinfo_oldgrade.setText(gradoldstr);
                            } else {
                                gradoldstr = LevelUtil.getOneLevel("" + gradeoldposition);
                                tv_submitsignupgradinfo_oldgrade.setText(gradoldstr);
                            }

                            testLevelids = see.getTestLevel();

                            // Flag 1 means one target level, named by getOneLevel; otherwise the
                            // level string holds several ids and getMoreLevel names them.
                            if (see.getLianKaoFlag() == 1) {
                                testLevel = LevelUtil.getOneLevel(see.getTestLevel());
                                tv_submitsignupgradinfo_newgrade.setText(testLevel);
                            } else {
                                testLevel = LevelUtil.getMoreLevel(see.getTestLevel());
                                tv_submitsignupgradinfo_newgrade.setText(testLevel);
                            }
                            zhutiid = "" + see.getGradeBodyId();
                            zhutiidname = see.getGradeBodyName();
                            tv_submitsignupgradinfo_gradebody.setText(zhutiidname);
                            zhutidate = see.getGradeStartDate();
                            jigouauthid = see.getOrganizationAuthId();
                            lianKaoFlag = "" + see.getLianKaoFlag();

                            teachername = see.getTeacherName();
                            et_submitsignupgradinfo_teachername.setText(teachername);
                            tv_submitsignupgradinfo_teachername.setText(teachername);
                            callpeaple = see.getContactName();
                            et_submitsignupgradinfo_callpeaple.setText(callpeaple);
                            callpeapleone = see.getContactPhone();
                            et_submitsignupgradinfo_callpeaplephone.setText(callpeapleone);
                            callpeapleaddress = see.getAddressDetail();
                            et_submitsignupgradinfo_callpeapleaddress.setText(callpeapleaddress);
                            // path holds the server photo path, so initDate can detect an
                            // unchanged photo: for type 2 by comparing with the loaded head photo,
                            // for type 3 by the "upload" check.
                            path = see.getHeadPhoto();

                            // subjectid is replaced by the enrollment's parent subject id, which
                            // the photo hint below and later requests use.
                            subjectid = "" + see.getParentSubjectId();

                            parentSubjectName = see.getParentSubjectName();
                            jigouid = see.getOrganizationId();
                            // The loaded enroll method decides which teacher view is visible and
                            // how initDate reads the teacher.
                            kaoshileixing = see.getEnrollMethod();

                            if (kaoshileixing == 1) {
                                tv_submitsignupgradinfo_teachername.setVisibility(View.VISIBLE);
                                et_submitsignupgradinfo_teachername.setVisibility(View.GONE);
                            } else {
                                tv_submitsignupgradinfo_teachername.setVisibility(View.GONE);
                                et_submitsignupgradinfo_teachername.setVisibility(View.VISIBLE);
                            }

                            // numbercard is the birthday with the 年 and 月 markers removed; other
                            // characters stay.
                            numbercard = see.getBirthday();
                            numbercard = numbercard.replace("年", "");
                            numbercard = numbercard.replace("月", "");

                            // Upgrades post editFlag "1"; edits post the value the server
                            // returned.
                            if (mType == 3) {
                                editFlag = "1";
                            } else {
                                editFlag = "" + see.getEditFlag();
                            }
                            MyLog.e("subjectid", subjectid);
                            if (subjectid.equals("68") || subjectid.equals("72") || subjectid.equals("75") || subjectid.equals("81")) {
                                tv_subjectphotoinfo.setText("(注:请点击上传两寸白底证件照)");
                            } else {
                                tv_subjectphotoinfo.setText("(注:请点击上传寸蓝底证件照)");
                            }

                            // Setting the country fires the country watcher, which sets
                            // iscountrychina, the number label and the nation row from the loaded
                            // text.
                            et_submitsignupgradinfo_country.setText(see.getCountry());
                            if (!see.getCountry().contains("中国")) {
                                layout_submitsignupgradinfo_nation.setVisibility(View.GONE);
                            }


                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Turns Chinese characters into lowercase pinyin without tones for the pinyin field. Each
     * character in the range U+4E00 to U+9FA5 is replaced by the first reading pinyin4j gives plus
     * a space, with ü written as v; other characters are copied as they are. So two such
     * characters followed by "A" give their two readings, each followed by a space, and then "A".
     */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);

        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // The input is trimmed first, so outer spaces are dropped, but a space still follows the
        // last converted character.
        char[] input = inputString.trim().toCharArray();

        String output = "";

        try {

            for (char curchar : input) {

                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {

                    // For a character with several readings only the first, temp[0], is used.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);

                    output += temp[0] + " ";

                } else

                    output += java.lang.Character.toString(curchar);

            }

        } catch (BadHanyuPinyinOutputFormatCombination e) {

            // A bad format combination ends the loop; the output built so far is returned.
            e.printStackTrace();

        }

        return output;
    }
}
