package com.pribebex.intermodal.http;

import static com.pribebex.intermodal.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.pribebex.intermodal.TestSupport;
import com.pribebex.intermodal.bean.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private AppServer server;
    private Activity activity;
    private final HttpHelper helper = new HttpHelper();
    private final boolean[] ran = {false};
    private final HttpHelper.BooleanResultEvent event = () -> ran[0] = true;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendMailCode_keepsCodeForEmail() throws Exception {
        helper.sendMailCode(activity, "1", "player@example.com", event);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(() -> ran[0]);
        assertFalse(dialog.isShowing());
        assertEquals("验证码发放成功，请注意查收", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.codes.get("player@example.com"));
    }

    @Test
    public void sendMailCode_malformedEmailToastsRefusal() throws Exception {
        helper.sendMailCode(activity, "1", "not-an-email", "", event);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitForToast("邮箱格式不正确");
        assertFalse(dialog.isShowing());
        assertFalse(ran[0]);
    }

    @Test
    public void sendPhoneCode_keepsCodeForPhone() throws Exception {
        helper.sendPhoneCode(activity, "1", "13800138000", "", event);
        waitFor(() -> ran[0]);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.codes.get("13800138000"));
    }

    @Test
    public void sendPhoneCode_badNumberRefused() throws Exception {
        helper.sendPhoneCode(activity, "1", "12345", "", "", event);
        waitForToast("手机号格式不正确");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ran[0]);
    }

    @Test
    public void checkCode_acceptsOnlyKeptCode() throws Exception {
        server.codes.put("13800138000", "123456");
        helper.checkCode(activity, "13800138000", "654321", event);
        waitForToast("验证码错误");
        assertFalse(ran[0]);
        helper.checkCode(activity, "13800138000", "123456", event);
        waitFor(() -> ran[0]);
    }

    @Test
    public void checkDrawCode_sendsTargetUnderItsType() throws Exception {
        server.codes.put("13800138000", "111111");
        server.codes.put("player@example.com", "222222");
        helper.checkDrawCode(activity, "verify_email", "player@example.com", "111111", event);
        waitForToast("验证码错误");
        assertFalse(ran[0]);
        helper.checkDrawCode(activity, "verify_phone", "13800138000", "111111", event);
        waitFor(() -> ran[0]);
        ran[0] = false;
        helper.checkDrawCode(activity, "verify_email", "player@example.com", "222222", event);
        waitFor(() -> ran[0]);
    }

    @Test
    public void thirdLogin_guestAndThirdPartyGetTheirUser() throws Exception {
        LoginBean[] user = new LoginBean[1];
        helper.thirdLogin("guest01", data -> user[0] = data.body().data);
        waitFor(() -> user[0] != null);
        assertEquals(server.users.get("yk:guest01").get("id"), user[0].id);
        String guestId = user[0].id;
        user[0] = null;
        helper.thirdLogin("wx", "openid-7", "code", "token", data -> user[0] = data.body().data);
        waitFor(() -> user[0] != null);
        assertEquals(server.users.get("wx:openid-7").get("id"), user[0].id);
        assertFalse(guestId.equals(user[0].id));
    }

    @Test
    public void thirdLogin_emptyAccountToastsFailure() throws Exception {
        helper.thirdLogin("", data -> ran[0] = true);
        waitForToast("登录失败,账号不能为空");
        assertFalse(ran[0]);
    }
}
