/*
 * A RecyclerView adapter that shows a list of AssignedJobs as cards inflated from item_home. The
 * constructor and addAll both copy the caller's jobs into the adapter's own list, and addAll then
 * asks the RecyclerView to redraw. onBindViewHolder uses the job type to choose the ID label and
 * which pair of address rows is visible, fills the fields every job shares, and stores the row
 * position as a tag on the card and on the message icon. The ViewHolder looks up every child view
 * once and sets its typeface from the font map in BaseApplication.
 */
package com.syretra.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.syretra.model.AssignedJobs;

import java.util.ArrayList;
import java.util.List;

public class InCompleteJobAdapter extends RecyclerView.Adapter<InCompleteJobAdapter.ViewHolder> {
    /**
     * The adapter keeps its own list instead of the caller's, so changes made later to the
     * caller's list are not shown until addAll is called again.
     */
    private List<AssignedJobs> jobDetailsList = new ArrayList<>();
    private Context context;


    /**
     * The jobs are copied element by element; ArrayList.addAll throws NullPointerException if
     * jobDetails is null.
     */
    public InCompleteJobAdapter(Context context, List<AssignedJobs> jobDetails) {
        this.context = context;
        jobDetailsList.clear();
        this.jobDetailsList.addAll(jobDetails);

    }

    /**
     * This replaces the contents rather than appending, so passing three jobs leaves exactly three
     * rows. notifyDataSetChanged then rebinds every visible row.
     */
    public void addAll(List<AssignedJobs> jobDetails) {
        jobDetailsList.clear();
        this.jobDetailsList.addAll(jobDetails);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_home, null);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return jobDetailsList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        // RecyclerView only passes positions from 0 to getItemCount() - 1, so this get stays in
        // range.
        AssignedJobs mJobDetails = jobDetailsList.get(i);

        // Only job types 0 and 1 are handled. For any other value, a recycled holder keeps the ID
        // label and address-row visibility from whatever job it showed last.
        switch (mJobDetails.getJobType()) {

            // Type 0 shows the sender address rows, hides the receiver rows, and writes addr1 and
            // addr2 into the sender fields.
            case 0:

                holder.mTxtIDTitle.setText(context.getResources().getString(R.string.str_pickup_id));

                holder.senderAddr1.setVisibility(View.VISIBLE);
                holder.senderAddr2.setVisibility(View.VISIBLE);
                holder.receiverAddr1.setVisibility(View.GONE);
                holder.receiverAddr2.setVisibility(View.GONE);

                holder.mTxtAddress_1.setText(mJobDetails.getAddr1());
                holder.mTxtAddress_2.setText(mJobDetails.getAddr2());

                break;
            // Type 1 is the mirror case: the same addr1 and addr2 values go into the receiver
            // fields, and only the receiver rows are visible.
            case 1:

                holder.mTxtIDTitle.setText(context.getResources().getString(R.string.str_delivery_id));
                holder.senderAddr1.setVisibility(View.GONE);
                holder.senderAddr2.setVisibility(View.GONE);
                holder.receiverAddr1.setVisibility(View.VISIBLE);
                holder.receiverAddr2.setVisibility(View.VISIBLE);

                holder.mTxtAddress_receiver1.setText(mJobDetails.getAddr1());
                holder.mTxtAddress_receiver2.setText(mJobDetails.getAddr2());

                break;
        }

