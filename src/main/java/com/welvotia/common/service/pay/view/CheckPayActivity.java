/*
 * Payment-result dialog. The first tap on either the action or the cancel button queries the order
 * status through OrderApi, and any tap after that just closes the dialog. If the query reports
 * success, or LocalConfig.testAd is set, and SDKManager holds a current order, a pay-finish event
 * built from that order goes to the advert observer. The dialog finishes after every query result,
 * and the back key does not reach the default handling.
 */
package com.welvotia.common.service.pay.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welvotia.common.LocalConfig;
import com.welvotia.common.service.SDKManager;
import com.welvotia.common.service.advert.AdvertSdkObserverImpl;
import com.welvotia.common.service.advert.impl.AdvertStatusEnum;
import com.welvotia.common.service.pay.OrderApi;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.ui.FindResHelper;

import org.json.JSONException;
import org.json.JSONObject;

//HG充值结果查询，内部调用
public class CheckPayActivity extends Activity {
	
	TextView titleView;
	/**
	 * Counts queries started. Zero means the next tap queries; any higher value means the next tap
	 * closes.
	 */
	int useNum=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(FindResHelper.RLayout("jihui_dialog_checkpay"));

		titleView = findViewById(FindResHelper.RId("jihui_dialog_title"));
		TextView actionView = findViewById(FindResHelper
				.RId("jihui_dialog_action"));
		TextView cancel = findViewById(FindResHelper
				.RId("jihui_dialog_cancel"));
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoggerUtil.d("用户点击充值查询页面点击查询");
				// Both buttons share this logic. A second tap while the first query is still
				// pending closes the dialog before the result arrives.
				if (useNum == 0) {
					queryOrder();
				} else {
					finish();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoggerUtil.d("用户点击充值查询页面点击关闭");
				if (useNum == 0) {
					queryOrder();
				} else {
					finish();
				}
			}
		});
	}

	public void queryOrder() {
		// The count is raised before the request starts, so repeated taps during a pending query
		// finish the dialog instead of querying again.
		useNum++;
		OrderApi.queryOrderResult(this, new Callback1() {

			@Override
			public void onCallBack(Object result) {
				// The result is cast to Boolean. testAd sends the report even when the query says
				// the order is unpaid.
				if ((Boolean) result || LocalConfig.testAd) {
					if(SDKManager.getInstance().mJHOrder!=null){
						JSONObject advertPayfinishData=new JSONObject();
						try {
							advertPayfinishData.put("content_type", SDKManager.getInstance().mJHOrder.getProductName());
							advertPayfinishData.put("body", SDKManager.getInstance().mJHOrder.getProductName());
							advertPayfinishData.put("content_id", SDKManager.getInstance().mJHOrder.getProductId());
							// Each report counts one item in CNY and copies the order amount and
							// id unchanged.
							advertPayfinishData.put("content_num", 1);
							advertPayfinishData.put("is_success", true);
							advertPayfinishData.put("currency", "CNY");
							advertPayfinishData.put("pay_type", "sdk");
							advertPayfinishData.put("amount", SDKManager.getInstance().mJHOrder.getAmount());
							advertPayfinishData.put("order_id", SDKManager.getInstance().mJHOrder.getOrderId());
						} catch (JSONException e) {
							e.printStackTrace();
						}

						LoggerUtil.d("本次订单："+advertPayfinishData.toString());

						// The report uses SDKManager.mActivity, not this dialog, which finishes
						// right after.
						AdvertSdkObserverImpl.getInstance(SDKManager.mActivity).notifyAdvertReport(SDKManager.mActivity,
								AdvertStatusEnum.SDK_PAY_FINISH,advertPayfinishData);
					}

				}
				// Finishes on both success and failure, so each query ends the dialog.
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is not passed to super.onKeyDown, which is where the default back handling
			// would start.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
