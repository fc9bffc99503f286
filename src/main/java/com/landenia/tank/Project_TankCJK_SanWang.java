/*
 * Hosts the Cocos2d-x game view and connects native game code to three carrier billing SDKs,
 * analytics and an APK updater. onCreate reads the SIM operator once and, depending on it,
 * initialises one billing SDK and may report a value through CallBackToC.payCallBack. Every later
 * purchase branches on that same static operator string. Native code calls the static entry
 * points, which post to a Handler: message 1 opens the purchase flow for the stored buyNum, and
 * message 2 starts a download. The statics context, operator, purchase and mListener are set only
 * in onCreate, so the entry points assume it has already run.
 */
package com.landenia.tank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Project_TankCJK_SanWang extends Cocos2dxActivity{
	
	/**
	 * Paused and resumed together with the activity so the GL thread follows the lifecycle.
	 */
	private Cocos2dxGLSurfaceView mGLView;

    //移动计费代码
	private static final String ITEMS_PAYCODE4 ="30000828481303";
	private static final String ITEMS_PAYCODE2 ="30000828481301";
	private static final String ITEMS_PAYCODE3 ="30000828481302";
	private static final String ITEMS_PAYCODE6 ="30000828481305";
    /**
     * Passed to setAppInfo in onCreate before smsInit is called.
     */
    private static final String APPID = "YOUR_MM_APPID";
    private static final String APPKEY = "YOUR_MM_APPKEY";
    private static final boolean IsFreeGame = false;
    
    /**
     * Set only on the SMS-billing operator path in onCreate; BuyDialog repeats the same operator
     * test before using it.
     */
    public static SMSPurchase purchase;
    public static TelephonyManager telManager;
    /**
     * Read once in onCreate; a null or unmatched value sends BuyDialog to the final no-SIM branch.
     */
    public static String operator;

    //电信计费别名
    public static String payAlias_Buy2 = "5004766";
    /**
     * Used in BuyDialog's third branch: payAlias_Buy2 for buynum 11, Buy3 for 12, Buy4 for 13, and
     * Buy5 for 2–9 and 14.
     */
    public static String payAlias_Buy3 = "5004765";
    public static String payAlias_Buy4 = "5004762";
    public static String payAlias_Buy5 = "5004763";

    private static IAPListener mListener;
    /**
     * Holds the activity so static methods called from native code can show toasts, start
     * activities and query packages; it is cast back to Activity for EgamePay.
     */
    private static Context context;

    public static String URL_APK_Download = "http://api.np.mobilem.360.cn/redirect/down?sid=1198733&from=360xiuxian&subfrom=tanke";

    /**
     * Shared between ShowBuyDialog, the Handler and the billing callbacks, which report it back on
     * success.
     */
    public static int buyNum;
    
    static{
        // Native libraries load once, when the class initialises, before any native call can run.
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("game");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        //修改包名
        String packageName = getApplication().getPackageName();
        // The runtime package name is also passed to the billing init on the 46001 path below.
        super.setPackageName(packageName);
        this.setContentView(R.layout.game_demo);

        mGLView = findViewById(R.id.game_gl_surfaceview);
        mGLView.setTextField(findViewById(R.id.textField));
        context = this;
        IAPHandler iapHandler = new IAPHandler(this);
        telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the SIM's MCC+MNC string; without a SIM it matches none of the
        // branches below.
        operator = telManager.getSimOperator();
        // These three codes share the SMSPurchase path; BuyDialog repeats the same list, and the
        // two must stay in sync.
        if (operator != null && (operator.equals("46000") || operator.equals("46002") || operator.equals("46007"))) {
            mListener = new IAPListener(this, iapHandler);
            purchase = SMSPurchase.getInstance();
            // setAppInfo and smsInit are wrapped separately, so smsInit is still attempted if
            // setAppInfo throws; either failure is only logged.
            try {
                purchase.setAppInfo(APPID, APPKEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                purchase.smsInit(context, mListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports 31 to the native side once setup has been attempted, whether or not it
            // threw.
            CallBackToC.payCallBack(31);
        }
        if (operator != null && operator.equals("46001")) {// 联通
            // The listener given here is separate from the fresh PayResultListener passed to each
            // pay call in BuyDialog.
            Utils.getInstances().init(this, // 上下文
                    "YOUR_UNICOM_APPID",
                    "9056598332",
                    "86006212",
                    "示例游戏工作室",
                    "000-00000000",
                    "坦克大战HD", // 游戏名称
                    packageName, // 游戏的包名
                    new PayResultListener()); // 回调监听器
        }else if(operator != null && operator.equals("46003")){
        	// This operator gets no SDK init here and only reports 30; EgamePay is called directly
        	// in BuyDialog.
        	CallBackToC.payCallBack(30);
        }
    }

    
	/**
	 * Runs on the worker thread started for message 2. It saves the download to
	 * /sdcard/update/updata.apk in 256-byte chunks. It then opens the installer only if the
	 * archive parses and its signatures equal the running app's; a parse failure or a mismatch
	 * returns silently.
	 */
	public static void XiaZaiLianJieKS() {
		File updateDir = new File("/sdcard/update");
		if (!updateDir.exists()) {
			updateDir.mkdir();
		}
		// 下载的安装包保存路径
		File file = new File("/sdcard/update/" + "updata" + ".apk");
		try {
			URL url = new URL(URL_APK_Download);
			try {
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				conn.connect();
				int numread;
				// A status of 400 or above shows a toast and copies nothing, leaving an empty file
				// that the archive check below rejects.
				if (conn.getResponseCode() >= 400) {
					Toast.makeText(context, "连接超时", Toast.LENGTH_SHORT).show();
				} else {
					while (is != null) {
						numread = is.read(buf);
						// read returns -1 at end of stream, and this test also stops on a
						// zero-length read.
						if (numread <= 0) {
							break;
						}
						fos.write(buf, 0, numread);
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		// Reached even after a failed download, so the signature test is what decides whether the
		// installer opens.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo apk = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element, in order; a null
			// archive info exits before the comparison.
			if (apk == null || !Arrays.equals(apk.signatures, pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures)) {
				return;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Hands the file Uri with the APK MIME type to ACTION_VIEW so the system package installer
		// handles it.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	 /**
	  * what 1 runs BuyDialog with the stored buyNum; what 2 starts the download on a new thread so
	  * network I/O stays off this handler's looper. Other values are ignored.
	  */
	 private static Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 1:
	                    BuyDialog(buyNum);
	                    break;
	                case 2:
					new Thread(){
						public void run(){
							XiaZaiLianJieKS();
						}
					}.start();
	                    break;
	            }
	        }
	    };


    public static void J_C_AnAppEvent(String IDstr, String KeyStr) {
        MobclickAgent.onEvent(context, IDstr, KeyStr);
    }

    public static void J_C_AnAppEventFnums(String IDstr, int nums) {
        HashMap<String, String> m = new HashMap<String, String>();
        // The count is stored as a string under the key __ct__; for example, nums 5 becomes
        // {"__ct__": "5"}.
        m.put("__ct__", String.valueOf(nums));
        MobclickAgent.onEvent(context, IDstr, m);
    }

    public static String J_C_getIosDeviceId() {
        // Returns the ANDROID_ID secure setting for this device.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void XiaZaiLianJie() {
        handler.sendEmptyMessage(2);
    }

    /**
     * The message carries no arguments, so the item is stored in the static field first and the
     * handler reads it back.
     */
    public static void ShowBuyDialog(int buyNum) {
        Project_TankCJK_SanWang.buyNum = buyNum;
        handler.sendEmptyMessage(1);
    }

    public static void ShowLevel(int buyNum) {

    }
    
    
    /**
     * Chooses a billing call by operator and item number. Items 2–9 and 14 share one product in
     * every branch, and 11, 12 and 13 each map to their own. For example, buynum 12 orders
     * ITEMS_PAYCODE3 with tag "3" on the SMS path, pays the "40空空钻石" item on 46001, and uses
     * payAlias_Buy3 on 46003. On the first two paths, other numbers issue no order; on the third,
     * payAlias stays empty and is still passed to EgamePay.pay.
     */
    public static void BuyDialog(int buynum) {
        if (operator != null && (operator.equals("46000") || operator.equals("46002") || operator.equals("46007"))) {
            switch (buynum) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 14:
                    purchase.smsOrder(context, ITEMS_PAYCODE6, mListener, "6");
                    break;
                case 11:
                    purchase.smsOrder(context, ITEMS_PAYCODE2, mListener, "2");
                    break;
                case 12:
                    purchase.smsOrder(context, ITEMS_PAYCODE3, mListener, "3");
                    break;
                case 13:
                    purchase.smsOrder(context, ITEMS_PAYCODE4, mListener, "4");
                    break;
            }
        } else if (operator != null && operator.equals("46001")) {
            switch (buynum) {

                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 14:
                    // Every case calls setBaseInfo with the same arguments right before pay, and
                    // the result goes to a new PayResultListener.
                    Utils.getInstances().setBaseInfo(context, false,
                            true, "");
                    Utils.getInstances().pay(context, "140618040965", "",
                            "190空空钻石", "19", "905659833220140604104451564300005",
                            new PayResultListener());
                    break;
                case 11:
                    Utils.getInstances().setBaseInfo(context, false,
                            true, "");
                    Utils.getInstances().pay(context, "140604038845", "",
                            "20空空钻石", "2", "905659833220140604104451564300001",
                            new PayResultListener());
                    break;
                case 12:
                    Utils.getInstances().setBaseInfo(context, false,
                            true, "");
                    Utils.getInstances().pay(context, "140604038846", "",
                            "40空空钻石", "4", "905659833220140604104451564300002",
                            new PayResultListener());
                    break;
                case 13:
                    Utils.getInstances().setBaseInfo(context, false,
                            true, "");
                    Utils.getInstances().pay(context, "140604038847", "",
                            "90空空钻石", "9", "905659833220140604104451564300003",
                            new PayResultListener());
                    break;
            }
        } else if (operator != null && operator.equals("46003")) {
            String payAlias = "";
            switch (buynum) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 14:
                    payAlias = payAlias_Buy5;
                    break;
                case 11:
                    payAlias = payAlias_Buy2;
                    break;
                case 12:
                    payAlias = payAlias_Buy3;
                    break;
                case 13:
                    payAlias = payAlias_Buy4;
                    break;
            }
            // The cast holds because context is the activity stored in onCreate; success reports
            // the stored buyNum, while failure and cancel report 0.
            EgamePay.pay((Activity) context, payAlias, new EgamePayListener() {
                @Override
                public void paySuccess(String s) {
                    Toast.makeText(context, "道具(" + s + ")支付成功。",
                            Toast.LENGTH_LONG).show();
                    CallBackToC.payCallBack(buyNum);
                }

                @Override
                public void payFailed(String s, int i) {
                    CallBackToC.payCallBack(0);
                }

                @Override
                public void payCancel(String s) {
                    Toast.makeText(context, "道具(" + s + ")支付操作被取消。",
                            Toast.LENGTH_LONG).show();
                    CallBackToC.payCallBack(0);
                }
            });
        } else {
            // Covers a null, empty or unrecognised operator, and still reports 0 so the native
            // side receives a result.
            Toast.makeText(context, "无SIM卡，请安装SIM卡",
                    Toast.LENGTH_SHORT).show();
            CallBackToC.payCallBack(0);
        }
    }

    /**
     * Reads codes as the toasts show: 9 is success and reports buyNum, 2 is failure and 3 is
     * cancel, both reporting 0. Any other code gives no toast and no callback.
     */
    public static class PayResultListener implements Utils.UnipayPayResultListener {
        @Override
        public void PayResult(String pay, int resultCode, String arg2) {
            if (resultCode == 9) {
                Toast.makeText(context, "支付成功", 1000).show();
                CallBackToC.payCallBack(buyNum);
            } else if (resultCode == 2) {
                Toast.makeText(context, "支付失败", 1000).show();
                CallBackToC.payCallBack(0);
            } else if (resultCode == 3) {
                Toast.makeText(context, "支付取消", 1000).show();
                CallBackToC.payCallBack(0);
            }
        }
    }


    public static void J_C_toOpenNetworkURL(String url) {
        // Any string from native code is parsed and opened with the default viewer for its scheme.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟
        MobclickAgent.onPause(this);
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        mGLView.onResume();
    }
    

}
