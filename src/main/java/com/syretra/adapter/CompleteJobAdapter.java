/*
 * Shows completed jobs in a RecyclerView using the home item layout. Each card gets the job id,
 * consignment number, sender, receiver, opening and closing times, and one pair of address lines.
 * The job type picks the card's id title and which address block is visible: the sender block for
 * pickups or the receiver block for deliveries, both filled from the same two address fields.
 * Unlike the list adapters beside it, this one keeps its own copy of the jobs. Callers replace the
 * data through addAll, which also tells the RecyclerView to rebind.
 */
package com.syretra.adapter;

import android.content.Context;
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
import com.syretra.model.CompletedJobs;

import java.util.ArrayList;
import java.util.List;

public class CompleteJobAdapter extends RecyclerView.Adapter<CompleteJobAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the jobs. It is created here so the constructor and addAll can
     * clear and refill it instead of holding the caller's list.
     */
    private List<CompletedJobs> completeJobList = new ArrayList<>();
    private Context context;

    public CompleteJobAdapter(Context mContext, List<CompletedJobs> mCompleteJobsList) {

        context = mContext;
        // Because the list is copied, later changes to the caller's list are not seen until addAll
        // is called with it.
        completeJobList.clear();
        completeJobList.addAll(mCompleteJobsList);
    }
    /**
     * Replaces the whole data set. Clearing first means a call with three jobs leaves exactly
     * three rows, not the old rows plus three. notifyDataSetChanged then makes every visible card
     * rebind.
     */
    public void addAll(List<CompletedJobs> completedJobs){
        completeJobList.clear();
        completeJobList.addAll(completedJobs);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so no layout parameters from the RecyclerView are applied at
        // inflation; each created view gets one holder that binding then reuses.
        View v = LayoutInflater.from(context).inflate(R.layout.item_home, null);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return completeJobList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // position indexes straight into the owned copy, so it must be below getItemCount.
        CompletedJobs mCompleteJobs = completeJobList.get(position);

        // job type 0 is a pickup, 1 is a delivery
        switch (mCompleteJobs.getJobType()) {
            case 0:
                holder.mTxtIDTitle.setText(context.getResources().getString(R.string.str_pickup_id));
                // Both sender rows are shown and both receiver rows hidden, because a recycled
                // holder may last have shown a delivery.
                holder.senderAddr1.setVisibility(View.VISIBLE);
                holder.senderAddr2.setVisibility(View.VISIBLE);
                holder.receiverAddr1.setVisibility(View.GONE);
                holder.receiverAddr2.setVisibility(View.GONE);
                // For a pickup, the job's addr1 and addr2 go into the sender address rows.
                holder.mTxtAddress_1.setText(mCompleteJobs.getAddr1());
                holder.mTxtAddress_2.setText(mCompleteJobs.getAddr2());
                break;

            case 1:
                holder.mTxtIDTitle.setText(context.getResources().getString(R.string.str_delivery_id));
                // This mirrors the pickup case: the receiver rows are shown and the sender rows
                // hidden.
                holder.senderAddr1.setVisibility(View.GONE);
                holder.senderAddr2.setVisibility(View.GONE);
                holder.receiverAddr1.setVisibility(View.VISIBLE);
                holder.receiverAddr2.setVisibility(View.VISIBLE);
                // For a delivery, the same addr1 and addr2 fields fill the receiver address rows.
                holder.mTxtAddress_receiver1.setText(mCompleteJobs.getAddr1());
                holder.mTxtAddress_receiver2.setText(mCompleteJobs.getAddr2());
                break;
        }

        // A job type other than 0 or 1 matches no case, so the id title and address rows keep
        // whatever a recycled holder last showed. Everything from here on is set for every type,
        // and both icons are tagged with the row position.
        holder.mImgMessage.setTag(position);
        holder.mImgTick.setTag(position);
        // The selection tick is hidden on every completed-job card.
        holder.mImgTick.setVisibility(View.GONE);
        holder.mTxtID.setText(mCompleteJobs.getJobId());
        holder.mTxtConsignment.setText(mCompleteJobs.getConsignmentNo());
        holder.mTxtSender.setText(mCompleteJobs.getSenderName());
        holder.mTxtReceiver.setText(mCompleteJobs.getReceiverName());
        holder.mTxtOpeningTime.setText(mCompleteJobs.getOpeningTime());
        holder.mTxtClosingTime.setText(mCompleteJobs.getClosingTime());
        // A read message shows the black icon and an unread one the red icon.
        if (mCompleteJobs.isMessageRead())
            holder.mImgMessage.setImageResource(R.drawable.ic_message_black);
        else
            holder.mImgMessage.setImageResource(R.drawable.ic_message_red);

        // The message icon shows only when the job has instructions. An empty instructions string
        // hides it whatever its read state.
        if (mCompleteJobs.getInstructions().equalsIgnoreCase("")) {
            holder.mImgMessage.setVisibility(View.GONE);
        } else {
            holder.mImgMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view of the card once, when the holder is created, and applies the typefaces.
     * Binding then only has to set text, images and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtIDTitle;
        TextView mTxtID;
        TextView mTxtConsignmentTitle;
        TextView mTxtConsignment;
        LinearLayout senderAddr1;
        LinearLayout senderAddr2;
        LinearLayout receiverAddr1;
        LinearLayout receiverAddr2;
        TextView mTxtAddressTitle_receiver1;
        TextView mTxtAddress_receiver1;
        TextView mTxtAddressTitle_receiver2;
        TextView mTxtAddress_receiver2;

        TextView mTxtSenderTitle;
        TextView mTxtSender;
        TextView mTxtReceiverTitle;
        TextView mTxtReceiver;
        TextView mTxtAddressTitle_1;
        TextView mTxtAddress_1;
        TextView mTxtAddressTitle_2;
        TextView mTxtAddress_2;
        TextView mTxtOpeningTimeTitle;
        TextView mTxtOpeningTime;
        TextView mTxtClosingTimeTitle;
        TextView mTxtClosingTime;
        ImageView mImgMessage;
        ImageView mImgTick;

        public ViewHolder(View view) {
            super(view);

            mTxtIDTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtIDTitle);
            mTxtID = (TextView) GenericView.findViewById(view, R.id.tv_txtID);
            mTxtConsignmentTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtConsignmentIDTitle);
            mTxtConsignment = (TextView) GenericView.findViewById(view, R.id.tv_txtConsignmentID);
            senderAddr1 = (LinearLayout) GenericView.findViewById(view, R.id.sender_addr1);
            senderAddr2 = (LinearLayout) GenericView.findViewById(view, R.id.sender_addr2);
            receiverAddr1 = (LinearLayout) GenericView.findViewById(view, R.id.receiver_addr1);
            receiverAddr2 = (LinearLayout) GenericView.findViewById(view, R.id.receiver_addr2);
            mTxtAddressTitle_receiver1 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_receiver);
            mTxtAddress_receiver1 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_receiver);
            mTxtAddressTitle_receiver2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_receiver2);
            mTxtAddress_receiver2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_receiver2);
            mTxtSenderTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtSenderTitle);
            mTxtSender = (TextView) GenericView.findViewById(view, R.id.tv_txtSender);
            mTxtReceiverTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtReceiverTitle);
            mTxtReceiver = (TextView) GenericView.findViewById(view, R.id.tv_txtReceiver);
            mTxtAddressTitle_1 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_1);
            mTxtAddress_1 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_1);
            mTxtAddressTitle_2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_2);
            mTxtAddress_2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_2);
            mTxtOpeningTimeTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtOpeningTimeTitle);
            mTxtOpeningTime = (TextView) GenericView.findViewById(view, R.id.tv_txtOpeningTime);
            mTxtClosingTimeTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtClosingTimeTitle);
            mTxtClosingTime = (TextView) GenericView.findViewById(view, R.id.tv_txtClosingTime);
            mImgMessage = (ImageView) GenericView.findViewById(view, R.id.iv_imgMessage);
            mImgTick = (ImageView) GenericView.findViewById(view, R.id.iv_imgSelect);

            // Title labels get the semibold face and value labels the regular face. Each face is
            // looked up by its asset path in the application-wide typeface map.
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
