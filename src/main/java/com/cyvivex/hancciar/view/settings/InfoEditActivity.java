/*
 * Lets the user view and edit their profile (nickname, birthday, city, constellation, height,
 * weight, job, labels, avatar, album photos and one video), then saves it to the server.
 * getUserInfo loads the current profile, fills the views and keeps an "old" copy of each value so
 * that isChange can compare them when the user leaves. Pickers and child activities write into
 * shared fields, and onActivityResult and getUserImg bring back the picked city, labels, image or
 * video. Saving runs updateData, then compressAndUpload on a worker thread, then uploadImage for
 * new local photos, then editProfile. editProfile starts any pending video or avatar upload, and
 * each upload's success calls editProfile again until every URL is present, at which point the
 * profile request is sent.
 */
package com.cyvivex.hancciar.view.settings;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.live.http.httprequest.UploadFile;
import com.live.storage.StorageManager;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.photopicker.MultiImageSelector;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.constant.Constant;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.controller.dynamics.manager.DynamicsManager;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.controller.register.manager.RegisterManager;
import com.cyvivex.hancciar.controller.settings.adapter.InfoEditPhotoRecyclerAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.controller.settings.manager.UserAvatarManager;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.im.uikit.common.util.file.AttachmentStore;
import com.cyvivex.hancciar.im.uikit.common.util.file.FileUtil;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageType;
import com.cyvivex.hancciar.im.uikit.common.util.storage.StorageUtil;
import com.cyvivex.hancciar.im.uikit.common.util.storage.SysSPUtils;
import com.cyvivex.hancciar.im.uikit.common.util.string.MD5;
import com.cyvivex.hancciar.model.dynamics.UploadImageBean;
import com.cyvivex.hancciar.model.login.bean.LoginBean;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.model.settings.UserHomeBean;
import com.cyvivex.hancciar.model.settings.UserInfoBean;
import com.cyvivex.hancciar.utils.FlowGroupView;
import com.cyvivex.hancciar.utils.PermissionUtil;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.SimpleItemTouchCallBack;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.utils.camera2.BitmapUtils;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.ImageUtils;
import com.cyvivex.hancciar.view.diooto.Diooto;
import com.cyvivex.hancciar.view.diooto.config.DiootoConfig;
import com.cyvivex.hancciar.view.diooto.tools.Utils;
import com.cyvivex.hancciar.view.dynamics.activity.QYPreviewVideoActivity;
import com.cyvivex.hancciar.view.main.CityPickerActivity;
import com.cyvivex.hancciar.view.main.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.view.main.dialog.PermissionDialog;
import com.cyvivex.hancciar.view.settings.dialog.WQTipsDialog;
import com.cyvivex.hancciar.view.settings.video.VideoSelectActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Handles clicks on the field rows itself. As the UserAvatarManager listener it receives the
 * cropped image path in getUserImg, which sends it to the avatar or to an album slot depending on
 * isChooseAvatar.
 */
public class InfoEditActivity extends BaseActivity implements OnClickListener, UserAvatarManager.UserImgListener {
    private static final String TAG = "InfoEditActivity";
    /**
     * Request code for the image picker. Its result is handed to mManager for cropping, and the
     * cropped path comes back through getUserImg.
     */
    public static final int MULTI_SELECTOR_REQUEST = 200;
    /**
     * Number of album slots. Both slot lists below start with exactly this many entries, and
     * compressAndUpload uses it as the end of the photo range when no "selector" entry is present.
     */
    public static final int MAX_IMAGE_COUNT = 6;

    /**
     * Request code for AddLabelActivity, used both by the label row and by the add icon that
     * initLabel draws.
     */
    public static final int SELECT_LABEL = 5;
    public static final int REQUEST_EDIT_NICKNAME = 210;
    /**
     * Request code for VideoSelectActivity. onActivityResult handles it whenever data is non-null
     * and does not check resultCode.
     */
    public static final int VIDEO_COVER_REQUEST = 501;
    /**
     * 图片缓存路径.
     */
    public static final String IMAGE_CACHE_DIR = ConstUrl.DEFAULT_PATH + "/cache";
    public static final int PERMISSION_REQUEST_CODE = 101;


    /**
     * The same storage permissions are shown in PermissionDialog and requested through
     * XXPermissions in checkPermission.
     */
    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private RecyclerView mPhotoListView;
    private InfoEditPhotoRecyclerAdapter mPhotoAdapter;

    private View mNickNameLayout;
    private View mBirthDayLayout;
    private View mCityLayout;
    private View mConstellationLayout;
    private View mHeightLayout;
    private View mWeightLayout;
    private View mJobLayout;


    private TextView mNickName;
    private TextView mBirthDay;
    private TextView mCity;
    private TextView mConstellation;
    private TextView mHeight;
    private TextView mWeight;
    private TextView mJob;
    private TextView mConfirmButton;
    private TextView tv_label_num;
    private SimpleDraweeView avatarImageView;
    private boolean isAllPermissionsGranted;
    private PermissionDialog permissionDialog;

    private TimePickerView mAgePicker;
    private String mEdit_nickname_tip;
    private String mNickname_tip;
    private List<String> mRequestArray = new ArrayList<>();
    private int mRequestCount = 0;
    /**
     * The album slots the adapter shows. "selector" marks the add tile and "" marks an empty slot.
     * Entries containing "uploads/" are treated as server paths that are already uploaded, and any
     * other entry is a local file that still has to be compressed and uploaded.
     */
    private List<String> mPhotoDataList = new ArrayList<String>() {
        {
            add("selector");
            add("");
            add("");
            add("");
            add("");
            add("");
        }
    };
    /**
     * Snapshot of the slots as loaded from the server. photoChange compares it with mPhotoDataList
     * position by position to decide whether the album was edited.
     */
    private List<String> mOldPhotoDataList = new ArrayList<String>() {
        {
            add("selector");
            add("");
            add("");
            add("");
            add("");
            add("");
        }
    };
    /**
     * Loaded values that isChange compares against. They are filled only when getUserInfo
     * succeeds.
     */
    private String mOldNickName = "";
    private String mOldBirthday = "";
    private String mOldCity = "";
    private MultiImageSelector mSelector;
    private UserAvatarManager mManager;
    /**
     * Set by startImageSelector and read by getUserImg to decide whether the cropped image
     * replaces the avatar or goes into the album.
     */
    private boolean isChooseAvatar = false;


    /**
     * City id looked up by city name in GlobalManager's city map. editProfile substitutes a fixed
     * id when it is still null.
     */
    private String mCityId;

