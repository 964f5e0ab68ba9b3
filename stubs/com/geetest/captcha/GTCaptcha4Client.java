// Stands in for the Geetest captcha SDK (com.geetest.captcha), which cannot be had here: a plain
// captcha that every user passes. verifyWithCaptcha() answers success at once with a result of the
// SDK's form (captcha_id, lot_number, pass_token, gen_time, captcha_output).
package com.geetest.captcha;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GTCaptcha4Client {
    public interface OnSuccessListener { void onSuccess(boolean isSuccess, String result); }
    public interface OnFailureListener { void onFailure(String error); }

    private String captchaId;
    private OnSuccessListener success;
    private OnFailureListener failure;
    private boolean destroyed;

    private GTCaptcha4Client() {}

    public static GTCaptcha4Client getClient(Context context) { return new GTCaptcha4Client(); }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener l) { success = l; return this; }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener l) { failure = l; return this; }

    public void verifyWithCaptcha() {
        if (destroyed || captchaId == null) {
            if (failure != null) failure.onFailure("captcha not initialised");
            return;
        }
        JSONObject r = new JSONObject();
        try {
            r.put("captcha_id", captchaId);
            r.put("lot_number", UUID.randomUUID().toString().replace("-", ""));
            r.put("pass_token", UUID.randomUUID().toString());
            r.put("gen_time", String.valueOf(System.currentTimeMillis() / 1000));
            r.put("captcha_output", "passed");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (success != null) success.onSuccess(true, r.toString());
    }

    public void destroy() { destroyed = true; }
}
