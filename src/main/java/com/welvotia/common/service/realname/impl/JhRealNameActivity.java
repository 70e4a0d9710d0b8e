/*
 * Collects a real name and an ID number and submits them as a real-name application.
 * RealNameRequest stores the caller's callback in a static field, then starts this screen. Submit
 * checks that both fields are filled, disables itself and posts message 0; the handler then runs
 * the request on a new thread. Success reports code 1 to the callback and finishes, failure
 * re-enables submit and shows the server message, and back reports code -1 and finishes. The
 * callback is static and shared by every instance, so a second RealNameRequest replaces it for any
 * screen still open.
 */
package com.welvotia.common.service.realname.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welvotia.common.JHExtend;
import com.welvotia.common.api.ApiClient;
import com.welvotia.utils.futils.FLoggerUtil;
import com.welvotia.utils.httpdns.HttpsRequest;
import com.welvotia.utils.httpdns.ResultInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JhRealNameActivity extends Activity {

    /**
     * Set only by RealNameRequest, which must run before this screen reports a success or a
     * cancellation through the callback.
     */
    private static JHExtend.ExtendCallBack commonSdkRealNameCallBack;
    private Button submitBtn;
    private EditText idnumEdit, realnameEdit;

    /**
     * Each message 0 starts a new thread and request. Submit stays disabled until a failure comes
     * back, so one request is in flight at a time.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 0 is used. Any other value is ignored.
            if (msg.what == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        GetRealNameFormGowan();
                    }
                }).start();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("jihui_real_name_add", "layout", getPackageName()));
        initView();
    }

    private void initView() {
        submitBtn = findViewById(getResources().getIdentifier("jihui_real_name_add_commit", "id", getPackageName()));
        idnumEdit = findViewById(getResources().getIdentifier("jihui_real_name_add_id_number", "id", getPackageName()));
        realnameEdit = findViewById(getResources().getIdentifier("jihui_real_name_add_name", "id", getPackageName()));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userRealName = realnameEdit.getText().toString();
                String usrIdnumber = idnumEdit.getText().toString();
                // Only emptiness is checked, name first. With both fields empty, only the name
                // toast appears.
                if (TextUtils.isEmpty(userRealName)) {
                    ToastMessage("姓名不能为空");
                    return;
                } else if (TextUtils.isEmpty(usrIdnumber)) {
                    ToastMessage("身份证号不能为空");
                    return;
                } else {
                    // Disabling before posting keeps a second tap from queueing another request
                    // while this one runs.
                    submitBtn.setEnabled(false);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    public static void RealNameRequest(Activity activity, JHExtend.ExtendCallBack callBack) {
        // The static field is overwritten before the screen starts, so the newest caller receives
        // the result.
        commonSdkRealNameCallBack = callBack;
        Intent intent = new Intent(activity, JhRealNameActivity.class);
        activity.startActivity(intent);
    }

    public void ToastMessage(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }

    private void GetRealNameFormGowan() {
        HashMap<String, String> params = new HashMap();
        params.put("mode", "1");
        // The text is read on the request thread when it runs, not at tap time, so an edit made in
        // between is what gets sent.
        params.put("real_name", realnameEdit.getText().toString());
        params.put("id_number", idnumEdit.getText().toString());



        ApiClient.getInstance(JhRealNameActivity.this).realNameApply(params, new HttpsRequest.ResultInfoCallBack() {
            @Override
            public void onFinish(ResultInfo info) {
                FLoggerUtil.d(info.toString());
                // After back was pressed the caller already has its cancellation.
                if (isFinishing()) {
                    return;
                }
                final String msg = info.msg;
                // Only code 0 counts as success. Any other code takes the failure path.
                if (info.code==0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The caller gets code 1 and a fixed message, not the server's msg.
                        jsonObject.put("code", 1);
                        jsonObject.put("msg", "已实名认证");
                        commonSdkRealNameCallBack.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Finishes without calling onFailed, so the caller receives only the success
                    // outcome.
                    finish();
                } else {
                    // View changes go through runOnUiThread because this callback is not assumed
                    // to run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            submitBtn.setEnabled(true);
                            // Shows the server's msg as returned, captured before the Runnable is
                            // posted.
                            Toast.makeText(JhRealNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });




    }


    /**
     * Reports cancellation and closes. A request already in flight keeps running, but its result
     * is dropped once the screen is finishing.
     */
    @Override
    public void onBackPressed() {
        //返回实名失败信息
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", -1);
            jsonObject.put("msg", "取消实名认证");
            // Reported before finish, so the caller gets code -1 even if a pending request returns
            // afterward.
            commonSdkRealNameCallBack.onFailed(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();

    }
}
