/*
 * Shows the app's name and version, opens the agreement, privacy and one fixed external page in a
 * web view, and checks the server for a newer build when the version row is tapped. The check runs
 * getVersion, which asks for storage permission. Once granted, it loads the server's download URL
 * and notes into the reused update dialog, and shows that dialog only if the server version code
 * is higher. Confirming the dialog prepares DOWNLOAD_PATH and downloads to a fixed temp.apk there,
 * showing progress. On success, install hands the file to the system package installer.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.http.httprequest.HttpCallback;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.SystemVersionBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.BaseWebViewActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;
import com.cyvivex.hancciar.view.main.dialog.UpdateDialog;

import java.io.File;
import java.util.List;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView mAppNameView, mContract1, mContract2, tv_icp;
	private RelativeLayout mRl_version;
	private UpdateDialog mUpdateDialog;
	private PermissionDialog permissionDialog;
	/**
	 * Set in the permission-granted callback before the update dialog is shown, and read by the
	 * dialog's confirm listener, so a download only has a URL after a successful check.
	 */
	private String mDownloadUrl;
	/**
	 * Ends with a slash so that "temp.apk" can be appended directly to form the download file
	 * path.
	 */
	public static final String DOWNLOAD_PATH = ConstUrl.DEFAULT_PATH + "/cache/";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setDefaultTitle();
		setTitleName("关于倾声");
		initView();
	}

	private void initView() {
		mAppNameView = (TextView) findViewById(R.id.about_name);
		mContract1 = (TextView) findViewById(R.id.about_contract_1);
		mContract2 = (TextView) findViewById(R.id.about_contract_2);
		tv_icp = (TextView) findViewById(R.id.tv_icp);
		mRl_version = (RelativeLayout) findViewById(R.id.rl_version);
		mContract1.setOnClickListener(this);
		mContract2.setOnClickListener(this);
		mRl_version.setOnClickListener(this);
		tv_icp.setOnClickListener(this);
		findViewById(R.id.about_logo).setOnClickListener(this);
		// Name and version are joined with no separator; if either lookup fails its method returns
		// null and the text shows "null".
		mAppNameView.setText(getAppName() + getVersionName());

		// Created once and reused by every update check, so the confirm listener set here starts
		// each download.
		mUpdateDialog = new UpdateDialog(this, R.style.SelectiveDialog);
		mUpdateDialog.setConfirmListener(new UpdateDialog.DownloadConfirmListener() {
			@Override
			public void onConfirm() {
				File file = new File(DOWNLOAD_PATH);
				// A plain file sitting at the directory path would block mkdirs, so it is deleted
				// first.
				if (file.isFile()) {
					file.delete();

				}
				if (!file.exists()) {
					file.mkdirs();
				}
				// The target path is the same on every download.
				MainManager.downloadNewApp(AboutActivity.this, mDownloadUrl, DOWNLOAD_PATH + "temp.apk", new HttpCallback<String>() {
					@Override
					public void onFailure(int code, String errorMsg, Throwable e) {
						if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
							mUpdateDialog.dismiss();
						}
					}

					@Override
					public void onSuccess(int code, String msg) {
						if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
							mUpdateDialog.dismiss();
						}
						install(DOWNLOAD_PATH + "temp.apk");
					}

					@Override
					public void onProgress(long total, long current, boolean networkSpeed) {
						// Computed in double before scaling so integer division does not give 0;
						// e.g. 512 of 2048 bytes gives 0.25 * 100 = 25, and the cast truncates any
						// fraction.
						mUpdateDialog.setProgress((int)(((double)current / (double)total) * 100));
					}
				});
			}
		});
	}

	/**
	 * 安装新版本
	 */
	private void install(String filePath) {
		File file = new File(filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//在AndroidManifest中的android:authorities值
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(this, "com.cyvivex.hancciar.fileprovider", file);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Text views are matched by field identity, while the logo and ICP text are matched by
		// view id.
		if (v == mContract1) {
			Intent mIntent = new Intent(this, BaseWebViewActivity.class);
			mIntent.putExtra("ClickUrl", ConstUrl.AGREEMENT_URL);
			startActivity(mIntent);
		} else if (v == mContract2) {
			Intent mIntent = new Intent(this, BaseWebViewActivity.class);
			mIntent.putExtra("ClickUrl", ConstUrl.USER_PRIVACY_URL);
			startActivity(mIntent);
		} else if (v == mRl_version) {
			getVersion();
		} else if (v.getId() == R.id.about_logo) {
			setEnvironmentType();
		} else if (v.getId() == R.id.tv_icp) {
			Intent mIntent = new Intent(this, BaseWebViewActivity.class);
			mIntent.putExtra("ClickUrl", "https://beian.miit.gov.cn");
			startActivity(mIntent);
		}
	}

	private void getVersion() {
		MainManager.checkUpdate(this, new HttpUiCallBack<SystemVersionBean>() {

			@Override
			public void onSuccess(BaseActivity activity, SystemVersionBean result, String msg) {
				// The explanatory dialog is shown alongside the system permission request and is
				// dismissed in the granted-all and denied callbacks.
				permissionDialog = new PermissionDialog(AboutActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
				permissionDialog.show();
				XXPermissions.with(AboutActivity.this).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						if (all) {
							permissionDialog.dismiss();
							mUpdateDialog.setCancelable(false);
							mDownloadUrl = result.getDownloadurl();
							mUpdateDialog.setInfo(result.getUpgradetext());
							// Only a strictly higher server code opens the dialog; e.g. server 12
							// against local 11 shows it, while 11 against 11 shows the up-to-date
							// toast.
							if (result.getVersioncode() > getVersionCode()) {
								mUpdateDialog.show();
							} else {
								MaleToast.showMessage(AboutActivity.this, "您已是最新版本");
							}
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						permissionDialog.dismiss();
					}
				});
			}

			@Override
			public void onFailure(BaseActivity activity, String msg) {
				MaleToast.showMessage(AboutActivity.this, msg);
			}

			@Override
			public void onException(BaseActivity activity, Throwable e) {
				MaleToast.showMessage(AboutActivity.this, "检查更新失败，请稍后重试");
			}
		});
	}

	/**
	 * 获取当前程序的版本号
	 */
	public int getVersionCode() {
		//获取packagemanager的实例
		int versionCode = 0;
		PackageManager packageManager = getPackageManager();
		//getPackageName()是当前应用的包名
		PackageInfo packInfo = null;
		// If the package lookup fails this returns 0, so any positive server version code then
		// counts as newer.
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * <p>获取应用程序名称<br>
	 */
	public String getAppName() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			// labelRes is the resource id of the manifest label; if the label is not a resource,
			// getString throws, and the exception is caught here, leading to null.
			int labelRes = packageInfo.applicationInfo.labelRes;
			return getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * <p>获取应用程序版本名称<br/>
	 */
	public String getVersionName() {
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = null;
		// Returns null when the package lookup fails, which the caller appends as text.
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			return packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}
	private void setEnvironmentType() {
	}
}
