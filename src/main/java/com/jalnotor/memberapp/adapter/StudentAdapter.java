/*
 * Paginated student list with an optional loading footer. The footer works like the news feed's: a
 * blank ProfileModel appended while isLoadingAdded is true, and the last position reports LOADING
 * only in that state. Each student row shows the name, date of birth, course, phone number and
 * photo. Tapping the card opens the student's profile for a result, and tapping the number opens
 * the dialer. List-changing methods send item-level notifications, except setStudents, which only
 * swaps the reference.
 */
package com.jalnotor.memberapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnotor.memberapp.R;
import com.jalnotor.memberapp.activity.StudentProfileActivity;
import com.jalnotor.memberapp.model.verify_user.ProfileModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private Activity mContext;
    private List<ProfileModel> studentList;
    private boolean isLoadingAdded = false;
    private boolean retryPageLoad = false;

    public StudentAdapter(Activity context) {
        this.mContext = context;
        studentList = new ArrayList<>();
    }

    public List<ProfileModel> getStudents() {
        return studentList;
    }

    public void setStudents(List<ProfileModel> studentList) {
        // Swaps the backing list without any notification, so the caller must trigger a refresh.
        // Later add and remove calls then change the list passed in.
        this.studentList = studentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                View viewItem = inflater.inflate(R.layout.student_view_layout, parent, false);
                viewHolder = new StudentVH(viewItem);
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
        switch (getItemViewType(position)) {
            case ITEM:
                final StudentVH studentVH = (StudentVH) holder;
                final ProfileModel profileModel = studentList.get(position);

                // The three name parts are joined with single spaces in the order sname, fname,
                // surname.
                studentVH.tv_student_name.setText(profileModel.getSname() + " " + profileModel.getFname() + " " + profileModel.getSurname());
                studentVH.tv_date_of_birth.setText(profileModel.getDob());
                studentVH.tv_course_name.setText(profileModel.getCourseId());
                studentVH.tv_mobile_number.setText(profileModel.getContactNo());
                Picasso.get().load(profileModel.getProfilePic()).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(studentVH.iv_student_profile);

                studentVH.cv_main_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The form number goes out as the "form_number" extra with request code 1.
                        // Any result arrives in the hosting Activity's onActivityResult.
                        mContext.startActivityForResult(new Intent(mContext, StudentProfileActivity.class).putExtra("form_number", profileModel.getId()), 1);
                    }
                });

                studentVH.tv_mobile_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + profileModel.getContactNo()));
                        mContext.startActivity(intent);
                    }
                });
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
    public int getItemCount() {
        // A null list counts as empty here, unlike getItemViewType and the list-changing methods,
        // which read the list directly.
        return studentList == null ? 0 : studentList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three students plus the footer, size is 4, so position 3 is LOADING while
        // the flag is set and ITEM otherwise.
        return (position == studentList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Fields are looked up once per inflated row and reused on every bind.
     */
    protected class StudentVH extends RecyclerView.ViewHolder {
        CardView cv_main_layout;
        TextView tv_student_name;
        TextView tv_date_of_birth;
        TextView tv_course_name;
        TextView tv_mobile_number;
        CircleImageView iv_student_profile;

        public StudentVH(View itemView) {
            super(itemView);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            tv_date_of_birth = itemView.findViewById(R.id.tv_date_of_birth);
            tv_course_name = itemView.findViewById(R.id.tv_course_name);
            iv_student_profile = itemView.findViewById(R.id.iv_student_profile);
            cv_main_layout = itemView.findViewById(R.id.cv_main_layout);
            tv_mobile_number = itemView.findViewById(R.id.tv_mobile_number);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;

        public LoadingVH(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public void add(ProfileModel r) {
        studentList.add(r);
        // Inserts at the end and announces only that single new index.
        notifyItemInserted(studentList.size() - 1);
    }

    /**
     * Sends one insert notification per student rather than one range notification.
     */
    public void addAll(List<ProfileModel> students) {
        for (ProfileModel result : students) {
            add(result);
        }
    }

    public void remove(ProfileModel r) {
        // Matches through equals and removes only the first equal entry. If none matches, nothing
        // changes and no notification is sent.
        int position = studentList.indexOf(r);
        if (position > -1) {
            studentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first so the footer is no longer reported as LOADING. Then each
        // remaining entry is removed from the front with its own notification.
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // Setting the flag before adding means the insert notification sees the placeholder's
        // position as LOADING.
        isLoadingAdded = true;
        add(new ProfileModel());
    }

    /**
     * Precondition: the list is non-empty and ends with the footer. An empty list throws on
     * get(-1), and otherwise the last element is removed whatever it is.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = studentList.size() - 1;
        ProfileModel result = getItem(position);
        if (result != null) {
            studentList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Public, unlike the news adapter's version, so callers can read a row's ProfileModel by
     * position, including the footer placeholder.
     */
    public ProfileModel getItem(int position) {
        return studentList.get(position);
    }
}
