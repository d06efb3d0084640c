/*
 * Starts a payment in two ways. pay() checks the entity and its channel against ChannelRegistry,
 * copies the four request fields into a Bundle and starts PayActivity for a result under
 * REQUEST_CODE_PAY; both Fragment overloads forward to their host activity. The deprecated
 * PayUseWx builds the same Bundle into an Intent with no target component and gives it to a new
 * DefaultPayController, whose listener passes each result on to the PayCallback.
 */
package core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import core.channel.ChannelRegistry;
import core.main.DefaultPayController;
import core.main.PayActivity;
import core.main.PayController2;
import core.main.PayEventListener;

/**
 * 支付类
 */
public class PayImp
{
	@Deprecated
	public static void PayUseWx(Context context, RequestEntity entity, PayCallback callback) {
		// The entity must be non-null, since launchWithEntity calls its getters directly; the
		// channel used is whatever the entity carries.
		PayImp.launchWithEntity(context, entity, callback);
	}

		/**
		 * 支付结果回调接口
		 */
		public interface PayCallback{
			/**
			 * 回调支付结果
			 * @param status 状态码
			 * @param statusDesc 状态说明
			 */
			void onResult(short status, String statusDesc, String requestJson, String resultJson);
		}

	/**
	 * 创建支付控制器并设置监听，支付有结果时回调给 callback
	 */
	private static void launchPayFlow(final Context context, Intent intent, final PayCallback callback) {

		PayController2 controller = new DefaultPayController();
		controller.setListener(new PayEventListener() {
			@Override
			public void onResult(short status, String statusDesc, String requestJson, String resultJson) {
				// The callback must be non-null, or delivering a result throws
				// NullPointerException.
				callback.onResult(status, statusDesc,requestJson, resultJson);
			}
			@Override
			public Context getContext() {
				return context;
			}

			@Override
			public void onDismiss() {
				//空实现
			}
		});

		controller.setIntent(intent);
		controller.start();
	}
	private static void launchWithEntity(Context context, RequestEntity entity, PayCallback callback) {
		Bundle bundle = new Bundle();
		// The channel classes read these keys, and every channel except UnionPayChannel parses
		// pay_info as a JSON object.
		bundle.putString("channel", entity.getChannel());
		bundle.putString("pay_info", entity.getPayInfo());
		bundle.putString("trade_no", entity.getTradeNo());
		bundle.putString("out_trade_no", entity.getOutTradeNo());

		Intent intent = new Intent();
		// The Intent gets no component, so it only carries the extras to the controller and is not
		// started as an activity here.
		intent.setData(Uri.parse("Intent://openapi.pay.example/pay?source=\"sdkInner\""));
		intent.putExtras(bundle);

		launchPayFlow(context, intent, callback);
	}

	private static boolean debugEnabled = false;

	/**
	 * 改变调试模式
	 * 
	 * @param enabled
	 *            是否开启调试模式
	 */
	public static void enableDebugLog(boolean enabled)
	{
		debugEnabled = enabled;
	}

	public static final String VERSION = "1.2.0";

	public static final int REQUEST_CODE_PAY = 0xff00;

	public static final String TAG = "EXAMPLE_PAY";

	public static void pay(Activity activity, RequestEntity entity)
	{
		if (entity == null)
		{
			// A null entity is only logged, and no result reaches the caller.
			Log.e(TAG, "请检查服务器接口数据实现");
			return;
		}

		final String channel = entity.getChannel();
		// Names are matched exactly against ChannelRegistry's list: "wx" passes, while "WX" or a
		// null channel is logged and dropped.
		if(!ChannelRegistry.getInstance().isSupported(channel)){
			//客户端不支持支付请求包中的支付类型
			Log.e(TAG, "不支持的渠道类型: " + channel);
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("channel", entity.getChannel());
		bundle.putString("pay_info", entity.getPayInfo());
		bundle.putString("trade_no", entity.getTradeNo());
		bundle.putString("out_trade_no", entity.getOutTradeNo());

		Intent intent = new Intent(activity, PayActivity.class);
		intent.setData(Uri.parse("Intent://openapi.pay.example/pay?source=\"sdkInner\""));
		intent.putExtras(bundle);

		// The outcome comes back to the caller's onActivityResult with request code
		// REQUEST_CODE_PAY (0xff00, which is 65280).
		activity.startActivityIfNeeded(intent, REQUEST_CODE_PAY);
	}

	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	public static void pay(Fragment fragment, RequestEntity entity)
	{
		// The fragment must be attached, because getActivity() is passed on unchecked.
		pay(fragment.getActivity(), entity);
	}

	public static void pay(android.support.v4.app.Fragment fragment, RequestEntity entity)
	{
		pay(fragment.getActivity(), entity);
	}

}
