/*
 * Plays a single SVGA animation, loaded from a URL built from a gift path, in a full-screen,
 * undimmed, non-cancelable dialog. show(url) first shows the dialog, whose onCreate builds the
 * view and parser, and then parse decodes the file and starts playback. The dialog dismisses
 * itself when the one loop finishes or decoding fails.
 */
package com.cyvivex.hancciar.view.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.StrU;

import java.net.MalformedURLException;
import java.net.URL;

//svga 播放弹窗
public class SvgaDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "SvgaDialog";

    private String mGiftUrl;
    private Context mContext;
    private SVGAImageView mSVGA;

    public SvgaDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_svga);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM );
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setDimAmount(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Back presses and outside taps cannot close the dialog, so it stays until playback ends
        // or decoding fails.
        setCancelable(false);

        Log.i(TAG, "onCreate: ");
        initView();
    }

    private SVGAParser mSVGAParser;

    private void initView() {
        mSVGA = findViewById(R.id.dialog_svga);
        mSVGA.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mSVGAParser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(mContext);

        // Plays one loop only, so onFinished fires after a single run and dismisses the dialog.
        mSVGA.setLoops(1);

        mSVGA.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                dismiss();
            }
        });
    }

    /**
     * An empty path returns without showing anything. show must come before parse, because
     * onCreate, which runs on the first show, sets mSVGAParser and mSVGA, and parse depends on
     * both. Any exception from either call is only logged.
     */
    public void show(String url) {
        mGiftUrl = url;

        if (StrU.isEmpty(mGiftUrl)) return;
        try {
            show();
            parse();
        } catch (Exception e) {
            Log.e(TAG, "弹窗显示 错误show: ");
        }
    }

    private void parse() {
        if (null != mSVGAParser) {
            try {
                // The path is appended to a fixed base address. A malformed result is printed, and
                // no decoding starts.
                mSVGAParser.decodeFromURL(new URL("http://asset.example/" + mGiftUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        Log.i(TAG, "onComplete: ");
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        mSVGA.setImageDrawable(drawable);
                        // Playback starts only after decoding completes, on the decoded entity
                        // wrapped in a drawable.
                        mSVGA.startAnimation();
                    }

                    @Override
                    public void onError() {
                        Log.i(TAG, "onError: ");
                        dismiss();
                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
