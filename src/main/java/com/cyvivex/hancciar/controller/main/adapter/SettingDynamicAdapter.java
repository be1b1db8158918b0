/*
 * Binds each DynamicsItemBean to one row of a BaseQuickAdapter list. A row shows the author's
 * avatar, name and age badge, city and time, text, like and comment counts, and up to three
 * LinearLayout rows of image thumbnails built in code. convert fills the recycled holder views and
 * wires the click listeners that start DynamicDetailActivity, MainPageActivity,
 * QYPreviewVideoActivity or the Diooto image viewer. The image count picks one of three layouts:
 * one image sized from its own aspect ratio, four images as a two-by-two grid, or any other count
 * as rows of square cells, three to a row. Every photo tap goes through startDisplayActivity,
 * which opens the viewer at the tapped index.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.sketch.SketchImageView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.model.dynamics.DynamicImage;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.diooto.Diooto;
import com.cyvivex.hancciar.view.diooto.config.DiootoConfig;
import com.cyvivex.hancciar.view.diooto.tools.Utils;
import com.cyvivex.hancciar.view.dynamics.activity.DynamicDetailActivity;
import com.cyvivex.hancciar.view.dynamics.activity.QYPreviewVideoActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.main.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingDynamicAdapter extends BaseQuickAdapter<DynamicsItemBean, BaseViewHolder> {
    private static final String TAG = "SettingDynamicAdapter";

    /**
     * Context kept from the constructor; it supplies resources and display metrics, creates every
     * view built in convert, and starts every activity launched from a row.
     */
    private Context mContext;


    /**
     * Every row inflates setting_item_dynamic_list; the item data itself is held and handed to
     * convert by BaseQuickAdapter.
     */
    public SettingDynamicAdapter(Context context) {
        super(R.layout.setting_item_dynamic_list);
        mContext = context;
    }


    /**
     * Called with a holder whose views may still show an earlier item, so badges, icons, listeners
     * and the image rows are reset or set on both branches rather than left over from the previous
     * binding.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DynamicsItemBean item) {

        final SimpleDraweeView photo = helper.getView(R.id.dynamic_list_photo);
        final TextView name = helper.getView(R.id.dynamic_list_name);
        TextView subInfo = helper.getView(R.id.dynamic_list_sub_info);
        final TextView age = helper.getView(R.id.dynamic_list_age);
        TextView message = helper.getView(R.id.dynamic_list_message);
        ImageView del = helper.getView(R.id.dynamic_list_del);
        ImageView menu = helper.getView(R.id.dynamic_list_menu);
        LinearLayout imageList1 = helper.getView(R.id.dynamic_list_image_list_1);
        LinearLayout imageList2 = helper.getView(R.id.dynamic_list_image_list_2);
        LinearLayout imageList3 = helper.getView(R.id.dynamic_list_image_list_3);
        TextView commentCount = helper.getView(R.id.commentCountLabel);
        TextView likeCount = helper.getView(R.id.likeCountLabel);

        ImageView likeImageView = helper.getView(R.id.likeImageView);

        ImageView comment = helper.getView(R.id.commentImageView);

        ImageView realPeopleImageView = helper.getView(R.id.realPeopleImageView);
        ImageView newPeopleImageView = helper.getView(R.id.newPeopleImageView);

        RelativeLayout rl_dynamic_item = helper.getView(R.id.rl_dynamic_item);

        // Concatenating with an empty string hands setText text rather than an int, which setText
        // would read as a string resource id.
        likeCount.setText(item.getLike_count() + "" );
        commentCount.setText(item.getComment_count()+"");
        name.setText(item.getNickname());

        // The avatar path goes through StrU.getResourcePath, the same resolution used below for
        // every image and video URL.
        photo.setImageURI(StrU.getResourcePath(item.getAvatar(), mContext));


        // Both badges are hidden first so a recycled row never keeps a badge from the item it
        // showed before.
        newPeopleImageView.setVisibility(View.GONE);
        realPeopleImageView.setVisibility(View.GONE);

        // Gender 1 gets the sex_girl icon on shape_dynamic_age_women; any other value, including
        // 0, gets sex_men on shape_dynamic_age.
        if (item.getGender() == 1) {

            realPeopleImageView.setVisibility(View.GONE);
            if (item.getMark() == 2) {
                newPeopleImageView.setVisibility(View.GONE);
            }

            Drawable dwMan = ContextCompat.getDrawable(mContext, R.mipmap.sex_girl);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without this the icon would have zero size.
            dwMan.setBounds(0, 0, dwMan.getMinimumWidth(), dwMan.getMinimumHeight());
            age.setBackgroundResource(R.drawable.shape_dynamic_age_women);
            age.setCompoundDrawables(dwMan, null, null, null);
        } else {
            if (item.getMark() == 2) {
                newPeopleImageView.setVisibility(View.GONE);
            }
            age.setBackgroundResource(R.drawable.shape_dynamic_age);
            Drawable dwGirl = ContextCompat.getDrawable(mContext, R.mipmap.sex_men);
            dwGirl.setBounds(0, 0, dwGirl.getMinimumWidth(), dwGirl.getMinimumHeight());
            age.setCompoundDrawables(dwGirl, null, null, null);
        }
        // Ids are compared as strings, with the current user's id turned to text by concatenation:
        // user 42 gives "42", which matches an item user_id of "42". Own posts show the delete
        // icon; everyone else's show the menu.
        if (TextUtils.equals(item.getUser_id(), "" + UserManager.getUserInfo().getUser_id())) {
            del.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
        } else {
            del.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
        }
        age.setText(item.getAge() + "");

        subInfo.setText(item.getCity() + "  |  " + item.getCreate_time());

        message.setText(item.getContent());
        // The comment icon and the whole row open the same detail screen, passing the post id
        // under "dynamic_id".
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(mContext, DynamicDetailActivity.class);
                intentDetail.putExtra("dynamic_id", item.getId());
                mContext.startActivity(intentDetail);
            }
        });


        rl_dynamic_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentInfo = new Intent(mContext, DynamicDetailActivity.class);
                intentInfo.putExtra("dynamic_id", item.getId());
                mContext.startActivity(intentInfo);
            }
        });

        // A null or empty list leaves all three rows empty, because they are cleared just below
        // whatever the count.
        final List<DynamicImage> dynamicImageList = item.getImages();

        // The rows belong to a reused holder, so without clearing them the thumbnails of earlier
        // items would pile up next to the new ones.
        imageList1.removeAllViews();
        imageList2.removeAllViews();
        imageList3.removeAllViews();

        final List<String> imageList = new ArrayList<String>();
        if (dynamicImageList != null && dynamicImageList.size() > 0) {
            if (1 == dynamicImageList.size()) {
                // Each drawee gets its own hierarchy with 6dp rounded corners, since a Fresco
                // hierarchy cannot be shared between drawee views.
                GenericDraweeHierarchy hierarchyNot = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                        .setRoundingParams(RoundingParams.fromCornersRadius(Utils.dip2px(mContext, 6))).build();
                final DynamicImage dynamicImage = dynamicImageList.get(0);

                RelativeLayout itemPhotoLayoutBg;
                SimpleDraweeView itemPhoto;

                itemPhotoLayoutBg = new RelativeLayout(mContext);
                itemPhoto = new SimpleDraweeView(mContext);
                itemPhotoLayoutBg.addView(itemPhoto);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int imageHeight = dm.heightPixels;
                int imageWidth = dm.widthPixels;
                // Wide images take 55% of the screen width and keep their ratio; others take 25%
                // of the screen height. On a 1080x1920 screen an 800x600 image gets 594x445, and a
                // 600x800 image gets 480 high and 600*480/800 = 360 wide. A height of 0 in the
                // else branch gives a square box.
                if (dynamicImage.getWidth() > dynamicImage.getHeight()) {
                    imageWidth = (int) (imageWidth * 0.55);
                    imageHeight = dynamicImage.getHeight() * imageWidth / dynamicImage.getWidth();
                } else {
                    imageHeight = (int) (imageHeight * 0.25);
                    imageWidth = dynamicImage.getHeight() > 0
                            ? dynamicImage.getWidth() * imageHeight / dynamicImage.getHeight()
                            : imageHeight;
                }
                // The play overlay only gets an image when the item has a video URL; otherwise an
                // empty ImageView is added.
                final ImageView videoPlay = new ImageView(mContext);
                if (!TextUtils.isEmpty(dynamicImage.getVideo_url())) {
                    videoPlay.setImageResource(R.mipmap.feed_play);
                }
                // The container and the photo share the computed size, and the overlay stays at
                // its own size, centred in the container.
                RelativeLayout.LayoutParams layoutPhotoParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                RelativeLayout.LayoutParams layoutPlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutPlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemPhotoLayoutBg.addView(videoPlay, layoutPlayParams);
                itemPhotoLayoutBg.setLayoutParams(layoutParams);
                itemPhoto.setLayoutParams(layoutPhotoParams);
                itemPhoto.setHierarchy(hierarchyNot);
                itemPhoto.setImageURI(StrU.getResourcePath(dynamicImage.getUrl(), mContext));


                imageList1.addView(itemPhotoLayoutBg);

                imageList.add(StrU.getResourcePath(dynamicImage.getUrl(), mContext));

                // A tap on a plain image opens the viewer at index 0, with a one-element views
                // array holding this photo. A tap on a video opens QYPreviewVideoActivity with the
                // resolved URL under "videoUrl".
                itemPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(dynamicImage.getVideo_url())) {
                            View[] views = new View[dynamicImageList.size()];
                            views[0] = itemPhoto;
                            startDisplayActivity(dynamicImageList, views, 0);
                        } else {
                            Intent intent = new Intent(mContext, QYPreviewVideoActivity.class);
                            intent.putExtra("videoUrl", StrU.getResourcePath(dynamicImage.getVideo_url(), mContext));
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else if (4 == dynamicImageList.size()) {
                //如果4张图片
                imageList1.setWeightSum(2);
                // Each row gets a weight sum of 2, so the two cells with weight 1 each fill half
                // of the row's width.
                imageList2.setWeightSum(2);
                // The listeners capture this array; it is full by the time any tap happens, so the
                // viewer gets a view for every index.
                final View[] views = new View[dynamicImageList.size()];

                for (int i = 0; i < dynamicImageList.size(); i++) {
                    GenericDraweeHierarchy hierarchyNot = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                            .setRoundingParams(RoundingParams.fromCornersRadius(Utils.dip2px(mContext, 6))).build();

                    final DynamicImage dynamicImage = dynamicImageList.get(i);


                    SimpleDraweeView itemPhoto = new SimpleDraweeView(mContext);
                    // Cells are a fixed 170dp high, with their width taken from the weight; the 5
                    // is in pixels, not dp.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(mContext, 170));
                    layoutParams.setMargins(5, 0, 5, 0);
                    layoutParams.weight = 1;
                    itemPhoto.setLayoutParams(layoutParams);
                    itemPhoto.setHierarchy(hierarchyNot);
                    itemPhoto.setImageURI(StrU.getResourcePath(dynamicImage.getUrl(), mContext));


                    // Indices 0 and 1 fill the first row and 2 and 3 the second, which forms the
                    // two-by-two grid.
                    if (i < 2) {
                        imageList1.addView(itemPhoto);
                    } else {
                        imageList2.addView(itemPhoto);
                    }
                    views[i] = itemPhoto;

                    imageList.add(StrU.getResourcePath(dynamicImage.getUrl(), mContext));
                    // A final copy of i is needed because the anonymous listener cannot capture
                    // the loop variable.
                    final int index = i;
                    itemPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDisplayActivity(dynamicImageList, views, index);
                        }
                    });

                }
            } else {
                // Any count other than 1 or 4 lands here, in rows of three square cells.
                final View[] views = new View[dynamicImageList.size()];
                for (int i = 0; i < dynamicImageList.size(); i++) {
                    GenericDraweeHierarchy hierarchyNot = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources())
                            .setRoundingParams(RoundingParams.fromCornersRadius(Utils.dip2px(mContext, 6))).build();
                    final DynamicImage dynamicImage = dynamicImageList.get(i);
                    SimpleDraweeView itemPhoto = new SimpleDraweeView(mContext);
                    DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
                    // Screen width minus 16dp on each side and 20px, split in three, less 5px. At
                    // 1080px wide, with dp2px(32) = 96: (1080 - 96 - 20) / 3 - 5 = 316px per side.
                    int width = (metrics.widthPixels - UiUtils.dp2px(mContext, 16 * 2) - 20) / 3 - 5;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                    layoutParams.setMargins(5, 0, 5, 0);
                    itemPhoto.setLayoutParams(layoutParams);
                    itemPhoto.setHierarchy(hierarchyNot);
                    itemPhoto.setImageURI(StrU.getResourcePath(dynamicImage.getUrl(), mContext));

                    // Indices 0 to 2 fill the first row and 3 to 5 the second; every index from 6
                    // up goes into the third row.
                    if (i < 3) {
                        imageList1.addView(itemPhoto);
                    } else if (i < 6) {
                        imageList2.addView(itemPhoto);
                    } else {
                        imageList3.addView(itemPhoto);
                    }
                    views[i] = itemPhoto;


                    imageList.add(StrU.getResourcePath(dynamicImage.getUrl(), mContext));
                    final int index = i;
                    itemPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startDisplayActivity(dynamicImageList, views, index);
                        }
                    });

                }
            }
        }
        // Only an is_like of exactly 1 shows the feed_heart_ icon; any other value shows
        // feed_heart.
        if (item.getIs_like() == 1) {
            likeImageView.setImageResource(R.mipmap.feed_heart_);
        } else {
            likeImageView.setImageResource(R.mipmap.feed_heart);
        }

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainPageActivity.class);
                // user_id must be a decimal integer string, or parseInt throws
                // NumberFormatException when the avatar is tapped.
                intent.putExtra("userId", Integer.parseInt(item.getUser_id()));
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Resolves the URL of every image in the post into an array, whatever count led here. It then
     * opens Diooto in PHOTO mode, immersive, at the tapped index, with the thumbnail views matched
     * to the URLs by index.
     */
    private void startDisplayActivity(List<DynamicImage> list, View[] views, int index) {
        String[] ims = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ims[i] = StrU.getResourcePath(list.get(i).getUrl(), mContext);
        }


        Diooto diooto = new Diooto(mContext);
        diooto.urls(ims)
                .type(DiootoConfig.PHOTO)
                .immersive(true)
                .position(index, 0)
                .views(views)
                .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                    @Override
                    public void loadView(SketchImageView sketchImageView, int index) {
                        // Returning false leaves each viewer image's long press unconsumed.
                        sketchImageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return false;
                            }
                        });
                    }
                }).start();
    }
}
