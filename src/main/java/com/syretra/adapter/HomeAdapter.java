/*
 * Binds a RecyclerView of AssignedJobs cards, where one jobType chosen at construction decides how
 * every card is labelled. onCreateViewHolder inflates item_home and lets ViewHolder look up and
 * style the child views once, and onBindViewHolder then writes one job's data into them. jobType 0
 * labels the card as a pickup and fills the sender address rows, while 1 labels it as a delivery
 * and fills the receiver rows, hiding the other pair. Positions are stored as tags on the card,
 * message icon and tick icon so a view can be mapped back to its list entry.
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

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Jobs shown in list order, kept by reference, so getItemCount and binding read it directly.
     */
    private List<AssignedJobs> jobDetailsList;
    private Context context;
    /**
     * Set once in the constructor, so every bind takes the same switch branch and one adapter
     * never mixes pickup and delivery labelling.
     */
    private int jobType;

    public HomeAdapter(Context mContext, int mJobType, List<AssignedJobs> mJobDetails) {

        context = mContext;
        jobType = mJobType;
        jobDetailsList = mJobDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated without a parent; the ViewHolder constructor does all view lookups and font
        // setup, so binding only sets content.
        View v = LayoutInflater.from(context).inflate(R.layout.item_home, null);

        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return jobDetailsList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // position indexes jobDetailsList directly, so it has to be below getItemCount.
        AssignedJobs mJobDetails = jobDetailsList.get(position);

        // Each case sets the titles, address text and row visibilities because a recycled holder
        // keeps whatever an earlier bind left; a jobType other than 0 or 1 matches neither case
        // and leaves those views as they were.
        switch (jobType) {

            // pickup jobs show the sender address
            case 0:

                holder.mTxtIDTitle.setText(context.getResources().getString(R.string.str_pickup_id));
                holder.mTxtOpeningTimeTitle.setText(context.getResources().getString(R.string.str_pick_up_opening_time));
                holder.mTxtClosingTimeTitle.setText(context.getResources().getString(R.string.str_pick_up_closing_time));

                holder.mImgTick.setVisibility(View.GONE);
                holder.mTxtAddress_1.setText(mJobDetails.getAddr1());
                holder.mTxtAddress_2.setText(mJobDetails.getAddr2() + " " + mJobDetails.getPostcode());

                // Receiver rows are hidden and sender rows shown so a holder reused from a
                // delivery card shows only the pickup address.
                holder.receiverAddr1.setVisibility(View.GONE);
                holder.receiverAddr2.setVisibility(View.GONE);

                holder.senderAddr1.setVisibility(View.VISIBLE);
                holder.senderAddr2.setVisibility(View.VISIBLE);
                break;
            // delivery jobs show the receiver address
            case 1:
                holder.mTxtIDTitle.setText(context.getResources().getString(R.string.str_delivery_id));
                holder.mTxtOpeningTimeTitle.setText(context.getResources().getString(R.string.str_delivery_opening_time));
                holder.mTxtClosingTimeTitle.setText(context.getResources().getString(R.string.str_delivery_closing_time));

                holder.mImgTick.setVisibility(View.GONE);

                // Delivery jobs write the same addr1, addr2 and postcode fields into the receiver
                // views instead of the sender ones; sender text from an earlier bind stays in
                // place but is hidden below.
                holder.mTxtAddress_receiver.setText(mJobDetails.getAddr1());
                holder.mTxtAddress_receiver2.setText(mJobDetails.getAddr2() + " " + mJobDetails.getPostcode());

                holder.receiverAddr1.setVisibility(View.VISIBLE);
                holder.receiverAddr2.setVisibility(View.VISIBLE);

                holder.senderAddr1.setVisibility(View.GONE);
                holder.senderAddr2.setVisibility(View.GONE);
                break;
        }
        // Tags hold the adapter position so code handed only the tapped icon can find the job it
        // belongs to.
        holder.mImgMessage.setTag(position);
        holder.mImgTick.setTag(position);

        // The tick image follows the job's selected flag on every bind, even though both branches
        // above hide the tick.
        if (mJobDetails.isSelected()) {
            holder.mImgTick.setImageResource(R.drawable.ic_tick);
        } else {
            holder.mImgTick.setImageResource(R.drawable.ic_untick);
        }

        // Only an exactly empty instructions string hides the message icon; any other text,
        // including spaces, shows it.
        if (mJobDetails.getInstructions().equalsIgnoreCase("")) {
            holder.mImgMessage.setVisibility(View.GONE);
        } else {
            holder.mImgMessage.setVisibility(View.VISIBLE);
        }

        // The icon's image is chosen even while it is hidden: black once the message is marked
        // read, red while unread.
        if (mJobDetails.isMessageRead()) {
            holder.mImgMessage.setImageResource(R.drawable.ic_message_black);
        } else {
            holder.mImgMessage.setImageResource(R.drawable.ic_message_red);
        }

        // These fields are set outside the switch because they appear the same way on pickup and
        // delivery cards.
        holder.mTxtID.setText(mJobDetails.getJobId());
        holder.mTxtConsignment.setText(mJobDetails.getConsignmentNo());
        holder.mTxtSender.setText(mJobDetails.getSenderName());
        holder.mTxtReceiver.setText(mJobDetails.getReceiverName());
        holder.mTxtOpeningTime.setText(mJobDetails.getOpeningTime());
        holder.mTxtClosingTime.setText(mJobDetails.getClosingTime());
        // The card carries its position as a tag too, matching the icon tags above.
        holder.mCardView.setTag(position);
    }

    /**
     * Looks up every child of item_home once per inflated card and sets its font, so binding only
     * writes text, images and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView mCardView;
        TextView mTxtIDTitle;
        TextView mTxtID;
        TextView mTxtConsignmentTitle;
        TextView mTxtConsignment;
        TextView mTxtSenderTitle;
        TextView mTxtSender;
        TextView mTxtReceiverTitle;
        TextView mTxtReceiver;
        TextView mTxtAddressTitle_1;
        TextView mTxtAddress_1;
        TextView mTxtAddressTitle_2;
        TextView mTxtAddress_2;
        TextView mTxtAddressTitle_receiver;
        TextView mTxtAddress_receiver;
        TextView mTxtAddressTitle_receiver2;
        TextView mTxtAddress_receiver2;
        TextView mTxtOpeningTimeTitle;
        TextView mTxtOpeningTime;
        TextView mTxtClosingTimeTitle;
        TextView mTxtClosingTime;
        ImageView mImgMessage;
        ImageView mImgTick;
        LinearLayout senderAddr1;
        LinearLayout senderAddr2;
        LinearLayout receiverAddr1;
        LinearLayout receiverAddr2;

        public ViewHolder(View view) {

            super(view);

            mCardView = (CardView) GenericView.findViewById(view, R.id.card_view);
            mTxtIDTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtIDTitle);
            mTxtID = (TextView) GenericView.findViewById(view, R.id.tv_txtID);
            mTxtConsignmentTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtConsignmentIDTitle);
            mTxtConsignment = (TextView) GenericView.findViewById(view, R.id.tv_txtConsignmentID);
            mTxtSenderTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtSenderTitle);
            mTxtSender = (TextView) GenericView.findViewById(view, R.id.tv_txtSender);
            mTxtReceiverTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtReceiverTitle);
            mTxtReceiver = (TextView) GenericView.findViewById(view, R.id.tv_txtReceiver);
            // These four LinearLayouts are the address rows whose visibility the bind switch
            // toggles between sender and receiver.
            senderAddr1 = (LinearLayout)GenericView.findViewById(view, R.id.sender_addr1);
            senderAddr2 = (LinearLayout)GenericView.findViewById(view, R.id.sender_addr2);
            receiverAddr1 = (LinearLayout)GenericView.findViewById(view, R.id.receiver_addr1);
            receiverAddr2 = (LinearLayout)GenericView.findViewById(view, R.id.receiver_addr2);
            mTxtAddressTitle_1 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_1);
            mTxtAddress_1 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_1);
            mTxtAddressTitle_2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_2);
            mTxtAddress_2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_2);

            mTxtAddressTitle_receiver = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_receiver);
            mTxtAddress_receiver = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_receiver);
            mTxtAddressTitle_receiver2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddressTitle_receiver2);
            mTxtAddress_receiver2 = (TextView) GenericView.findViewById(view, R.id.tv_txtAddress_receiver2);

            mTxtOpeningTimeTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtOpeningTimeTitle);
            mTxtOpeningTime = (TextView) GenericView.findViewById(view, R.id.tv_txtOpeningTime);
            mTxtClosingTimeTitle = (TextView) GenericView.findViewById(view, R.id.tv_txtClosingTimeTitle);
            mTxtClosingTime = (TextView) GenericView.findViewById(view, R.id.tv_txtClosingTime);
            mImgMessage = (ImageView) GenericView.findViewById(view, R.id.iv_imgMessage);
            mImgTick = (ImageView) GenericView.findViewById(view, R.id.iv_imgSelect);

            // Titles use the SemiBold face and values the Regular face, each taken by asset path
            // from the shared typeface map in BaseApplication.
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
            mTxtAddressTitle_2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
            mTxtAddressTitle_receiver.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_receiver.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
            mTxtAddressTitle_receiver2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtAddress_receiver2.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
            mTxtOpeningTimeTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtOpeningTime.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
            mTxtClosingTimeTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
            mTxtClosingTime.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
        }
    }
}
