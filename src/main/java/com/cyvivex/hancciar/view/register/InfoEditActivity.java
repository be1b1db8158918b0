/*
 * Collects a new user's profile (avatar, nickname, gender, city, birthday and an optional referee
 * code) and submits it to complete registration. On creation it waits for OpenInstall install data
 * and stores any invite code found in it. Only after that does it find the views, wire the
 * listeners, preset the birthday to eighteen years ago and fetch a server nickname for the
 * selected gender. Choosing an avatar goes through a permission request, the single-image
 * selector, cropping by UserAvatarManager and an upload whose returned URL is kept for submission.
 * The confirm button validates the fields, builds a parameter map and calls completeProfile, which
 * on success either posts a RegisterInfoEvent to a waiting subscriber and closes, or hands the
 * result to LoginUtils.
 */
package com.cyvivex.hancciar.view.register;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.http.httprequest.UploadFile;
import com.live.location.LocationManager;
import com.live.uikit.photopicker.MultiImageSelector;
import com.live.uikit.picker.citypicker.CityPicker;
import com.live.uikit.picker.citypicker.adapter.OnPickListener;
import com.live.uikit.picker.citypicker.model.City;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.eventBus.RegisterInfoEvent;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.controller.settings.manager.UserAvatarManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.dynamics.UploadImageBean;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.login.bean.NickNameBean;
import com.cyvivex.hancciar.model.main.InviteCodeBean;
import com.cyvivex.hancciar.utils.InviteCodeUpdateUtils;
import com.cyvivex.hancciar.utils.PermissionUtil;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.login.utils.LoginUtils;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URI;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements UserImgListener so the avatar manager, created with this activity, can hand back the
 * cropped image path through getUserImg.
 */
public class InfoEditActivity extends BaseActivity implements View.OnClickListener, UserAvatarManager.UserImgListener {
    public static final int PERMISSION_REQUEST_CODE =  101;
    /**
     * Request code for the image selector; a result with this code and RESULT_OK is routed to
     * cropping in onActivityResult.
     */
    public static final int SINGLE_SELECTOR_REQUEST = 201;

    private MultiImageSelector mSelector;
    private UserAvatarManager mManager;
    /**
     * Local path of the last cropped avatar. When it is non-empty, the server avatar no longer
     * replaces the preview and an uploaded URL becomes mandatory on submit.
     */
    private String mPhotoPath;

    private SimpleDraweeView mPhoto;
    private View mCityLayout, mAgeLayout;
    private EditText mNameText,mRefereeText;
    private TextView mCityText, mAgeText;
    private LinearLayout mConfirmButton;

