/*
 * Drives the grading-exam screens under Robolectric against the shared in-process backend `server`
 * inherited from AppTestCase. Each test seeds its own student and enrolments by deep-copying seed
 * rows, then starts activities, taps views, and checks both the rendered text and the rows the
 * backend stored. Every screen is created from the Intent the previous screen started
 * (nextStarted), so a test follows the same path a user would. Waits go through waitFor because
 * list contents and toasts arrive only after a server reply. Tests that alter a seed row restore
 * it in a finally block, since later tests read the same tables.
 */
package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.CertifeActivity;
import com.torlanex.stuimaiqu.activity.CutPictureAty;
import com.torlanex.stuimaiqu.activity.EnrollInfoActivity;
import com.torlanex.stuimaiqu.activity.MyKaoJiActivity;
import com.torlanex.stuimaiqu.activity.MySignUpGradInfoActivity;
import com.torlanex.stuimaiqu.activity.QueryFileActivity;
import com.torlanex.stuimaiqu.activity.SignUpGradActivity;
import com.torlanex.stuimaiqu.activity.SubmitSignUpGradInfoActivity;
import com.torlanex.stuimaiqu.server.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Grading exams: archive query, my exams, sign up, edit, upgrade, my enrolments and their detail. */
public class EnrollTest extends AppTestCase {

    /**
     * Two routes into the certificate list. A seeded student who has a certificate sees one
     * subject row and reaches the list by subject. A fresh student sees the ID-number form instead
     * and reaches the list by the typed number. An ID number that no certificate carries then
     * yields the empty-archive text.
     */
    @Test
    public void queryListsTheSubjectsAndCertificatesBySubjectAndByIdNumber() {
        // Phone 13800000001 is the seeded student whose 素描 certificate at level 3 the later
        // assertions look for.
        loginAs("13800000001");
        QueryFileActivity query = start(QueryFileActivity.class);
        ListView subjects = query.findViewById(R.id.lv_queryfile);
        waitFor(() -> subjects.getAdapter() != null);
        assertEquals(1, subjects.getAdapter().getCount());
        assertTrue(textOf(subjects.getAdapter().getView(0, null, subjects)).contains("素描"));
        // With a subject listed, the reminder label is expected to stay hidden.
        assertEquals(View.GONE, query.findViewById(R.id.tv_queryfile_tixing).getVisibility());
        subjects.performItemClick(null, 0, 0);
        // The tap only queues CertifeActivity; nextStarted returns that Intent so its extras can
        // be checked before certificatesShown creates the screen.
        Intent bySubject = nextStarted();
        assertEquals("3", bySubject.getStringExtra("subjectId"));
        String shown = certificatesShown(bySubject);
        assertTrue(shown, shown.contains("王小明") && shown.contains("MS2016000123") && shown.contains("3级"));

        // A fresh student has no subjects, so the screen shows the ID-number form instead; waitFor
        // covers the reply that makes it visible.
        newStudent();
        query = start(QueryFileActivity.class);
        View form = query.findViewById(R.id.layout_queryfile);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        // Searching with an empty field must toast and start nothing, which the assertNull on
        // nextStarted confirms.
        query.findViewById(R.id.but_certife_serach).performClick();
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ((TextView) query.findViewById(R.id.et_certife_idnumber)).setText("330106200805200015");
        query.findViewById(R.id.but_certife_serach).performClick();
        Intent byId = nextStarted();
        // The extra key is idbumber as spelled; the empty-result check below overwrites the same
        // key.
        assertEquals("330106200805200015", byId.getStringExtra("idbumber"));
        shown = certificatesShown(byId);
        assertTrue(shown, shown.contains("王小明") && shown.contains("MS2016000123"));

        // Reusing the Intent with a freshly generated number, which no certificate carries, checks
        // the empty-archive text that certificatesShown reads from tv_certife_empty.
        byId.putExtra("idbumber", idNumber());
        assertTrue(certificatesShown(byId).contains("暂无档案信息"));
    }

