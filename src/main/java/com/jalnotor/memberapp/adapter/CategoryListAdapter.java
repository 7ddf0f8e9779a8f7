/*
 * Lists categories by title. Tapping a row opens QuizChooseActivity with that category's id. The
 * adapter reads straight from the list it was given and binds nothing while its context is null.
 */
package com.jalnotor.memberapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.activity.QuizChooseActivity;
import com.jalnotor.memberapp.model.CategoryResponse.CategoryDatum;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ItemViewHolder> {

    private List<CategoryDatum> responseDatumList;
    private Context mContext;

    public CategoryListAdapter(List<CategoryDatum> responseDatumList, Context mContext) {
        // The caller's list reference is kept, so changes the caller makes to that list show here
        // once the caller triggers a notify.
        this.responseDatumList = responseDatumList;
        this.mContext = mContext;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_list_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Set the data to the views here

        if (mContext == null) {
            // With no context a click could not start an activity, so binding is skipped and a
            // recycled row keeps its previous text.
            return;
        }

        final CategoryDatum responseDatum = responseDatumList.get(position);
        holder.tv_categoryName_list.setText(responseDatum.getTitle());

        holder.ll_category_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes out under the "categoryId" key, which QuizChooseActivity has to read
                // by that exact name.
                mContext.startActivity(new Intent(mContext, QuizChooseActivity.class).putExtra("categoryId", responseDatum.getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the stored list, so that list must not be null.
        return responseDatumList.size();
    }

    /**
     * Non-static inner class. It looks up the title view and the clickable row container once, so
     * binding does not repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_categoryName_list;
        LinearLayout ll_category_list;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Initialize your views here
            tv_categoryName_list = itemView.findViewById(R.id.tv_categoryName_list);
            ll_category_list = itemView.findViewById(R.id.ll_category_list);
        }
    }


}