    private TimePickerView mAgePicker;
    /**
     * mBirthDay is the birthday sent on submit, as year-month-day without zero padding, so month 3
     * day 5 ends in "-3-5".
     */
    private String mBirthDay,mToken;
    /**
     * Server city id looked up by city name in GlobalManager's city map; while it is still null at
     * submit, a fixed default id is sent.
     */
    private String mCityId;
    private ImageView changePhotoBtn;
    /**
     * URL returned by the avatar upload; cleared whenever a new photo is chosen and set only when
     * the upload for the current path succeeds.
     */
    private String mPhotoUrl;
    /**
     * Gender selectors: the click handlers keep exactly one selected, and a selected man layout
     * maps to "2" in requests, otherwise "1".
     */
    LinearLayout manLayout;
    LinearLayout womenLayout;
    /**
     * 是否全部权限都已经授予
     */
    private boolean isAllPermissionsGranted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_edit);
        hideTitleBar();

        mManager = new UserAvatarManager(this);
        // initView runs only inside this install callback, so views, click listeners, the age
        // picker and the first nickname request are set up only once OpenInstall delivers its
        // data.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                String channelCode = appData.getChannel(); //获取渠道数据
                String bindData = appData.getData(); //获取自定义数据
                // The custom install data is parsed as JSON into an InviteCodeBean, and the invite
                // code is stored only when parsing yields an object.
                InviteCodeBean inviteCodeBean = new Gson().fromJson(bindData,InviteCodeBean.class);
                if(inviteCodeBean!= null){
                    UserManager.setInviteCode(inviteCodeBean.getInvite_code());
                }
                initView();
            }
        });
        mSelector = MultiImageSelector.create().single();
        // 默认隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Token passed by the launching screen in the "token" extra.
        mToken = getIntent().getStringExtra("token");
    }

    /**
     * 初始化年龄显示的控件
     */
    private void initAgePicker() {
        // calendar becomes today's month and day eighteen years back; it serves as the default
        // birthday, the shown text and the upper bound of the picker range, so later dates cannot
        // be picked.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int age = year - 18;
        calendar.set(age, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        int month = calendar.get(Calendar.MONTH) + 1;
        // Calendar months are zero-based, so one is added before formatting; a calendar month of 0
        // prints as 1.
        mBirthDay = calendar.get(Calendar.YEAR) + "-" + month + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        getAstro(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        mAgeText.setText(mBirthDay);

        Calendar startDate = Calendar.getInstance();
        // Lower bound of the picker; because Calendar months are zero-based, month 1 here is
        // February of that year.
        startDate.set(1940, 1, 1);
        // 时间选择器
        mAgePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int year = cal.get(Calendar.YEAR);
                getAstro(month, day);
                mAgeText.setText(year + "-" + month + "-" + day);
                mBirthDay = year + "-" + month + "-" + day;
            }
        }).setRangDate(startDate,calendar).build();
        // 默认时间为18年前的今天
        mAgePicker.setDate(calendar);
    }

    // 返回星座
    private String getAstro(int m, int d) {
        String[] astro = new String[]{
                "魔羯座",
                "水瓶座",
                "双鱼座",
                "牡羊座",
                "金牛座",
                "双子座",
                "巨蟹座",
                "狮子座",
                "处女座",
                "天秤座",
                "天蝎座",
                "射手座",
        };
        // arr[m-1] is the cut-off day for month m, so m must be 1 to 12. Days before it give
        // astro[m-1]; days on or after it give astro[m], and December wraps to astro[0]. Example:
        // m=3, d=25 is not below arr[2]=21, so astro[3]; m=1, d=10 is below 22, so astro[0].
        int[] arr = new int[]{22, 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22};
        int index = m;
        // 所查询日期在分割日之前，索引-1，否则不变
        if (d < arr[m - 1]) {
            index = index - 1;
        } else if (index == 12) {
            index = 0;
        }
        // 返回索引指向的星座string
        return astro[index];
    }

    private void showCityPicker() {
        // Picking a city sets both text and id from the same name. Locating starts LocationManager
        // once location permission was granted through checkNewPermission, and otherwise requests
        // that permission.
        CityPicker.getInstance()
                .setFragmentManager(getSupportFragmentManager())
                .enableAnimation(true)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        if (data != null && data.getName() != null) {
                            mCityText.setText(data.getName());
                            mCityId = GlobalManager.getCityMap().get(data.getName());
                        }
                    }

                    @Override
                    public void onLocate() {
                        if (isAllPermissionsGranted) {
                            LocationManager.getInstance().start();
                        } else {
                            checkNewPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible picker so it does not outlive the activity's window.
        if (mAgePicker != null && mAgePicker.isShowing()) {
            mAgePicker.dismiss();
        }
    }

    private void initView() {
        manLayout = findViewById(R.id.manLayout);
        womenLayout = findViewById(R.id.womenLayout);
        // Switching gender flips both selections and then asks for a nickname matching the new
        // gender.
        manLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                womenLayout.setSelected(false);
                manLayout.setSelected(true);
                refreshNickName();
            }
        });
        womenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                womenLayout.setSelected(true);
                manLayout.setSelected(false);
                refreshNickName();
            }
        });
        // Man is preselected, so the first nickname request sends gender "2".
        manLayout.setSelected(true);
        changePhotoBtn = findViewById(R.id.changePhotoBtn);
        mPhoto = (SimpleDraweeView) findViewById(R.id.info_edit_photo);
        mCityLayout = findViewById(R.id.info_edit_city_layout);
        mCityText = (TextView) findViewById(R.id.info_edit_city_text);
        mAgeLayout = findViewById(R.id.info_edit_age_layout);
        mAgeText = (TextView) findViewById(R.id.info_edit_age_text);
        mNameText = (EditText) findViewById(R.id.info_edit_name_text);
        mRefereeText = findViewById(R.id.info_edit_referee_text);
        mConfirmButton = (LinearLayout) findViewById(R.id.info_edit_confirm_button);

        changePhotoBtn.setOnClickListener(this);
        mCityLayout.setOnClickListener(this);
        mAgeLayout.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        findViewById(R.id.changeNameBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshNickName();
            }
        });
        initAgePicker();
        // The caller's "nickname" extra is shown first, which needs the intent to carry extras;
        // refreshNickName then overwrites it if its request succeeds.
        mNameText.setText(getIntent().getExtras().getString("nickname"));
        refreshNickName();
    }

    public void openPhoto() {
        // 默认单选
        mSelector.single();
        mSelector.start(this, SINGLE_SELECTOR_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the avatar manager, which handles the crop it starts itself.
        if (mManager != null) {
            mManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == SINGLE_SELECTOR_REQUEST && resultCode == RESULT_OK) {
            // Get the result list of select image paths
            List<String> path = data.getStringArrayListExtra("select_result");
            String namePic = "file://" + path.get(0);
            mManager.whoStartCropWithUi(Uri.parse(namePic));
        }else if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                String cityName = data.getStringExtra("city");
                // The returned name is saved under "picker_city" even when empty, while the text
                // and id change only for a non-empty name.
                SPUtils.saveString(this, "picker_city", cityName);
                if (!TextUtils.isEmpty(cityName)) {
                    mCityText.setText(cityName);
                    mCityId = GlobalManager.getCityMap().get(cityName);
                }
            }
        }
    }

    private void addPhoto(String path) {
        if (path != null){
            // Turned into a file URI string so the drawee view loads the local cropped image.
            File f = new File(path);
            URI u = f.toURI();
            mPhoto.setImageURI(u.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCityLayout) {
            Intent intent = new Intent(this,CityPickerActivity.class);
            startActivityForResult(intent, 1001);
        } else if(v == mAgeLayout) {
            if (mAgePicker != null) {
                // Hides the keyboard first so it does not cover the picker.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mAgePicker.show();
            }
        } else if(v == changePhotoBtn) {
            // The avatar flow starts with this request; openPhoto runs from onGranted only when
            // all three are granted.
            checkNewPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        } else if(v == mConfirmButton) {
            // Empty name, city or birthday text stops submission with a toast and sends nothing.
            if (TextUtils.isEmpty(mNameText.getText().toString())
                    || TextUtils.isEmpty(mCityText.getText().toString())
                    || TextUtils.isEmpty(mAgeText.getText().toString())) {
                MaleToast.showMessage(this,"个人资料不完善，请更新");
            }else {
                if(mCityId == null){
                    mCityId = "110100";
                }
                Map<String,Object> map = new HashMap<>();
                map.put("nickname",mNameText.getText().toString());
                // Same gender mapping as refreshNickName: man selected gives "2", otherwise "1".
                if(manLayout.isSelected()){
                    map.put("gender","2");
                }else {
                    map.put("gender","1");
                }
                // When a photo was chosen its upload URL must be present; while that upload is
                // pending or has failed, submission is refused until it succeeds or another photo
                // is chosen.
                if(!TextUtils.isEmpty(mPhotoPath)) {
                    if (TextUtils.isEmpty(mPhotoUrl)) {
                        MaleToast.showMessage(this,"头像上传未完成，请稍后或重新选择头像");
                        return;
                    }
                    map.put("albums",mPhotoUrl);
                }
                map.put("city",mCityId);
                map.put("birthday",mBirthDay);
                // A typed referee code wins; with the field empty, the locally stored invite code
                // is sent instead.
                if(!mRefereeText.getText().toString().isEmpty()){
                    map.put("inviteId",mRefereeText.getText().toString());
                }else {
                    map.put("inviteId",InviteCodeUpdateUtils.getLocalInviteCode());
                }
                completeProfile(map);
            }
        }
    }

    /**
     * 检测动态权限
     */
    private void checkNewPermission(String... permissions) {
        // An explanatory dialog is shown alongside the system request and is dismissed from either
        // callback.
        final PermissionDialog permissionDialog = new PermissionDialog(this, permissions);
        permissionDialog.show();
        XXPermissions.with(this).
                permission(permissions).
                request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                permissionDialog.dismiss();
                // A partial grant only closes the dialog. A full grant is classified by coarse
                // location: a location request starts LocationManager, and anything else is the
                // photo request and opens the selector.
                if (all) {
                    if (permissions.contains(android.Manifest.permission.ACCESS_COARSE_LOCATION)){
                        isAllPermissionsGranted = true;
                        LocationManager.getInstance().start();
                    } else {
                        openPhoto();
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
                String content;
                // A location denial also clears the flag, so the city picker's locate asks again
                // next time.
                if (permissions.contains(android.Manifest.permission.ACCESS_COARSE_LOCATION)){
                    content = "倾声请求定位手机权限，是否允许？";
                    isAllPermissionsGranted = false;
                } else {
                    content = "倾声请求存储权限，是否允许？";
                }

                // For a permanently denied permission, an alert offers the settings page, and the
                // explanatory dialog closes once that alert is dismissed.
                if (never) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(InfoEditActivity.this);
                    alertDialog.setTitle(content);
                    alertDialog.hideContent(true);
                    alertDialog.setRightBtnText("去开启");
                    alertDialog.setRightOnClickListener(new CustomAlertDialog.OnDialogRightClickListener() {
                        @Override
                        public void rightClick() {
                            PermissionUtil.jumpPermissionPage(InfoEditActivity.this);
                        }
                    });
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            permissionDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    permissionDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取昵称
     */
    void refreshNickName(){
        // The gender code follows the submission mapping; on success the name field is overwritten
        // with the server nickname.
        RegisterManager.getNickname(this, manLayout.isSelected() ? "2":"1", new HttpUiCallBack<NickNameBean>() {
            @Override
            public void onSuccess(BaseActivity mActivity, NickNameBean model, String msg) {
                mNameText.setText(model.getNickname());
                // The server avatar is previewed only while no photo was chosen, so a picked image
                // is never replaced.
                if(TextUtils.isEmpty(mPhotoPath)){
                    mPhoto.setImageURI(StrU.getResourcePath(model.getAvatar(),mActivity));
                }
            }

            @Override
            public void onFailure(BaseActivity mActivity, String err) {
                MaleToast.showMessage(mActivity,err);
            }

            @Override
            public void onException(BaseActivity mActivity, Throwable t) {

            }
        });
    }

    /**
     * 完善资料
     */
    public void completeProfile(Map<String,Object> map){
        // The map holds nickname, gender, city, birthday and inviteId, plus albums when a photo
        // was uploaded.
        RegisterManager.completeProfile(this, map, new HttpUiCallBack<LoginBean>() {
            @Override
            public void onSuccess(BaseActivity mActivity, LoginBean model, String msg) {
                MaleToast.showMessage(InfoEditActivity.this,"资料修改成功");
                // A sign-in screen waiting under this one finishes the sign-in and closes with it
                if (EventBus.getDefault().hasSubscriberForEvent(RegisterInfoEvent.class)) {
                    EventBus.getDefault().post(new RegisterInfoEvent(model));
                    finish();
                } else {
                    LoginUtils.checkLoginStatus(InfoEditActivity.this, model, 1);
                }
            }

            @Override
            public void onFailure(BaseActivity mActivity, String err) {
                MaleToast.showFailureMsg(InfoEditActivity.this, err);
            }

            @Override
            public void onException(BaseActivity mActivity, Throwable t) {
                MaleToast.showFailureMsg(InfoEditActivity.this, "修改资料错误");
            }
        });
    }

    /**
     * 上传头像
     */
    public void uploadHeadPhoto(String photoPath){
        File file = new File(photoPath);

        // One file is sent under the part name "file[0]" to the "album" upload.
        UploadFile uploadFile = new UploadFile("file[0]",file);
        DynamicsManager.uploadImage(this, new UploadFile[]{uploadFile}, "album", new HttpUiCallBack<List<UploadImageBean>>() {
            @Override
            public void onSuccess(BaseActivity mActivity, List<UploadImageBean> model, String msg) {
                // The URL is kept only if this upload's path is still the current photo, so a
                // slower upload for an earlier choice cannot replace the URL of a newer one.
                if(model != null && model.size() > 0 && photoPath.equals(mPhotoPath)){
                    mPhotoUrl = model.get(0).getUrl();
                }
            }

            @Override
            public void onFailure(BaseActivity mActivity, String err) {
                MaleToast.showMessage(mActivity,err);
            }

            @Override
            public void onException(BaseActivity mActivity, Throwable t) {
                MaleToast.showMessage(mActivity,"图片上传失败");
            }

        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void getUserImg(String path) {
        if (path != null && !TextUtils.isEmpty(path)){
            // Clearing mPhotoUrl before the upload makes submission wait for this photo rather
            // than reuse the previous photo's URL.
            mPhotoPath = path;
            mPhotoUrl = null;
            uploadHeadPhoto(mPhotoPath);
            addPhoto(mPhotoPath);
        }
    }
}