    /**
     * Lists two enrolments, one unpaid and one with result 4 and totalScore 2. Deletes the unpaid
     * one through its row dialog and checks that the backend row is gone. Also checks that the
     * screen's two links start the right activities.
     */
    @Test
    public void myExamsListsTheEnrolmentsAndDeletesAnUnpaidOne() {
        String studentId = newStudent();
        // The unpaid enrolment is kept so its row can be found by id, since the test does not rely
        // on row order.
        JsonObject unpaid = enrolment(studentId, 1, 0, idNumber());
        enrolment(studentId, 4, 2, idNumber());
        MyKaoJiActivity exams = start(MyKaoJiActivity.class);
        ListView list = exams.findViewById(R.id.lv_mykaoji);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        String shown = textOf(list.getAdapter().getView(0, null, list)) + textOf(list.getAdapter().getView(1, null, list));
        assertTrue(shown, shown.contains("未缴费") && shown.contains("良好") && shown.contains("三级"));

        // indexOf finds the row by studentEnrollId instead of assuming a position.
        list.performItemClick(null, indexOf(list, unpaid), 0);
        clickText(ShadowDialog.getLatestDialog(), "删除报名");
        // Waiting on both the toast and the shrunk count covers the delete request and the list
        // reload after it.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 1);
        assertNull(server.find("enrolls", "studentEnrollId", unpaid.get("studentEnrollId").getAsString()));
        // One enrolment remains, so the empty label stays hidden.
        assertEquals(View.GONE, exams.findViewById(R.id.tv_mykaoji_empty).getVisibility());

        exams.findViewById(R.id.tv_mykaoji_signup).performClick();
        assertEquals(SignUpGradActivity.class.getName(), nextStarted().getComponent().getClassName());
        exams.findViewById(R.id.tv_mykaoji_myenroll).performClick();
        assertEquals(MySignUpGradInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Full sign-up path from the subject list to a stored enrolment. A first ID number is
     * rejected, a second one already enrolled is refused with a link to My Exams, and a third
     * succeeds. The stored row is then compared field by field, and its photo bytes with the
     * cropped file.
     */
    @Test
    public void signsUpForANewExamWithAllFieldsAndAPhoto() throws Exception {
        String studentId = newStudent();
        SignUpGradActivity subjects = start(SignUpGradActivity.class);
        ListView list = subjects.findViewById(R.id.lv_singupgrid);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0); // 美术
        // start builds the form from the Intent the subject tap queued, so the form gets the
        // subject extras chosen above.
        SubmitSignUpGradInfoActivity form = start(SubmitSignUpGradInfoActivity.class, nextStarted());

        File photo = fillForm(form, "330106201005070012");
        // Pinyin is generated from the typed name, one syllable per character each followed by a
        // space, hence the trailing space.
        assertEquals("li xiao hua ", text(form, R.id.et_submitsignupgradinfo_namepinyin));
        // fillForm typed 330106201005070012, which the form rejects with the invalid-ID toast.
        submit(form, "身份证号不正确");

        String taken = idNumber();
        // Although this enrolment belongs to studentId 2, the form still reports the clash once
        // the same ID number is typed.
        enrolment("2", 2, 0, taken); // 素描 at the same grade body, paid, not examined yet
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_idnumber)).setText(taken);
        submit(form, "已经报,前往我的考级查看");
        // The link shown with the refusal opens My Exams.
        form.findViewById(R.id.tv_submituptosign).performClick();
        assertEquals(MyKaoJiActivity.class.getName(), nextStarted().getComponent().getClassName());

