/*
 * A ListView adapter that shows the barcode id of each ScanDetails in a list it holds by
 * reference. getView reuses recycled rows through a ViewHolder kept as the row's tag, and it tags
 * each delete icon with its row position.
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
import com.syretra.model.ScanDetails;

import java.util.List;

public class ScanListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held directly rather than copied, so getCount always reflects the
     * current list. Changes to it appear after notifyDataSetChanged.
     */
    private List<ScanDetails> scanList;

    public ScanListAdapter(Context context, List<ScanDetails> scanList) {
        this.context = context;
        this.scanList = scanList;
    }

    @Override
    public int getCount() {
        return scanList.size();
    }

    @Override
    public Object getItem(int i) {
        return scanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view, and its holder is attached
        // with setTag so the next call can read it back.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.item_scan_details, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        }
        holder = (ViewHolder) rowView.getTag();
        ScanDetails mScanDetails = (ScanDetails) getItem(position);
        holder.mTxtName.setText(mScanDetails.getBarcodeId());
        // The position tag lets code that handles a tap on the delete icon know which scan entry
        // it belongs to.
        holder.mImgDelete.setTag(position);
        return rowView;
    }

    private class ViewHolder {

        TextView mTxtName;
        ImageView mImgDelete;

        View root;

        public ViewHolder(View rowView) {
            mTxtName = (TextView) GenericView.findViewById(rowView, R.id.tv_txtName);
            mImgDelete = (ImageView) GenericView.findViewById(rowView, R.id.iv_imgDeleteScanText);
            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
            this.root = rowView;
        }
    }

}
