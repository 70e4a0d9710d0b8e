/*
 * Sends a one-time SDK activation report. getInstance must run first: only the first call creates
 * the shared instance and stores the activity and activeRule. sdkActive then reads the stored
 * "activate" flag and, unless it is "true", queues the activation request on the network thread
 * pool. The request's callback writes "true" to that flag, so later launches skip the report.
 */
package com.welvotia.common.service.initactive.impl;

import android.app.Activity;

import com.welvotia.common.api.ApiClient;
import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.httpdns.HttpsRequest;
import com.welvotia.utils.httpdns.ResultInfo;
import com.welvotia.utils.storage.SpUtils;
import com.welvotia.utils.threadpool.NetWorkThreadManager;

public class InitActiveSdkManager {

    private static InitActiveSdkManager initSdkManager;

    static String activeRule;
    private static Activity activity;

    /**
     * Only the first call stores its activity. Later calls return the same instance and ignore
     * their argument, so sdkActive always reports with the activity passed first.
     */
    public static InitActiveSdkManager getInstance(final Activity activity) {
        if (initSdkManager == null) {
            initSdkManager = new InitActiveSdkManager();
            InitActiveSdkManager.activity = activity;

            // activeRule is the package name with the config id appended. It is package-visible
            // and not read in this file.
            activeRule = InitActiveSdkManager.activity.getPackageName() + ReadFromIdApi.getConfigFromId(activity);
        }
        return initSdkManager;
    }


    public void sdkActive() {
        // Any stored value other than "true" triggers another report.
        if(!SpUtils.getStringValue(activity,"activate").equals("true")){
            sdkActiveReport(activity);
        }
    }


    //sdk激活接口
    private void sdkActiveReport(final Activity activity) {
        // The request is handed to the network pool, so sdkActive returns without waiting for it.
        NetWorkThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance(activity).sdkActive(new HttpsRequest.ResultInfoCallBack() {
                    @Override
                    public void onFinish(ResultInfo result) {
                        LoggerUtil.d("api--激活完成，当前请求的包id："+ ReadFromIdApi.getRealFromId(activity)+" 返回码:"+result.code,"jhyx_event");
                        LoggerUtil.d("api--激活完成，返回的数据是："+result);
                        // The flag is set whatever result.code holds, so a report answered with an
                        // error code is not sent again on later launches.
                        SpUtils.setStringValue(activity,"activate","true");
                    }
                });
            }
        });


    }



}
