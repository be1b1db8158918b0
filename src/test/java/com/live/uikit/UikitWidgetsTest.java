/*
 * Robolectric tests of uikit widgets hosted in a plain activity whose content is a 1080×1920
 * FrameLayout. Widgets that need measuring and layout are added to that root. idle() runs the main
 * looper through one second of fake time, so posted layout passes and animations finish before the
 * checks. The tests cover spaced number input, emoji codes turned into image spans, swiped cards,
 * a paging list and a reused message dialog.
 */
package com.live.uikit;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.emoji.utils.MoonUtil;
import com.live.uikit.flingswipe.SwipeFlingAdapterView;
import com.live.uikit.refresh.LoadMoreListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input, emoji, card and paging rules of the uikit widgets the app's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UikitWidgetsTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        // A fixed size gives children real bounds; the paging test depends on ten rows fitting in
        // this height.
        activity.setContentView(root, new ViewGroup.LayoutParams(1080, 1920));
    }

    /**
     * Inserts one character at a time at the cursor, so the widget reformats after every key, as
     * during real typing.
     */
    private static void type(EditText field, String keys) {
        for (char c : keys.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    @Test
    public void phoneNumberIsGrouped344WhileTypingAndBankCardInFours() {
        ContentWithSpaceEditText phone = new ContentWithSpaceEditText(activity, null);
        // After the third digit a space is inserted, so seven digits read "138 1234".
        type(phone, "1381234");
        assertEquals("138 1234", phone.getText().toString());
        type(phone, "56789");
        // Only 11 digits are kept in phone mode: "138123456789" loses its last 9 and is grouped
        // 3-4-4.
        assertEquals("138 1234 5678", phone.getText().toString()); // the 12th digit does not fit

        // backspace over a space takes the digit before it too
        phone.setSelection(4);
        // With the cursor after the first space, deleting that space also removes the '8' before
        // it. The digits 13812345678 become 1312345678, regrouped 3-4-4 as "131 2345 678", with
        // the cursor after "13", at 2.
        phone.getText().delete(3, 4);
        assertEquals("131 2345 678", phone.getText().toString());
        assertEquals(2, phone.getSelectionEnd());

        ContentWithSpaceEditText card = new ContentWithSpaceEditText(activity, null);
        // Content type 1 groups in fours, and all 19 digits are kept, unlike the 11-digit phone
        // limit.
        card.setContentType(1);
        card.setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", card.getText().toString());
    }

    @Test
    public void emojiCodesBecomePicturesAndOthersStayText() {
        // Two known codes start at 2 and 6. The unknown code and the unclosed bracket stay plain
        // text, and the characters themselves are never replaced, only covered by spans.
        SpannableStringBuilder text = new SpannableStringBuilder("hi[微笑][微笑] [无此] [大笑");
        MoonUtil.replaceEmoticons(activity, text, 0, text.length());
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // The sum is checked because the order getSpans returns is not fixed.
        assertEquals(8, text.getSpanStart(spans[0]) + text.getSpanStart(spans[1])); // at 2 and 6
        assertEquals("hi[微笑][微笑] [无此] [大笑", text.toString());

        // typing the closing "]" completes a code begun before the typed character
        SpannableStringBuilder typed = new SpannableStringBuilder("ok[大笑");
        typed.append("]");
        // Only the typed "]" at 5 is passed as changed (start 5, count 1), yet the span starts at
        // the "[" at 2. The scan therefore reaches back before the changed range.
        MoonUtil.replaceEmoticons(activity, typed, 5, 1);
        spans = typed.getSpans(0, typed.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, typed.getSpanStart(spans[0]));

        TextView view = new TextView(activity);
        // identifyFaceExpression sets the view's text with the code already turned into an image
        // span.
        MoonUtil.identifyFaceExpression(activity, view, "好[爱心]", 0);
        assertEquals(1, ((Spanned) view.getText()).getSpans(0, 6, ImageSpan.class).length);
    }

    @Test
    public void swipedCardsReportTheirSideAndTheAdapterRunningOut() {
        final List<String> cards = new ArrayList<>();
        for (int i = 0; i < 5; i++) cards.add("card" + i);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, cards);
        SwipeFlingAdapterView view = new SwipeFlingAdapterView(activity, null);
        root.addView(view, new FrameLayout.LayoutParams(1080, 1500));
        final List<String> events = new ArrayList<>();
        view.setAdapter(adapter);
        view.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            // Removing the head and notifying brings the next card to the top; the view depends on
            // the listener doing both.
            public void removeFirstObjectInAdapter() { cards.remove(0); adapter.notifyDataSetChanged(); }
            public void onLeftCardExit(Object o) { events.add("left " + o); }
            public void onRightCardExit(Object o) { events.add("right " + o); }
            public void onAdapterAboutToEmpty(int n) { events.add("empty " + n); }
            public void onScroll(float p) { }
        });
        view.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            public void onItemClicked(int position, Object o) { events.add("click " + o); }
        });
        idle();
        // After layout the first card is on top and is the selected view.
        assertEquals("card0", ((TextView) view.getSelectedView()).getText().toString());

        // selectLeft throws the top card out without touch input; it reports the left exit and
        // card1 moves up.
        view.getTopCardListener().selectLeft();
        idle();
        assertEquals("left card0", events.get(0));
        assertEquals("card1", ((TextView) view.getSelectedView()).getText().toString());

        View top = view.getSelectedView();
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point with no move counts as a click on the top card.
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 500, 0));
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 500, 500, 0));
        assertEquals("click card1", events.get(1));

        // A drag from x=100 to x=700 (600 px right on a 1080 px wide view), then release, flings
        // the card out to the right.
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 500, 0));
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 300, 520, 0));
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 700, 540, 0));
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 700, 540, 0));
        idle();
        assertEquals("right card1", events.get(2));
        // The about-to-empty call comes only after the second removal, with 3 cards left; none was
        // reported at 4.
        assertEquals("empty 3", events.get(3));
        // All three remaining cards are laid out as children at once.
        assertEquals(3, view.getChildCount());
    }

    @Test
    public void theListAsksForTheNextPageAtItsEndUntilAPageBringsNothing() {
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < 10; i++) rows.add("row" + i);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
        final LoadMoreListView list = new LoadMoreListView(activity, null);
        root.addView(list, new FrameLayout.LayoutParams(1080, 1920));
        // asked counts loading() calls. pageSizes makes the first call add 10 rows and the second
        // add none; any later call would also add none.
        final int[] asked = {0};
        final List<Integer> pageSizes = new ArrayList<>();
        pageSizes.add(10);
        pageSizes.add(0);
        list.setOnDataLoadingListener(new LoadMoreListView.OnDataLoadingListener() {
            public void loading() {
                asked[0]++;
                int size = pageSizes.isEmpty() ? 0 : pageSizes.remove(0);
                for (int i = 0; i < size; i++) rows.add("more" + i);
                adapter.notifyDataSetChanged();
                // onNoDataLoaded is called after every page, the 10-row page included, yet the
                // list asks again at its new end.
                list.onNoDataLoaded();
            }
        });
        list.setAdapter(adapter);
        idle();
        // ten rows fit on the screen, so the end shows at once: page 2 is asked for
        assertEquals(1, asked[0]);
        assertEquals(20, rows.size());

        list.setSelection(19);
        idle();
        // Reaching row 19 asks once more; that page adds nothing, leaving 20 rows.
        assertEquals(2, asked[0]); // the third page is empty...
        list.setSelection(0);
        idle();
        // Scrolling away and back to the end after an empty page asks for nothing more.
        list.setSelection(19);
        idle();
        assertEquals(2, asked[0]); // ...so no more are asked for
        // The load-more footer now shows its no-more text.
        assertEquals("没有更多了", ((TextView) list.getLoadMoreView()).getText().toString());
    }

    @Test
    public void aMessageDialogShownAgainShowsItsMessageOnce() {
        // A message plus positive and negative labels.
        BaseMessageDialog dialog = new BaseMessageDialog.Builder(activity).setMessage("通过实名认证才能使用该功能")
                .setPositive("去实名").setNegative("取消").build();
        dialog.show();
        dialog.dismiss();
        // Showing the same dialog a second time must not add the message view again.
        dialog.show(); // the real-name prompts keep one dialog and show it on every blocked tap
        idle();
        ViewGroup content = dialog.findViewById(R.id.base_message_content_text);
        // One child means the message view was added only once over both shows.
        assertEquals(1, content.getChildCount());
    }

    private static void idle() {
        // One second of fake time lets delayed work, such as fling animations and posted layout,
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }
}
