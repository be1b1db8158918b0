/*
 * Binds a list of feed posts to rows of item_dynamic_list for a list view, reusing recycled rows
 * through a cached Holder. getView fills each row's text, counts and gender badge, then calls
 * addImageView, which picks a single, 2×2 or three-per-row image layout; image taps go to
 * startDisplayActivity. Taps are handed to the host's callbacks and listeners when they are set;
 * otherwise several of them open activities directly. The host supplies the post list, an optional
 * banner for the first row and a one-shot gift count, and delete removes posts from that same list
 * while counting the removals.
 */
package com.cyvivex.hancciar.controller.dynamics.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.sketch.SketchImageView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.model.dynamics.DynamicImage;
import com.cyvivex.hancciar.model.dynamics.DynamicsItemBean;
import com.cyvivex.hancciar.model.main.BannerBean;
import com.cyvivex.hancciar.utils.GlideImageLoader1;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.diooto.Diooto;
import com.cyvivex.hancciar.view.diooto.config.DiootoConfig;
import com.cyvivex.hancciar.view.diooto.tools.Utils;
import com.cyvivex.hancciar.view.dynamics.activity.DynamicDetailActivity;
import com.cyvivex.hancciar.view.dynamics.activity.ImageDisplayActivity;
import com.cyvivex.hancciar.view.dynamics.activity.QYPreviewVideoActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.main.utils.JumpUtils;
import com.cyvivex.hancciar.view.main.utils.UiUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicsAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Replaced wholesale by setList, which keeps the caller's list object rather than copying it;
     * it must not be null, because getCount calls size on it.
     */
    private List<DynamicsItemBean> mDynamicsItemList = new ArrayList<DynamicsItemBean>();
    private OnThumbupClickedListener mListener;
    private OnGiftSendListener mGiftListener;//赠送礼物
    private OnMenuClickListener mMenuClickListener;
    private OnMenuDeleteClickListener mOnMunuDeleteClickListener;
    private BaseMessageDialog mDialog;
    /**
     * Raised by one on each delete; the host can read it or reset it through getDeleteCount and
     * setDeleteCount.
     */
    private int deleteCount = 0;
    /**
     * Read once, at construction; getView uses it to hide the greeting button on the user's own
     * posts.
     */
    private int selfID;// 自己的ID
    /**
     * When set, this takes a like tap ahead of mListener.
     */
    public DynamicLikeCallback likeDynamicCallback;
    /**
     * When set, this takes a comment tap instead of the default detail screen.
     */
    public DynamicCommentCallback dynamicCommentCallback;
    private boolean showBanner;
    private  List<BannerBean> bannerImages =new ArrayList<>();
    private int isLike;

    public DynamicsAdapter(Context context) {
        mContext = context;
        // 获取自己的ID
        selfID = SPUtils.getInt(BaseApplication.getInstance(), "zb_user_id");

    }

    public void setOnThumbupClickedListener(OnThumbupClickedListener listener) {
        mListener = listener;
    }

    public void setOnGiftSendListener(OnGiftSendListener listener) {
        mGiftListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public void setOnMenuDeleteClickListener(OnMenuDeleteClickListener listener) {
        mOnMunuDeleteClickListener = listener;
    }

    public void setList(List<DynamicsItemBean> list) {
        this.mDynamicsItemList = list;
    }

    /**
     * Pending gift count for the post whose id is held in id; id is reset to "" once the count has
     * been applied.
     */
    private int nnumber;
    private String id = "";

    /**
     * Does not refresh the list, so the count takes effect the next time the matching row is
     * bound.
     */
    public void setGiftCount(int nnumber, String id) {
        this.nnumber = nnumber;
        this.id = id;
    }
    /**
     * Refreshes at once, because only row 0 shows the banner and it must be rebound.
     */
    public void setBannerImages(List<BannerBean> images,boolean showBanner) {
        bannerImages=images;
        this.showBanner=showBanner;
        DynamicsAdapter.this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mDynamicsItemList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDynamicsItemList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position itself is the item id, so ids change when rows are deleted.
        return i;
    }

    @Override
    public View getView(final int index, View view, final ViewGroup viewGroup) {
        Holder holder;
        // A new row is inflated and its views looked up once; a recycled row gets back the Holder
        // stored under tag_second at the end of the previous bind.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_dynamic_list, null);
            holder = initView(view);
        } else {
            holder = (Holder) view.getTag(R.id.tag_second);
        }
        final DynamicsItemBean bean = mDynamicsItemList.get(index);
        // Only row 0 shows the banner, and only when it is enabled and has images; every other row
        // hides it, since a recycled view may come from row 0.
        if (index == 0&&showBanner&&bannerImages!=null&&bannerImages.size()>0) {
            holder.image_banner.setVisibility(View.VISIBLE);
            holder.image_banner.setImages(bannerImages)
                    .setImageLoader(new GlideImageLoader1())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int pos) {
                            int size = bannerImages.size();
                            if (size != 0) {
                                // The position is wrapped into the list size before lookup; for
                                // example, with 3 banners a pos of 4 opens banner 1.
                                int index = pos % size;
                                JumpUtils.jump(bannerImages.get(index).getLink_type(),
                                        bannerImages.get(index).getLink_url(), mContext);
                            }
                        }
                    })
                    .setDelayTime(3000)
                    .start();
        }else{
            holder.image_banner.setVisibility(View.GONE);
        }

        // Ids are compared as strings. INVISIBLE rather than GONE keeps the button's space, so the
        // row layout stays the same on the user's own posts.
        if (bean.getUser_id().equals(String.valueOf(selfID))) {//自己的气泡隐藏打招呼
            holder.msgBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.msgBtn.setVisibility(View.VISIBLE);
        }
        holder.likeCountLabel.setText(bean.getLike_count() + "");//点赞数量
        holder.commentCountLabel.setText(bean.getComment_count() + "");
        holder.name.setText(bean.getNickname());
        holder.head.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        // Both badges are hidden up front, and no branch below shows them again, so a recycled row
        // never keeps a badge.
        holder.newPeopleImageView.setVisibility(View.GONE);
        holder.realPeopleImageView.setVisibility(View.GONE);
        if (bean.getGender() == 1) {//性别女
            holder.realPeopleImageView.setVisibility(View.GONE);
            if(bean.getMark()==2){
                holder.newPeopleImageView.setVisibility(View.GONE);
            }
            // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are set
            // to the drawable's size first, or the icon would not appear.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.sex_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.years.setBackgroundResource(R.drawable.shape_dynamic_age_women);
            holder.years.setCompoundDrawables(drawable, null, null, null);

        } else {
            if(bean.getMark()==2){
                holder.newPeopleImageView.setVisibility(View.GONE);
            }
            holder.years.setBackgroundResource(R.drawable.shape_dynamic_age);
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.sex_men);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.years.setCompoundDrawables(drawable, null, null, null);
        }
        holder.years.setText(bean.getAge() + "");
        // The location text view shows the post's creation time.
        holder.location.setText((bean.getCreate_time()));
        holder.info.setText(bean.getContent());

        // All listeners are set again on every bind, so a recycled row's closures refer to the
        // current bean and not the one it showed before.
        holder.msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//聊天
                NimUIKit.startChat(bean.getUser_id(), mContext);
            }
        });
        holder.commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicCommentCallback != null) {
                    dynamicCommentCallback.commentDynamic(bean);
                } else {
                    // Default when no comment callback is set: open the detail screen for this
                    // post, keyed by "dynamic_id".
                    Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                    intent.putExtra("dynamic_id", bean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.getMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored user id is read again at click time, and the post is looked up by
                // index in the current list rather than through bean. Own posts go to the delete
                // listener with the whole list; other posts go to the menu listener with just the
                // index.
                if(String.valueOf(SPUtils.getInt(mContext,"zb_user_id")).equals(mDynamicsItemList.get(index).getUser_id())){
                    if(mOnMunuDeleteClickListener != null){
                        mOnMunuDeleteClickListener.onMenuDelete(index, mDynamicsItemList);
                    }
                }else{
                    if (mMenuClickListener != null) {
                        mMenuClickListener.onMenuClicked(index);
                    }
                }

            }
        });
        holder.rl_dynamic_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                intent.putExtra("dynamic_id", bean.getId());
                mContext.startActivity(intent);
            }
        });
        addImageView(holder, bean.getImages());
        // An is_like of 1 shows the filled heart; any other value shows the outline.
        if (bean.getIs_like() == 1) {
            holder.likeImageView.setImageResource(R.mipmap.feed_heart_);
        } else {
            holder.likeImageView.setImageResource(R.mipmap.feed_heart);
        }
        holder.head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MainPageActivity.class);
                // The user id must be a numeric string, or parseInt throws when the avatar is
                // tapped.
                intent.putExtra("userId", Integer.parseInt(bean.getUser_id()));
                mContext.startActivity(intent);
            }
        });

        holder.likeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no like callback set, the tap goes to the thumb-up listener.
                if (likeDynamicCallback != null) {
                    likeDynamicCallback.likeDynamic(bean);
                } else if (mListener != null) {
                    mListener.onClick(v, bean.getId());
                }
            }
        });
        // A gift count stored by setGiftCount becomes this post's reward_count once.
        if (bean.getId().equals(id)) {
            bean.setReward_count(nnumber);
            // Clearing id makes the override one-shot, so later binds show the bean's own
            // reward_count, which now holds the new value.
            id = "";
        }
        holder.giftLayout.setText(String.valueOf(bean.getReward_count()));
        holder.giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGiftListener != null) {
                    // The second argument is always 1, not the row index.
                    mGiftListener.onSend(bean, 1);
                }
            }
        });
        // The Holder is stored on the row here, after binding, so the recycled path above can read
        // it back.
        view.setTag(R.id.tag_second, holder);
        return view;
    }

    public interface OnThumbupClickedListener {
        /**
         * Receives the post's id as a String in postion, not a row position.
         */
        void onClick(View v, String postion);
    }

    public interface OnGiftSendListener {
        void onSend(DynamicsItemBean item, int postion);
    }

    public interface OnMenuClickListener {
        void onMenuClicked(int postion);
    }

    public interface OnMenuDeleteClickListener {
        void onMenuDelete(int postion, List<DynamicsItemBean> beans);
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class Holder {
        SimpleDraweeView head;//头像
        TextView name;//名字
        TextView info;//信息
        TextView location;//位置
        TextView years;//年龄
        ImageView getMenu;//加号
        TextView giftLayout;//礼物
        LinearLayout imageListView1, imageListView2, imageListView3;//三个图像容器
        RoundTextView msgBtn;//嗨
        TextView commentCountLabel;//评论数量
        TextView likeCountLabel;//点赞数量
        ImageView likeImageView;//点赞图片
        ImageView commentImageView;//评论发表图片
        ImageView realPeopleImageView;
        ImageView newPeopleImageView;
        RelativeLayout rl_dynamic_item;
        Banner image_banner;
    }

    /**
     * All three containers are emptied first, because recycled rows still hold the previous post's
     * images; a null list leaves them empty. Exactly 1 image gets a sized single view, exactly 4
     * get a 2×2 grid, and any other count gets fixed squares, three per row.
     */
    private void addImageView(Holder holder, final List<DynamicImage> list) {
        holder.imageListView1.removeAllViews();
        holder.imageListView2.removeAllViews();
        holder.imageListView3.removeAllViews();
        List<String> urls = new ArrayList<>();

        if (list == null) {
            return;
        }

        if (1 == list.size()) {
            // Corners are rounded to 6 dp, turned into pixels by Utils.dip2px.
            GenericDraweeHierarchy placeholderImageBuilder = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources()).
                    setRoundingParams(RoundingParams.fromCornersRadius(Utils.dip2px(mContext, 6))).build();
            final DynamicImage dynamicImage = list.get(0);

            RelativeLayout rl = new RelativeLayout(mContext);
            final SimpleDraweeView startImage = new SimpleDraweeView(mContext);
            rl.addView(startImage);

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            int imageWidth;
            int imageHeight;
            // Wider images take 55% of screen width; taller or square ones take 25% of screen
            // height. Example: a 1080-pixel-wide screen and an 800×600 image give 594×445. A
            // 1920-pixel-tall screen and a 600×800 image give 360×480. A 0×0 image reaches the
            // else branch and is shown square.
            if (dynamicImage.getWidth() > dynamicImage.getHeight()) {
                imageWidth = (int) (width * 0.55);
                imageHeight = (imageWidth * dynamicImage.getHeight()) / dynamicImage.getWidth();
            } else {
                imageHeight = (int) (height * 0.25);
                imageWidth = dynamicImage.getHeight() == 0 ? imageHeight
                        : (imageHeight * dynamicImage.getWidth()) / dynamicImage.getHeight();
            }

            ImageView iv = new ImageView(mContext);
            // The overlay icon is set only for video posts; otherwise the centred ImageView stays
            // empty.
            if (!TextUtils.isEmpty(dynamicImage.getVideo_url())) {
                iv.setImageResource(R.mipmap.feed_play);
            }

            RelativeLayout.LayoutParams params = null;
            RelativeLayout.LayoutParams rlParams = null;
            RelativeLayout.LayoutParams ivParams = null;
            params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            rlParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            ivParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Centres the play icon over the picture, since both share the same RelativeLayout.
            ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rl.addView(iv, ivParams);
            rl.setLayoutParams(rlParams);
            startImage.setLayoutParams(params);
            startImage.setHierarchy(placeholderImageBuilder);
            startImage.setImageURI(StrU.getResourcePath(dynamicImage.getUrl(), mContext));
            holder.imageListView1.addView(rl);

            urls.add(StrU.getResourcePath(dynamicImage.getUrl(), mContext));

            startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A photo opens the viewer at index 0 with its own view as the only origin; a
                    // video opens QYPreviewVideoActivity with the resolved "videoUrl".
                    if (TextUtils.isEmpty(dynamicImage.getVideo_url())) {
                        View[] views = new View[list.size()];
                        views[0] = startImage;
                        startDisplayActivity(list, views, 0);
                    } else {
                        Intent intent = new Intent(mContext, QYPreviewVideoActivity.class);
                        intent.putExtra("videoUrl", StrU.getResourcePath(dynamicImage.getVideo_url(), mContext));
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // 2*2局面
        else if (4 == list.size()) {
            // A weight sum of 2 with weight 1 per child splits each of the first two rows into two
            // equal columns, each 170 dp tall.
            holder.imageListView1.setWeightSum(2);
            holder.imageListView2.setWeightSum(2);
            final View[] views = new View[list.size()];
            for (int count = 0; count < list.size(); count++) {
                final GenericDraweeHierarchy placeholderImageBuilder = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources()).
                        setRoundingParams(RoundingParams.fromCornersRadius(Utils.dip2px(mContext, 6))).build();
                final DynamicImage dynamicImage = list.get(count);
                SimpleDraweeView sv = new SimpleDraweeView(mContext);

                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,UiUtils.dp2px(mContext,170));
                ll.setMargins(5, 0, 5, 0);
                ll.weight = 1f;
                sv.setLayoutParams(ll);
                sv.setHierarchy(placeholderImageBuilder);
                sv.setImageURI(StrU.getResourcePath(dynamicImage.getUrl(), mContext));

                // Images 0 and 1 go in the first row, images 2 and 3 in the second.
                if (count < 2) {
                    holder.imageListView1.addView(sv);
                } else {
                    holder.imageListView2.addView(sv);
                }

                // One views array is shared by all tap listeners, so the viewer gets every
                // thumbnail as a possible origin; the loop fills it completely before any tap can
                // happen.
                views[count] = sv;
                urls.add(StrU.getResourcePath(dynamicImage.getUrl(), mContext));

                // A final copy of the loop index, so each listener opens the viewer at its own
                // image.
                final int value = count;
                sv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDisplayActivity(list, views, value);
                    }
                });
            }
        }
        // 3*n局面
        else {
            // Also handles counts of 0, 2, 3 and 5 or more; with 0 images the loop does not run
            // and the containers stay empty.
            final View[] views = new View[list.size()];
            for (int count = 0; count < list.size(); count++) {
                final GenericDraweeHierarchy placeholderImageBuilder = GenericDraweeHierarchyBuilder.newInstance(mContext.getResources()).
                        setRoundingParams(RoundingParams.fromCornersRadius(Utils.dip2px(mContext, 6))).build();
                final DynamicImage dynamicImage = list.get(count);

                SimpleDraweeView sv = new SimpleDraweeView(mContext);
                DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                // The screen width less 32 dp of padding and 20 px, split three ways, less 5 px.
                // For example, on a 1080 px screen where 32 dp is 96 px: (1080 − 96 − 20) / 3 − 5
                // = 316 px square.
                int mWidth = (displayMetrics.widthPixels - UiUtils.dp2px(mContext, 16 * 2) - 20) / 3-5;
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(mWidth, mWidth);

                ll.setMargins(5, 0, 5, 0);
                sv.setLayoutParams(ll);
                sv.setHierarchy(placeholderImageBuilder);
                sv.setImageURI(StrU.getResourcePath(dynamicImage.getUrl(), mContext));
                // Three images per row; every image from index 6 on goes into the third row, so
                // more than nine images make that row longer.
                if (count < 3) {
                    holder.imageListView1.addView(sv);
                } else if (count < 6) {
                    holder.imageListView2.addView(sv);
                } else {
                    holder.imageListView3.addView(sv);
                }

                views[count] = sv;
                urls.add(StrU.getResourcePath(dynamicImage.getUrl(), mContext));

                final int value = count;
                sv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDisplayActivity(list, views, value);
                    }
                });
            }
        }
    }

    /**
     * Opens ImageDisplayActivity with the URL list and the page to start on.
     */
    private void clickImage(ArrayList<String> list, int currentPostion) {
        Intent intent = new Intent(mContext, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("urlList", list);
        intent.putExtra("pageCount", currentPostion);
        mContext.startActivity(intent);
    }

    /**
     * Same as clickImage, but the page arrives as a string; a non-numeric value makes parseInt
     * throw.
     */
    private void startImageDisplaying(ArrayList<String> list, String postion) {
        Intent intent = new Intent(mContext, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("urlList", list);
        intent.putExtra("pageCount", Integer.parseInt(postion));
        mContext.startActivity(intent);
    }

    /**
     * Only looks the views up; getView stores the Holder on the row after binding.
     */
    private Holder initView(View view) {
        Holder holder = new Holder();

        holder.image_banner=(Banner)view.findViewById(R.id.image_banner);
        holder.head = (SimpleDraweeView) view.findViewById(R.id.dynamic_list_photo);
        holder.name = (TextView) view.findViewById(R.id.dynamic_list_name);
        holder.location = (TextView) view.findViewById(R.id.dynamic_list_sub_info);
        holder.years = (TextView) view.findViewById(R.id.dynamic_list_age);
        holder.info = (TextView) view.findViewById(R.id.dynamic_list_message);
        holder.giftLayout = view.findViewById(R.id.item_dynamic_gift_layout);

        holder.getMenu = (ImageView) view.findViewById(R.id.dynamic_list_menu);
        holder.imageListView1 = (LinearLayout) view.findViewById(R.id.dynamic_list_image_list_1);
        holder.imageListView2 = (LinearLayout) view.findViewById(R.id.dynamic_list_image_list_2);
        holder.imageListView3 = (LinearLayout) view.findViewById(R.id.dynamic_list_image_list_3);
        holder.msgBtn = (RoundTextView) view.findViewById(R.id.msgBtn);
        holder.commentCountLabel = (TextView) view.findViewById(R.id.commentCountLabel);

        holder.likeCountLabel = (TextView) view.findViewById(R.id.likeCountLabel);
        holder.likeImageView = (ImageView) view.findViewById(R.id.likeImageView);
        holder.commentImageView = (ImageView) view.findViewById(R.id.commentImageView);
        holder.realPeopleImageView = (ImageView) view.findViewById(R.id.realPeopleImageView);
        holder.newPeopleImageView = (ImageView) view.findViewById(R.id.newPeopleImageView);
        holder.rl_dynamic_item = (RelativeLayout) view.findViewById(R.id.rl_dynamic_item);

        return holder;
    }

    /**
     * Removes the post from the list passed to setList, so the caller's list shrinks too, then
     * counts the removal and refreshes; an out-of-range position throws.
     */
    public void delete(int postion) {
        mDynamicsItemList.remove(postion);
        deleteCount = deleteCount + 1;
        notifyDataSetChanged();
    }

    public int getDeleteCount() {
        return deleteCount;
    }

    public void setDeleteCount(int count) {
        deleteCount = count;
    }

    public interface DynamicLikeCallback {
        void likeDynamic(DynamicsItemBean dynamicBean);
    }

    public interface DynamicCommentCallback {
        void commentDynamic(DynamicsItemBean dynamicBean);
    }

    /**
     * 启动图片浏览的界面
     */
    private void startDisplayActivity(List<DynamicImage> images, View[] views, int index) {

        // Each image URL is resolved through StrU, then the Diooto photo viewer opens at index,
        // using views as the on-screen origins. The long-click listener returns false, so a long
        // press on a large photo is not consumed.
        String[] urls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            urls[i] = StrU.getResourcePath(images.get(i).getUrl(), mContext);
        }
        Diooto dioto = new Diooto(mContext)
                .urls(urls)
                .type(DiootoConfig.PHOTO)
                .immersive(true)//immersive为true时，隐藏状态栏和导航栏
                .position(index, 0)
                .views(views)
                .loadPhotoBeforeShowBigImage(new Diooto.OnLoadPhotoBeforeShowBigImageListener() {
                    @Override
                    public void loadView(SketchImageView sketchImageView, int position) {
                        sketchImageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                return false;
                            }
                        });
                    }
                });
        dioto.start();
    }

}
