/*
 * Press-and-hold voice recorder for greetings. Pressing the record button starts an AAC
 * AudioRecorder and a half-second progress timer; releasing it, or reaching 15 seconds, ends the
 * recording. Afterwards the finish and reset buttons appear, and presses are ignored until reset
 * runs, while recordings under 3 seconds trigger a toast and an automatic reset. Results go to the
 * IAudioRecordCallback given to setRecordCallback, and the save button's listener comes from
 * setSaveBtnListener. The screen is kept on while recording, and the timer and recorder are
 * released on detach.
 */
package com.cyvivex.hancciar.view.settings.greeting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hjq.permissions.XXPermissions;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.cyvivex.hancciar.databinding.ViewGreetingVoicerecorderBinding;
import com.cyvivex.hancciar.view.base.BaseApplication;
import com.cyvivex.hancciar.view.diooto.tools.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GreetingVoiceRecorderView extends FrameLayout {
    /**
     * Progress timer subscription. It is disposed before each new start, at each end and on
     * detach, so only one interval drives the labels.
     */
    Disposable disposable;
    private IAudioRecordCallback recordCallback;

    // whole duration
    private int maxDuration = 15 * 1000;

    // current duration
    private int currentDuration = 1;

    /**
     * True between startAudioRecord and endAudioRecord.
     */
    private boolean started = false;

    /**
     * While true, the touch listener swallows every event, so a finished recording must be reset
     * before another can start.
     */
    private boolean recordFinish = false;

    private ViewGreetingVoicerecorderBinding mBinding;

    private AudioRecorder mAudioRecorder;

    public GreetingVoiceRecorderView(Context context) {
        this(context,null);
    }

    public GreetingVoiceRecorderView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GreetingVoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The binding is inflated in the constructor, so this works any time after construction.
     */
    public void setSaveBtnListener(OnClickListener l){
        mBinding.finishBtn.setOnClickListener(l);
    }

    private void init() {
        mBinding = ViewGreetingVoicerecorderBinding.inflate(LayoutInflater.from(getContext()),this,true);
        mBinding.resetBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mBinding.recordBtn.setOnTouchListener((v,event)->{
            // Without microphone permission the press is consumed and nothing is recorded. The
            // check uses the application's top activity, not this view's context.
            if(!XXPermissions.isGranted(BaseApplication.getInstance().getTopActivity(), Manifest.permission.RECORD_AUDIO)) {
                return true;
            }
            // This also swallows the finger-up that follows an automatic stop at the time limit,
            // so endAudioRecord does not run a second time.
            if(recordFinish){
                return true;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                initAudioRecord();
                startAudioRecord();

            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                boolean isCancelled = isCancelled(v,event);
                endAudioRecord(isCancelled);

            }
            return true;
        });

       // Starts idle, with the finish and reset buttons hidden.
       reset();
    }

    public void recordFinish(){
        recordFinish = true;
        mBinding.finishBtn.setVisibility(View.VISIBLE);
        mBinding.resetBtn.setVisibility(View.VISIBLE);
        // currentDuration holds whole seconds from the timer, so a release before the sixth tick
        // (3 s) is rejected.
        if(currentDuration < 3){
            MaleToast.showMessage(BaseApplication.getInstance(), "录音时间过短");
            reset();
        }
    }

    public void reset(){
        recordFinish = false;
        mBinding.finishBtn.setVisibility(View.INVISIBLE);
        mBinding.resetBtn.setVisibility(View.INVISIBLE);
        mBinding.durationLabel.setText("0s");
        mBinding.progressView.setProgress(0);
    }

    /**
     * The callback is captured only when the recorder is created. It must therefore be set before
     * the first press; after that, a new value only takes effect once a detach has cleared the
     * recorder.
     */
    public void setRecordCallback(IAudioRecordCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    private void initAudioRecord(){
        if(mAudioRecorder == null){
            mAudioRecorder = new AudioRecorder(getContext(), RecordType.AAC,15,recordCallback);
        }
    }

    private void startAudioRecord(){
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mAudioRecorder.startRecord();
        started = true;
        recordFinish = false;

        // Disposing first stops an earlier interval from also updating the progress and label.
        if (disposable != null)
            disposable.dispose();
        mBinding.progressView.setProgress(50);
        // ticks every 500 ms, so two ticks make one second
        disposable = Observable.interval(0, 500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick is 500 ms. Tick 10 gives percent 10*500/15000 ≈ 0.333,
                        // progress 33.3 and label 5s. Tick 30 gives 1.0, progress 100 and 15s,
                        // which meets the limit and stops the recording.
                        float percent = (float) (aLong * 500.0 / maxDuration);
                        currentDuration = (int)(aLong/2);
                        mBinding.progressView.setProgress(percent*100);
                        mBinding.durationLabel.setText(currentDuration+"s");
                        // maxDuration is in milliseconds, so this compares against 15 whole
                        // seconds.
                        if (currentDuration >= maxDuration / 1000) {
                            endAudioRecord(false);
                        }
                    }
                });
    }

    private void endAudioRecord(boolean cancel){
        // Clears the keep-screen-on flag that startAudioRecord set.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mAudioRecorder.completeRecord(false);
        started = false;
        if (disposable != null)
            disposable.dispose();

        // Shows the finish and reset buttons, or resets straight away for a recording under 3
        // seconds.
        recordFinish();
    }

    @Override
    protected void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
        if (disposable != null)
            disposable.dispose();
        if(mAudioRecorder != null){
            mAudioRecorder.destroyAudioRecorder();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null)
            disposable.dispose();
        if(mAudioRecorder != null){
            mAudioRecorder.destroyAudioRecorder();
            // Clearing the reference makes the next press build a fresh recorder with the current
            // callback.
            mAudioRecorder = null;
        }
    }

    private void willCancelAudioRecord(boolean cancel) {
        endAudioRecord(cancel);
    }

    // true when the touch is released outside the round 103dp record button
    private boolean isCancelled(View view,MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The centre is the view's screen position plus half of 103dp in pixels, which matches the
        // event's raw screen coordinates.
        int centerY = location[1] + Utils.dip2px(getContext(),103) / 2;
        int centerX = location[0] + Utils.dip2px(getContext(),103) / 2;
        if (isInCircle(event.getRawX(), event.getRawY(), centerX, centerY, Utils.dip2px(getContext(),103) / 2)) {
            return false;
        }
        return true;
    }

    protected void recordReachMaxTime(int duration) {
        // Passes the duration straight to the recorder, so a recorder must already exist from a
        // prior press.
        mAudioRecorder.handleEndRecord(true, duration);
    }

    private boolean isInCircle(float x, float y, float a, float b, float radius) {
        // The strict comparison treats a point on the edge as outside. With centre (100,100),
        // radius 50 and point (130,140), 30²+40² = 2500 is not below 2500, so the release counts
        // as outside.
        return radius * radius > (x - a) * (x - a) + (y - b) * (y - b);
    }
}
