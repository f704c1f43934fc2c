/*
 * Checks a server for a newer build of the app and, if the server's version code exceeds the
 * installed one, takes the user through a notice dialog, a download with a progress dialog, and an
 * install intent. checkUpdate posts the request and, on response code "1", passes the parsed
 * entity to mGetVersionHandler, which copies it into the m* fields that isUpdate and
 * showNoticeDialog then read. The download runs on a background thread that writes under the app's
 * external files directory and reports to mUpdateProgressHandler with DOWNLOADING or
 * DOWNLOAD_FINISH. On finish, installAPK launches the installer only if the package name and
 * signatures match the installed app. mIsCancel is shared between the cancel button and the
 * download loop.
 */
package com.torlanex.stuimaiqu.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.ApkUpdateInfoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 软件更新
 */
public class UpdateManager {
	/* 下载中 */
	private static final int DOWNLOADING = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	public AlertDialog dlg;
	/* 是否取消更新 */
	private boolean mIsCancel = false;
	private ProgressBar mProgressBar;
	private Dialog mDownloadDialog;


	private String mVersion;

	public UpdateManager(Context context) {
		mContext = context;
	}

	private Context mContext;
	private int mProgress;
	private String mVersion_desc;
	private String mVersion_path;
	private String mVersion_name;
	private Integer mVersion_code;
	private String mVersion_size;

	/*
	 * 0：后台检测更新 1：手动检测更新
	 */
	private int mType = 0;

	/**
	 * 检查软件更新
	 */
	public void checkUpdate(int type) {
		// mType is read later in mGetVersionHandler: with 1 a toast reports that no update exists,
		// while with 0 an up-to-date result shows nothing.
		mType = type;
		RequestParams param = new RequestParams(URLConstants.getApkUpdateInfo);
		// 添加参数
		param.addBodyParameter("apkType", "2");
		x.http().post(param, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					Gson gson = new Gson();
					JSONObject jsonObject;
					jsonObject = new JSONObject(result);
					// Code "0" is ignored, "1" carries the update entity under
					// "apkUpdateInfoEntity", and any other code falls through with no action.
					switch (jsonObject.get("code").toString()) {
						case "0":
							break;
						case "1":
							ApkUpdateInfoEntity updateInfo = gson.fromJson(
									jsonObject.get("apkUpdateInfoEntity").toString(), ApkUpdateInfoEntity.class);
							// The entity travels in msg.obj, and mGetVersionHandler casts it back.
							Message msg = Message.obtain();
							msg.obj = updateInfo;
							mGetVersionHandler.sendMessage(msg);
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}


	private Handler mGetVersionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// An exception while reading the bean or building the dialog is caught and printed, so
			// a bad entity shows no dialog.
			ApkUpdateInfoEntity bean = (ApkUpdateInfoEntity) msg.obj;
			try {
				mVersion = bean.getVersion();
				mVersion_code = bean.getVersionCode();
				mVersion_name = bean.getApkName();
				mVersion_desc = bean.getDisplayMessage();
				mVersion_path = bean.getDownloadURL();
				mVersion_size = bean.getApkSize();
				MyLog.e("是否需要更新", isUpdate() + "===" + mType);
				if (isUpdate()) {
					showNoticeDialog();
				} else if (mType == 1) {
					ToastView.showShort(mContext, "当前版本已是最新版本");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 检查版本是否有更新
	 *
	 * @return true---有更新
	 */
	@SuppressWarnings("deprecation")
	protected boolean isUpdate() {
		int serverVersion = mVersion_code;
		// If the package lookup fails, localVersion stays 1, so a server code of 5 still counts as
		// an update.
		int localVersion = 1;
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			localVersion = pi.versionCode;
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		// The comparison is strict: a server code of 12 against a local 12 gives false.
		if (serverVersion > localVersion) {
			return true;
		}
		return false;
	}

	/**
	 * 版本更新提示框
	 */
	private void showNoticeDialog() {
		// The dialog is created once and reused, but its views are rebuilt and rebound on every
		// call.
		if (null == dlg) {
			dlg = new AlertDialog.Builder(mContext).create();
		}
		dlg.show();
		Window window = dlg.getWindow();
		// The layout is set after show(), because an AlertDialog installs its own content when it
		// is shown.
		window.setContentView(R.layout.dialog_update);
		Button btn_update = (Button) window.findViewById(R.id.btn_update);
		Button btn_cancel = (Button) window
				.findViewById(R.id.btn_cancel);
		TextView txt_update_new = (TextView) window
				.findViewById(R.id.txt_update_new);
		TextView txt_update_size = (TextView) window
				.findViewById(R.id.txt_update_size);
		TextView txt_update_content = (TextView) window
				.findViewById(R.id.txt_update_content);
		txt_update_new.setText("新版本号：V" + mVersion);
		txt_update_size.setText("版本大小：" + mVersion_size);
		// The description is rendered as HTML, so the server text may contain markup.
		txt_update_content.setText(Html.fromHtml(mVersion_desc));
		// 更新
		btn_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				showDownloadDialog();
			}
		});
		// 稍后更新
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * 显示版本更新进度条
	 */
	private void showDownloadDialog() {
		mDownloadDialog = new AlertDialog.Builder(mContext)
				.create();
		mDownloadDialog.show();
		Window window = mDownloadDialog.getWindow();
		window.setContentView(R.layout.dialog_progress);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		mProgressBar = (ProgressBar) window.findViewById(R.id.id_progress);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDownloadDialog.dismiss();
				// The worker loop sees the flag on its next pass and stops; DOWNLOAD_FINISH is not
				// sent, so no install follows.
				mIsCancel = true;
			}
		});
		// The flag is reset before the thread starts so that an earlier cancel does not stop this
		// download.
		mIsCancel = false;
		downloadAPK();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadAPK() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File filesDir = mContext.getExternalFilesDir(null);
					// mSavePath is written here on the worker thread, and installAPK reads it
					// after DOWNLOAD_FINISH arrives.
					mSavePath = filesDir + "/myDonwnload/torlanex.apk";
					File file = new File(filesDir + "/myDonwnload");
					if (!file.exists()) {
						file.mkdirs();
					}
					URL url = new URL(mVersion_path);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
					int length = conn.getContentLength();
					FileOutputStream fos = new FileOutputStream(mSavePath);
					int count = 0;
					byte[] buffer = new byte[1024];
					while (!mIsCancel) {
						int numread = is.read(buffer);
						count += numread;
						// The percentage is count / length * 100; for example, 512000 of 2048000
						// bytes gives 25.
						mProgress = (int) (((float) count / length) * 100);
						mUpdateProgressHandler.sendEmptyMessage(DOWNLOADING);
						// A negative read marks the end of the stream: DOWNLOAD_FINISH is sent and
						// the loop exits without writing.
						if (numread < 0) {
							mUpdateProgressHandler
									.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buffer, 0, numread);
					}
					fos.close();
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private String mSavePath;

