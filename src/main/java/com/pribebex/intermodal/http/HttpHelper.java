/*
 * Sends verification-code and login POST requests through OkGo and reports results through two
 * small callback interfaces. The code methods show the shared loading dialog first, dismiss it in
 * both outcomes, and call BooleanResultEvent only on success. Login passes the whole response to
 * HttpDataResultEvent and never shows the dialog itself. Short overloads fill the missing
 * parameters with empty strings and delegate to the full version.
 */
package com.pribebex.intermodal.http;

import android.content.Context;

import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class HttpHelper {

    /**
     * 邮箱获取验证码
     */
    public void sendMailCode(Context context, String reg, String email, final BooleanResultEvent event) {
        // Delegates with an empty image code, so the img_verify_code parameter is still sent.
        sendMailCode(context, reg, email, "", event);
    }

    public void sendMailCode(Context context, String reg, String email, String imgVerifyCode, final BooleanResultEvent event) {
        // Shown before the request starts; onSuccess and onError both dismiss it, so the dialog
        // closes in either outcome.
        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.GET_MAIL_CODE)
                .tag(this)
                .params("email", email)
                .params("img_verify_code", imgVerifyCode)
                .params("reg", reg)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        MCUtils.TS("验证码发放成功，请注意查收");
                        // The event is optional; when it is null, success only shows the toast.
                        if (event != null) {
                            event.finishQuery();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // The error is logged and toasted only when an exception is attached;
                        // otherwise the method just dismisses the dialog, and the event is never
                        // called.
                        if (response.getException() != null) {
                            MCLog.e("发送邮箱验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });

    }

    /**
     * 获取验证码
     */
    public void sendPhoneCode(Context context, String reg, String phone, String account, final BooleanResultEvent event) {
        // Same delegation as sendMailCode: sends an empty image code.
        sendPhoneCode(context, reg, phone, account, "", event);
    }

    public void sendPhoneCode(Context context, String reg, String phone, String account, String imgVerifyCode, final BooleanResultEvent event) {
        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.GET_MESSAGE_CODE)
                .tag(this)
                .params("phone", phone)
                .params("account", account)
                .params("img_verify_code", imgVerifyCode)
                .params("reg", reg)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // The event fires before the toast here, the reverse of sendMailCode's
                        // order.
                        if (event != null) {
                            event.finishQuery();
                        }
                        MCUtils.TS("发送成功");
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("获取验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 验证短信验证码
     */
    public void checkCode(Context context, String phone, String code, final BooleanResultEvent event) {
        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.CHECK_PHONE_CODE)
                .tag(this)
                .params("phone", phone)
                .params("code", code)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (event != null) {
                            event.finishQuery();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // On failure the event is not called, so the caller waits with no signal
                        // unless the toast is shown.
                        if (response.getException() != null) {
                            MCLog.e("验证短信码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 验证提现验证码
     */
    public void checkDrawCode(Context context, String verifType/*verify_phone,verify_email*/, String target, String code, final BooleanResultEvent event) {
        // "verify_phone" sends the target under "phone"; any other value, including "verify_email"
        // or null, sends it under "email". Calling equals on the literal keeps a null verifType
        // from throwing.
        String key = "verify_phone".equals(verifType) ? "phone" : "email";
        MCUtils.ShowLoadDialog(context);
        OkGo.<McResponse<Object>>post(HttpCom.DRAW_CHECK_CODE)
                .tag(this)
                .params("verif_type", verifType)
                .params(key, target)
                .params("code", code)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (event != null) {
                            event.finishQuery();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("验证短信码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Receives the full response rather than a plain signal, so the caller reads the LoginBean and
     * status itself.
     */
    public interface HttpDataResultEvent<T> {
        void finishQuery(Response<T> data);
    }

    /**
     * 游客登录
     */
    public void thirdLogin(String account, final HttpDataResultEvent<McResponse<LoginBean>> event) {
        // Guest login: type "yk", empty openid, code and token, and only the account carries a
        // value.
        thirdLogin("yk", "", "", "", account, event);
    }

    public void thirdLogin(String loginType, String openid, String code, String accessToken, final HttpDataResultEvent<McResponse<LoginBean>> event) {
        // Third-party variant: the account is sent empty.
        thirdLogin(loginType, openid, code, accessToken, "", event);
    }

    /**
     * @param loginType 登录方式，游客为 yk
     */
    private void thirdLogin(String loginType, String openid, String code, String accessToken, String account, final HttpDataResultEvent<McResponse<LoginBean>> event) {
        // Each login also sends the three Geetest values held by GeetestManager at the moment of
        // the call.
        OkGo.<McResponse<LoginBean>>post(HttpCom.USER_THIRDLOGIN)
                .tag(this)
                .params("openid", openid)
                .params("code", code)
                .params("login_type", loginType)
                .params("accessToken", accessToken)
                .params("account", account)
                .params("geetest_challenge", GeetestManager.getInstance().getGeetest_challenge())
                .params("geetest_validate", GeetestManager.getInstance().getGeetest_validate())
                .params("geetest_seccode", GeetestManager.getInstance().getGeetest_seccode())
                .execute(new JsonCallback<McResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<LoginBean>> response) {
                        // The event is dereferenced without a null check, so a non-null event is
                        // required here. The loading dialog is left for the caller to close on
                        // success.
                        event.finishQuery(response);
                    }

                    @Override
                    public void onError(Response<McResponse<LoginBean>> response) {
                        // Dismisses the shared loading dialog, which this method never shows; only
                        // the onError path closes it.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCUtils.TS("登录失败," + MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Signal-only callback for the code methods; it is invoked only on success.
     */
    public interface BooleanResultEvent {
        void finishQuery();
    }
}
