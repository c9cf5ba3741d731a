/*
 * Follows a password recovery from the login page: the code button is enabled only once the phone
 * has 11 digits, the code sent is read from the backend's sms record, an SMS broadcast fills the
 * code field, and ResetPassword sets the new password. Logging in is then tried with the old and
 * the new password. The recovery page is still held after all this, so its resend countdown is
 * checked last, after idling a full minute.
 */
package com.cyvalor.edrive.student.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvalor.edrive.student.AppDriver;
import com.cyvalor.edrive.student.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Recovering a password: Login → 找回密码 → code by SMS → ResetPassword → the next login needs the new one. */
@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

    private backend.Backend server;

    @Before
    public void setUp() {
        server = AppDriver.backend();
    }

    @Test
    public void codeBySmsThenNewPasswordIsNeededToLogIn() {
        Activity frameCenter = AppDriver.launch();
        frameCenter.findViewById(R.id.mine_tab).performClick();
        frameCenter.findViewById(R.id.nickname).performClick();
        AppDriver.openNext(Login.class).findViewById(R.id.recover_password).performClick();
        RecoveredPassword page = AppDriver.openNext(RecoveredPassword.class);
        TextView phone = page.findViewById(R.id.phone);
        // Code button: disabled while the phone is empty, still disabled at 10 digits, enabled at
        // 11.
        assertFalse(page.codeButton.isEnabled());
        phone.setText("1380013800");
        assertFalse(page.codeButton.isEnabled());
        phone.setText("13800138001");
        assertTrue(page.codeButton.isEnabled());

        page.codeButton.performClick();
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("亲,短信已发送,请耐心等待", ShadowToast.getTextOfLatestToast());
        // The backend records the last code sent to each phone under data.sms; the test treats it
        // as the real code.
        String code = server.data.getJSONObject("sms").getString("13800138001");
        assertFalse(page.codeButton.isEnabled());
        // One second after sending, the button stays disabled and shows a countdown ending in
        // 秒后重发.
        AppDriver.idleFor(1000);
        assertTrue(page.codeButton.getText().toString().endsWith("秒后重发"));

        // Enters a code sure to differ from the real one: 4321 if the real one is 1234, otherwise
        // 1234.
        page.codeEdit.setText(code.equals("1234") ? "4321" : "1234");
        page.findViewById(R.id.next).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // 短信里的5位数字不是验证码, 独立的4位数字才是
        receiveSms("尾号38001的用户,您的验证码是" + code + ",请勿泄露");
        // The body also holds 38001 before the code, so getting exactly the code here shows which
        // number the page picked out.
        assertEquals(code, page.codeEdit.getText().toString());
        page.findViewById(R.id.next).performClick();
        ResetPassword reset = AppDriver.openNext(ResetPassword.class);

        TextView password = reset.findViewById(R.id.new_password);
        // Five characters are refused with the minimum-six toast; the six-character abc789 goes
        // through and the page finishes.
        password.setText("12345");
        reset.findViewById(R.id.reset).performClick();
        assertEquals("亲,密码最少为6位", ShadowToast.getTextOfLatestToast());
        password.setText("abc789");
        reset.findViewById(R.id.reset).performClick();
        AppDriver.waitUntil(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Toasts are reset before each login so its own result is read: the old password must fail
        // and the new one must finish the login page.
        ShadowToast.reset();
        AppDriver.login("13800138001", "123456");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertTrue(AppDriver.login("13800138001", "abc789").isFinishing());

        // After 60 seconds of idle time the countdown has ended: the button reads 获取验证码 and is
        // enabled again.
        AppDriver.idleFor(60000);
        assertTrue(page.codeButton.isEnabled());
        assertEquals("获取验证码", page.codeButton.getText().toString());
    }

    @Test
    public void resetForAnUnknownPhoneShowsTheServersAnswer() {
        AppDriver.launch();
        // Opens ResetPassword directly with a userName the backend does not know; the server's
        // message is toasted, the page stays open and the progress dialog is dismissed.
        ResetPassword reset = AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class).putExtra("userName", "13912345678"));
        ((TextView) reset.findViewById(R.id.new_password)).setText("abc789");
        reset.findViewById(R.id.reset).performClick();
        AppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertFalse(reset.progressDialog.isShowing());
    }

    /** Delivers an incoming SMS as the system broadcasts it: one GSM SMS-DELIVER PDU, UCS-2 text. */
    private static void receiveSms(String body) {
        // The PDU is the fixed header bytes, then one byte giving the body's length in bytes, then
        // the body itself.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x08, (byte) 0x81, 0x01, 0x69, 0x00, 0x00, 0x00, 0x08, 0x42, 0x50, 0x10, 0x21, 0x43, 0x00, 0x23};
        // UTF-16BE gives two bytes per character here, so a 20-character body would be announced
        // as 40 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(head, 0, head.length);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        // The system's SMS_RECEIVED action with a "pdus" array holding the single PDU, sent as an
        // ordinary broadcast to the app's receivers.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        AppDriver.idle();
    }
}
