/*
 * Shows Exchange entries in rows of the exchange item layout, each with the type name, a quantity
 * label and a delete icon. The quantity label is hidden for the type NONE. Otherwise it shows
 * either the count or, when the count is zero, a prompt to choose one. The quantity label and the
 * delete icon are both tagged with the row position, so code reading those tags can find the
 * matching list entry.
 */
package com.syretra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.syretra.model.Exchange;

import java.util.List;

public class ExchangeTypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list, read directly by getCount and getItem.
     */
    private List<Exchange> mExchangeList;

    public ExchangeTypeAdapter(Context context, List<Exchange> exchangeType) {

        mContext = context;
        mExchangeList = exchangeType;
    }

    @Override
    public int getCount() {
        return mExchangeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mExchangeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_exchange, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        Exchange mExchange = (Exchange) getItem(position);
        holder.mTxtName.setText(mExchange.getType());

        // The match ignores case, so none or None also hide the quantity; any other type shows it.
        if (mExchange.getType().equalsIgnoreCase("NONE"))
            holder.mTxtQuantity.setVisibility(View.GONE);
        else
            holder.mTxtQuantity.setVisibility(View.VISIBLE);

        // A quantity of 0 shows the select-quantity prompt, and a quantity of 3 shows the text 3.
        // The text is set even when the label was just hidden.
        if (mExchange.getQuantity() == 0)
            holder.mTxtQuantity.setText(mContext.getResources().getString(R.string.str_select_quantity));
        else
            holder.mTxtQuantity.setText(String.valueOf(mExchange.getQuantity()));

        // Both tags are reset on every bind because a recycled row may now stand for a different
        // position.
        holder.mTxtQuantity.setTag(position);
        holder.mImgDelete.setTag(position);
        return view;
    }


    // view holder class
    private class ViewHolder {

        View root;
        private TextView mTxtName;
        private TextView mTxtQuantity;
        private ImageView mImgDelete;

        public ViewHolder(View root) {

            mTxtName = (TextView) GenericView.findViewById(root, R.id.tv_txtName);
            mTxtQuantity = (TextView) GenericView.findViewById(root, R.id.tv_txtExchangeQuantity);
            mImgDelete = (ImageView)GenericView.findViewById(root, R.id.iv_imgDelete);

            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));
            mTxtQuantity.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            this.root = root;
        }
    }
}
