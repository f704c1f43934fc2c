package com.torlanex.stuimaiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torlanex.stuimaiqu.activity.*;
import com.torlanex.stuimaiqu.alibaichuan.sample.DemoSimpleKVStore;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.server.BackendServer;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.StudentInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: register, log in/out, the My tab, passwords, phone, profile, settings, rules. */
public class AccountTest extends AppTestCase {

    /**
     * Seeding from the clock makes runs against the same server start at different numbers. The
     * counter only ever grows.
     */
    private static final AtomicInteger phones = new AtomicInteger((int) (System.nanoTime() % 1000000));

    // ---- helpers ----

    static String newPhone() {
        // Builds "1390" plus seven digits. For example, a counter of 123456 gives "13900123456".
        // The modulo keeps it at seven digits when the counter wraps.
        String p;
        do {
            // Numbers that already belong to a student are skipped, so registering with the result
            // never hits "already registered".
            p = String.format("1390%07d", phones.incrementAndGet() % 10000000);
        } while (server.find("students", "mobile", p) != null);
        return p;
    }

    static String sha(String s) {
        return new Encrypt().SHA256(s);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static <T extends Activity> T startNext(Class<T> type) {
        return start(type, started(type));
    }

    static JsonObject student(String mobile) {
        return server.find("students", "mobile", mobile);
    }

    /** Registers a new student through RegisterActivity; returns the phone. */
    static String register(String password) {
        String phone = newPhone();
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.edt_phone, phone);
        // The count of toasts is compared rather than the text, because any reply means the code
        // request has finished and the server holds a code.
        int shown = ShadowToast.shownToastCount();
        click(reg, R.id.txt_getverify);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        type(reg, R.id.edt_verify, server.smsCode(phone));
        type(reg, R.id.edt_password, password);
        type(reg, R.id.edt_againpassword, password);
        click(reg, R.id.btn_register);
        // The activity finishes only after a successful registration.
        waitFor(reg::isFinishing);
        // This consumes the LoginActivity intent that registration starts. The caller's next
        // nextStarted() then sees its own screen, not this one.
        nextStarted();
        return phone;
    }

