/*
 * Walks the news and events list opened from the entry screen: a paged RecyclerView, its three
 * kinds of row (picture, plain text, text with a link), a retry after a failed page, the end of
 * paging, and pull to refresh. Rows are read through row(), which scrolls and lays the list out by
 * hand so that a view holder exists for the position. picture() and urls() pull the bitmap and the
 * link spans out of a row's views. The order of steps matters: a failing page request comes before
 * the good one, and a failing refresh comes before a working one.
 */
package com.jalnotor.memberapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalnotor.memberapp.activity.ChoiseTypeActivity;
import com.jalnotor.memberapp.activity.NewAndEventActivity;


import org.junit.Test;

public class NewsEventsTest extends AppTestBase {

    @Test
    public void newsPageByPageWithPicturesLinksAndTexts() {
        ChoiseTypeActivity entry = launch(ChoiseTypeActivity.class);
        click(entry, R.id.ll_event_dashboard);
        NewAndEventActivity news = follow(entry, NewAndEventActivity.class);
        RecyclerView list = news.findViewById(R.id.rv_eventNews_list);
        SwipeRefreshLayout refresh = news.findViewById(R.id.sl_swipeRefresh_student);

        // the first page: ten items and the loading footer
        waitFor("the first page", () -> list.getAdapter().getItemCount() > 0);
        // 11 is ten items plus the loading footer row.
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());

        View image = row(list, 0);
        assertTrue(image.findViewById(R.id.cv_imageText_Layout).isShown());
        assertFalse(image.findViewById(R.id.cv_itemText_Layout).isShown());
        assertEquals("1.", text(image, R.id.tv_Number_imageView));
        assertEquals("Annual Day celebration at the Jaipur centre", text(image, R.id.tv_Name_imageView));
        ImageView picture = image.findViewById(R.id.iv_Image_imageView);
        // The picture loads in the background, so the test waits until a bitmap 480 pixels wide is
        // set before it checks the height of 270.
        waitForImage("the picture", () -> picture(picture) != null && picture(picture).getWidth() == 480);
        assertEquals(270, picture(picture).getHeight());

        View plain = row(list, 1);
        assertFalse(plain.findViewById(R.id.cv_imageText_Layout).isShown());
        assertEquals("2.", text(plain, R.id.tv_Number_itemList));
        TextView plainText = plain.findViewById(R.id.tv_text_itemList);
        assertEquals("DCA exams for the January batch start on the 15th. Carry your admit card.", plainText.getText().toString());
        // An empty span array means the plain text carries no link.
        assertEquals(0, urls(plainText).length);

        View video = row(list, 2);
        assertFalse(video.findViewById(R.id.cv_imageText_Layout).isShown());
        TextView link = video.findViewById(R.id.tv_text_itemList);
        assertEquals("How to register for the online exam (video)", link.getText().toString());
        assertEquals(1, urls(link).length);
        assertEquals("https://www.youtube.com/watch?v=jn-exam-reg", urls(link)[0].getURL());

        // a page whose request fails is asked for again on the next scroll
        whileBackendFails(() -> {
            // Position 10 is the footer, so showing it while requests fail asks for the next page
            // and gets nothing, and the count stays at 11.
            row(list, 10);
            settle();
        });
        assertEquals(11, list.getAdapter().getItemCount());
        // Scrolling back to the top lets the next scroll to the footer ask for the page again.
        row(list, 0);

        // scrolling to the footer loads the last four items, and no footer follows them
        View footer = row(list, 10);
        assertTrue(footer.findViewById(R.id.progressBar).isShown());
        // 14 is the ten first-page items plus four more, with the footer removed and not counted.
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 14);
        View last = row(list, 13);
        assertEquals("14.", text(last, R.id.tv_Number_itemList));
        assertEquals("Scholarship test for new admissions on the 20th.", text(last, R.id.tv_text_itemList));
        // Settling and then checking 14 again shows that no further page is requested once the
        // footer is gone.
        settle();
        assertEquals(14, list.getAdapter().getItemCount());

        // a pull to refresh that fails stops spinning; one that works starts again from the first page
        whileBackendFails(() -> {
            // onRefresh is called on the activity directly, as the swipe gesture's listener would
            // call it.
            news.onRefresh();
            waitFor("the failed refresh to stop", () -> !refresh.isRefreshing());
        });
        news.onRefresh();
        // A working refresh starts spinning at once, and when it ends the list is back to one page
        // plus the footer, 11 rows.
        assertTrue(refresh.isRefreshing());
        waitFor("the refreshed page", () -> !refresh.isRefreshing());
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Annual Day celebration at the Jaipur centre", text(row(list, 0), R.id.tv_Name_imageView));
    }

    /** Scrolls the list to the position, as the user would, and answers that row's view once laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests the move, so the list is measured at its current size and
        // laid out again to bind the row; otherwise findViewHolderForAdapterPosition could return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Bitmap picture(ImageView view) {
        Drawable drawable = view.getDrawable();
        // Returns null while the view has no drawable or a drawable that is not a bitmap, and
        // waitForImage keeps polling past that.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private static URLSpan[] urls(TextView view) {
        CharSequence text = view.getText();
        // Text without spans gives an empty array instead of null, so callers can read its length
        // directly.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), URLSpan.class) : new URLSpan[0];
    }
}
