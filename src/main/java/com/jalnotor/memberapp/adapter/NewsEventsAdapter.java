/*
 * Paginated news feed whose rows are either image cards or text rows, with an optional loading
 * footer at the end. The footer is a blank ResponseNewsEvent appended to the same list while
 * isLoadingAdded is true. getItemViewType treats the last position as LOADING only in that state,
 * and onCreateViewHolder picks the layout from that type. add, remove, clear and the footer
 * methods change the list and send matching insert or remove notifications. This keeps the
 * RecyclerView in step without a full refresh.
 */
package com.jalnotor.memberapp.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.newsEvent.ResponseNewsEvent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewsEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Activity mContext;
    private List<ResponseNewsEvent> newsResultModelList;
    /**
     * True only between addLoadingFooter and removeLoadingFooter or clear; while true, the list's
     * last element is the placeholder.
     */
    private boolean isLoadingAdded = false;
    /**
     * When true, the footer's progress bar is hidden instead of shown.
     */
    private boolean retryPageLoad = false;

    public NewsEventsAdapter(Activity context) {
        this.mContext = context;
        newsResultModelList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.imagetext_item_layout, parent, false);
                viewHolder = new ImageViewHolder(viewItem);
                break;
            case LOADING:
                View viewLoading = inflater.inflate(R.layout.item_loading, parent, false);
                viewHolder = new LoadingVH(viewLoading);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mContext == null) {
            return;
        }
        // This runs before the type switch, so the footer position fetches the blank placeholder,
        // which the LOADING branch never reads.
        final ResponseNewsEvent responseNewsEvent = newsResultModelList.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                // The type is compared case-insensitively with a string resource. A null or empty
                // type skips the image branch and ends up as a plain text row.
                if (!TextUtils.isEmpty(responseNewsEvent.getType()) && responseNewsEvent.getType().equalsIgnoreCase(mContext.getResources().getString(R.string.ViewType_image))) {
                    final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    imageViewHolder.cv_imageText_Layout.setVisibility(View.VISIBLE);
                    imageViewHolder.cv_itemText_Layout.setVisibility(View.GONE);
                    imageViewHolder.tv_Name_imageView.setText(responseNewsEvent.getText());
                    // Java adds before it concatenates here, so position 0 shows "1." and position
                    // 9 shows "10.".
                    imageViewHolder.tv_Number_imageView.setText(position + 1 + ".");
                    // The same drawable serves as placeholder while loading and as fallback on
                    // failure.
                    Picasso.get().load(responseNewsEvent.getUrl()).placeholder(R.drawable.no_image_icon).error(R.drawable.no_image_icon).into(imageViewHolder.iv_Image_imageView);
                } else {
                    final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                    imageViewHolder.cv_imageText_Layout.setVisibility(View.GONE);
                    imageViewHolder.cv_itemText_Layout.setVisibility(View.VISIBLE);
                    imageViewHolder.tv_Number_itemList.setText(position + 1 + ".");

                    if (!TextUtils.isEmpty(responseNewsEvent.getType()) && responseNewsEvent.getType().equalsIgnoreCase(mContext.getResources().getString(R.string.ViewType_youtube))) {
                        // LinkMovementMethod makes the anchor built below respond to taps and open
                        // its URL.
                        imageViewHolder.tv_text_itemList.setClickable(true);
                        imageViewHolder.tv_text_itemList.setMovementMethod(LinkMovementMethod.getInstance());
                        // The two-argument fromHtml exists only from API 24. Older devices use the
                        // one-argument form, which behaves like legacy mode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageViewHolder.tv_text_itemList.setText(Html.fromHtml("<a href='" + responseNewsEvent.getUrl() + "'>" + responseNewsEvent.getText() + "</a>", Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            imageViewHolder.tv_text_itemList.setText(Html.fromHtml("<a href='" + responseNewsEvent.getUrl() + "'>" + responseNewsEvent.getText() + "</a>"));
                        }
                    } else {
                        // Resets clickability that a recycled holder may still carry from an
                        // earlier YouTube row.
                        imageViewHolder.tv_text_itemList.setClickable(false);
                        imageViewHolder.tv_text_itemList.setText(responseNewsEvent.getText());
                    }
                }
                break;
            case LOADING:
                LoadingVH loadingVH = (LoadingVH) holder;
                if (retryPageLoad) {
                    loadingVH.mProgressBar.setVisibility(View.GONE);
                } else {
                    loadingVH.mProgressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five entries, the last being the footer, position 4 gives LOADING and
        // positions 0 to 3 give ITEM.
        return (position == newsResultModelList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public int getItemCount() {
        return newsResultModelList.size();
    }

    /**
     * Each addition sends its own insert notification at the new last index.
     */
    public void add(ResponseNewsEvent r) {
        newsResultModelList.add(r);
        notifyItemInserted(newsResultModelList.size() - 1);
    }

    /**
     * Calls add for every element, so a page of twenty entries sends twenty single-item insert
     * notifications.
     */
    public void addAll(List<ResponseNewsEvent> newsEvents) {
        for (ResponseNewsEvent result : newsEvents) {
            add(result);
        }
    }

    /**
     * indexOf relies on equals, so only the first matching entry is removed. An entry that is not
     * found leaves the list untouched and sends no notification.
     */
    public void remove(ResponseNewsEvent r) {
        int position = newsResultModelList.indexOf(r);
        if (position > -1) {
            newsResultModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is cleared first, then entries are removed from the front one at a time, each with
     * its own remove notification, until the list is empty.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The flag is set before the placeholder is added, so the insert notification already sees the
     * new last position as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new ResponseNewsEvent());
    }

    /**
     * Precondition: the list is non-empty and its last element is the footer. On an empty list
     * get(-1) throws, and otherwise the last entry is removed whatever it holds.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = newsResultModelList.size() - 1;
        ResponseNewsEvent result = getItem(position);
        if (result != null) {
            newsResultModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private ResponseNewsEvent getItem(int position) {
        return newsResultModelList.get(position);
    }

    /**
     * One layout contains both cards. Binding shows one card and hides the other, so a single
     * holder type serves image and text rows.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        CardView cv_itemText_Layout;
        CardView cv_imageText_Layout;
        TextView tv_Number_imageView, tv_Name_imageView, tv_Number_itemList, tv_text_itemList;
        ImageView iv_Image_imageView;

        ImageViewHolder(View view) {
            super(view);
            cv_itemText_Layout = view.findViewById(R.id.cv_itemText_Layout);
            cv_imageText_Layout = view.findViewById(R.id.cv_imageText_Layout);
            tv_Number_imageView = view.findViewById(R.id.tv_Number_imageView);
            tv_Name_imageView = view.findViewById(R.id.tv_Name_imageView);
            iv_Image_imageView = view.findViewById(R.id.iv_Image_imageView);
            tv_Number_itemList = view.findViewById(R.id.tv_Number_itemList);
            tv_text_itemList = view.findViewById(R.id.tv_text_itemList);
        }
    }

    /**
     * Holds only the progress bar, whose visibility binding sets from retryPageLoad.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