        String id = idNumber();
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_idnumber)).setText(id);
        submit(form, "报名成功");
        // A successful sign-up closes the form.
        assertTrue(form.isFinishing());

        JsonObject e = server.find("enrolls", "idNumber", id);
        assertEquals(studentId, e.get("studentId").getAsString());
        // fillForm confirms the birthday dialog as it opened, so the stored birthday is the
        // current year and month in the yyyy年MM月 pattern.
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
        // Each pair is a stored field and the value the fillForm choices must produce; the field
        // name doubles as the assertion message.
        String[][] expected = {{"realName", "李小华"}, {"namePinyin", "li xiao hua "}, {"gender", "2"}, {"birthday", month},
                {"country", "中国"}, {"nation", "汉族"}, {"gradeBodyId", "1"}, {"organizationId", "1"}, {"orgName", "彩虹美术学校"},
                {"parentSubjectId", "1"}, {"parentSubjectName", "美术"}, {"subjectId", "3"}, {"subjectName", "素描"},
                {"originalLevel", "2"}, {"testLevel", "3,4"}, {"lianKaoFlag", "2"}, {"teacherId", "1"}, {"teacherName", "王丽"},
                {"contactName", "李大华"}, {"contactPhone", "13912345678"}, {"addressDetail", "杭州市西湖区1号"},
                {"enrollMethod", "1"}, {"enrollResult", "1"}, {"gradeStartDate", "2030-07-15"}};
        for (String[] field : expected) {
            assertEquals(field[0], field[1], e.get(field[0]).getAsString());
        }
        // The photo is stored under the server's files prefix and served back over HTTP; comparing
        // the downloaded bytes with the cropped file checks the upload end to end.
        assertTrue(e.get("headPhoto").getAsString().startsWith(BackendServer.FILES));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), readUrl(server.url() + e.get("headPhoto").getAsString()));
    }

    /**
     * Validation order and the exam block. With nothing filled, submitting asks for a photo, and
     * opening the new-grade picker asks for the old grade first. While organisation auth 1 has
     * applyTestFlag 2, filling the form and submitting both toast that offline sign-up is
     * required, and no enrolment is stored.
     */
    @Test
    public void missingFieldsAndAnOrganisationInItsExamStopTheSignUp() throws Exception {
        newStudent();
        // launch queues the type-1 form Intent for subject 1, 美术; nextStarted picks it up.
        SubmitSignUpGradInfoActivity.launch(RuntimeEnvironment.getApplication(), 1, "1", "美术", "_");
        SubmitSignUpGradInfoActivity form = start(SubmitSignUpGradInfoActivity.class, nextStarted());
        form.findViewById(R.id.tv_submaitsingupinfo_submit).performClick();
        assertEquals("照片未选择", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.layout_submitsignupgradinfo_newgrade).performClick();
        assertEquals("原级别未选择", ShadowToast.getTextOfLatestToast());

        // auth is the live seed row, so setting the flag changes what the server answers until the
        // finally block removes it for the tests that follow.
        JsonObject auth = server.find("orgAuths", "organizationAuthId", "1");
        auth.addProperty("applyTestFlag", "2");
        try {
            int before = server.table("enrolls").size();
            String id = idNumber();
            fillForm(form, id);
            // fillForm alone already leads to this toast; it is reset before submitting so the
            // next assertion sees a fresh one.
            assertEquals("当前机构正在考试中，请走线下报名", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            form.findViewById(R.id.tv_submaitsingupinfo_submit).performClick();
            assertEquals("当前机构正在考试中，请走线下报名", ShadowToast.getTextOfLatestToast());
            // settle lets any request the tap started finish before the table size is compared.
            settle();
            assertEquals(before, server.table("enrolls").size());
        } finally {
            auth.remove("applyTestFlag");
        }
    }

    /**
     * Row 1 of the organisation dialog is 海上画室; the teacher 王丽 picked under row 0 must not carry
     * over to it.
     */
    @Test
    public void anotherOrganisationClearsTheChosenTeacher() throws Exception {
        newStudent();
        SubmitSignUpGradInfoActivity.launch(RuntimeEnvironment.getApplication(), 1, "1", "美术", "_");
        SubmitSignUpGradInfoActivity form = start(SubmitSignUpGradInfoActivity.class, nextStarted());
        fillForm(form, idNumber());
        assertEquals("王丽", text(form, R.id.tv_submitsignupgradinfo_teachername));
        form.findViewById(R.id.layout_submitsignupgradinfo_orgzation).performClick();
        pick(R.id.lv_agency, 1);
        assertEquals("海上画室", text(form, R.id.tv_submitsignupgradinfo_orgzation));
        assertEquals("", text(form, R.id.tv_submitsignupgradinfo_teachername));
    }

    /**
     * Simulates process death. The first form saves its state and stops, and newProcess wipes the
     * form class's static fields. A second instance built from the same Intent and the saved
     * Bundle must still load grade bodies when its picker is opened.
     */
    @Test
    public void aSignUpFormRecreatedInANewProcessKeepsItsSubject() throws Exception {
        newStudent();
        SubmitSignUpGradInfoActivity.launch(RuntimeEnvironment.getApplication(), 1, "1", "美术", "_");
        Intent intent = nextStarted();
        Bundle saved = new Bundle();
        // pause comes before saveInstanceState and stop after it, following the lifecycle order
        // Android uses when an app goes to the background.
        Robolectric.buildActivity(SubmitSignUpGradInfoActivity.class, intent).setup().pause().saveInstanceState(saved).stop();
        newProcess(SubmitSignUpGradInfoActivity.class);
        SubmitSignUpGradInfoActivity form = Robolectric.buildActivity(SubmitSignUpGradInfoActivity.class, intent).setup(saved).get();
        form.findViewById(R.id.layout_submitsignupgradinfo_gradebody).performClick();
        pick(R.id.lv_orgzationlist, 0);
        assertEquals("中国美术学院社会美术水平考级", text(form, R.id.tv_submitsignupgradinfo_gradebody));
    }

    /**
     * An unpaid enrolment opens the form in edit mode, prefilled from the backend. A seven-digit
     * phone is refused. The saved edit updates the contact fields while the photo and the result
     * stay as they were.
     */
    @Test
    public void editsAnUnpaidEnrolmentFromMyEnrolments() {
        String studentId = newStudent();
        JsonObject e = enrolment(studentId, 1, 0, idNumber());
        MySignUpGradInfoActivity mine = start(MySignUpGradInfoActivity.class);
        ListView list = mine.findViewById(R.id.lv_mysigngradinfo);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        SubmitSignUpGradInfoActivity form = start(SubmitSignUpGradInfoActivity.class, nextStarted());
        // The prefill arrives by request, so waitFor holds until the name copied from the seed
        // enrolment appears.
        waitFor(() -> "王小明".equals(text(form, R.id.et_submitsignupgradinfo_name)));
        assertEquals("修改", text(form, R.id.tv_submaitsingupinfo_submit));
        assertEquals("三级", text(form, R.id.tv_submitsignupgradinfo_newgrade));
        assertEquals("彩虹美术学校", text(form, R.id.tv_submitsignupgradinfo_orgzation));

        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_callpeaplephone)).setText("1391234");
        form.findViewById(R.id.tv_submaitsingupinfo_submit).performClick();
        assertEquals("电话号码有误，请检查", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_callpeaplephone)).setText("13987654321");
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_callpeapleaddress)).setText("杭州市拱墅区9号");
        submit(form, "修改信息成功");
        // e is the JsonObject added to the server table, so the edit is read straight from it
        // without another request.
        assertEquals("13987654321", e.get("contactPhone").getAsString());
        assertEquals("杭州市拱墅区9号", e.get("addressDetail").getAsString());
        // No new photo was picked during the edit, so the seed path stays.
        assertEquals("/files/upload/enroll1.png", e.get("headPhoto").getAsString());
        assertEquals(1, e.get("enrollResult").getAsInt());
    }

    /**
     * Upgrading an enrolment with result 4. The form opens prefilled one level up and refuses to
     * save with the old photo. On save it appends a new enrolment from level 3 to level 4, while
     * the original keeps result 4.
     */
    @Test
    public void upgradesAnEnrolmentWithResultsToTheNextLevel() throws Exception {
        String studentId = newStudent();
        JsonObject passed = enrolment(studentId, 4, 1, idNumber());
        MyKaoJiActivity exams = start(MyKaoJiActivity.class);
        ListView list = exams.findViewById(R.id.lv_mykaoji);
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        clickText(ShadowDialog.getLatestDialog(), "升级报考");
        SubmitSignUpGradInfoActivity form = start(SubmitSignUpGradInfoActivity.class, nextStarted());
        waitFor(() -> "四级".equals(text(form, R.id.tv_submitsignupgradinfo_newgrade)));
        assertEquals("三级", text(form, R.id.tv_submitsignupgradinfo_oldgrade));
        assertEquals("保存", text(form, R.id.tv_submaitsingupinfo_submit));

        form.findViewById(R.id.tv_submaitsingupinfo_submit).performClick();
        assertEquals("照片未更换", ShadowToast.getTextOfLatestToast());
        // Counted after the refused save and before the real one, so exactly one new row is
        // expected.
        int before = server.table("enrolls").size();
        choosePhoto(form);
        submit(form, "升级报名成功");
        assertEquals(MyKaoJiActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(before + 1, server.table("enrolls").size());
        // The new row is appended, so it sits at index before.
        JsonObject up = server.table("enrolls").get(before);
        assertEquals(studentId, up.get("studentId").getAsString());
        assertEquals(3, up.get("originalLevel").getAsInt());
        assertEquals("4", up.get("testLevel").getAsString());
        assertEquals(1, up.get("editFlag").getAsInt());
        assertEquals(1, up.get("enrollResult").getAsInt());
        assertFalse(up.get("headPhoto").getAsString().equals(passed.get("headPhoto").getAsString()));
        assertEquals(4, passed.get("enrollResult").getAsInt());
    }

    /**
     * Three enrolments with results 1, 2 and 4 are expected in reverse order of creation. The
     * unpaid row opens the editable form, and the paid and scored rows open the detail screen.
     */
    @Test
    public void myEnrolmentsListAndATapOpensTheScreenOfItsResult() {
        String studentId = newStudent();
        enrolment(studentId, 1, 0, idNumber());
        enrolment(studentId, 2, 0, idNumber());
        enrolment(studentId, 4, 1, idNumber());
        MySignUpGradInfoActivity mine = start(MySignUpGradInfoActivity.class);
        ListView list = mine.findViewById(R.id.lv_mysigngradinfo);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        String[][] rows = {{"优秀", EnrollInfoActivity.class.getName()}, {"已缴费", EnrollInfoActivity.class.getName()},
                {"未缴费", SubmitSignUpGradInfoActivity.class.getName()}};
        for (int i = 0; i < rows.length; i++) {
            String row = textOf(list.getAdapter().getView(i, null, list));
            assertTrue(row, row.contains(rows[i][0]) && row.contains("三级"));
            // Each tap starts one activity, and nextStarted consumes it so that the next iteration
            // checks its own.
            list.performItemClick(null, i, 0);
            assertEquals(rows[i][1], nextStarted().getComponent().getClassName());
        }
    }

    /**
     * The detail screen in two modes. Launched with 1 for a paid enrolment, it shows personal data
     * and hides the score block. Launched with 2 for a scored enrolment, it shows per-criterion
     * grades and comments, and for a non-Chinese country it hides the ID number.
     */
    @Test
    public void enrolmentDetailWithoutAndWithScores() {
        String studentId = newStudent();
        JsonObject paid = enrolment(studentId, 2, 0, idNumber());
        EnrollInfoActivity.launch(RuntimeEnvironment.getApplication(), 1, paid.get("studentEnrollId").getAsString());
        EnrollInfoActivity info = start(EnrollInfoActivity.class, nextStarted());
        waitFor(() -> "王小明".equals(text(info, R.id.tv_enrollinfo_name)));
        String shown = textOf(info.getWindow().getDecorView());
        assertTrue(shown, shown.contains(paid.get("idNumber").getAsString()) && shown.contains("汉族")
                && shown.contains("彩虹美术学校") && shown.contains("二级") && shown.contains("三级"));
        assertEquals(View.GONE, info.findViewById(R.id.layout_enrollinfo_chengji).getVisibility());

        JsonObject scored = enrolment(studentId, 4, 1, idNumber());
        scored.addProperty("country", "美国");
        // scoreStandardTwo 2 and scoreStandardThree 3 are expected to show as 良好 and 及格 below,
        // beside 优秀 for the first criterion.
        scored.addProperty("scoreStandardTwo", "2");
        scored.addProperty("scoreStandardThree", "3");
        EnrollInfoActivity.launch(RuntimeEnvironment.getApplication(), 2, scored.get("studentEnrollId").getAsString());
        EnrollInfoActivity result = start(EnrollInfoActivity.class, nextStarted());
        waitFor(() -> "优秀".equals(text(result, R.id.tv_enrollinfo_chengji)));
        shown = textOf(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("造型:\n优秀") && shown.contains("构图:\n良好") && shown.contains("色彩:\n及格")
                && shown.contains("造型准确,构图合理,") && shown.contains("美国"));
        assertFalse("ID number row of a foreign student", shown.contains(scored.get("idNumber").getAsString()));
    }

    /**
     * The second launch is queued before the first activity is created; the screen built from the
     * first Intent must still show the paid enrolment's ID number and no score block.
     */
    @Test
    public void twoEnrolmentDetailsOpenedOneAfterTheOtherShowTheirOwn() {
        String studentId = newStudent();
        JsonObject paid = enrolment(studentId, 2, 0, idNumber());
        JsonObject scored = enrolment(studentId, 4, 1, idNumber());
        EnrollInfoActivity.launch(RuntimeEnvironment.getApplication(), 1, paid.get("studentEnrollId").getAsString());
        Intent first = nextStarted();
        EnrollInfoActivity.launch(RuntimeEnvironment.getApplication(), 2, scored.get("studentEnrollId").getAsString());
        EnrollInfoActivity info = start(EnrollInfoActivity.class, first);
        waitFor(() -> "王小明".equals(text(info, R.id.tv_enrollinfo_name)));
        assertEquals(paid.get("idNumber").getAsString(), text(info, R.id.tv_enrollinfo_idnumber));
        assertEquals(View.GONE, info.findViewById(R.id.layout_enrollinfo_chengji).getVisibility());
    }

    // ---- helpers ----

    /** What a new process has after Android killed the app in the background: the class's static fields unset. */
    static void newProcess(Class<?> type) throws IllegalAccessException {
        // Only static, non-final fields are reset: int fields become 0 and every other field
        // becomes null.
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                // setAccessible lets private statics be reset too.
                f.setAccessible(true);
                f.set(null, f.getType() == int.class ? (Object) 0 : null);
            }
        }
    }

    /**
     * Returns the empty-label text followed by every row's text, so one contains check covers both
     * an empty result and listed certificates.
     */
    private static String certificatesShown(Intent intent) {
        CertifeActivity certificates = start(CertifeActivity.class, intent);
        ListView list = certificates.findViewById(R.id.lv_certife);
        waitFor(() -> list.getAdapter() != null);
        StringBuilder sb = new StringBuilder(textOf(certificates.findViewById(R.id.tv_certife_empty)));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(textOf(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    /** Fills the whole type-1 form of subject 美术 the way a student does; returns the photo file. */
    private static File fillForm(SubmitSignUpGradInfoActivity form, String idNumber) throws Exception {
        // The steps run in the order the form needs: grade body, organisation, subject, grades,
        // then teacher. Each later dialog opens only after a reply for the choices before it,
        // which pick waits for.
        File photo = choosePhoto(form);
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_name)).setText("李小华");
        form.findViewById(R.id.rb_submitsignupgradinfo_falman).performClick();
        form.findViewById(R.id.layout_submitsignupgradinfo_birthday).performClick();
        // Confirming the date dialog as opened gives the current month that the sign-up test
        // expects as birthday.
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_country)).setText("中国");
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_idnumber)).setText(idNumber);
        form.findViewById(R.id.layout_submitsignupgradinfo_nation).performClick();
        // Row 0 of the nation list, stored as 汉族.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        form.findViewById(R.id.layout_submitsignupgradinfo_gradebody).performClick();
        pick(R.id.lv_orgzationlist, 0);
        form.findViewById(R.id.layout_submitsignupgradinfo_orgzation).performClick();
        pick(R.id.lv_agency, 0);
        // settle lets the reply to the organisation choice finish before the subject picker is
        // opened.
        settle();
        form.findViewById(R.id.layout_submitsignupgradinfo_subject).performClick();
        pick(R.id.lv_subject, 0);
        form.findViewById(R.id.layout_submitsignupgradinfo_oldgrade).performClick();
        // Old-grade row 2 and new-grade row 1 lead to the originalLevel and testLevel the sign-up
        // test checks.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 0);
        form.findViewById(R.id.layout_submitsignupgradinfo_newgrade).performClick();
        Dialog levels = ShadowDialog.getLatestDialog();
        ((ListView) levels.findViewById(R.id.lv_newgrade)).performItemClick(null, 1, 0);
        // The new-grade dialog takes a row choice and then needs its confirm button.
        levels.findViewById(R.id.tv_newgrad_queding).performClick();
        form.findViewById(R.id.tv_submitsignupgradinfo_teachername).performClick();
        pick(R.id.lv_teacher, 0);
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_callpeaple)).setText("李大华");
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_callpeaplephone)).setText("13912345678");
        ((TextView) form.findViewById(R.id.et_submitsignupgradinfo_callpeapleaddress)).setText("杭州市西湖区1号");
        return photo;
    }

    /** Picks a photo from the gallery (its answer fed back) and crops it on the crop screen; returns the cropped file. */
    private static File choosePhoto(Activity form) throws Exception {
        // The picked image is a copy of the test resource head1.png in the app cache, so the
        // gallery answer can point at a real file.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (InputStream in = EnrollTest.class.getResourceAsStream("/files/head1.png")) {
            Files.write(picked.toPath(), in.readAllBytes());
        }
        form.findViewById(R.id.img_submaitsingupinfo_photo).performClick();
        // The photo tap offers a source dialog; choosing 图库 sends ACTION_PICK, which is checked
        // below.
        clickText(ShadowDialog.getLatestDialog(), "图库");
        ShadowActivity shadow = shadowOf(form);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Answering RESULT_OK with the file Uri makes the form start the crop screen, carrying the
        // file path in its path extra.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(picked.getAbsolutePath(), crop.intent.getStringExtra("path"));
        // The crop activity runs for real; its result code and Intent are relayed back to the form
        // as Android would relay them.
        CutPictureAty cut = start(CutPictureAty.class, crop.intent);
        cut.findViewById(R.id.tv_cutpicture_ok).performClick();
        shadow.receiveResult(crop.intent, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        // The returned file is the crop output, whose path the crop screen put in its result
        // Intent.
        return new File(shadowOf(cut).getResultIntent().getStringExtra("path"));
    }

    /** Waits for the list dialog the form opens after a reply, and taps one of its rows. */
    private static void pick(int listId, int position) {
        // The dialog appears only after a reply, so the condition checks that it is showing and
        // that it holds the list.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(listId) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // A real row view is passed so that listeners reading the clicked view receive one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void submit(Activity form, String toast) {
        // Clearing first stops an earlier toast with the same text from ending the wait.
        ShadowToast.reset();
        form.findViewById(R.id.tv_submaitsingupinfo_submit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickText(Dialog dialog, String text) {
        // Fails with the missing text as the message when no view shows it.
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    /**
     * Depth-first search in child order. Returns the first TextView, buttons included, whose whole
     * text equals text, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches on studentEnrollId and expects StudentEnrollEntivity items; no match fails the test.
     */
    private static int indexOf(ListView list, JsonObject enrolment) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (enrolment.get("studentEnrollId").getAsString().equals(
                    ((com.torlanex.stuimaiqu.entitys.StudentEnrollEntivity) item).getStudentEnrollId())) {
                return i;
            }
        }
        throw new AssertionError("not listed");
    }

    private static byte[] readUrl(String url) throws Exception {
        // Reads the stored file over HTTP; try-with-resources closes the stream.
        try (InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A new student, logged in; returns its studentId. */
    private static String newStudent() {
        // Locked on server because the backend reads and writes the same tables. The copy of seed
        // student 2 gets the next studentId and a phone built from it: id 57 gives 18600000057.
        synchronized (server) {
            JsonObject s = server.find("students", "studentId", "2").deepCopy();
            String id = server.nextId("students", "studentId");
            s.addProperty("studentId", id);
            s.addProperty("mobile", String.format("186%08d", Integer.parseInt(id)));
            s.addProperty("nickName", "考生" + id);
            server.table("students").add(s);
            // loginAs uses the new phone, so later requests run as this student.
            loginAs(s.get("mobile").getAsString());
            return id;
        }
    }

    /**
     * Shared by all tests in the class; each idNumber call advances it, so successive calls give
     * different numbers.
     */
    private static int idSeq = 100;

    /** A new valid resident ID number (born 2010-05-07). */
    private static String idNumber() {
        // 17 digits: the fixed area and birth-date part, plus a three-digit sequence taken from
        // idSeq.
        String base = "33010620100507" + (idSeq++ % 1000);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        // The check character is the weighted sum of the 17 digits mod 11, used as an index into
        // 10X98765432. For idSeq 100, the base 33010620100507100 sums to 175, and 175 mod 11 is
        // 10, giving the check 2 and the number 330106201005071002.
        for (int i = 0; i < 17; i++) {
            sum += (base.charAt(i) - '0') * w[i];
        }
        return base + "10X98765432".charAt(sum % 11);
    }

    /**
     * Counts the enrolments created in this class and drives distinct enrollTime values.
     */
    private static int enrolled;

    /** An enrolment of the student like the seed one (素描, 二级 to 三级), with the result and total score. */
    private static JsonObject enrolment(String studentId, int result, int totalScore, String idNumber) {
        synchronized (server) {
            // Copies seed enrolment 1 and overrides only the id, owner, ID number, result, score
            // and time; every other field stays the seed's.
            JsonObject e = server.find("enrolls", "studentEnrollId", "1").deepCopy();
            e.addProperty("studentEnrollId", server.nextId("enrolls", "studentEnrollId"));
            e.addProperty("studentId", studentId);
            e.addProperty("idNumber", idNumber);
            e.addProperty("enrollResult", result);
            e.addProperty("totalScore", totalScore);
            // ++enrolled runs before enrolled % 60 is read, so both parts use the new count: the
            // 61st call gives 10:01:01.
            e.addProperty("enrollTime", String.format("2017-03-01 10:%02d:%02d", ++enrolled / 60, enrolled % 60));
            server.table("enrolls").add(e);
            return e;
        }
    }
}
