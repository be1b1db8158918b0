/*
 * Turns a list of chat messages into list rows, choosing one of two layouts per message depending
 * on whether the current user sent it. getView reuses a recycled row only when its Holder was
 * built for the same side. It then decides whether to show the timestamp by comparing with the
 * previous message, and fills the row by message type: images get a Fresco request whose
 * postprocessor resizes the view, type 2 notices fill card views or fall back to a text, and
 * everything else is shown as emoji-parsed text. Taps on images, notice cards and avatars start
 * other screens through the adapter's Context.
 */
package com.cyvivex.hancciar.controller.news.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.live.messaging.ChatManager;
import com.live.messaging.CustomAttachment;
import com.live.messaging.SysInfoDoubleImageAttachment;
import com.live.messaging.SysInfoImage;
import com.live.messaging.SysInfoSingleImageAttachment;
import com.live.uikit.UiUtils;
import com.live.uikit.emoji.utils.MoonUtil;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.news.ChatBean;
import com.cyvivex.hancciar.utils.SPUtils;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.utils.ToolKit;
import com.cyvivex.hancciar.view.dynamics.activity.ImageDisplayActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;
import com.cyvivex.hancciar.view.main.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    /**
     * Used to inflate layouts, read resources and start activities from click handlers.
     */
    private Context mContext;
    // 消息内容列表
    private List<ChatBean> mChatBeanList = new ArrayList<>();


    public ChatAdapter(Context context) {
        mContext = context;
    }

    /**
     * 添加到消息列表
     *
     */
    public void addChatBeanList(List<ChatBean> list) {
        // Stores the caller's list itself rather than copying or appending to it, and refreshes
        // nothing, so notifyDataSetChanged has to follow. Passing null would make getCount throw.
        mChatBeanList = list;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows.
        return mChatBeanList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the ChatBean at that position; an out-of-range position throws from the list.
        return mChatBeanList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift whenever messages are inserted or removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // 准备View
        View view;
        // 准备内部数据
        final ChatBean bean = mChatBeanList.get(position);
        if (convertView == null) {
            if (!bean.isFromMe()) {
                // 建立对方的item
                view = View.inflate(mContext, R.layout.item_instant_message_alice, null);
            } else {
                // 建立自己的item
                view = View.inflate(mContext, R.layout.item_instant_message_me, null);
            }
            // initView binds the Holder to the layout just inflated; the Holder is attached to the
            // view with setTag at the end of getView, which is what the recycling branch reads
            // back.
            holder = initView(view, bean.isFromMe());
        } else {
            // 检测已建立的item是否一致
            holder = (Holder) convertView.getTag();
            // A recycled row built for the other side has different view ids, so its Holder cannot
            // be reused and a fresh layout is inflated instead.
            if (bean.isFromMe() != holder.isFromMe) {
                if (!bean.isFromMe()) {
                    // 建立对方的item
                    view = View.inflate(mContext, R.layout.item_instant_message_alice, null);
                } else {
                    // 建立自己的item
                    view = View.inflate(mContext, R.layout.item_instant_message_me, null);
                }
                holder = initView(view, bean.isFromMe());
            } else {
                // Same side: the view and Holder are reused as they are, so every field set below
                // has to be set or reset explicitly for each message.
                view = convertView;
            }
        }

        // 检测列表中是否需要显示时间
        if ((position - 1) >= 0) {
            // 获取前一条对话数据
            ChatBean preBean = mChatBeanList.get(position - 1);
            if (preBean != null) {
                // Datetimes are parsed as millisecond counts; the difference becomes seconds and
                // is compared with 120. For example, previous 1000000 and current 1090000 give 90
                // s, so the time is hidden. A datetime that is not a number throws
                // NumberFormatException.
                long preTime = Long.parseLong(preBean.getDatetime());
                long currentTime = Long.parseLong(bean.getDatetime());
                long time = (currentTime - preTime) / 1000;
                if (time < 2 * 60) {
                    // 若两条的时间间隔小于两分钟，取消时间显示
                    holder.timeView.setVisibility(View.GONE);
                } else {
                    holder.timeView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.timeView.setVisibility(View.VISIBLE);
            }
        } else {
            // The first message always shows its time.
            holder.timeView.setVisibility(View.VISIBLE);
        }
        // 准备时间
        String time = ToolKit.parseFormatTime(bean.getDatetime());

        // A recycled row of the other side may still show a notice card.
        if (!bean.isFromMe()) {
            // The guard matters because initMyView leaves the notice and normal views null.
            holder.notice1View.setVisibility(View.GONE);
            holder.notice2View.setVisibility(View.GONE);
            holder.notice3View.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.VISIBLE);
        }
        // 分类处理item
        if (bean.getType() == 1 && bean.getImageUrl() != null) {
            // 1为图片
            holder.messageText.setVisibility(View.GONE);
            // costView is null in the user's own rows, so every use of it is guarded.
            if (holder.costView != null) {
                holder.costView.setVisibility(View.GONE);
            }
            holder.giftView.setVisibility(View.GONE);
            holder.giftLogo.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            // The bean is stored as the tag so the later resize can tell whether this view still
            // shows the same message after recycling.
            holder.imageView.setTag(bean);
            final Holder finalHolder = holder;
            // Fresco loads the image; the postprocessor receives the decoded bitmap and is used
            // here only to read its size.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(bean.getImageUrl()))
                    .setPostprocessor(new BasePostprocessor() {
                        @Override
                        public void process(Bitmap bitmap) {
                            super.process(bitmap);
                            // 已下载，获取图片高度
                            int height = bitmap.getHeight();
                            // 获取图片宽度
                            int width = bitmap.getWidth();
                            // 获取屏幕参数
                            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
                            int h = displayMetrics.heightPixels;
                            int w = displayMetrics.widthPixels;
                            int getWidth;
                            int getHeight;
                            // Landscape images get a quarter of the screen width, all others,
                            // including square ones, a quarter of the screen height, and the other
                            // side is scaled to keep the aspect ratio. On a 1080x1920 screen, an
                            // 800x600 image gives 270x202 and a 600x800 image gives 360x480.
                            if (width > height) {
                                // 若图片为横图，显示横图宽度为屏幕宽度的4分之一
                                getWidth = (int) (w * 0.25);
                                // Multiplying before dividing keeps the integer result accurate:
                                // 600*270/800 is 202, where dividing first would lose precision.
                                getHeight = height * getWidth / width;
                            } else {
                                // 若图片为纵图，显示纵图高度为屏幕高度的4分之一
                                getHeight = (int) (h * 0.25);
                                getWidth = width * getHeight / height;
                            }
                            // 修改宽高, on the main thread and only while the row still shows this message
                            finalHolder.imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalHolder.imageView.getTag() != bean) {
                                        return;
                                    }
                                    // The cast requires the image view's parent to be a
                                    // RelativeLayout in both row layouts.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finalHolder.imageView.getLayoutParams();
                                    params.width = getWidth;
                                    params.height = getHeight;
                                    finalHolder.imageView.setLayoutParams(params);
                                }
                            });
                        }
                    })
                    .build());

            // Setting the controller starts the request; the size change happens only after
            // decoding, through the posted runnable.
            holder.imageView.setController(builder.build());
            // 点击打开图片
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer receives a single-URL list together with 1 as pageCount.
                    ArrayList<String> urlList = new ArrayList<>();
                    urlList.add(bean.getImageUrl());
                    clickImage(urlList, 1);
                }
            });


        } else if (bean.getType() == 2) {
            // 2为系统消息和营销消息
            CustomAttachment customAttachment = bean.getCustomAttachment();
            // The user's own layout has no notice views, so its notices show the fallback text.
            if (customAttachment != null && !bean.isFromMe()) {
                // Attachment types are compared as numbers: 13 and 12 get card layouts, while 14
                // and any other type set nothing in this branch.
                if (14 == customAttachment.getType()) {
                    // 类型14不在此处理
                } else if (13 == customAttachment.getType()) {
                    // 大图文广告消息
                    if (!bean.isFromMe()) {
                        holder.notice1View.setVisibility(View.VISIBLE);
                        holder.notice2View.setVisibility(View.GONE);
                        holder.notice3View.setVisibility(View.GONE);
                        holder.normalView.setVisibility(View.GONE);
                    }
                    // The cast relies on type 13 attachments being SysInfoDoubleImageAttachment;
                    // another class would throw ClassCastException.
                    SysInfoDoubleImageAttachment attachment = (SysInfoDoubleImageAttachment) bean.getCustomAttachment();
                    List<SysInfoImage> imageList = attachment.getImageList();

                    // The first image fills the large header and its click forwards the link type
                    // and URL to JumpUtils; every further image becomes a child row below it. For
                    // example, three images give a header plus two child rows.
                    Iterator<SysInfoImage> iterator = imageList.iterator();
                    // 第一条信息
                    if (iterator.hasNext()) {
                        final SysInfoImage image = iterator.next();
                        holder.notice1Image.setImageURI(image.getImage());
                        holder.notice1Info.setText(image.getTitle());
                        holder.notice1Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpUtils.jump(image.getLink_type(), image.getLink_url(), mContext);
                            }
                        });
                    }
                    // 剩余信息
                    holder.notice1Layout.removeAllViews();
                    // Child rows left by a previous message on this recycled row were removed just
                    // above, so only this message's extra images remain.
                    while (iterator.hasNext()) {
                        final SysInfoImage image = iterator.next();
                        View childView = View.inflate(mContext, R.layout.item_notice_1_child, null);
                        SimpleDraweeView head = (SimpleDraweeView) childView.findViewById(R.id.notice_1_child_head);
                        TextView name = (TextView) childView.findViewById(R.id.notice_1_child_name);
                        TextView info = (TextView) childView.findViewById(R.id.notice_1_child_info);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
                        // 无父布局inflate时没有LayoutParams
                        if (params == null) {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        }
                        // Each child row is fixed at 68dp, converted to pixels for the current
                        // density, and fills the width.
                        params.height = UiUtils.dip2px(mContext, 68);
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        childView.setLayoutParams(params);
                        // Child images go through StrU.getResourcePath, while the header image is
                        // given the raw value.
                        head.setImageURI(StrU.getResourcePath(image.getImage(), mContext));
                        name.setText(image.getTitle());
                        // Child rows show only the title; the info text is hidden.
                        info.setVisibility(View.GONE);
                        holder.notice1Layout.addView(childView);
                    }

                } else if (12 == customAttachment.getType()) {
                    // 图文广告消息
                    if (!bean.isFromMe()) {
                        holder.notice1View.setVisibility(View.GONE);
                        holder.notice2View.setVisibility(View.VISIBLE);
                        holder.notice3View.setVisibility(View.GONE);
                        holder.normalView.setVisibility(View.GONE);
                    }
                    // The cast relies on type 12 attachments being SysInfoSingleImageAttachment.
                    final SysInfoSingleImageAttachment singleImageAttachment = (SysInfoSingleImageAttachment) bean.getCustomAttachment();
                    holder.notice2Image.setImageURI(singleImageAttachment.getImage());
                    // Act type 1 fills only the group text; any other value fills the title and
                    // content instead.
                    if (singleImageAttachment.getAct_type() == 1) {
                        // 1 组列表
                        holder.notice2Group.setText(singleImageAttachment.getAct_string());
                    } else {
                        holder.notice2TitleText.setText(singleImageAttachment.getTitle());
                        holder.notice2ContentText.setText(singleImageAttachment.getTxt());
                    }

                    // The whole card is clickable and forwards its link type and URL to JumpUtils.
                    holder.notice2View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.jump(singleImageAttachment.getLink_type(), singleImageAttachment.getLink_url(), mContext);
                        }
                    });
                } else {
                    customAttachment.getType();
                }
            } else {
                // 附件为空，显示提示文字
                holder.messageText.setVisibility(View.VISIBLE);
                if (holder.costView != null) {
                    holder.costView.setVisibility(View.VISIBLE);
                }
                holder.giftView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.giftLogo.setVisibility(View.GONE);
                holder.messageText.setText("内容无法显示");
                    }
        } else {
            // Covers every type other than 1 and 2, and also type 1 when the image URL is null.
            holder.messageText.setVisibility(View.VISIBLE);
            if (holder.costView != null) {
                holder.costView.setVisibility(View.VISIBLE);
            }
            holder.giftView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.giftLogo.setVisibility(View.GONE);
            MoonUtil.identifyFaceExpression(mContext, holder.messageText, bean.getMessage(), 0);
        }
        if (holder.costView != null) {
            // A nonzero cost is shown multiplied by 0.7 as a double string, so a cost of 10
            // displays "7.0". A zero cost hides the view, overriding the VISIBLE set above.
            if (bean.getCost() != 0) {
                holder.costView.setText("" + bean.getCost() * 0.7);
            } else {
                holder.costView.setVisibility(View.GONE);
            }
        }
        holder.timeView.setText(time);
        // The avatar path is resolved through StrU.getResourcePath before loading.
        holder.headView.setImageURI(StrU.getResourcePath(bean.getPhotoUrl(), mContext));
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainPageActivity.class);
                int userId;
                if (bean.isFromMe()) {
                    // The user's own avatar opens their own page, using the id read through
                    // SPUtils under "zb_user_id".
                    userId = SPUtils.getInt(mContext, "zb_user_id");
                    intent.putExtra("userId", userId);
                } else {
                    // The other side's account is parsed as an int, so an account that is not a
                    // number throws NumberFormatException. The row position and pin state are
                    // passed along as well.
                    userId = Integer.parseInt(bean.getAccount());
                    intent.putExtra("userId", userId);
                    // 发送index
                    intent.putExtra("index", position);

                    // 检测是否置顶
                    if (1L == ChatManager.getInstance().getTag(bean.getAccount())) {
                        // A ChatManager tag of 1L marks the conversation as pinned, the same test
                        // NewAdapter uses for its background.
                        intent.putExtra("isOnTop", true);
                    }
                }
                // Set for both sides so the opened page knows it was reached from a chat.
                intent.putExtra("isFromChat", true);
                mContext.startActivity(intent);
            }
        });
        // 保存
        view.setTag(holder);
        return view;
    }


    /**
     * Opens the full-screen image viewer with the URL list and page value as extras.
     */
    private void clickImage(ArrayList<String> urlList, int page) {
        Intent intent = new Intent(mContext, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("urlList", urlList);
        intent.putExtra("pageCount", page);
        mContext.startActivity(intent);
    }

    /**
     * 初始化内部views
     *
     * @param view  主layout
     * @param isMe  是否为自己人
     */
    private Holder initView(View view, boolean isMe) {
        // The resulting Holder records which side it was built for, and getView compares that flag
        // with the next bean before reusing the row.
        return isMe ? initMyView(view) : initAliceView(view);
    }

    // 对方的
    private Holder initAliceView(View view) {
        Holder holder = new Holder();
        holder.messageText = (TextView) view.findViewById(R.id.instant_message_alice_message);
        holder.headView = (SimpleDraweeView) view.findViewById(R.id.instant_message_alice_header);
        holder.timeView = (TextView) view.findViewById(R.id.instant_message_alice_time);
        holder.costView = (TextView) view.findViewById(R.id.instant_message_alice_cost);
        holder.imageView = (SimpleDraweeView) view.findViewById(R.id.instant_message_alice_image);
        holder.giftView = view.findViewById(R.id.instant_message_alice_gift);
        holder.giftName = (TextView) view.findViewById(R.id.instant_message_alice_gift_name);
        holder.giftCount = (TextView) view.findViewById(R.id.instant_message_alice_gift_count);
        holder.giftLogo = (SimpleDraweeView) view.findViewById(R.id.instant_message_alice_gift_logo);

        holder.notice1View = view.findViewById(R.id.instant_message_alice_notice_multi_image);
        holder.notice2View = view.findViewById(R.id.instant_message_alice_notice_single_image);
        holder.notice3View = view.findViewById(R.id.instant_message_alice_notice_text);
        holder.normalView = view.findViewById(R.id.instant_message_alice_normal);

        holder.notice1Image = (SimpleDraweeView) view.findViewById(R.id.notice_1_head);
        holder.notice1Info = (TextView) view.findViewById(R.id.notice_1_child_info);

        holder.notice2Group = (TextView) view.findViewById(R.id.notice_2_group);
        holder.notice2InfoView = view.findViewById(R.id.notice_2_view);
        holder.notice1Layout = (LinearLayout) view.findViewById(R.id.notice_1_child_list);
        holder.notice2Image = (SimpleDraweeView) view.findViewById(R.id.notice_2_head);
        holder.notice2TitleText = (TextView) view.findViewById(R.id.notice_2_title);
        holder.notice2ContentText = (TextView) view.findViewById(R.id.notice_2_article);

        holder.notice3TitleText = (TextView) view.findViewById(R.id.notice_3_title);
        holder.notice3TimeText = (TextView) view.findViewById(R.id.notice_3_time);
        holder.notice3ContentText = (TextView) view.findViewById(R.id.notice_3_article);

        // getView compares this flag with each bean to decide whether the row can be recycled.
        holder.isFromMe = false;
        return holder;
    }

    // 自己的
    private Holder initMyView(View view) {
        Holder holder = new Holder();
        holder.messageText = (TextView) view.findViewById(R.id.instant_message_me_message);
        holder.headView = (SimpleDraweeView) view.findViewById(R.id.instant_message_me_header);
        holder.timeView = (TextView) view.findViewById(R.id.instant_message_me_time);
        holder.imageView = (SimpleDraweeView) view.findViewById(R.id.instant_message_me_image);
        holder.giftView = view.findViewById(R.id.instant_message_me_gift);
        holder.giftName = (TextView) view.findViewById(R.id.instant_message_me_gift_name);
        holder.giftCount = (TextView) view.findViewById(R.id.instant_message_me_gift_count);
        holder.giftLogo = (SimpleDraweeView) view.findViewById(R.id.instant_message_me_gift_logo);
        // The user's own layout has no cost, notice or normal views, so those fields stay null and
        // getView either guards them or never reaches them for own messages.
        holder.costView = null;
        holder.isFromMe = true;
        return holder;
    }


    /**
     * Caches the view lookups of one row; a single instance is kept as that row's tag.
     */
    class Holder {
        // 内容
        TextView messageText;
        TextView timeView;
        SimpleDraweeView headView;

        // 金币
        TextView costView;
        // 图片
        SimpleDraweeView imageView;

        // 礼物
        View giftView;
        TextView giftName;
        TextView giftCount;
        SimpleDraweeView giftLogo;

        // 系统消息和营销消息
        View notice1View;
        View notice2View;
        View notice3View;
        View normalView;

        // 多图消息
        SimpleDraweeView notice1Image;
        TextView notice1Info;
        LinearLayout notice1Layout;

        // 单图消息
        TextView notice2Group;
        View notice2InfoView;
        SimpleDraweeView notice2Image;
        TextView notice2TitleText;
        TextView notice2ContentText;

        // 文本消息
        TextView notice3TitleText;
        TextView notice3TimeText;
        TextView notice3ContentText;


        // 是否为自己
        boolean isFromMe;

    }
}