    /** Logs in through LoginActivity. */
    static void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // Login finishes before its background work does, so settle lets that work land before the
        // caller checks state.
        settle();
    }

    static String newLoggedIn() {
        String phone = register("abc123");
        login(phone, "abc123");
        return phone;
    }

    static String webText(Activity a, int id) {
        WebView web = a.findViewById(id);
        // The page is loaded asynchronously. Reading before it is set would hit a null.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    // ---- rules and error paths ----

    @Test
    public void registerChecksItsFieldsAndTheServerItsCodes() {
        String phone = newPhone();
        RegisterActivity reg = start(RegisterActivity.class);
        // "12345" fails the local phone check, so the toast is already there and no wait is
        // needed.
        type(reg, R.id.edt_phone, "12345");
        click(reg, R.id.txt_getverify);
        assertEquals("电话号码不存在", toast());
        // 13800000001 is a seeded student, also used by loginAs and as the INV001 inviter.
        type(reg, R.id.edt_phone, "13800000001");
        click(reg, R.id.txt_getverify);
        waitToast("该手机号已经注册");

        // This flag makes the server fail to send. The finally removes it even if the wait fails,
        // so later tests can still get codes.
        JsonObject settings = server.table("settings").get(0);
        settings.addProperty("smsDown", true);
        try {
            type(reg, R.id.edt_phone, phone);
            click(reg, R.id.txt_getverify);
            waitToast("短信验证码发送失败");
        } finally {
            settings.remove("smsDown");
        }
        // Nothing is retyped: the failed send left no live code, so the same number can ask again
        // at once.
        click(reg, R.id.txt_getverify);
        waitToast("短信发送成功,注意查收");
        // A second screen for the same number is refused while the first code is still valid.
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.edt_phone, phone);
        click(again, R.id.txt_getverify);
        waitToast("短信验证码未过期");

        type(reg, R.id.edt_verify, server.smsCode(phone));
        type(reg, R.id.edt_password, "abc123");
        // With "abc123" against "abc12", the mismatch is reported. The length rule is only seen
        // once both fields match.
        type(reg, R.id.edt_againpassword, "abc12");
        click(reg, R.id.btn_register);
        assertEquals("两次输入密码不一致", toast());
        type(reg, R.id.edt_password, "abc12");
        click(reg, R.id.btn_register);
        assertEquals("密码长度不能小于6位", toast());
        type(reg, R.id.edt_password, "abc123");
        type(reg, R.id.edt_againpassword, "abc123");
        // A correct code sent to a different number than the one being registered is refused.
        type(reg, R.id.edt_phone, newPhone());
        click(reg, R.id.btn_register);
        assertEquals("短信接收号码与注册号码不一致", toast());

        // the code's time is up
        type(reg, R.id.edt_phone, phone);
        for (JsonObject sms : server.table("smsLog")) {
            if (phone.equals(sms.get("mobile").getAsString())) {
                // Every code logged for this number is moved back one second past its validity, so
                // whichever one is checked counts as expired.
                sms.addProperty("sentAt", System.currentTimeMillis() - BackendServer.SMS_VALID_MILLIS - 1000);
            }
        }
        click(reg, R.id.btn_register);
        waitToast("短信验证码已过期");
        // A refused registration must leave no student row behind.
        assertEquals(null, student(phone));
    }

    @Test
    public void loginAndForgotPasswordRefuseUnknownNumbersAndTooManyCodes() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_login_phone, newPhone());
        click(login, R.id.btn_login);
        // An empty password is refused locally, before any server call, so the toast is
        // synchronous.
        assertEquals("密码不能为空", toast());
        type(login, R.id.edt_login_password, "abc123");
        click(login, R.id.btn_login);
        waitToast("该手机号未注册");
        // A failed login must keep the screen open.
        assertFalse(login.isFinishing());

        // register uses its own RegisterActivity, so the LoginActivity above is still the one
        // clicked next.
        String phone = register("abc123");
        click(login, R.id.tv_login_forget);
        ForgetPasswordActivity forget = startNext(ForgetPasswordActivity.class);
        String unknown = newPhone();
        type(forget, R.id.edt_forgetphone, unknown);
        click(forget, R.id.txt_forgetgetverify);
        // No code is sent to an unknown number.
        waitToast("手机号码不存在");
        type(forget, R.id.edt_forgetverify, "123456");
        type(forget, R.id.edt_forgetpassword, "new456");
        type(forget, R.id.edt_forgetagainpassword, "new456");
        click(forget, R.id.btn_forgetregister);
        // Because nothing went to that number, a reset is refused no matter what code is typed.
        assertEquals("接收短信号码和账号不一致", toast()); // no code went to that number
        type(forget, R.id.edt_forgetphone, phone);
        // Registration sent one code, and this loop sends four more, for five today. The sixth
        // request below must be refused.
        for (int sent = 1; sent < 5; sent++) { // the registration code was the first today
            int shown = ShadowToast.shownToastCount();
            click(forget, R.id.txt_forgetgetverify);
            // Waiting for exactly one new toast ties each reply to its own click.
            waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
            assertEquals("短信发送成功,注意查收", toast());
        }
        click(forget, R.id.txt_forgetgetverify);
        waitToast("超出今日短信数量，可联系客服或明天操作");
        // The daily limit is per number: an unknown number still gets the "doesn't exist" reply,
        // not the limit message.
        type(forget, R.id.edt_forgetphone, unknown);
        click(forget, R.id.txt_forgetgetverify);
        waitToast("手机号码不存在");
        // Hitting the limit does not invalidate the code already sent.
        type(forget, R.id.edt_forgetphone, phone); // the last code sent still resets it
        type(forget, R.id.edt_forgetverify, server.smsCode(phone));
        click(forget, R.id.btn_forgetregister);
        waitFor(forget::isFinishing);
        assertEquals(sha("new456"), student(phone).get("studentPassword").getAsString());

        ResetPasswordsActivity reset = start(ResetPasswordsActivity.class);
        type(reset, R.id.edt_resetpasswords_oldpsd, "abc123");
        // Equal old and new passwords are refused before the old one is checked. That is why the
        // stale "abc123" gives this toast and not "wrong old password".
        type(reset, R.id.edt_resetpasswords_newpsd, "abc123");
        type(reset, R.id.edt_resetpasswords_newagainpsd, "abc123");
        click(reset, R.id.tv_resetpasswords_tuichu);
        assertEquals("新旧密码不能一样", toast());
    }

    // ---- jobs ----

    @Test
    public void registerWithAWrongCodeOnceThenTheRightOne() {
        String phone = newPhone();
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.edt_phone, phone);
        click(reg, R.id.txt_getverify);
        waitToast("短信发送成功,注意查收");
        assertFalse(reg.findViewById(R.id.txt_getverify).isEnabled());
        String code = server.smsCode(phone);
        type(reg, R.id.edt_password, "abc123");
        type(reg, R.id.edt_againpassword, "abc123");
        type(reg, R.id.edt_teacher_name, "INV001");
        // A six-digit code that is guaranteed to differ from the real one.
        type(reg, R.id.edt_verify, code.equals("111111") ? "222222" : "111111");
        click(reg, R.id.btn_register);
        waitToast("短信验证码错误");
        assertEquals(null, student(phone));

        type(reg, R.id.edt_verify, code);
        click(reg, R.id.btn_register);
        waitToast("注册成功");
        assertTrue(reg.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject st = student(phone);
        assertEquals(sha("abc123"), st.get("studentPassword").getAsString());
        assertEquals("INV001", st.get("invitedCode").getAsString());
        // A new student gets this city without it being typed.
        assertEquals("杭州市", st.get("city").getAsString());
    }

    @Test
    public void logInWithAWrongPasswordOnceThenLogOut() {
        String phone = register("abc123");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, "abc124");
        click(login, R.id.btn_login);
        waitToast("密码错误");
        assertFalse(IsLoginInfo.getInstance().getIsLogin());

        type(login, R.id.edt_login_password, "abc123");
        click(login, R.id.btn_login);
        waitToast("登录成功");
        assertTrue(login.isFinishing());
        assertTrue(IsLoginInfo.getInstance().getIsLogin());
        assertEquals(student(phone).get("studentId").getAsString(), StudentInfo.getInstance().getId());
        // A new account has no withdrawal password yet. The flag reads 2 until one is set, and 1
        // afterwards.
        assertEquals(2, IsLoginInfo.getInstance().getWithDrawPsd());
        assertNotNull(LoginSampleHelper.getInstance().getIMKit());

        MySettingActivity setting = start(MySettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tv_setting_tuichu).getVisibility());
        click(setting, R.id.tv_setting_tuichu);
        settle();
        assertFalse(IsLoginInfo.getInstance().getIsLogin());
        assertEquals("", StudentInfo.getInstance().getId());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Clearing the task keeps Back from returning to screens opened while logged in.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void logOutWithoutAnImKitKeepsTheSettingsOpen() throws Exception {
        loginAs("13800000002");
        // The IM kit is private, so reflection is the only way to remove it for this case.
        java.lang.reflect.Field kit = LoginSampleHelper.class.getDeclaredField("mIMKit");
        kit.setAccessible(true);
        Object had = kit.get(LoginSampleHelper.getInstance());
        kit.set(LoginSampleHelper.getInstance(), null); // logged in, but the helper has no IM kit
        try {
            MySettingActivity setting = start(MySettingActivity.class);
            click(setting, R.id.tv_setting_tuichu);
            assertFalse(setting.isFinishing());
        } finally {
            // The helper is a shared singleton. Restoring its kit keeps later tests in this JVM
            // from seeing it missing.
            kit.set(LoginSampleHelper.getInstance(), had);
        }
    }

    @Test
    public void myTabRefreshesFromTheServerSignsInAndEveryEntryOpensItsScreen() {
        String phone = newLoggedIn();
        JsonObject st = student(phone);
        // These fields are changed only on the server, so the tab shows them only if it refetches
        // when opened.
        st.addProperty("nickName", "阿花");
        st.addProperty("starLevel", "5");
        st.addProperty("guestMoney", "12.50");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_main_my);
        // The refresh is asynchronous. The nickname is shown with a trailing ">".
        waitFor(() -> text(main, R.id.tv_fragement_mynichname).equals("阿花>"));
        assertEquals("湖泊小鱼", text(main, R.id.tv_fragement_mygride));
        assertEquals("余额：12.50元", text(main, R.id.tv_fragement_mymomey));

        click(main, R.id.tv_fragement_me_qiandao);
        waitToast("签到成功");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, st.get("signedDate").getAsString());

        // Each row pairs an entry view with the screen it must open. Two rows must also carry a
        // "type" extra, checked below.
        Object[][] entries = {
                {R.id.img_fragement_myhead, StudentInfoActivity.class}, {R.id.tv_fragement_mynichname, StudentInfoActivity.class},
                {R.id.img_fragement_my_setting, MySettingActivity.class}, {R.id.rlayout_fragement_mymoeny, RewardActivity.class},
                {R.id.layout_fragement_myscholl, MySchoolActivity.class}, {R.id.layout_fragement_mycourse, MyCourseActivity.class},
                {R.id.layout_fragement_myplan, ParticiPantActivity.class}, {R.id.layout_fragement_myorder, MyOrderActivity.class},
                {R.id.layout_fragement_myfile, MyFileActivity.class}, {R.id.layout_fragement_myvideo, MyVideoActivity.class},
                {R.id.layout_fragement_mykeep, MyCollectionActivity.class}, {R.id.layout_fragement_mycoupon, MyCouPonActivity.class},
                {R.id.layout_fragement_myinvitationcode, MyAgencyActivity.class}, {R.id.tv_fragement_mygride, UserAgreementActivity.class},
                {R.id.img_fragement_my_message, com.alibaba.mobileim.ui.StandInChatActivity.class}};
        for (Object[] e : entries) {
            click(main, (Integer) e[0]);
            Intent next = nextStarted();
            assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            // The ids are boxed Integers here, so equals compares values where == would compare
            // boxes.
            if (e[0].equals(R.id.layout_fragement_myplan)) {
                assertEquals(2, next.getIntExtra("type", 0));
            }
            if (e[0].equals(R.id.tv_fragement_mygride)) {
                assertEquals(1, next.getIntExtra("type", 0));
            }
        }
        // Tapping the balance row must leave the shown balance as it was.
        click(main, R.id.layout_myfragement_money);
        assertEquals("余额：12.50元", text(main, R.id.tv_fragement_mymomey));
    }

    @Test
    public void myTabEntriesAskALoggedOutStudentToLogIn() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_main_my);
        // The grade line is hidden when no one is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.tv_fragement_mygride).getVisibility());
        click(main, R.id.layout_fragement_mycourse);
        // The login check is local, so the toast is already shown and the login screen is started.
        assertEquals("未登录，请登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void forgotLoginPasswordFromTheLoginScreen() {
        String phone = register("abc123");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The register link only starts a screen, so the same login screen still handles the next
        // click.
        click(login, R.id.tv_login_forget);
        ForgetPasswordActivity forget = startNext(ForgetPasswordActivity.class);
        assertEquals("忘记登录密码", text(forget, R.id.tv_forgetpassword_title));
        type(forget, R.id.edt_forgetphone, phone);
        click(forget, R.id.txt_forgetgetverify);
        waitToast("短信发送成功,注意查收");
        type(forget, R.id.edt_forgetverify, server.smsCode(phone));
        type(forget, R.id.edt_forgetpassword, "new456");
        type(forget, R.id.edt_forgetagainpassword, "new457");
        click(forget, R.id.btn_forgetregister);
        assertEquals("两次输入密码不一致", toast());

        type(forget, R.id.edt_forgetagainpassword, "new456");
        click(forget, R.id.btn_forgetregister);
        waitFor(forget::isFinishing);
        assertEquals(sha("new456"), student(phone).get("studentPassword").getAsString());
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Resetting a forgotten password does not log the student in.
        assertFalse(IsLoginInfo.getInstance().getIsLogin());
    }

    @Test
    public void forgotWithdrawalPasswordFromThePasswordSettings() {
        String phone = newLoggedIn();
        PassWordSettingActivity settings = start(PassWordSettingActivity.class);
        click(settings, R.id.rlayout_passwordsetting_forgetpsd);
        assertEquals("忘记登录密码", text(startNext(ForgetPasswordActivity.class), R.id.tv_forgetpassword_title));
        click(settings, R.id.rlayout_passwordsetting_forgetmoneypsd);
        ForgetPasswordActivity forget = startNext(ForgetPasswordActivity.class);
        assertEquals("忘记支付密码", text(forget, R.id.tv_forgetpassword_title));
        type(forget, R.id.edt_forgetphone, phone);
        click(forget, R.id.txt_forgetgetverify);
        waitToast("短信发送成功,注意查收");
        type(forget, R.id.edt_forgetverify, server.smsCode(phone));
        type(forget, R.id.edt_forgetpassword, "12345a");
        type(forget, R.id.edt_forgetagainpassword, "12345a");
        click(forget, R.id.btn_forgetregister);
        // Pay passwords must be digits only. "12345a" has the right length but is refused for its
        // letter.
        assertEquals("密码中有不合法字符", toast());

        type(forget, R.id.edt_forgetpassword, "654321");
        type(forget, R.id.edt_forgetagainpassword, "654321");
        click(forget, R.id.btn_forgetregister);
        waitToast("支付密码已重置");
        assertTrue(forget.isFinishing());
        assertEquals(sha("654321"), student(phone).get("withdrawalsPsd").getAsString());
        // Resetting the pay password leaves the login password unchanged.
        assertEquals(sha("abc123"), student(phone).get("studentPassword").getAsString());
    }

    @Test
    public void changeLoginPassword() {
        String phone = newLoggedIn();
        click(start(PassWordSettingActivity.class), R.id.rlayout_passwordsetting_loginpsd);
        ResetPasswordsActivity reset = startNext(ResetPasswordsActivity.class);
        type(reset, R.id.edt_resetpasswords_oldpsd, "abc999");
        type(reset, R.id.edt_resetpasswords_newpsd, "xyz789");
        type(reset, R.id.edt_resetpasswords_newagainpsd, "xyz789");
        click(reset, R.id.tv_resetpasswords_tuichu);
        waitToast("输入原密码错误，修改密码失败");

        type(reset, R.id.edt_resetpasswords_oldpsd, "abc123");
        click(reset, R.id.tv_resetpasswords_tuichu);
        waitToast("密码修改成功");
        assertTrue(reset.isFinishing());
        assertEquals(sha("xyz789"), student(phone).get("studentPassword").getAsString());
    }

    @Test
    public void setThenChangeTheWithdrawalPassword() {
        String phone = newLoggedIn();
        PassWordSettingActivity settings = start(PassWordSettingActivity.class);
        assertEquals("设置提现密码", text(settings, R.id.tv_passworsetting_sublistname));
        click(settings, R.id.rlayout_passwordsetting_moneypsd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(R.id.edt_student_num);
        input.setText("12345");
        dialog.findViewById(R.id.btn_altdia_next).performClick();
        // Five digits are refused; six are accepted below.
        assertEquals("密码长度不合法", toast());
        input.setText("112233");
        dialog.findViewById(R.id.btn_altdia_next).performClick();
        waitToast("提现密码设置成功");
        // A successful set closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(1, IsLoginInfo.getInstance().getWithDrawPsd());
        assertEquals(sha("112233"), student(phone).get("withdrawalsPsd").getAsString());

        // With a withdrawal password set, the same row now starts ResetPasswordsActivity with type
        // 2 instead of opening the dialog.
        click(start(PassWordSettingActivity.class), R.id.rlayout_passwordsetting_moneypsd);
        Intent next = nextStarted();
        assertEquals(2, next.getIntExtra("type", 0));
        // It is started from the captured intent so the type 2 extra reaches the screen.
        ResetPasswordsActivity reset = start(ResetPasswordsActivity.class, next);
        assertEquals("提现密码重置", text(reset, R.id.tv_resetpassword_title));
        type(reset, R.id.edt_resetpasswords_oldpsd, "112233");
        type(reset, R.id.edt_resetpasswords_newpsd, "445566");
        type(reset, R.id.edt_resetpasswords_newagainpsd, "445566");
        click(reset, R.id.tv_resetpasswords_tuichu);
        waitToast("密码修改成功");
        assertEquals(sha("445566"), student(phone).get("withdrawalsPsd").getAsString());
    }

    @Test
    public void changePhoneThenLogInAgain() {
        String phone = newLoggedIn();
        String id = student(phone).get("studentId").getAsString();
        click(start(PassWordSettingActivity.class), R.id.rlayout_passwordsetting_resetphone);
        ReSetPhoneActivity reset = startNext(ReSetPhoneActivity.class);
        // 13800000002 is a seeded student, so the new number is refused before any code is sent.
        type(reset, R.id.edt_resetphone_phone, "13800000002");
        click(reset, R.id.txt_resetphoneverify);
        waitToast("手机号码已注册");

        String newPhone = newPhone();
        type(reset, R.id.edt_resetphone_phone, newPhone);
        click(reset, R.id.txt_resetphoneverify);
        waitToast("短信发送成功,注意查收");
        type(reset, R.id.edt_resetphone_number, "000000".equals(server.smsCode(newPhone)) ? "000001" : "000000");
        click(reset, R.id.btn_edt_resetphone_commite);
        waitToast("短信验证码错误");

        type(reset, R.id.edt_resetphone_number, server.smsCode(newPhone));
        click(reset, R.id.btn_edt_resetphone_commite);
        waitToast("号码已重置，请重新登录");
        // Lets the logout and the start of LoginActivity after the toast finish before they are
        // checked.
        settle();
        assertEquals(newPhone, server.find("students", "studentId", id).get("mobile").getAsString());
        assertFalse(IsLoginInfo.getInstance().getIsLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        login(newPhone, "abc123");
        // Changing the number keeps the same student id, and the old password still works.
        assertEquals(id, StudentInfo.getInstance().getId());
    }

    @Test
    public void editProfileAndHeadPhotoFromTheMyTab() throws Exception {
        String phone = newLoggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_main_my);
        click(main, R.id.tv_fragement_mynichname);
        StudentInfoActivity info = startNext(StudentInfoActivity.class);
        assertEquals(phone, text(info, R.id.tv_studentinfo_mobile));
        click(info, R.id.tv_studentinfo_save);
        assertEquals("昵称不能为空", toast());

        type(info, R.id.edt_studentinfo_nickname, "小画家");
        click(info, R.id.rb_studentinfo_woman);
        click(info, R.id.tv_studentinfo_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March, shown as "2009-03-04".
        date.updateDate(2009, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2009-03-04", text(info, R.id.tv_studentinfo_birthday));
        type(info, R.id.edt_studentinfo_email, "hua@example.org");
        type(info, R.id.edt_studentinfo_selfsign, "天天画画");

        // head photo: pick a 40x24 picture, crop it, upload it
        click(info, R.id.img_studentinfo_head);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("pick", ".png");
        // A 40x24 picture, so the crop can be checked against its shorter side.
        ImageIO.write(new BufferedImage(40, 24, BufferedImage.TYPE_INT_RGB), "png", png);
        // Delivers the pick result, which must start the crop screen with the file's path.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent cutIntent = nextStarted();
        assertEquals(png.getPath(), cutIntent.getStringExtra("path"));
        CutPictureAty cut = start(CutPictureAty.class, cutIntent);
        click(cut, R.id.tv_cutpicture_ok);
        Intent cropped = shadowOf(cut).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        File jpg = new File(cropped.getStringExtra("path"));
        assertTrue(jpg.length() > 0);
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(jpg.getPath());
        // The crop is a square of the shorter side: 40x24 gives 24x24.
        assertEquals(24, b.getWidth());
        assertEquals(24, b.getHeight());
        // The crop intent serves as the request, so the result reaches the screen's crop handling
        // and triggers the upload.
        shadowOf(info).receiveResult(cutIntent, Activity.RESULT_OK, cropped);
        waitToast("头像修改成功");
        String head = student(phone).get("headPhoto").getAsString();
        assertTrue(head, head.startsWith("/files/upload/"));
        assertEquals(head, StudentInfo.getInstance().getHPhoto());

        click(info, R.id.tv_studentinfo_save);
        waitToast("修改成功");
        assertTrue(info.isFinishing());
        JsonObject st = student(phone);
        assertEquals("小画家", st.get("nickName").getAsString());
        // The woman button is stored as gender "2".
        assertEquals("2", st.get("gender").getAsString());
        assertEquals("2009-03-04", st.get("birthday").getAsString());
        assertEquals("hua@example.org", st.get("email").getAsString());
        assertEquals("天天画画", st.get("selfSign").getAsString());
        assertEquals("小画家", StudentInfo.getInstance().getStudentName());
        assertEquals("天天画画", StudentInfo.getInstance().getSelfSign());
        // The tab updates after saving only once pending work has run.
        settle();
        assertEquals("小画家>", text(main, R.id.tv_fragement_mynichname));
    }

    @Test
    public void settingsCacheMessagesAboutAndTheManualUpdateCheck() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        // 3 * 1024 bytes is shown as "3.00KB". An empty cache shows "0K", in a different format.
        Files.write(cache.toPath(), new byte[3 * 1024]);
        MySettingActivity setting = start(MySettingActivity.class);
        // Logout is hidden while no one is logged in.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_setting_tuichu).getVisibility());
        assertEquals("3.00KB", text(setting, R.id.tv_setting_roomsize));
        click(setting, R.id.layout_setting_myhuancun);
        assertEquals("0K", text(setting, R.id.tv_setting_roomsize));
        assertFalse(cache.exists());

        click(setting, R.id.layout_setting_myacount);
        assertEquals("未登录，请登录", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        loginAs("13800000002");
        click(setting, R.id.layout_setting_myacount);
        assertEquals(PassWordSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(setting, R.id.layout_setting_myinfo);
        MessageNotifyActivity notify = startNext(MessageNotifyActivity.class);
        click(notify, R.id.setting_sound_layout);
        assertTrue(((CheckBox) notify.findViewById(R.id.setting_sound_check)).isChecked());
        assertEquals(1, DemoSimpleKVStore.getNeedSound());
        click(notify, R.id.setting_vibration_layout);
        // Clicked twice, so vibration toggles on and back off, ending at 0.
        click(notify, R.id.setting_vibration_layout);
        assertEquals(0, DemoSimpleKVStore.getNeedVibration());

        click(setting, R.id.layout_setting_myorder);
        AboutActivity about = startNext(AboutActivity.class);
        assertEquals("V1.27", text(about, R.id.tv_about_version));
        click(about, R.id.layout_about_update);
        waitToast("当前版本已是最新版本");
        click(about, R.id.layout_about_feedback);
        assertEquals(FeedBackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void feedbackIsStoredAndEmptyTextIsRefused() {
        loginAs("13800000002");
        click(start(AboutActivity.class), R.id.layout_about_feedback);
        FeedBackActivity feedback = startNext(FeedBackActivity.class);
        click(feedback, R.id.but_feedback_tijiao);
        assertEquals("反馈内容不能为空", toast());

        // The time suffix makes the text unique, so the lookup below finds this submission and not
        // one from an earlier run.
        String text = "希望增加水彩课程 " + System.nanoTime();
        type(feedback, R.id.tv_feedback_countext, text);
        click(feedback, R.id.but_feedback_tijiao);
        waitToast("感谢您的宝贵意见");
        assertTrue(feedback.isFinishing());
        JsonObject q = server.find("questionBacks", "context", text);
        assertEquals("2", q.get("numberId").getAsString());
        assertEquals("1", q.get("numberModel").getAsString());
    }

    @Test
    public void invitationCodeAndItsRule() {
        loginAs("13800000001");
        MyAgencyActivity agency = start(MyAgencyActivity.class);
        assertEquals("INV001", text(agency, R.id.tv_myagencynumber));
        assertTrue(webText(agency, R.id.web_myagencynumber).contains("邀请码分享给好友"));

        // With local user data cleared, the screen falls back to the placeholder.
        StudentInfo.getInstance().clearUserData();
        assertEquals("暂无邀请码", text(start(MyAgencyActivity.class), R.id.tv_myagencynumber));
    }

    @Test
    public void userAgreementShowsTheRegisterRulesOrTheGradeExplanation() {
        click(start(RegisterActivity.class), R.id.txt_protocol);
        UserAgreementActivity agreement = startNext(UserAgreementActivity.class);
        assertEquals("用户协议", text(agreement, R.id.tv_useragreement_title));
        assertTrue(webText(agreement, R.id.web_useragreement).contains("用户服务协议"));

        // A type extra of 1 switches this screen from the user agreement to the grade explanation.
        UserAgreementActivity grade = start(UserAgreementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAgreementActivity.class).putExtra("type", 1));
        assertEquals("等级说明", text(grade, R.id.tv_useragreement_title));
        assertTrue(webText(grade, R.id.web_useragreement).contains("全能巨鱼"));
    }
}