    private WQTipsDialog mWQTipsDialog;
    private StringBuilder mImages;
    private FlowGroupView flow_tab;
    private LinearLayout ll_label;
    private TextView tv_back;
    /**
     * Maps the upload order of a local photo (0, 1, ...) to its slot index. compressAndUpload
     * builds it, and uploadImage writes the j-th returned URL into slot get(j), so the response
     * order has to match the order in which the files were sent.
     */
    private HashMap<Integer, Integer> photoListIndexMap;
    boolean isChooseVideo = false;
    private ImageView info_video_delete;
    private SimpleDraweeView videoCoverImageView;
    private ImageView iv_video_cover;
    /**
     * Holds the server path of the avatar. When avatarPath is set and this is null, a new avatar
     * is waiting to be uploaded, and editProfile uploads it before saving.
     */
    String avatarUrl;
    String videoCoverUrl;
    /**
     * Server path of the video. With videoFile set, a null value here or in videoCoverUrl makes
     * editProfile start uploadVideo. Deleting the video sets both to "" rather than null.
     */
    String videoUrl;
    String videoCoverPath;
    String avatarPath;
    /**
     * Album string kept while the video and cover uploads run, so that the cover callback can pass
     * it on to editProfile.
     */
    private String mVideoImages;
    private File videoFile;
    private BaseMessageDialog saveDialog;
    /**
     * Sent as del_video. onClick sets it to "1" when the video is deleted, and it goes back to "0"
     * when a video is loaded or picked.
     */
    private String del_video = "0";
    /**
     * Current labels. SELECT_LABEL results replace this list, and editProfile joins it with commas
     * into tag.
     */
    private ArrayList<String> selectLabelList = new ArrayList<>();
    /**
     * Labels as loaded, compared with selectLabelList by isChange.
     */
    private ArrayList<String> mOldLabelList = new ArrayList<>();
    private Disposable mDisposable;
    private ProgressDialog progressDialog;
    private OptionsPickerView pvOptions;
    /**
     * Comma-joined labels as sent to the server. getUserInfo sets it from the profile or from five
     * random config tags.
     */
    private String tag;
    private UserInfoBean mUserInfo;
    /**
     * Stored as "category-item". The job row shows only the text after the last '-'.
     */
    private String job = "自由职业-自由职业";
    private String mOldJob;
    private OptionsPickerView constellationLayoutPicker;
    private List<String> constellationLayoutItems = new ArrayList<>();
    /**
     * Defaults to the first constellation picker item and is replaced by the loaded value or the
     * picker choice.
     */
    private String constellation = "水瓶座";
    private String mOldConstellation;
    private OptionsPickerView staturePickerView;
    private List<String> statureItems = new ArrayList<>();
    /**
     * Height as a string in cm. getUserInfo sets it from the profile or a gender default, and the
     * stature picker overwrites it.
     */
    private String height;
    private String mOldHeight;
    private OptionsPickerView bodyWeightPicker;
    private List<String> bodyWeightItems = new ArrayList<>();
    private String mOldWeight;
    /**
     * Weight as a string in kg. getUserInfo sets it from the profile or a gender default, and the
     * weight picker overwrites it.
     */
    private String weight;
    /**
     * Job category names. options2Items holds each category's sub-list at the same index.
     */
    private List<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before getUserInfo, because the profile callback writes into the views
        // and the photo adapter it creates. mManager is created last, and onActivityResult checks
        // it for null.
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setContentView(R.layout.activity_settings_info_edit);

        mWQTipsDialog = new WQTipsDialog(this);

