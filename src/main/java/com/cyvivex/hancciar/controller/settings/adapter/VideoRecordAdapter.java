/*
 * Binds a list of call records to list rows and handles the actions taken on them. getView fills
 * each row from one VideoRecordListBean: an outcome message, or a duration and coin line, chosen
 * by status and type; an icon chosen by calltype; and click, call-back and long-press handlers. A
 * long press opens a menu whose choices go to call_delete, which asks the server through
 * NewsManager and then edits the held list. The call-back button goes to getCallInfo, which asks
 * MainManager and starts AgoraWithFUVideoActivity with the reply. Both network paths cast the
 * context to BaseActivity, so the adapter must be built with one.
 */
package com.cyvivex.hancciar.controller.settings.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.news.manager.NewsManager;
import com.cyvivex.hancciar.im.uikit.business.uinfo.UserInfoHelper;
import com.cyvivex.hancciar.im.uikit.common.ui.dialog.CustomAlertDialog;
import com.cyvivex.hancciar.model.main.CallBean;
import com.cyvivex.hancciar.model.settings.VideoRecordListBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.AgoraWithFUVideoActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoRecordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference from setData; getView, showLongClickMenu and call_delete all index into
     * it, and call_delete removes from it in place.
     */
    private List<VideoRecordListBean> mBeans = new ArrayList<>();

    public VideoRecordAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the given list without copying or refreshing, so the caller needs
     * notifyDataSetChanged afterwards; a null list gives a count of zero.
     */
    public void setData(List<VideoRecordListBean> beans) {
        this.mBeans = beans;
    }
    @Override
    public int getCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing here relies on stable ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VideoRecordListBean bean = mBeans.get(position);
        Holder holder;
        // A fresh view gets its holder from initView; a recycled view brings back the holder
        // stored in its tag at the end of this method.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_video_record, null);
            holder = initView(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Statuses 1 to 3 are calls that never connected: the message view is shown and the
        // duration block hidden. For statuses 1 and 2 only types 1 and 2 set a message, and status
        // values outside 1 to 4 leave visibility as the recycled view had it.
        if (bean.getStatus() == 1) {
            if (bean.getType() == 1) {
                holder.tv_fail.setText("自己取消了呼叫");
            } else if (bean.getType() == 2) {
                holder.tv_fail.setText("对方取消了呼叫");
            }
            holder.ll_video_time.setVisibility(View.GONE);
            holder.tv_fail.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 2) {
            if (bean.getType() == 1) {
                holder.tv_fail.setText("对方拒绝接听");
            } else if (bean.getType() == 2) {
                holder.tv_fail.setText("自己拒绝接听");
            }
            holder.ll_video_time.setVisibility(View.GONE);
            holder.tv_fail.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 3) {
            holder.tv_fail.setText("超时未接听");
            holder.ll_video_time.setVisibility(View.GONE);
            holder.tv_fail.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 4) {
            // Status 4 is a connected call: type 1 shows call_amount as coins spent, type 2 shows
            // call_income as coins earned, and the duration is formatted by secondToTime.
            if (bean.getType() == 1) {
                holder.tv_count.setText("(支出" + bean.getCall_amount() + "金币)");
            } else if(bean.getType() ==2){
                holder.tv_count.setText("(收入" + bean.getCall_income() + "金币)");
            }
            holder.tv_video_time.setText("通话时长 " + secondToTime(bean.getCall_time()) + " ");
            holder.ll_video_time.setVisibility(View.VISIBLE);
            holder.tv_fail.setVisibility(View.GONE);
        }
        // calltype 1 picks one left icon and any other value picks the other.
        if (bean.getCalltype() == 1) {
            holder.tv_call_back.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_video_white), null, null, null);
        } else {
            holder.tv_call_back.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_phone_white), null, null, null);
        }
        holder.tv_call_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always 1; calltype 1 sends type 0 and any other calltype
                // sends type 1, which getCallInfo also forwards as the callType extra.
                if (bean.getCalltype() == 1) {
                    getCallInfo(bean.getUserid(),1,0);
                } else {
                    getCallInfo(bean.getUserid(),1,1);
                }
            }
        });
        holder.tv_create_time.setText(bean.getCreate_time());
        holder.sv_avatar.setImageURI(StrU.getResourcePath(bean.getAvatar(), mContext));
        holder.tv_name.setText(bean.getNickname());

        // Tapping the row opens MainPageActivity for this record's user.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainPageActivity.class);
                intent.putExtra("userId",bean.getUserid());
                mContext.startActivity(intent);
            }
        });

        holder.rl_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so no click follows it.
                showLongClickMenu(position);
                return true;
            }
        });
        // Saves the holder so a recycled view can skip the findViewById lookups in initView.
        convertView.setTag(holder);
        return convertView;
    }
    /**
     * Titles the menu with the record's nickname; the first choice deletes this record (type 0)
     * and the second deletes all records (type 1).
     */
    private void showLongClickMenu(final int position) {
        final VideoRecordListBean bean = mBeans.get(position);
        CustomAlertDialog dialog = new CustomAlertDialog(mContext);
        dialog.setTitle(UserInfoHelper.getUserTitleName(bean.getNickname(), SessionTypeEnum.P2P));
        dialog.addItem("删除这条记录", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
               call_delete(position,0);
            }
        });
        dialog.addItem("删除全部记录", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
              call_delete(position,1);
            }
        });

        dialog.show();
    }

    /**
     * Sends the id of the record at position together with type. On success, type 0 removes just
     * that row and any other type empties the list before refreshing. Failure and exception only
     * show a toast and leave the list unchanged.
     */
    public void call_delete(final int position, final int type){
        NewsManager.call_delete((BaseActivity) mContext, mBeans.get(position).getId(), type, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object response, String msg) {
                if (type==0){
                    mBeans.remove(position);
                }else {
                    mBeans.clear();
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showMessage(activity, "删除失败，请重试");
            }
        });
    }

    /**
     * Splits seconds into whole days, hours, minutes and seconds, then folds the days back into
     * hours so durations past a day keep counting hours: 90061 gives day 1, hour 1, minute 1,
     * second 1 and prints 25:01:01.
     */
    private String secondToTime(long seconds) {
        long day = seconds / (24 * 3600);
        long hour = seconds % (24 * 3600) / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format("%02d:%02d:%02d", day * 24 + hour, minute, second);
    }

    private Holder initView(View convertView) {
        Holder holder = new Holder();
        holder.rl_item = convertView.findViewById(R.id.rl_item);
        holder.tv_create_time = convertView.findViewById(R.id.tv_create_time);
        holder.sv_avatar = convertView.findViewById(R.id.sv_avatar);
        holder.tv_name = convertView.findViewById(R.id.tv_name);
        holder.ll_video_time = convertView.findViewById(R.id.ll_video_time);
        holder.tv_fail = convertView.findViewById(R.id.tv_fail);
        holder.tv_video_time = convertView.findViewById(R.id.tv_video_time);
        holder.tv_count = convertView.findViewById(R.id.tv_count);
        holder.tv_call_back = convertView.findViewById(R.id.tv_call_back);
        return holder;
    }

    /**
     * Caches the row's child views so each bind reuses lookups made once per inflated view.
     */
    class Holder {
        TextView tv_create_time;
        SimpleDraweeView sv_avatar;
        TextView tv_name;
        LinearLayout ll_video_time;
        TextView tv_fail;
        TextView tv_video_time;
        TextView tv_count;
        RoundTextView tv_call_back;
        RelativeLayout rl_item;
    }

    /**
     * Asks the server for call data for toUid. On success it starts the call screen as the caller,
     * passing socket, room, peer, price, guard and free-count values from the reply, with type as
     * callType.
     */
    private void getCallInfo(int toUid, int calltype, final int type) {
        MainManager.getCallInfo((BaseActivity) mContext, toUid, calltype, type, new HttpUiCallBack<CallBean>() {
            @Override
            public void onSuccess(BaseActivity activity, CallBean response, String msg) {
                Intent intent = new Intent(mContext, AgoraWithFUVideoActivity.class);
                intent.putExtra("socket_url", response.getSocket_url());
                intent.putExtra("isCaller", true);
                intent.putExtra("callType", type);
                intent.putExtra("roomId", Integer.valueOf(response.getRoom_id()));
                intent.putExtra("avatar", response.getTo_avatar());
                intent.putExtra("nickName", response.getTo_nickname());
                intent.putExtra("price", response.getSkill().getPrice());
                intent.putExtra("toUid", response.getTo_uid());
                intent.putExtra("porn_check_bean_v2", response.getPorn_checkV2());
                intent.putExtra("diff_num", response.getGuard().getDiff_num());
                intent.putExtra("guard_price", response.getGuard().getGuard_price());
                intent.putExtra("free_num", response.getFree_num());
                mContext.startActivity(intent);
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable throwable) {
                MaleToast.showMessage(activity, "请重试");
            }
        });
    }
}
