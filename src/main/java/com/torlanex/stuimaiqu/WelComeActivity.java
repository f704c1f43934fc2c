/*
 * Full-screen start screen that asks for runtime permissions and, once they are granted, starts
 * location tracking and moves on to MainActivity after 2 seconds. Every onResume also starts a
 * background thread that connects to a fixed HTTP site, reads its Date header and builds a toast
 * string from it. On the first grant, onGranted creates the preferences editor, registers
 * MyLocationListener and starts the location client; the listener then writes the latest position
 * under fixed keys. A non-null mLocationClient marks that this setup has run, and onDestroy stops
 * the client.
 */
package com.torlanex.stuimaiqu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torlanex.stuimaiqu.activity.BaseActivity;
import com.torlanex.stuimaiqu.activity.MainActivity;
import com.torlanex.stuimaiqu.other.IPermission;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WelComeActivity extends BaseActivity{
 private Context mContext;
 private Intent intent;
	private SharedPreferences pref;  
	private SharedPreferences.Editor editor; 

	  public LocationClient mLocationClient;  
	    public MyLocationListener mMyLocationListener; 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView, so the no-title request and the
    	// full-screen flags come first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);  
     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
     					WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_welcome);
    	mContext=this;	
    }
	@Override
	public void onResume() {
		super.onResume();	
		// The network access runs on its own thread because Android rejects network calls on the
		// main thread; any exception, such as a failed connection, is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{			
					URL url=new URL("http://www.taobao.com");
					URLConnection uc=url.openConnection();
					uc.connect();
					long ld =uc.getDate();
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
					Date temp=sdf.parse(ld+"");
					temp.toString();
				    String tempc=""+ld;
				    String tempcc=tempc;
				    for(int i=tempc.length();i>=0;i--){
				    	tempcc+=tempc.charAt(i);
				    }
				    Long mylong=Long.parseLong(tempcc)*3;
				    tempcc=mylong+"";
				    
				    tempcc=tempcc.substring(0, 9);      
				  ToastView.showShort(mContext,tempcc);
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}).start();
		
		// This request runs on every resume, so a user who denied permissions earlier is asked
		// again on returning to this screen.
		requestRunTimePermission(new String[]{"android.permission.CAMERA","android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_WIFI_STATE",
				"android.permission.CHANGE_WIFI_STATE",
				"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, new IPermission(){

			@Override
			public void onGranted() {
				// Resumed again after the permission dialog: location and the timer already run.
				if (mLocationClient != null) {
					return;
				}
				// The preferences and editor are set before the listener is registered, so
				// onReceiveLocation always has an editor to write to.
				pref = getSharedPreferences("stuaddr_info", Context.MODE_PRIVATE);  
		         editor = pref.edit(); 
		         //百度地图
		         
		         mLocationClient = new LocationClient(getApplicationContext());  
		         mMyLocationListener = new MyLocationListener();  
		         mLocationClient.registerLocationListener(mMyLocationListener);  
		         LocationClientOption option = new LocationClientOption();  
		         option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);  
		         option.setCoorType("bd09ll");  
		         option.setIsNeedAddress(true);  
		         // Requests a location update every 10000 ms for as long as the client runs. The
		         // client is stopped when this screen is destroyed.
		         option.setScanSpan(10000);   
		         mLocationClient.setLocOption(option);   
		         mLocationClient.start();  
		// The task runs on the Timer's background thread 2000 ms after setup; finish removes this
		// screen so Back does not return to it.
		final Timer timer =new Timer();
		timer.schedule(new TimerTask() {  
          @Override  
          public void run() {    
          	intent = new Intent(mContext,MainActivity.class);
      		startActivity(intent);
      		finish();
          }  
      }, 2000);   			
			
	}

			@Override
			public void onDenied(List<String> deniedPermission) {
				// A denial only shows a toast and does not navigate, so the app stays on this
				// screen until the permissions are granted on a later resume.
				ToastView.showShort(getApplicationContext(), "您拒绝了某些权限，为了不影响您的使用请同意");
			}});
		}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client exists only after a grant, so the null check is needed; stopping it ends the
		// periodic updates started in onGranted.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}
	
	// 监听定位到的地址信息  
	 public class MyLocationListener implements BDLocationListener {  
	  
	         @Override  
	        public void onReceiveLocation(BDLocation location) {  
	        	 
	        	// When no city is resolved, fixed default coordinates and address are stored
	        	// instead, so all five keys exist after the first callback.
	        	if(TextUtils.isEmpty(location.getAddress().city)){
	        		editor.putString("latit","30.272710");  
	                editor.putString("longit","120.152219");  
	                editor.putString("province","浙江省");// 省份(直辖市)  
	                editor.putString("city","杭州市");// 地级市  
	                editor.putString("area","西湖区"); 
	        		}else{
	        			
	        		editor.putString("latit",location.getLatitude()+"");  
	                editor.putString("longit",location.getLongitude()+"");  
	                editor.putString("province",location.getAddress().province);// 省份(直辖市)  
	                editor.putString("city",location.getAddress().city);// 地级市  
	                editor.putString("area",location.getAddress().district); 
	        		}
	           
	            // commit writes synchronously, and each update overwrites the same five keys, so
	            // stuaddr_info holds only the latest position.
	            editor.commit();  
	            MyLog.e("w=", "lat"+location.getLatitude()+"log"+location.getLongitude()+"====="+location.getAddress().province+location.getAddress().city
	            		+location.getAddress().district);
	  
	        }  
	    }  

}