        initView();
        initAgePicker();
        getUserInfo();
        mManager = new UserAvatarManager(this);
    }


    private void initView() {
        avatarImageView = (SimpleDraweeView) findViewById(R.id.avatarImageView);
        iv_video_cover = findViewById(R.id.iv_video_cover);
        videoCoverImageView = findViewById(R.id.videoCoverImageView);
        info_video_delete = findViewById(R.id.info_video_delete);
        // Previews the video. A freshly picked local file is preferred over the server video, and
        // with neither set the tap does nothing.
        videoCoverImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoEditActivity.this, QYPreviewVideoActivity.class);
                if (videoFile != null) {
                    intent.putExtra("videoUrl", videoFile.getAbsolutePath());
                    startActivity(intent);
                } else if (videoUrl != null) {
                    // The server-relative path is prefixed with a fixed base address to form the
                    // playable URL.
                    intent.putExtra("videoUrl", "http://assets.example/" + videoUrl);
                    startActivity(intent);
                }
            }
        });
        mPhotoListView = findViewById(R.id.settings_info_edit_photos);
        mNickNameLayout = findViewById(R.id.settings_info_edit_nick_name_layout);
        mBirthDayLayout = findViewById(R.id.settings_info_edit_birthday_layout);
        mCityLayout = findViewById(R.id.settings_info_edit_city_layout);
        mConstellationLayout = findViewById(R.id.settings_info_edit_constellation_layout);
        mHeightLayout = findViewById(R.id.settings_info_edit_height_layout);
        mWeightLayout = findViewById(R.id.settings_info_edit_weight_layout);
        mJobLayout = findViewById(R.id.settings_info_edit_job_layout);

        mNickName = findViewById(R.id.settings_info_edit_nick_name);
        mBirthDay = findViewById(R.id.settings_info_edit_birthday);
        mCity = findViewById(R.id.settings_info_edit_city);
        mConstellation = findViewById(R.id.settings_info_edit_constellation);
        mHeight = findViewById(R.id.settings_info_edit_height);
        mWeight = findViewById(R.id.settings_info_edit_weight);
        mJob = findViewById(R.id.settings_info_edit_job);
        mConfirmButton = findViewById(R.id.settings_info_edit_button_confirm);
        tv_label_num = findViewById(R.id.tv_label_num);
        ll_label = findViewById(R.id.ll_label);
        flow_tab = findViewById(R.id.flow_tab);

        tv_back = findViewById(R.id.tv_back);


        // Configured here for MAX_IMAGE_COUNT, but startImageSelector resets the count to 1 before
        // every launch.
        mSelector = MultiImageSelector.create().multi().count(MAX_IMAGE_COUNT);
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoEditActivity.this.finish();
            }
        });

        ll_label.setOnClickListener(this);
        mNickNameLayout.setOnClickListener(this);
        mBirthDayLayout.setOnClickListener(this);
        mCityLayout.setOnClickListener(this);
        mConstellationLayout.setOnClickListener(this);
        mHeightLayout.setOnClickListener(this);
        mWeightLayout.setOnClickListener(this);
        mJobLayout.setOnClickListener(this);
        mConfirmButton.setOnClickListener(this);
        info_video_delete.setOnClickListener(this);

        // The type codes passed to checkPermission are 0 for a video, 1 for the avatar and 2 for
        // an album photo.
        iv_video_cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isChooseVideo = true;
                checkPermission(0);
            }
        });
        findViewById(R.id.avatarBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission(1);
            }
        });


        // Three columns with a fixed height of 204dp converted to pixels. Nested scrolling is
        // turned off so the grid does not scroll by itself.
        mPhotoListView.setLayoutManager(new GridLayoutManager(this, 3));
        mPhotoListView.setNestedScrollingEnabled(false);
        ViewGroup.LayoutParams layoutParams = mPhotoListView.getLayoutParams();
        layoutParams.height = Utils.dip2px(this, 204.0F);
        mPhotoListView.setLayoutParams(layoutParams);


        mPhotoAdapter = new InfoEditPhotoRecyclerAdapter(this);
        mPhotoAdapter.setPhotoList(mPhotoDataList);
        mPhotoAdapter.setOnSelectorClickedListener(new InfoEditPhotoRecyclerAdapter.OnSelectorClickedListener() {
            @Override
            public void onSelectorClicked() {
                checkPermission(2);
            }

            @Override
            public void onClickImage(List<String> photoDataList, int index) {
                if (photoDataList == null || photoDataList.size() == 0) {
                    return;
                }
                List<String> list = new ArrayList<>();
                for (String s : photoDataList) {
                    if (!TextUtils.isEmpty(s) && !s.equals("selector")) {
                        if (s.contains("uploads/")) {
                            list.add(StrU.getResourcePath(s, InfoEditActivity.this));
                        } else {
                            list.add("file://" + s);
                        }

                    }
                }
                clickImage((ArrayList<String>) list, index);
            }
        });
        mPhotoListView.setAdapter(mPhotoAdapter);
        // Lets the user drag the adapter's tiles to reorder them through SimpleItemTouchCallBack.
        ItemTouchHelper.Callback callback = new SimpleItemTouchCallBack(mPhotoAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mPhotoListView);

        // 创建图片缓存路径
        File outCacheDir = new File(IMAGE_CACHE_DIR);
        // The cache directory receives compressed files, and onDestroy empties it.
        if (!outCacheDir.exists()) {
            outCacheDir.mkdirs();
        }
    }


    /**
     * Rebuilds every chip from scratch on each call. For example, 3 labels show "（3/10）" with
     * three text chips followed by the add icon. With 10 labels no empty entry is appended, so no
     * add icon is drawn.
     */
    private void initLabel(List<String> label) {
        if (flow_tab != null) {
            flow_tab.removeAllViews();
        }
        tv_label_num.setText("（" + label.size() + "/10）");
        List<String> selectList = new ArrayList<>(label);
        if (selectList.size() < 10) {
            // The empty placeholder is what becomes the add-label button in the loop below.
            selectList.add("");
        }
        // All chips and the add icon share this one params object: 25dp high, wrap-content wide,
        // with 4dp margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 25));
        params.setMargins(Utils.dip2px(this, 4), Utils.dip2px(this, 4), Utils.dip2px(this, 4), Utils.dip2px(this, 4));
        for (int i = 0; i < selectList.size(); i++) {
            if (TextUtils.isEmpty(selectList.get(i))) {
                ImageView button = new ImageView(this);
                button.setImageResource(R.drawable.icon_add_label);
                button.setLayoutParams(params);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(InfoEditActivity.this, AddLabelActivity.class);
                        intent.putStringArrayListExtra("select_result", selectLabelList);
                        startActivityForResult(intent, SELECT_LABEL);
                    }
                });
                flow_tab.addView(button, params);
            } else {
                TextView textView = new TextView(this);
                textView.setPadding(Utils.dip2px(this, 8), Utils.dip2px(this, 5), Utils.dip2px(this, 8), Utils.dip2px(this, 5));
                textView.setText(selectList.get(i));
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setSingleLine();
                textView.setBackgroundResource(R.drawable.label_bg);
                textView.setLayoutParams(params);
                flow_tab.addView(textView, params);
            }
        }

    }

    /**
     * Copies the list into the array form the Diooto builder takes. The grid view and tile id let
     * the viewer use the on-screen tiles, and the list size is given as the view count.
     */
    private void clickImage(ArrayList<String> photoDataList, int index) {
        String[] urls = new String[photoDataList.size()];
        for (int i = 0; i < photoDataList.size(); i++) {
            urls[i] = photoDataList.get(i);
        }
        new Diooto(this)
                .urls(urls)
                .type(DiootoConfig.PHOTO)// 图片
                .immersive(true)// 沉侵式
                .position(index, 0)
                .views(mPhotoListView, R.id.info_edit_photo_normal, photoDataList.size())
                .loadPhotoBeforeShowBigImage((imageView, sourcePosition) -> {
                    // Returning false leaves long presses on the enlarged image unconsumed.
                    imageView.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return false;
                        }
                    });
                })
                .start();
    }

    /**
     * Runs on the worker thread started by updateData and hands its result back to the UI thread.
     * Example: slots [uploads/a, /sd/b.jpg, selector, "", "", ""] give count 2, j = 1 and the map
     * {0→1}, and the second pass compresses only /sd/b.jpg into file[0].
     */
    private void compressAndUpload() {
        List<String> mPhotoList = mPhotoAdapter.getmPhotoList();
        Iterator iterator = mPhotoList.iterator();
        int j = 0;
        photoListIndexMap = new HashMap<>();
        int count = MAX_IMAGE_COUNT;
        for (int i = 0; i < mPhotoList.size(); i++) {
            String next = mPhotoList.get(i);
            // count becomes the selector's slot index, which is the end of the photo range used by
            // the no-upload branch below.
            if ("selector".equals(next)) {
                count = i;
            }
            if (!"".equals(next) && !"selector".equals(next)) {
                if (!next.contains("uploads/")) {
                    photoListIndexMap.put(j, i);
                    j++;
                }
            }
        }
        UploadFile[] uploadFiles = new UploadFile[j];
        int index = 0;
        // Walks the list in the same order as the first pass, so uploadFiles[k] is the photo whose
        // slot photoListIndexMap maps from k.
        while (iterator.hasNext()) {
            String photo = (String) iterator.next();
            if (!"".equals(photo) && !"selector".equals(photo)) {
                if (!photo.contains("uploads/")) {
                    String s1 = ImageUtils.compressImage(this, photo, Constant.IMAGE_MEMORY_SIZE, true);
                    // A failed compression stops the whole save: no upload, no profile request and
                    // no message.
                    if (s1 == null) {
                        return;
                    }
                    File file = new File(s1);
                    uploadFiles[index] = new UploadFile("file[" + index + "]", file);
                    index++;
                }
            }
        }
        //上传图片返回后 再 编辑信息入库
        if (j != 0) {
            // The upload starts only when the first compressed file exists on disk. Otherwise the
            // method ends without saving.
            if (uploadFiles[0].getFile().exists()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(uploadFiles);
                    }
                });
            }
        } else {
            StringBuilder sb = new StringBuilder();
            // Every photo is already on the server. Example: count 2 with slots [x, y] yields
            // "x,y", since a comma follows each slot below count - 1.
            for (int i = 0; i < count; i++) {
                String s = mPhotoList.get(i);
                if (!TextUtils.isEmpty(s) && !"selector".equals(s)) {
                    sb.append(s);
                    //不是最后一张加逗号
                    if (i < count - 1) {
                        sb.append(",");
                    }

                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editProfile(sb.toString());
                }
            });
        }

    }

    /**
     * Uploads the compressed photos under the "album" category. On success the returned URLs
     * replace the local paths in their slots, so the adapter's list now holds server paths.
     */
    private void uploadImage(UploadFile[] uploadFiles) {
        DynamicsManager.uploadImage(this, uploadFiles, "album", new HttpUiCallBack<List<UploadImageBean>>() {

            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> obj, String msg) {
                mImages = new StringBuilder();
                List<String> mPhotoList = mPhotoAdapter.getmPhotoList();
                for (int j = 0; j < obj.size(); j++) {
                    mPhotoList.set(photoListIndexMap.get(j), obj.get(j).getUrl());
                }
                // Rebuilds the album string from all slots, putting a comma before every entry
                // except the first. For example [u1, u2, selector] becomes "u1,u2".
                for (int i = 0; i < mPhotoList.size(); i++) {
                    String s = mPhotoList.get(i);
                    if (!TextUtils.isEmpty(s) && !"selector".equals(s)) {
                        //不是第一张先加逗号
                        if (mImages.length() > 0) {
                            mImages.append(",");
                        }
                        mImages.append(s);

                    }
                }
                editProfile(mImages.toString());
                // The map is cleared once its entries are used. The temporary compressed files are
                // deleted on a separate thread so no file work runs on the UI thread.
                photoListIndexMap.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (UploadFile uploadFile : uploadFiles) {
                            File file = uploadFile.getFile();
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(BaseActivity activity, String errorEvent) {
                MaleToast.showMessage(activity, errorEvent);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(activity, "图片上传失败");
            }
        });
    }

    /**
     * Each pending upload is finished before the profile is saved. A new video goes first, then a
     * new avatar, and each upload's success calls this method again with the same images. Example:
     * with a new video and a new avatar, the first call starts uploadVideo, the second starts
     * uploadAvatar and the third sends the request.
     */
    private void editProfile(String images) {
        if (videoFile != null && (videoUrl == null || videoCoverUrl == null)) {
            uploadVideo(images);
            return;
        }

        if (avatarPath != null && avatarUrl == null) {
            uploadAvatar(images);
            return;

        }
        // Nothing is sent until getUserInfo has loaded the profile, because gender comes from it.
        if (mUserInfo == null) return;
        if (mCityId == null) {
            mCityId = "110100";

        }

        // Nulls are removed and tag is rebuilt only when labels exist. With an empty list, tag
        // keeps the value set in getUserInfo.
        if (selectLabelList != null && selectLabelList.size() > 0) {
            //去除null
            selectLabelList.removeIf(item -> Objects.isNull(item));
            Log.i(TAG, "editProfile: Joiner.on(\",\").join(selectLabelList)--------->" + Joiner.on(",").join(selectLabelList));
            tag = Joiner.on(",").join(selectLabelList);

        }
        Log.i(TAG, "editProfile: tag--------->" + tag);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("nickname", mNickName.getText().toString());
        paramsMap.put("gender", mUserInfo.getGender() + "");
        // 上传的头像地址

        paramsMap.put("avatar", avatarUrl);
        paramsMap.put("city", mCityId);
        paramsMap.put("birthday", mBirthDay.getText().toString());

        paramsMap.put("height", height);
        paramsMap.put("weight", weight);
        paramsMap.put("job", job);
        paramsMap.put("tag", tag);
        paramsMap.put("constellation", constellation);
        paramsMap.put("del_video", del_video);
        // After a delete, videoUrl is "", so video_url and video_img are sent as empty strings
        // together with del_video "1".
        if (videoUrl != null) {
            paramsMap.put("video_url", videoUrl);
            paramsMap.put("video_img", videoCoverUrl);
        }


        // With null images, as from updateData when no photo exists, the albums key is left out of
        // the request.
        if (images != null) {
            // 相册图片地址
            paramsMap.put("albums", images);
        }
        RegisterManager.completeProfile(this, paramsMap, new HttpUiCallBack<LoginBean>() {
            @Override
            public void onSuccess(BaseActivity activity, LoginBean result, String msg) {
                MaleToast.showMessage(InfoEditActivity.this, "更新成功,头像和视频通过审核后才能展示");
                // Saves the returned login data on a worker thread, updates the in-memory user and
                // notifies listeners, then returns RESULT_OK to the caller and closes.
                final LoginBean loginBean = result;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StorageManager.getInstance(InfoEditActivity.this).putBean("loginBean", loginBean);
                    }
                }).start();
                UserManager.getInstance().notifyUserInfoChanged(result.getUserinfo());
                UserManager.setUserInfo(result.getUserinfo());
                //更新用户信息成功后  返回前一个页面
                InfoEditActivity.this.setResult(RESULT_OK);
                InfoEditActivity.this.finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String errorEvent) {
                MaleToast.showMessage(InfoEditActivity.this, errorEvent);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(InfoEditActivity.this, "更新失败");
            }
        });
    }



    @Override
    public void onClick(View v) {
        // A non-empty nickname tip from the server blocks editing, and the tip is shown in a
        // dialog instead of opening the editor.
        if (v == mNickNameLayout) {
            if (TextUtils.isEmpty(mNickname_tip)) {
                Intent intent = new Intent(this, NickNameEditActivity.class);
                intent.putExtra("nickName", mNickName.getText());
                intent.putExtra("nickNameTips", mEdit_nickname_tip);
                startActivityForResult(intent, REQUEST_EDIT_NICKNAME);
            } else {
                mWQTipsDialog.show(mNickname_tip);
            }

        } else if (v == mBirthDayLayout) {
            //生日控件
            mAgePicker.show();
        } else if (v == mCityLayout) {
            Intent intent = new Intent(this, CityPickerActivity.class);
            // Uses the literal request code 1001, which onActivityResult matches when the city
            // result comes back.
            startActivityForResult(intent, 1001);
        } else if (v == info_video_delete) {
            // Hides the video tiles and clears the local file. The empty-string URLs and del_video
            // "1" make the next save remove the video on the server.
            videoCoverImageView.setVisibility(View.GONE);
            info_video_delete.setVisibility(View.GONE);
            videoFile = null;
            videoUrl = "";
            videoCoverUrl = "";
            del_video = "1";
        } else if (v == mConfirmButton) {
            submit();
        } else if (v == mConstellationLayout) {
            constellationLayoutPicker.show();
        } else if (v == mHeightLayout) {
            staturePickerView.show();
        } else if (v == mWeightLayout) {
            bodyWeightPicker.show();
        } else if (v == mJobLayout) {
            pvOptions.show();
        } else if (v == ll_label) {
            Intent intent = new Intent(this, AddLabelActivity.class);
            intent.putStringArrayListExtra("select_result", selectLabelList);
            startActivityForResult(intent, SELECT_LABEL);
        }
    }


    /**
     * This runs alongside the video upload in uploadVideo. videoCoverUrl is filled only when this
     * response arrives, and the save continues once both responses are in.
     */
    void uploadVideoCover() {
        // The cover is named with the current time in milliseconds. Its success sends the save
        // only if the video URL has already arrived.
        DynamicsManager.uploadImage(this, new UploadFile[]{new UploadFile(System.currentTimeMillis() + ".jpg", videoCoverPath)}, "cover_video", new HttpUiCallBack<List<UploadImageBean>>() {

            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> obj, String msg) {
                videoCoverUrl = obj.get(0).getUrl();
                if (videoUrl != null) {
                    editProfile(mVideoImages);
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String errorEvent) {
                MaleToast.showMessage(activity, errorEvent);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(activity, "图片上传失败");
            }
        });
    }

    void uploadAvatar(String images) {
        // The avatar is uploaded under the same "album" category as the photos. Once its URL is
        // stored, editProfile skips the avatar step.
        DynamicsManager.uploadImage(this, new UploadFile[]{new UploadFile(System.currentTimeMillis() + ".jpg", avatarPath)}, "album", new HttpUiCallBack<List<UploadImageBean>>() {

            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> list, String msg) {
                avatarUrl = list.get(0).getUrl();
                editProfile(images);
            }

            @Override
            public void onFailure(BaseActivity activity, String errorEvent) {
                MaleToast.showMessage(activity, errorEvent);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(activity, "图片上传失败");
            }
        });
    }

    void uploadVideo(String images) {
        // Both URLs are reset to null, so that each callback can tell whether the other upload has
        // finished. Whichever upload finishes second calls editProfile. The progress dialog covers
        // only the video upload.
        videoUrl = null;
        videoCoverUrl = null;
        mVideoImages = images;
        uploadVideoCover();
        progressDialog = ProgressDialog.show(this, "正在上传视频", "请稍后...");
        DynamicsManager.uploadImage(this, new UploadFile[]{new UploadFile(System.currentTimeMillis() + ".mp4", videoFile)}, "cover_video", new HttpUiCallBack<List<UploadImageBean>>() {

            @Override
            public void onSuccess(BaseActivity activity, List<UploadImageBean> obj, String msg) {
                progressDialog.dismiss();
                // An empty response list only dismisses the dialog and does not continue the save.
                if (obj.size() > 0) {
                    videoUrl = obj.get(0).getUrl();
                    if (videoCoverUrl != null) {
                        editProfile(images);
                    }
                }

            }

            @Override
            public void onFailure(BaseActivity activity, String errorEvent) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, errorEvent);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                progressDialog.dismiss();
                MaleToast.showMessage(activity, "视频上传失败");
            }
        });
    }

    void submit() {
        TextUtils.isEmpty(avatarPath);
        mOldNickName.equals(mNickName.getText());
        mOldBirthday.equals(mBirthDay.getText());
        mOldCity.equals(mCity.getText());
        photoChange(mPhotoDataList, mOldPhotoDataList);
        // The confirm button goes straight to updateData whether or not anything changed.
        updateData();
    }

    /**
     * Returns false only when the lists hold the same elements in the same positions. For example
     * [a, b] against [b, a] passes both containment checks but differs at index 0, so a reorder
     * counts as a change. isChange uses it for labels too.
     */
    private boolean photoChange(List<String> current, List<String> old) {
        boolean isChanged = true;
        if (current.containsAll(old) && old.containsAll(current)) {

            isChanged = false;

            for (int i = 0; i < current.size(); i++) {
                isChanged = !current.get(i).equals(old.get(i));
                if (isChanged) {
                    break;
                }
            }
        }
        return isChanged;
    }


    /**
     * With at least one photo slot filled, compression and upload run on a new thread. Otherwise
     * editProfile runs directly with null images.
     */
    private void updateData() {
        boolean hasPhoto = false;
        for (String path : mPhotoDataList){
            if (!path.equals("") && !path.equals("selector")){
                hasPhoto = true;
            }
        }

        if (!hasPhoto){
            editProfile(null);
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressAndUpload();
                }
            }).start();
        }



    }

    /**
     * Removes the "file:" text and then deletes the first equal entry, which shortens the list by
     * one.
     */
    public void removeImage(String localPath) {
        String path = localPath.replace("file:", "");
        mPhotoDataList.remove(path);
    }

    /**
     * Always picks a single image. The choice is cropped through mManager and comes back to
     * getUserImg.
     */
    public void startImageSelector(boolean isAvatar) {


        isChooseVideo = false;


        isChooseAvatar = isAvatar;
        mSelector.multi();
        mSelector.count(1);
        mSelector.start(this, MULTI_SELECTOR_REQUEST);
    }


    /**
     * Counts filled photo slots and skips empty and "selector" entries.
     */
    public int pathCount() {
        int count = 0;
        for (String path : mPhotoDataList) {
            if (!path.equals("") && !path.equals("selector")) {
                count++;
            }
        }
        return count;
    }

    /**
     * 时间选择器
     */
    private void initAgePicker() {
        // 时间选择器
        Calendar yearCal = Calendar.getInstance();
        // The latest allowed birthday is today minus 18 years, and it is also the date the picker
        // opens on. Calendar months start at 0, so the lower bound (1940, 1, 1) is a day in
        // February 1940.
        yearCal.set(yearCal.get(Calendar.YEAR) - 18, yearCal.get(Calendar.MONTH), yearCal.get(Calendar.DAY_OF_MONTH));
        Calendar dataCal = Calendar.getInstance();
        dataCal.set(1940, 1, 1);
        mAgePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                int month = cal.get(Calendar.MONTH);
                month += 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int year = cal.get(Calendar.YEAR);
                // The month is zero-based in Calendar, hence the +1. Values are not zero-padded
                // and a trailing space is added. For example 5 March 2000 shows "2000-3-5 ".
                mBirthDay.setText(year + "-" + month + "-" + day + " ");
            }
        }).setRangDate(dataCal, yearCal).build();
        mAgePicker.setDate(yearCal);


        // The other pickers are built here as well. initOptionPicker reads the cached profile
        // config, which getUserInfo also reads when no tags are loaded.
        initConstellationLayoutPicker();
        initStaturePickerView();
        initBodyWeightPicker();
        initOptionPicker();
    }



    /**
     * 申请读写权限后选择视频或图片
     */

    private void checkPermission(int type) {
        // The explanation dialog stays up while the request runs. It is dismissed when all
        // permissions are granted, on a plain denial, or when the settings alert closes after a
        // permanent denial.
        permissionDialog = new PermissionDialog(this, permissions);
        permissionDialog.show();
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // If only some permissions were granted, this callback does nothing.
                        if (all) {
                            permissionDialog.dismiss();
                            if (type == 0) {//视频
                                // Type 0 opens the video picker. Types 1 and 2 open the image
                                // selector, and type 1 marks the choice as the avatar.
                                VideoSelectActivity.launchForResult(InfoEditActivity.this, VideoSelectActivity.TYPE_VIDEO_CUT, VIDEO_COVER_REQUEST);
                            } else {
                                startImageSelector(type == 1);
                            }

                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After a permanent denial the system prompt no longer appears, so the
                        // alert offers a button that opens the permission settings page.
                        if (never) {
                            CustomAlertDialog customAlertDialog = new CustomAlertDialog(InfoEditActivity.this);
                            customAlertDialog.setTitle("倾声需要开启读写权限，以便查看本地图库内容");
                            customAlertDialog.hideContent(true);
                            customAlertDialog.setRightBtnText("去开启");
                            customAlertDialog.setRightOnClickListener(new CustomAlertDialog.OnDialogRightClickListener() {
                                @Override
                                public void rightClick() {
                                    PermissionUtil.jumpPermissionPage(InfoEditActivity.this);
                                }
                            });
                            customAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    permissionDialog.dismiss();
                                }
                            });
                            customAlertDialog.show();
                        } else {
                            permissionDialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Fills every field from the server profile and records the old values that isChange compares
     * against. The adapter is refreshed only when the album has photos.
     */
    public void getUserInfo() {
        SettingManager.getHomeUser(this, new HttpUiCallBack<UserHomeBean>() {
            @Override
            public void onSuccess(BaseActivity activity, UserHomeBean bean, String msg) {
                if (bean.getUserinfo() == null) {
                    return;
                }
                // An existing server video shows its cover and stores both paths, so editProfile
                // sees no pending video upload.
                if (!TextUtils.isEmpty(bean.getUserinfo().getVideo_url())) {
                    del_video = "0";
                    videoCoverImageView.setVisibility(View.VISIBLE);
                    info_video_delete.setVisibility(View.VISIBLE);
                    videoCoverImageView.setImageURI("http://assets.example/" + bean.getUserinfo().getVideo_cover_url());
                    videoCoverUrl = bean.getUserinfo().getVideo_cover_url();
                    videoUrl = bean.getUserinfo().getVideo_url();
                }
                mOldNickName = bean.getUserinfo().getNickname();
                mNickName.setText(bean.getUserinfo().getNickname());
                mOldBirthday = bean.getUserinfo().getBirthday();
                mBirthDay.setText(bean.getUserinfo().getBirthday());
                mOldCity = bean.getUserinfo().getCity();
                mCity.setText(bean.getUserinfo().getCity());
                mCityId = GlobalManager.getCityMap().get(bean.getUserinfo().getCity());
                mUserInfo = bean.getUserinfo();
                avatarUrl = mUserInfo.getAvatar();
                avatarImageView.setImageURI(StrU.getResourcePath(mUserInfo.getAvatar(), activity));
                mOldHeight = bean.getUserinfo().getHeight();
                mOldWeight = bean.getUserinfo().getWeight();
                mOldConstellation = bean.getUserinfo().getConstellation();
                mOldJob = bean.getUserinfo().getJob();
                // A missing or "0" height falls back to 180 for gender 2 and 160 otherwise, and
                // weight uses 70 and 50 the same way. The old value keeps the raw "0" or empty
                // text, so for example mOldHeight "0" against height "160" makes isChange prompt
                // to save.
                if (TextUtils.isEmpty(bean.getUserinfo().getHeight()) || TextUtils.equals("0", bean.getUserinfo().getHeight())) {
                    if (bean.getUserinfo().getGender() == 2) {
                        height = "180";
                    } else {
                        height = "160";
                    }
                } else {
                    height = bean.getUserinfo().getHeight();
                }
                mHeight.setText(height);
                if (TextUtils.isEmpty(bean.getUserinfo().getWeight()) || TextUtils.equals("0", bean.getUserinfo().getWeight())) {
                    if (bean.getUserinfo().getGender() == 2) {
                        weight = "70";
                    } else {
                        weight = "50";
                    }
                } else {
                    weight = bean.getUserinfo().getWeight();
                }
                mWeight.setText(weight);
                if (TextUtils.isEmpty(bean.getUserinfo().getConstellation())) {
                    constellation = "水瓶座";
                } else {
                    constellation = bean.getUserinfo().getConstellation();
                }
                mConstellation.setText(constellation);
                mNickname_tip = bean.getUserinfo().getNickname_tip();
                mEdit_nickname_tip = bean.getUserinfo().getEdit_nickname_tip();

                // Server photos fill the leading slots of both lists. For example two URLs give
                // [u1, u2, selector, "", "", ""]. With no photos both lists keep their initial
                // state, with the selector at slot 0.
                List<String> photoUrls = bean.getUserinfo().getAlbum_list();
                mRequestArray.addAll(photoUrls);
                int size = photoUrls.size();
                if (size > 0) {

                    for (int i = 0; i < size; i++) {
                        mPhotoDataList.set(i, photoUrls.get(i));
                        mOldPhotoDataList.set(i, photoUrls.get(i));


                    }
                    if (size < MAX_IMAGE_COUNT) {
                        mPhotoDataList.set(size, "selector");
                        mOldPhotoDataList.set(size, "selector");
                    }
                    mPhotoAdapter.setPhotoList(mPhotoDataList);
                    mPhotoAdapter.notifyDataSetChanged();


                }
                if (!TextUtils.isEmpty(bean.getUserinfo().getJob())) {
                    job = bean.getUserinfo().getJob();
                } else {
                    job = "自由职业-自由职业";
                }
                // The stored job is split on '-' and only the last part is displayed.
                String str = job;
                List<String> jobList = Arrays.asList(str.split("-"));
                if (jobList.size() > 0) {
                    mJob.setText(jobList.get(jobList.size() - 1));
                }
                if (!TextUtils.isEmpty(bean.getUserinfo().getTag())) {
                    tag = bean.getUserinfo().getTag();

                } else {
                    // With no saved tags, labels are drawn from the status, character and hobby
                    // lists in the cached profile config, and the joined set becomes tag.
                    String json = SysSPUtils.getString(InfoEditActivity.this, "PROFILE");
                    GlobalConfigBean.ProfileBean profileBean = new Gson().fromJson(json, GlobalConfigBean.ProfileBean.class);
                    ArrayList<String> tags = new ArrayList<>();
                    tags.addAll(profileBean.getTag_list().getStatus());
                    tags.addAll(profileBean.getTag_list().getCharacter());
                    tags.addAll(profileBean.getTag_list().getHobby());
                    //随机取出5个
                    Set<String> set = new HashSet<>();
                    Random rand = new Random();
                    // The loop ends only once five distinct tags are drawn, so at least five
                    // distinct tags are needed.
                    while (set.size() < 5) {
                        set.add(tags.get(rand.nextInt(tags.size())));
                    }
                    tag = Joiner.on(",").join(set);

                    Log.i(TAG, "onSuccess:  Joiner.on(\",\").join(set)---------->" + tag);

                }
                // Splits tag into the editable label list and copies it as the old labels before
                // drawing the chips.
                selectLabelList = new ArrayList(Arrays.asList(tag.split(",")));
                selectLabelList.removeIf(item -> Objects.isNull(item));
                mOldLabelList.addAll(selectLabelList);
                initLabel(selectLabelList);


            }

            @Override
            public void onFailure(BaseActivity activity, String errorEvent) {
                MaleToast.showMessage(activity, errorEvent);
            }

            @Override
            public void onException(BaseActivity activity, Throwable error) {
                MaleToast.showMessage(activity, "获取资料失败");
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes an open birthday picker, disposes the subscription if active, and empties the
        // image cache on a worker thread.
        if (mAgePicker != null) {
            if (mAgePicker.isShowing()) {
                mAgePicker.dismiss();
            }
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                delFiles(IMAGE_CACHE_DIR);
            }
        }).start();
    }

    /**
     * Deletes only regular files directly inside path and leaves subdirectories alone. It returns
     * quietly when the path is missing or cannot be listed.
     */
    public static void delFiles(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        String[] list = file.list();
        if (list == null) {
            return;
        }
        String cache;
        for (String s : list) {

            cache = path + File.separator + s;
            file = new File(cache);
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to mManager first, so it can handle its own crop results and
        // report back through getUserImg.
        if (mManager != null) {
            mManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == MULTI_SELECTOR_REQUEST
                && resultCode == RESULT_OK) {
            List<String> imageList = data.getStringArrayListExtra("select_result");

            // Only the first selected path is used. It is turned into a file URI and sent to the
            // crop screen.
            String fileUri = "file://" + imageList.get(0);
            mManager.whoStartCropWithUi(Uri.parse(fileUri));
        } else if (requestCode == REQUEST_EDIT_NICKNAME && RESULT_OK == resultCode) {
            String newName = data.getStringExtra("newName");
            mNickName.setText(newName);
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("city");
                // The chosen city is also stored under "picker_city". The id is looked up only for
                // a non-empty name, so otherwise the previous id stays.
                SPUtils.saveString(this, "picker_city", city);
                mCity.setText(city);
                if (!TextUtils.isEmpty(city)) {
                    mCityId = GlobalManager.getCityMap().get(city);
                }
            }
        } else if (requestCode == VIDEO_COVER_REQUEST) {
            if (data != null) {
                String videoPath = data.getStringExtra("VideoPath");
                Log.i(TAG, "onActivityResult: videoPath----------->" + videoPath);
                // Copies the picked video into app video storage under a name built from the MD5
                // of its contents and its original extension. videoFile is replaced only when the
                // copy does not return -1.
                String filePath = StorageUtil.getWritePath(MD5.getStreamMD5(videoPath) + "." + FileUtil.getExtensionName(videoPath),
                        StorageType.TYPE_VIDEO);

                if (AttachmentStore.copy(videoPath, filePath) != -1) {
                    videoFile = new File(filePath);
                }
                if (videoFile == null) {
                    MaleToast.showMessage(InfoEditActivity.this, "获取视频缩略图失败");
                    return;
                }
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), 2);

                // The thumbnail is saved as a file. The callback recycles the bitmap, then on the
                // UI thread stores the cover path and resets both URLs to null, so the next save
                // uploads the video and the cover.
                BitmapUtils.savePicNoRotate(BitmapUtils.toByteArray(bitmap), "video_cover", new Function2<String, String, Unit>() {
                    @Override
                    public Unit invoke(String path, String name) {
                        bitmap.recycle();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<String> uris = new ArrayList<>();
                                uris.add(path);
                                videoUrl = null;
                                videoCoverUrl = null;
                                videoCoverPath = path;
                                del_video = "0";
                                videoCoverImageView.setVisibility(View.VISIBLE);
                                info_video_delete.setVisibility(View.VISIBLE);
                                videoCoverImageView.setImageURI("file://" + videoCoverPath);
                            }
                        });
                        return null;
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MaleToast.showMessage(InfoEditActivity.this, "获取视频缩略图失败");
                            }
                        });
                        return null;
                    }
                });
            }
        } else if (requestCode == SELECT_LABEL && resultCode == RESULT_OK) {
            if (data != null) {
                // The returned list replaces the current labels and the chips are redrawn.
                // isChange later compares it with the old labels.
                selectLabelList = data.getStringArrayListExtra("select_result");
                initLabel(selectLabelList);
            }
        }
    }


    /**
     * Receives the cropped image path from UserAvatarManager.
     */
    @Override
    public void getUserImg(String path) {
        if (isChooseAvatar) {
            // Clearing avatarUrl marks the new avatar as pending, so editProfile uploads it before
            // saving.
            avatarPath = path;
            avatarUrl = null;
            avatarImageView.setImageURI("file://" + avatarPath);
        } else {
            if (path != null && !TextUtils.isEmpty(path)) {
                List<String> newPaths = new ArrayList<>();
                newPaths.add(path);
                // Drops slot 5 to keep six entries, then inserts the path right after the filled
                // photos. Example: [u1, selector, "", "", "", ""] becomes [u1, new, selector, "",
                // "", ""], and [a, b, c, d, e, selector] becomes [a, b, c, d, e, new] with no
                // selector left.
                for (int j = 0; j < newPaths.size(); j++) {
                    if ((5 - j) >= 0) {
                        mPhotoDataList.remove(5 - j);
                    }
                }
                int index = 0;
                for (int i = 0; i < mPhotoDataList.size(); i++) {
                    String photo = mPhotoDataList.get(i);
                    if (!"".equals(photo) && !"selector".equals(photo)) {
                        index++;
                    }
                }
                mPhotoDataList.addAll(index, newPaths);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }



    @Override
    public void finishActivity() {
        // Uses the same change check as the back key instead of closing at once.
        isChange();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that isChange decides between finishing and asking to save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isChange();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If any field or the photos changed, the save prompt appears and runs the full updateData
     * path. With no change at all, the activity simply finishes.
     */
    private void isChange() {
        boolean photoChanged = photoChange(mPhotoDataList, mOldPhotoDataList);
        boolean sameNickName = mOldNickName.equals(mNickName.getText());
        boolean sameBirthday = mOldBirthday.equals(mBirthDay.getText());
        boolean sameCity = mOldCity.equals(mCity.getText());
        // Labels are compared with the same position-by-position rule as photos, so reordering
        // labels also counts as a change.
        boolean sameLabels = !photoChange(selectLabelList, mOldLabelList);
        boolean sameHeight = TextUtils.equals(mOldHeight, height);
        boolean sameWeight = TextUtils.equals(mOldWeight, weight);
        boolean sameConstellation = TextUtils.equals(mOldConstellation, constellation);
        boolean sameJob = TextUtils.equals(mOldJob, job);
        if (!sameNickName || !sameBirthday || !sameCity || !sameLabels || !sameHeight || !sameWeight || !sameConstellation || !sameJob) {
            saveDialog(false);
        } else {
            if (!photoChanged) {
                finish();
            } else {
                saveDialog(false);
            }
        }
    }

    /**
     * Confirming with isPhoto true skips the photo step and calls editProfile(null). With false,
     * the full updateData path runs. Cancelling closes the screen without saving.
     */
    public void saveDialog(boolean isPhoto) {
        saveDialog = new BaseMessageDialog.Builder(this)

                .setMessage("是否更新？")
                .setCancelable(true)
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveDialog.dismiss();
                        if (isPhoto) {
                            editProfile(null);
                        } else {
                            updateData();
                        }

                    }
                })
                .setNegative("取消")
                .setNegativeButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveDialog.dismiss();
                        finish();
                    }
                })
                .build();
        saveDialog.show();
    }


    /**
     * Twelve constellation options are shown, with the first one preselected. The choice is stored
     * in constellation.
     */
    private void initConstellationLayoutPicker() {
        constellationLayoutItems.clear();
        constellationLayoutItems.add("水瓶座");
        constellationLayoutItems.add("双鱼座");
        constellationLayoutItems.add("白羊座");
        constellationLayoutItems.add("金牛座");
        constellationLayoutItems.add("双子座");
        constellationLayoutItems.add("巨蟹座");
        constellationLayoutItems.add("狮子座");
        constellationLayoutItems.add("处女座");
        constellationLayoutItems.add("天秤座");
        constellationLayoutItems.add("天蝎座");
        constellationLayoutItems.add("射手座");
        constellationLayoutItems.add("摩羯座");
        constellationLayoutPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                constellation = constellationLayoutItems.get(options1);
                mConstellation.setText(constellation);
            }
        }).setTitleText("选择你的星座")
                .setSelectOptions(0)
                .setTitleBgColor(0xffffffff)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();
        if (constellationLayoutItems != null && constellationLayoutItems.size() > 0) {
            constellationLayoutPicker.setPicker(constellationLayoutItems);
        }
    }


    private void initStaturePickerView() {
        statureItems.clear();
        // Heights run from 140 to 200 inclusive, which makes 61 items. Preselected index 20 is
        // "160".
        for (int i = 140; i < 201; i++) {
            statureItems.add(String.valueOf(i));
        }
        staturePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                height = statureItems.get(options1);
                mHeight.setText(height);
            }
        }).setTitleText("选择你的身高(cm)")
                .setSelectOptions(20)
                .setTitleBgColor(0xffffffff)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();
        if (statureItems != null && statureItems.size() > 0) {
            staturePickerView.setPicker(statureItems);
        }
    }

    private void initBodyWeightPicker() {
        bodyWeightItems.clear();
        // Weights run from 30 to 100 inclusive, which makes 71 items. Preselected index 0 is "30".
        for (int i = 30; i < 101; i++) {
            bodyWeightItems.add(String.valueOf(i));
        }
        bodyWeightPicker = new OptionsPickerBuilder(InfoEditActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                weight = bodyWeightItems.get(options1);
                mWeight.setText(weight);
            }
        }).setTitleText("选择你的体重(kg)")
                .setSelectOptions(0)
                .setTitleBgColor(0xffffffff)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();
        if (bodyWeightItems != null && bodyWeightItems.size() > 0) {
            bodyWeightPicker.setPicker(bodyWeightItems);
        }
    }

    private void initOptionPicker() {


        //选项1
        options1Items.clear();
        options2Items.clear();
        // Job categories and their sub-lists come from the cached profile config and are kept at
        // matching indices.
        String json = SysSPUtils.getString(InfoEditActivity.this, "PROFILE");
        GlobalConfigBean.ProfileBean profileBean = new Gson().fromJson(json, GlobalConfigBean.ProfileBean.class);
        for (int i = 0; i < profileBean.getJob_list().size(); i++) {
            options1Items.add(profileBean.getJob_list().get(i).getName());
            options2Items.add(profileBean.getJob_list().get(i).getMenu());
        }

        pvOptions = new OptionsPickerBuilder(InfoEditActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options2Items.size() > 0 && options2Items.size() >= options1 && options2Items.get(options1).size() >= option2) {
                    // The selection is shown as the item name and stored as "category-item", for
                    // example "A-B" when category A and item B are chosen.
                    String opt2tx = options2Items.get(options1).get(option2);
                    mJob.setText(opt2tx);
                    job = options1Items.get(options1) + "-" + options2Items.get(options1).get(option2);
                    Log.i(TAG, "onOptionsSelect: ----------->" + job);
                }
            }
        }).setTitleText("职业")
                .setSelectOptions(0, 0)
                .setTitleBgColor(0xffffffff)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {

                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                    }
                })
                .build();
        // The picker gets its data only when both lists are non-empty.
        if (options1Items.size() > 0 && options2Items.size() > 0) {
            pvOptions.setPicker(options1Items, options2Items);
        }
    }

}