        // The adapter position is stored as an Integer tag, so code that reads the tag of a
        // clicked view can find which job it belongs to.
        holder.mImgMessage.setTag(i);
        holder.mCardView.setTag(i);
        // This adapter always hides the tick icon. It is reset on every bind because holders are
        // reused.
        holder.mImgTick.setVisibility(View.GONE);
        holder.mTxtID.setText(mJobDetails.getJobId());
        holder.mTxtConsignment.setText(mJobDetails.getConsignmentNo());
        holder.mTxtSender.setText(mJobDetails.getSenderName());
        holder.mTxtReceiver.setText(mJobDetails.getReceiverName());
        holder.mTxtOpeningTime.setText(mJobDetails.getOpeningTime());
        holder.mTxtClosingTime.setText(mJobDetails.getClosingTime());
        // An empty instructions string hides the message icon. If getInstructions returns null,
        // this call throws NullPointerException.
        if (mJobDetails.getInstructions().equalsIgnoreCase("")) {
            holder.mImgMessage.setVisibility(View.GONE);
        } else {
            holder.mImgMessage.setVisibility(View.VISIBLE);
        }
        // The icon image is set from the read flag even when the icon is hidden. Setting both
        // visibility and image on every bind stops a reused holder from showing the previous job's
        // state.
        if (mJobDetails.isMessageRead()) {
            holder.mImgMessage.setImageResource(R.drawable.ic_message_black);
        } else {
            holder.mImgMessage.setImageResource(R.drawable.ic_message_red);
        }
    }

    /**
     * One holder is created per inflated card. Its views are looked up once here and reused on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


            TextView mTxtIDTitle;
        // id
        TextView mTxtID;
        // Consignments Id
        TextView mTxtConsignmentTitle;
        TextView mTxtConsignment;
        // Sender
        TextView mTxtSenderTitle;
        TextView mTxtSender;
        // Receiver
        TextView mTxtReceiverTitle;
        TextView mTxtReceiver;
        // Address
        TextView mTxtAddressTitle_1;
        TextView mTxtAddress_1;
        TextView mTxtAddressTitle_2;
        TextView mTxtAddress_2;

        TextView mTxtAddressTitle_receiver1, mTxtAddressTitle_receiver2;
        TextView mTxtAddress_receiver1, mTxtAddress_receiver2;


        /**
         * These layouts wrap the sender and receiver address rows, and onBindViewHolder shows or
         * hides them according to the job type.
         */
        LinearLayout senderAddr1, senderAddr2;
        LinearLayout receiverAddr1, receiverAddr2;

        // Opening Time
        TextView mTxtOpeningTimeTitle;
        TextView mTxtOpeningTime;
        // Closing Time
        TextView mTxtClosingTimeTitle;
        TextView mTxtClosingTime;

        // Message Image
        ImageView mImgMessage;
        /**
         * This field is bound to iv_imgSelect.
         */
        ImageView mImgTick;

        CardView mCardView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each cast must match the type of the view with that id in item_home, otherwise a
            // ClassCastException is thrown when the holder is built.
            mCardView = (CardView) GenericView.findViewById(itemView,R.id.card_view);
            mTxtIDTitle = (TextView) GenericView.findViewById(itemView,R.id.tv_txtIDTitle);

            mTxtID = (TextView) GenericView.findViewById(itemView,R.id.tv_txtID);

            mTxtConsignmentTitle = (TextView) GenericView.findViewById(itemView,R.id.tv_txtConsignmentIDTitle);
            mTxtConsignment = (TextView) GenericView.findViewById(itemView,R.id.tv_txtConsignmentID);

            senderAddr1 = (LinearLayout) GenericView.findViewById(itemView,R.id.sender_addr1);
            senderAddr2 = (LinearLayout) GenericView.findViewById(itemView,R.id.sender_addr2);
            receiverAddr1 = (LinearLayout) GenericView.findViewById(itemView,R.id.receiver_addr1);
            receiverAddr2 = (LinearLayout) GenericView.findViewById(itemView,R.id.receiver_addr2);


            // The first receiver address pair uses ids without a "1" suffix, while the second pair
            // uses a "2" suffix.
            mTxtAddressTitle_receiver1 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddressTitle_receiver);
            mTxtAddress_receiver1 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddress_receiver);

            mTxtAddressTitle_receiver2 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddressTitle_receiver2);
            mTxtAddress_receiver2 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddress_receiver2);

            mTxtSenderTitle = (TextView) GenericView.findViewById(itemView,R.id.tv_txtSenderTitle);
            mTxtSender = (TextView) GenericView.findViewById(itemView,R.id.tv_txtSender);

            mTxtReceiverTitle = (TextView) GenericView.findViewById(itemView,R.id.tv_txtReceiverTitle);
            mTxtReceiver = (TextView) GenericView.findViewById(itemView,R.id.tv_txtReceiver);

            mTxtAddressTitle_1 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddressTitle_1);
            mTxtAddress_1 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddress_1);

            mTxtAddressTitle_2 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddressTitle_2);
            mTxtAddress_2 = (TextView) GenericView.findViewById(itemView,R.id.tv_txtAddress_2);

            mTxtOpeningTimeTitle = (TextView) GenericView.findViewById(itemView,R.id.tv_txtOpeningTimeTitle);
            mTxtOpeningTime = (TextView) GenericView.findViewById(itemView,R.id.tv_txtOpeningTime);

            mTxtClosingTimeTitle = (TextView) GenericView.findViewById(itemView,R.id.tv_txtClosingTimeTitle);
            mTxtClosingTime = (TextView) GenericView.findViewById(itemView,R.id.tv_txtClosingTime);

            mImgMessage = (ImageView) GenericView.findViewById(itemView,R.id.iv_imgMessage);
            mImgTick = (ImageView) GenericView.findViewById(itemView,R.id.iv_imgSelect);

            // Title labels get the semi-bold face and value fields get the regular face. Map.get
            // returns null for any path that is not in BaseApplication.mTypefaceMap.
            mTxtIDTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtID.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtConsignmentTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtConsignment.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtSenderTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtSender.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtReceiverTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtReceiver.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtAddressTitle_1.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_1.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtAddressTitle_receiver1.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_receiver1.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtAddressTitle_receiver2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_receiver2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtAddressTitle_2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtOpeningTimeTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtOpeningTime.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            mTxtClosingTimeTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtClosingTime.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

        }
    }
}