	private Handler mUpdateProgressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWNLOADING:
					// mProgress is written by the download thread and only read here.
					mProgressBar.setProgress(mProgress);
					break;
				case DOWNLOAD_FINISH:
					mDownloadDialog.dismiss();
					installAPK();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 安装APK文件
	 */
	protected void installAPK() {
		File apkFile = new File(mSavePath);
		MyLog.e("apk是否存在", apkFile.exists() + "");
		// A file whose package name or signatures differ from the installed app is deleted and
		// never installed.
		if (apkFile.exists() && !matchesInstalledPackage(apkFile)) {
			apkFile.delete();
			return;
		}
		if (apkFile.exists()) {
			// From API 24, file URIs cannot be handed to other apps, so a FileProvider content URI
			// with a read grant is used. The authority string must match a provider declared in
			// the manifest.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Uri apkUri = FileProvider.getUriForFile(mContext,"com.torlanex.stuimaiqu.fileProvider", apkFile);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				install.setDataAndType(apkUri, "application/vnd.android.package-archive");
				mContext.startActivity(install);
			} else {
				// Older versions pass the file URI directly, with no permission grant.
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(install);
			}
		}
	}

	/**
	 * 检查下载的APK与当前应用包名及签名是否一致
	 */
	@SuppressWarnings("deprecation")
	private boolean matchesInstalledPackage(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// An unreadable archive, a different package name, or missing signature data all count
			// as a mismatch; an empty archive signature array does too.
			if (archive == null || installed == null || !mContext.getPackageName().equals(archive.packageName)
					|| archive.signatures == null || installed.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			// The signatures are compared as sets, so order and duplicates are ignored: archive
			// {A, B} equals installed {B, A}.
			return new HashSet<>(Arrays.asList(archive.signatures))
					.equals(new HashSet<>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
			return false;
		}
	}
}
