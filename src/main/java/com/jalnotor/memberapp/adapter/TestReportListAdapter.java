/*
 * Shows a list of test results as rows inflated from test_report_layout, each with a student name,
 * a test date, a score and a course field. onCreateViewHolder inflates a row and ItemViewHolder
 * looks up its four text views once. onBindViewHolder then fills them from the list entry at the
 * given position. The list passed to the constructor is held as is, so its current size is the row
 * count.
 */
package com.jalnotor.memberapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.model.TestResultResponse.ResponseDatum;

import java.util.List;

public class TestReportListAdapter extends RecyclerView.Adapter<TestReportListAdapter.ItemViewHolder> {

    private Context mContext;
    private List<ResponseDatum> responseDatumList;

    public TestReportListAdapter(List<ResponseDatum> responseData, Context mContext) {
        this.responseDatumList = responseData;
        this.mContext = mContext;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.test_report_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // With a null context no row is filled, so a recycled row keeps the text of the entry it
        // showed before.
        if (mContext == null)
            return;
        ResponseDatum responseDatum = responseDatumList.get(position);
        // The three name parts are joined with single spaces, and a null part shows as the text
        // null, since string concatenation turns it into that word.
        holder.tv_student_name_report.setText(responseDatum.getSname()+" "+responseDatum.getFname()+" "+responseDatum.getSurname());
        holder.tv_exam_date_report.setText(responseDatum.getTestDate());
        holder.tv_exam_score_report.setText(responseDatum.getScore());
        holder.tv_course_name_report.setText(responseDatum.getFName());
    }

    @Override
    public int getItemCount() {
        return responseDatumList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_student_name_report,tv_exam_date_report,tv_course_name_report, tv_exam_score_report;

        ItemViewHolder(View itemView) {
            super(itemView);

            tv_student_name_report = itemView.findViewById(R.id.tv_student_name_report);
            tv_exam_date_report = itemView.findViewById(R.id.tv_exam_date_report);
            tv_course_name_report = itemView.findViewById(R.id.tv_course_name_report);
            tv_exam_score_report = itemView.findViewById(R.id.tv_exam_score_report);
        }
    }
}
