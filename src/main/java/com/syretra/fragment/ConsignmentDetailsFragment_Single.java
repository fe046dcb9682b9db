/*
 * Shows and edits one consignment job loaded from Realm by the "jobId" argument: total quantity,
 * freight rows with per-type quantities, exchange types, additional charges, special instructions,
 * up to three photos and scanned barcodes. onCreate reads the arguments and the selection
 * catalogues from StaticDataHelper. onActivityCreated binds the views, loads the job, rebuilds the
 * three displayed lists from the job's stored rows and ticks the matching catalogue entries.
 * Clicks reach onViewClick, which opens one dialog at a time through the shared mDialog field, and
 * each change to the job is made between a Realm beginTransaction and commitTransaction. Camera,
 * gallery, crop and scanner screens are started through the host activity, and onActivityResult
 * handles their results, using imageSlot to pick which picture is replaced.
 */
package com.syretra.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.BaseConstant;
import com.syretra.Odometer.Odometer;
import com.syretra.R;
import com.syretra.activity.CropImageActivity;
import com.syretra.activity.SyreTraActivity;
import com.syretra.activity.ScanActivity;
import com.syretra.adapter.AdditionalChargeAdapter;
import com.syretra.adapter.AdditionalTypeAdapter;
import com.syretra.adapter.ExchangeSelectionAdapter;
import com.syretra.adapter.ExchangeTypeAdapter;
import com.syretra.adapter.FreightSelectionAdapter;
import com.syretra.adapter.FreightTypeAdapter;
import com.syretra.adapter.ScanListAdapter;
import com.syretra.customView.GenericView;
import com.syretra.customView.RoundedTransformation;
import com.syretra.enums.Types;
import com.syretra.helper.PermissionHelper;
import com.syretra.helper.StaticDataHelper;
import com.syretra.helper.ToastHelper;
import com.syretra.listener.IViewClick;
import com.syretra.model.AdditionalCharges;
import com.syretra.model.AssignedJobs;
import com.syretra.model.Charges;
import com.syretra.model.Exchange;
import com.syretra.model.ExchangeType;
import com.syretra.model.FreightType;
import com.syretra.model.ScanDetails;
import com.syretra.model.Type;
import com.syretra.realm.RealmController;
import com.syretra.utility.Debug;
import com.syretra.utility.PermissionClass;
import com.syretra.utility.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * This fragment is for performing the operation of Consignment details.
 */

public class ConsignmentDetailsFragment_Single extends Fragment implements IViewClick
{
	TextView mTxtConsignmentNumber;
	TextView mTxtQuantityTitle;
	TextView mTxtQuantity;
	TextView mTxtFreight;
	TextView mTxtExchange;
	TextView mTxtAdditionalCharges;
	TextView mTxtScan;
	TextView mTxtAttachPicture;
	TextView mTxtInstructions;
	TextView mTxtInstructionsTitle;
	ImageView mImgPic1, mImgPic2, mImgPic3;

	/**
	 * Section holding the consignment details; the expand icon shows or hides it, and it starts
	 * hidden.
	 */
	LinearLayout mLinearDetails;

	ImageView mImgExpand;
	ListView mLstFreightType;
	ListView mLstExchangeType;
	ListView mLstAdditionalCharges;
	/**
	 * Icon that opens the scanned-barcode list; it is hidden while the job's scan list is empty
	 * and shown again when a scan is added.
	 */
	ImageView mImgScanView;

	/**
	 * Host activity, cast in onCreate; it is the context for dialogs, adapters, Picasso, Realm and
	 * permission checks, so the host must be a SyreTraActivity.
	 */
	private SyreTraActivity parent;
	/**
	 * Request codes used in onActivityResult: gallery 0, camera 1, crop 2 and scanner 1002; they
	 * must stay distinct for the switch there to tell the results apart.
	 */
	private static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_SELECT_PHOTO = 0;
	private final int REQUEST_CROPPED_IMAGE = 2;

	/**
	 * Adapters for the selection dialogs, bound to the full catalogues; each is created again
	 * every time showSelection opens its dialog.
	 */
	private FreightSelectionAdapter freightSelectionAdapter;
	private ExchangeSelectionAdapter exchangeSelectionAdapter;
	private AdditionalChargeAdapter additionalAdapter;
	private AdditionalTypeAdapter additionalTypeAdapter;

	/**
	 * Adapters for the lists shown on the screen; scanListAdapter is set only when
	 * showScanDetailsDialog runs.
	 */
	private FreightTypeAdapter freightTypeAdapter;
	private ExchangeTypeAdapter exchangeTypeAdapter;
	private ScanListAdapter scanListAdapter;

	/**
	 * Picture slot (1, 2 or 3) chosen before selectImage; it is read when the cropped image
	 * returns, because that result arrives only after several activity round trips.
	 */
	private int imageSlot;

	/**
	 * Dialog currently shown by this fragment.
	 */
	private Dialog mDialog;
	/**
	 * Key used to load the job from Realm in onActivityCreated.
	 */
	private String jobId;
	/**
	 * 0 gives the "quantity picked" title and 1 gives "quantity delivered"; any other value leaves
	 * the layout's title as it is.
	 */
	private int jobType;
	/**
	 * Parent layout that anchors the permission snackbar.
	 */
	private RelativeLayout mRelativeParent;
	/**
	 * Camera output path with a "file:" prefix, set in createImageFile and parsed back as a Uri
	 * when the camera result arrives.
	 */
	private String mCurrentPhotoPath;

	/**
	 * Replaced in onActivityCreated by the job returned from getSelectedJob; all later reads and
	 * writes go through that object, and the writes sit inside Realm transactions.
	 */
	AssignedJobs assignedJobs = new AssignedJobs();
	private Button mBtnBack;

	/**
	 * Freight rows shown on screen (type and quantity); rows are added with quantity 0 from the
	 * selection dialog and filled in through showFreightQuantity.
	 */
	private List<Type> freightTypeList = new ArrayList<>();
	/**
	 * Exchange rows shown on screen, built the same way as the freight rows.
	 */
	private List<Exchange> exchangeTypeList = new ArrayList<>();
	/**
	 * Additional charges shown on screen, rebuilt from the job's selected charges when the charge
	 * dialog is confirmed.
	 */
	private List<Charges> additionalTypeChargesList = new ArrayList<>();
	/**
	 * Full freight catalogue from StaticDataHelper; its selected flags drive which rows the
	 * selection dialog adds or removes.
	 */
	private List<FreightType> freightList = new ArrayList<>();
	/**
	 * Full exchange catalogue, whose selected flags are matched to the job's exchange rows by type
	 * name, ignoring case.
	 */
	private List<ExchangeType> exchangeList = new ArrayList<>();
	/**
	 * Full additional-charge catalogue, whose flags are matched to the job's charges by title,
	 * ignoring case.
	 */
	private List<AdditionalCharges> additionalChargeList = new ArrayList<>();

	/**
	 * Public request code for the scanner, used both by the add-scan click and by the "scan more"
	 * prompt so that every scan result comes back to the same case.
	 */
	public static final int EXTRA_FROM_SCAN = 1002;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The arguments bundle must be present; a missing "jobType" reads as 0, which is the pick
		// job title.
		parent = (SyreTraActivity) getActivity();
		jobType = getArguments().getInt("jobType");
		jobId = getArguments().getString("jobId");
		// The selected flags set later in onActivityCreated and in the dialogs are set on the
		// objects this helper returns.
		freightList = StaticDataHelper.getInstance().getFreightTypeList();
		exchangeList = StaticDataHelper.getInstance().getExchangeTypeList();
		additionalChargeList = StaticDataHelper.getInstance().getAdditionalChargeList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without attaching, since the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(R.layout.item_consignment_details, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// Views are looked up here because getView() returns the layout from onCreateView only
		// after that method has run.
		mLinearDetails = (LinearLayout) GenericView.findViewById(getView(), R.id.ll_details);

		mImgExpand = (ImageView) GenericView.findViewById(getView(), R.id.iv_imgExpand);

		/*
		 * Consignment ID
		 */
		mTxtConsignmentNumber = (TextView) GenericView.findViewById(getView(), R.id.tv_txtConsignmentNumber);

		/*
		 * Quantity textview
		 */
		mTxtQuantityTitle = (TextView) GenericView.findViewById(getView(), R.id.tv_txtQuantityTitle);

		/*
		 * Quantity selection
		 */
		mTxtQuantity = (TextView) GenericView.findViewById(getView(), R.id.tv_txtQuantity);

		/*
		 * List of freights type
		 */
		mLstFreightType = (ListView) GenericView.findViewById(getView(), R.id.ll_freightType);

		/*
		 * Select freight
		 */
		mTxtFreight = (TextView) GenericView.findViewById(getView(), R.id.tv_txtFreight);

		/*
		 * List of selected exchange
		 */
		mLstExchangeType = (ListView) GenericView.findViewById(getView(), R.id.ll_exchangeType);

		/*
		 * Select Exchange
		 */
		mTxtExchange = (TextView) GenericView.findViewById(getView(), R.id.tv_txtExchange);

		/*
		 * Additional charge text
		 */
		mTxtAdditionalCharges = (TextView) GenericView.findViewById(getView(), R.id.tv_txtAdditionalCharges);

		/*
		 * List of selected additional charge
		 */
		mLstAdditionalCharges = (ListView) GenericView.findViewById(getView(), R.id.ll_additionalCharges);

		/*
		 * Scan text
		 */
		mTxtScan = (TextView) GenericView.findViewById(getView(), R.id.tv_txtScan);

		/*
		 * Attach picture text
		 */
		mTxtAttachPicture = (TextView) GenericView.findViewById(getView(), R.id.tv_txtAttachPicture);

		/*
		 * List of pictures
		 */
		mImgPic1 = (ImageView) GenericView.findViewById(getView(), R.id.iv_imgPic1);
		mImgPic2 = (ImageView) GenericView.findViewById(getView(), R.id.iv_imgPic2);
		mImgPic3 = (ImageView) GenericView.findViewById(getView(), R.id.iv_imgPic3);

		/*
		 * View for the special instruction
		 */
		mTxtInstructionsTitle = (TextView) GenericView.findViewById(getView(), R.id.tv_txtSpecialInstructionTitle);
		mTxtInstructions = (TextView) GenericView.findViewById(getView(), R.id.tv_txtSpecialInstruction);

		mRelativeParent = (RelativeLayout) GenericView.findViewById(getView(), R.id.rl_parent);

		mBtnBack = (Button) GenericView.findViewById(getView(), R.id.bt_btnBack);

		mImgScanView = (ImageView) GenericView.findViewById(getView(), R.id.iv_imgView);

		// Every label and the back button use the regular font from the application's shared
		// typeface map.
		mTxtConsignmentNumber.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtQuantityTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtQuantity.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtFreight.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtExchange.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtAdditionalCharges.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtScan.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtAttachPicture.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtInstructionsTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mTxtInstructions.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mBtnBack.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

		// A job that cannot be found sends the user back at once, and none of the binding below
		// runs.
		assignedJobs = RealmController.getInstance().getSelectedJob(jobId);

		if (assignedJobs == null)
		{
			getActivity().onBackPressed();
		} else
		{
			// The details always start collapsed, and the stored expanded flag is reset to match
			// so the first toggle opens the section.
			mLinearDetails.setVisibility(View.GONE);

			RealmController.with(this).getRealm().beginTransaction();
			assignedJobs.setExpanded(false);
			RealmController.with(this).getRealm().commitTransaction();
			mImgExpand.setImageResource(R.drawable.circle_blue_collapse);

			mTxtConsignmentNumber.setText(getResources().getString(R.string.str_consignment_id) + " " + assignedJobs.getConsignmentNo());
			// A quantity of 0 leaves the layout's placeholder text in the quantity field.
			if (assignedJobs.getQuantityPicked() != 0)
				mTxtQuantity.setText(String.valueOf(assignedJobs.getQuantityPicked()));

			// An empty stored path means the slot has no picture yet; otherwise the local file is
			// loaded with a rounded transformation and centre-cropped to 80 by 80.
			if (!assignedJobs.getImg1().equalsIgnoreCase(""))
			{
				Picasso.with(parent)
						.load(new File(assignedJobs.getImg1()))
						.transform(new RoundedTransformation(5, 0))
						.centerCrop()
						.resize(80, 80)
						.into(mImgPic1);
			}
			if (!assignedJobs.getImg2().equalsIgnoreCase(""))
			{
				Picasso.with(parent)
						.load(new File(assignedJobs.getImg2()))
						.transform(new RoundedTransformation(5, 0))
						.centerCrop()
						.resize(80, 80)
						.into(mImgPic2);
			}
			if (!assignedJobs.getImg3().equalsIgnoreCase(""))
			{
				Picasso.with(parent)
						.load(new File(assignedJobs.getImg3()))
						.transform(new RoundedTransformation(5, 0))
						.centerCrop()
						.resize(80, 80)
						.into(mImgPic3);
			}

			mTxtInstructions.setText(assignedJobs.getSpecialInstructions());

			// Only stored freight rows with a quantity above 0 become display rows, and the
			// catalogue entry with the same type, ignoring case, is ticked; for example, a stored
			// PALLET row with quantity 3 gives a displayed PALLET 3 row and a ticked PALLET entry.
			for (int i = 0; i < assignedJobs.getFreightType().size(); i++)
			{
				if (assignedJobs.getFreightType().get(i).getQuantity() > 0)
				{
					Type mType = new Type();
					mType.setType(assignedJobs.getFreightType().get(i).getType());
					mType.setQuantity(assignedJobs.getFreightType().get(i).getQuantity());
					freightTypeList.add(mType);

					for (int j = 0; j < freightList.size(); j++)
					{
						if (freightList.get(j).getFreightType().equalsIgnoreCase(assignedJobs.getFreightType().get(i).getType()))
						{
							freightList.get(j).setSelected(true);
						}
					}
				}
			}

			// Exchange rows are chosen by their selected flag, not by quantity, so a selected
			// exchange with quantity 0 is still shown.
			for (int i = 0; i < assignedJobs.getExchangeType().size(); i++)
			{
				if (assignedJobs.getExchangeType().get(i).isSelected())
				{
					Exchange mExchange = new Exchange();
					mExchange.setType(assignedJobs.getExchangeType().get(i).getType());
					mExchange.setQuantity(assignedJobs.getExchangeType().get(i).getQuantity());
					mExchange.setSelected(assignedJobs.getExchangeType().get(i).isSelected());
					exchangeTypeList.add(mExchange);

					for (int j = 0; j < exchangeList.size(); j++)
					{
						if (exchangeList.get(j).getExchangeType().equalsIgnoreCase(assignedJobs.getExchangeType().get(i).getType()))
						{
							exchangeList.get(j).setSelected(true);
						}
					}
				}
			}

			// Charges are chosen by the selected flag and copied by title only.
			for (int i = 0; i < assignedJobs.getAdditionalCharges().size(); i++)
			{
				if (assignedJobs.getAdditionalCharges().get(i).isSelected())
				{
					Charges mCharges = new Charges();
					mCharges.setTitle(assignedJobs.getAdditionalCharges().get(i).getTitle());
					mCharges.setSelected(assignedJobs.getAdditionalCharges().get(i).isSelected());
					additionalTypeChargesList.add(mCharges);

					for (int j = 0; j < additionalChargeList.size(); j++)
					{
						if (additionalChargeList.get(j).getAdditionalCharges().equalsIgnoreCase(assignedJobs.getAdditionalCharges().get(i).getTitle()))
						{
							additionalChargeList.get(j).setSelected(true);
						}
					}
				}
			}

			// The adapters wrap the same list objects that the click handlers change, so
			// notifyDataSetChanged on them refreshes the screen.
			freightTypeAdapter = new FreightTypeAdapter(parent, freightTypeList);
			mLstFreightType.setAdapter(freightTypeAdapter);

			exchangeTypeAdapter = new ExchangeTypeAdapter(parent, exchangeTypeList);
			mLstExchangeType.setAdapter(exchangeTypeAdapter);

			additionalTypeAdapter = new AdditionalTypeAdapter(parent, additionalTypeChargesList);
			mLstAdditionalCharges.setAdapter(additionalTypeAdapter);

			mTxtInstructions.setText(assignedJobs.getSpecialInstructions());
			// With no stored scans the view icon is hidden, and the scan result handler shows it
			// again later.
			if (assignedJobs.getScanList().isEmpty())
			{
				mImgScanView.setVisibility(View.GONE);
			}

			switch (jobType)
			{
				/*
				 * Pick job
				 */
				case 0:
					mTxtQuantityTitle.setText(getResources().getString(R.string.str_quantity_picked));
					break;

				/*
				 * Delivery job
				 */
				case 1:
					mTxtQuantityTitle.setText(getResources().getString(R.string.str_quantity_delivered));
					break;
			}
		}
	}

	@Override
	public void onViewClick(View v)
	{
		// Rows inside the lists and the scan dialog store their position as a view tag, and the
		// cases below parse that tag back into an index.
		switch (v.getId())
		{
			/*
			 * Expand/Collapse functionality
			 */
			case R.id.iv_imgExpand:
				// The expanded flag is stored on the job, so the toggle runs inside a transaction;
				// the icon and visibility follow the new state.
				RealmController.with(this).getRealm().beginTransaction();
				if (assignedJobs.isExpanded())
				{

					assignedJobs.setExpanded(false);
					mLinearDetails.setVisibility(View.GONE);
					mImgExpand.setImageResource(R.drawable.circle_blue_collapse);

				} else
				{

					assignedJobs.setExpanded(true);
					mLinearDetails.setVisibility(View.VISIBLE);
					mImgExpand.setImageResource(R.drawable.circle_blue_expand);
				}
				RealmController.with(this).getRealm().commitTransaction();
				break;

			/*
			 * Delete freight quantity from the freight list.
			 */
			case R.id.iv_imgDelete:
				// Removing a freight row subtracts its quantity from the job's freight total and
				// sets matching stored rows to 0; for example, a total of 10 with a BOX row of 4
				// becomes 6.
				int position = Integer.parseInt(v.getTag().toString());

				RealmController.with(parent).getRealm().beginTransaction();
				assignedJobs.setTotalFreightQuantity(assignedJobs.getTotalFreightQuantity() - freightTypeList.get(position).getQuantity());
				for (int i = 0; i < assignedJobs.getFreightType().size(); i++)
				{
					if (assignedJobs.getFreightType().get(i).getType().equalsIgnoreCase(freightTypeList.get(position).getType()))
						assignedJobs.getFreightType().get(i).setQuantity(0);
				}
				// The type is unticked too, so the selection dialog does not bring the row back.
				for (int i = 0; i < freightList.size(); i++)
				{
					if (freightList.get(i).getFreightType().equalsIgnoreCase(freightTypeList.get(position).getType()))
						freightList.get(i).setSelected(false);
				}
				// The row is removed from the displayed list only after the steps above, because
				// they read its type and quantity through the same position.
				RealmController.with(parent).getRealm().commitTransaction();

				freightTypeList.remove(freightTypeList.get(position));
				freightTypeAdapter.notifyDataSetChanged();
				break;

			/*
			 * Delete the scan barcode from the list of barcode
			 */
			case R.id.iv_imgDeleteScanText:
				// The tag is an index into the job's scan list; this relies on
				// showScanDetailsDialog having created scanListAdapter, since the delete icon is
				// clicked from that dialog.
				int pos = Integer.parseInt(v.getTag().toString());

				RealmController.with(parent).getRealm().beginTransaction();
				assignedJobs.getScanList().remove(assignedJobs.getScanList().get(pos));
				scanListAdapter.notifyDataSetChanged();
				RealmController.with(parent).getRealm().commitTransaction();

				// The scan dialog closes after each delete, and the view icon hides once the last
				// scan is gone.
				mDialog.dismiss();

				if (assignedJobs.getScanList().isEmpty())
				{
					mImgScanView.setVisibility(View.GONE);
				}
				break;

			/*
			 * Pick first picture
			 */
			case R.id.iv_imgPic1:
				// The slot is stored before the picker opens, because the cropped result only
				// arrives later in onActivityResult.
				imageSlot = 1;
				selectImage();
				break;

			/*
			 * Pick second picture
			 */
			case R.id.iv_imgPic2:
				imageSlot = 2;
				selectImage();
				break;

			/*
			 * Pick third picture
			 */
			case R.id.iv_imgPic3:
				imageSlot = 3;
				selectImage();
				break;

			/*
			 * Add instruction for the consignment
			 */
			case R.id.tv_txtSpecialInstruction:
				showInstructionsDialog();
				break;

			/*
			 * Add quantity of the consignment
			 */
			case R.id.tv_txtQuantity:
				showNumbers(Types.QUANTITY);
				break;

			/*
			 * Add the exchange type
			 */
			case R.id.tv_txtExchange:
				showSelection(Types.EXCHANGE_TYPE);
				break;

			/*
			 * Add the freight type
			 */
			case R.id.tv_txtFreight:
				// Freight types can be chosen only after a total quantity above 0 has been set.
				if (assignedJobs.getQuantityPicked() > 0)
					showSelection(Types.FREIGHT_TYPE);
				else
				{
					ToastHelper.displayValidationDialog(parent, "Please select total quantity first...");
				}
				break;

			/*
			 * Add the additional charge
			 */
			case R.id.tv_txtAdditionalCharges:
				showSelection(Types.ADDITIONAL_CHARGES);
				break;

			/*
			 * Select quantity of the selected freight
			 */
			case R.id.tv_txtFreightQuantity:
				position = Integer.parseInt(v.getTag().toString());
				showFreightQuantity(position, Types.FREIGHT_TYPE);
				break;

			/*
			 * Select quantity of the selected exchange
			 */
			case R.id.tv_txtExchangeQuantity:
				position = Integer.parseInt(v.getTag().toString());
				showFreightQuantity(position, Types.EXCHANGE_TYPE);
				break;

			/*
			 * Go back to the previous screen
			 */
			case R.id.bt_btnBack:
				// isDetailsFilled shows its own message when it fails, so this only leaves the
				// screen when every check passes.
				if(isDetailsFilled())
					parent.onBackPressed();
				break;

			/*
			 * To show the list of barcode scanned.
			 */
			case R.id.iv_imgView:
				showScanDetailsDialog();
				break;

			/*
			 * Add the barcode(Scan the barcode)
			 */
			case R.id.iv_imgAddScan:
				// The scanner opens only when a total quantity is set and the scan count differs
				// from it; for example, with a quantity of 3 and 3 scans the click does nothing.
				if(assignedJobs.getQuantityPicked() == 0)
				{
					ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_total_quantity_validation));
				}else if(assignedJobs.getScanList().size() != assignedJobs.getQuantityPicked())
				{
					Intent mIntent = new Intent(parent, ScanActivity.class);
					getActivity().startActivityForResult(mIntent, EXTRA_FROM_SCAN);
					getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
				}
				break;
		}
	}

	/**
	 * To check the details of consignment of the selected order.
	 *
	 * @return true when all the required details are filled
	 */
	private boolean isDetailsFilled()
	{
		// The checks run in order and stop at the first failure: total quantity set, freight total
		// above 0, freight total equal to the total quantity, at least one freight row above 0,
		// and, when a pallet row has a quantity, an accepted exchange; for example, a total of 5
		// with freight rows adding up to 4 shows the freight-quantity message and returns false.
		boolean isFilled = false;
		if(assignedJobs.getQuantityPicked() == 0)
		{
			ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_total_quantity_validation));
			isFilled = false;
		}else if(assignedJobs.getTotalFreightQuantity() == 0)
		{
			ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.quanity_validation_freight));
			isFilled = false;
		}else if(assignedJobs.getTotalFreightQuantity() != assignedJobs.getQuantityPicked())
		{
			ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_freight_quantity_validation));
			isFilled = false;
		}else
		{
			boolean isFreightTypeSelected = false;
			// If no stored freight row has a quantity above 0, the result is false and no message
			// is shown.
			for(int k = 0; k < assignedJobs.getFreightType().size(); k++)
			{
				if(assignedJobs.getFreightType().get(k).getQuantity() > 0)
				{
					isFreightTypeSelected = true;
					break;
				}
			}
			if(!isFreightTypeSelected)
			{
				isFilled = false;
			}else
			{
				boolean isPalletSelected = false;
				// A pallet counts only when its row has a quantity above 0; the type name is
				// compared ignoring case.
				for(int j = 0; j < assignedJobs.getFreightType().size(); j++)
				{
					if(assignedJobs.getFreightType().get(j).getQuantity() > 0 && assignedJobs.getFreightType().get(j).getType().equalsIgnoreCase("PALLET"))
					{
						isPalletSelected = true;
						break;
					}
				}
				if(isPalletSelected)
				{
					if(assignedJobs.getExchangeType().isEmpty())
					{
						isFilled = false;
						ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_exchange_quantity_validation));
					}else
					{
						// Only the first selected exchange row decides the result, because every
						// path inside the selected branch breaks: NONE passes, PALLET EXCHANGE
						// passes only with a quantity above 0, and any other type fails; with no
						// selected row the result stays false and the pallet-exchange message is
						// shown.
						for(int j = 0; j < assignedJobs.getExchangeType().size(); j++)
						{
							Exchange exchange = assignedJobs.getExchangeType().get(j);
							if(exchange.isSelected())
							{
								if(exchange.getType().equalsIgnoreCase("NONE"))
								{
									isFilled = true;
									break;
								}else if(exchange.getType().equalsIgnoreCase("PALLET EXCHANGE") && exchange.getQuantity() > 0)
								{
									isFilled = true;
									break;
								}else
								{
									isFilled = false;
								}
								break;
							}
						}
						if(!isFilled)
						{
							ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.pallet_exchang_validation));
						}
					}
				}else
				{
					// Without a pallet row, no exchange is needed and the details are accepted.
					isFilled = true;
				}
			}
		}
		return isFilled;
	}


	/**
	 * Show the dialog for selecting the quantity.
	 *
	 * @param quantityType
	 */
	private void showNumbers(final Types quantityType)
	{
		// Only one dialog is kept in mDialog, so any dialog still showing is closed before the new
		// one replaces it.
		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}
		mDialog = new Dialog(parent, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.diag_quantity);
		mDialog.show();

		// The window size is set after show(): full width, height fitted to the content, with a
		// transparent background.
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView mTxtTitle = (TextView) GenericView.findViewById(mDialog, R.id.tv_txtTitle);
		final Odometer odoMeter = (Odometer) GenericView.findViewById(mDialog, R.id.odometer);

		Button mBtnSubmit = (Button) GenericView.findViewById(mDialog, R.id.bt_btnSubmit);
		ImageView mImgCancel = (ImageView) GenericView.findViewById(mDialog, R.id.iv_imgCancel);

		mTxtTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
		mBtnSubmit.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));

		/*
		 * Set the text according the selected option
		 */
		mTxtTitle.setText(getResources().getString(R.string.str_quantity));

		switch (quantityType)
		{
			/*
			 * Show the number selection of the quantity.
			 */
			case QUANTITY:
				break;
		}

		mImgCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mDialog.dismiss();
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The transaction is opened before the value is read and committed on every path,
				// including a rejected value.
				RealmController.with(parent).getRealm().beginTransaction();
				// Whitespace is stripped from the odometer text, so "0 5" becomes "05", which is
				// parsed as 5 and stored as the total quantity; the exact string "00" is rejected
				// instead.
				String quantity = odoMeter.getFinalOdometerValue().replaceAll("\\s", "");

				switch (quantityType)
				{
					/*
					 * Set the total quantity of the consignment
					 */
					case QUANTITY:
						if (quantity.equalsIgnoreCase("00"))
						{
							ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_quantity_validation));
						}else
						{
							mTxtQuantity.setText(quantity);
							assignedJobs.setQuantityPicked(Integer.parseInt(quantity));
						}
						break;

					case EXCHANGE_TYPE:
						if (quantity.equalsIgnoreCase("00"))
						{
							ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_quantity_validation));
						}

						break;
				}
				RealmController.with(parent).getRealm().commitTransaction();
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Show the dialog for freight quantity.
	 *
	 * @param mPosition
	 * @param type
	 */
	private void showFreightQuantity(final int mPosition, final Types type)
	{
		// Reuses the quantity layout to set the quantity of one displayed freight or exchange row,
		// chosen by position and type.
		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}
		mDialog = new Dialog(parent, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.diag_quantity);
		mDialog.show();

		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView mTxtTitle = (TextView) GenericView.findViewById(mDialog, R.id.tv_txtTitle);
		final Odometer odoMeter = (Odometer) GenericView.findViewById(mDialog, R.id.odometer);

		Button mBtnSubmit = (Button) GenericView.findViewById(mDialog, R.id.bt_btnSubmit);
		ImageView mImgCancel = (ImageView) GenericView.findViewById(mDialog, R.id.iv_imgCancel);

		mTxtTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
		mBtnSubmit.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));

		mTxtTitle.setText(getResources().getString(R.string.str_quantity));

		mImgCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mDialog.dismiss();
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The dialog closes before parsing; the value is compared as an int, so any
				// all-zero reading is rejected.
				mDialog.dismiss();
				int quantity = Integer.parseInt(odoMeter.getFinalOdometerValue().replaceAll("\\s", ""));
				if(quantity == 0)
				{
					ToastHelper.displayValidationDialog(parent, getResources().getString(R.string.str_quantity_validation));
				}else
				{
					switch (type)
					{
						case FREIGHT_TYPE:
							// The row's new quantity is summed with the other displayed rows and
							// stored as the job's freight total, and the stored row with the same
							// type gets the new quantity; for example, PALLET 2 with BOX set to 5
							// gives a total of 7.
							freightTypeList.get(mPosition).setQuantity(quantity);
							freightTypeAdapter.notifyDataSetChanged();

							int totalFreightQuantity = 0;
							for(int i = 0; i < freightTypeList.size(); i++)
							{
								totalFreightQuantity = totalFreightQuantity + freightTypeList.get(i).getQuantity();
							}
							RealmController.with(parent).getRealm().beginTransaction();
							assignedJobs.setTotalFreightQuantity(totalFreightQuantity);
							for(int i = 0; i < assignedJobs.getFreightType().size(); i++)
							{
								if(assignedJobs.getFreightType().get(i).getType().equalsIgnoreCase(freightTypeList.get(mPosition).getType()))
								{
									assignedJobs.getFreightType().get(i).setQuantity(freightTypeList.get(mPosition).getQuantity());
								}
							}
							RealmController.with(parent).getRealm().commitTransaction();
							break;

						case EXCHANGE_TYPE:
							// Exchange rows follow the same steps: update the row, sum all
							// displayed exchange rows into the job's exchange total, and copy the
							// quantity to the stored row of the same type.
							exchangeTypeList.get(mPosition).setQuantity(quantity);
							exchangeTypeAdapter.notifyDataSetChanged();

							int totalExchangeQuantity = 0;
							for(int i = 0; i < exchangeTypeList.size(); i++)
							{
								totalExchangeQuantity = totalExchangeQuantity + exchangeTypeList.get(i).getQuantity();
							}
							RealmController.with(parent).getRealm().beginTransaction();
							assignedJobs.setTotalExchangeQuantity(totalExchangeQuantity);
							for(int i = 0; i < assignedJobs.getExchangeType().size(); i++)
							{
								if(assignedJobs.getExchangeType().get(i).getType().equalsIgnoreCase(exchangeTypeList.get(mPosition).getType()))
								{
									assignedJobs.getExchangeType().get(i).setQuantity(exchangeTypeList.get(mPosition).getQuantity());
								}
							}
							RealmController.with(parent).getRealm().commitTransaction();
							break;
					}
				}
			}
		});
	}

	/**
	 * Show the dialog for special instructions.
	 */
	private void showInstructionsDialog()
	{
		// Reuses the charges layout, whose text field holds the instructions; cancelling closes
		// the dialog without saving.
		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}
		mDialog = new Dialog(parent, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.diag_charges);
		mDialog.show();

		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView mTxtTitle = (TextView) GenericView.findViewById(mDialog, R.id.tv_txtTitle);
		final EditText mEdtInstructions = (EditText) GenericView.findViewById(mDialog, R.id.et_edtCharges);

		Button mBtnOk = (Button) GenericView.findViewById(mDialog, R.id.bt_btnOk);
		Button mBtnCancel = (Button) GenericView.findViewById(mDialog, R.id.bt_btnCancel);

		mTxtTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-SemiBold.ttf"));
		mEdtInstructions.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));
		mBtnOk.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Bold.ttf"));
		mBtnCancel.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Bold.ttf"));

		mEdtInstructions.setHint(getResources().getString(R.string.str_instruction_hint));
		mTxtTitle.setText(getResources().getString(R.string.str_special_instructions_1));

		// The field starts with the current instructions, and the cursor is placed at the end of
		// the text.
		mEdtInstructions.setText(assignedJobs.getSpecialInstructions());
		mEdtInstructions.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		mEdtInstructions.setSelection(mEdtInstructions.length());

		mBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mDialog.dismiss();
			}
		});

		mBtnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The saved text is written to the job and shown on the label inside one
				// transaction.
				RealmController.with(parent).getRealm().beginTransaction();
				assignedJobs.setSpecialInstructions(mEdtInstructions.getText().toString());
				mTxtInstructions.setText(assignedJobs.getSpecialInstructions());
				RealmController.with(parent).getRealm().commitTransaction();
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Pick the image from the gallery or the camera.
	 */
	private void selectImage()
	{
		// The chosen option is found by comparing its label text rather than its index, so the
		// labels must match the string resources.
		final CharSequence[] items = {getResources().getString(R.string.str_take_photo), getResources().getString(R.string.str_gallery), getResources().getString(R.string.str_cancel)};

		AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		builder.setTitle(getResources().getString(R.string.str_add_photo));
		builder.setItems(items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int item)
			{
				if (items[item].equals(getResources().getString(R.string.str_take_photo)))
				{
					// The camera opens only when both camera and storage permission are granted;
					// otherwise a snackbar offers the app settings screen.
					if (PermissionHelper.getInstance().isCameraPermissionGranted(parent))
					{
						if (PermissionHelper.getInstance().isStoragePermissionGranted(parent))
						{
							cameraIntent();
						} else
						{
							showSnackBar(getResources().getString(R.string.str_storage_enable), getResources().getString(R.string.str_setting));
						}
					} else
					{
						showSnackBar(getResources().getString(R.string.str_camera_enable), getResources().getString(R.string.str_setting));
					}

				} else if (items[item].equals(getResources().getString(R.string.str_gallery)))
				{
					// The gallery opens only when the permission helper reports both storage
					// permissions granted; 152 is the request code passed to it.
					if (PermissionClass.checkPermission(parent, 152, Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")))
					{
						try
						{
							takePictureFromGalleryIntent();
						} catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				} else if (items[item].equals("Cancel"))
				{
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	/**
	 * To open the phone camera.
	 */
	private void cameraIntent()
	{
		// Nothing happens when no installed activity handles the capture intent.
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(parent.getPackageManager()) != null)
		{
			File photoFile = null;
			try
			{
				// The camera writes into the file created here, shared through FileProvider under
				// the "com.syretra.provider" authority; if the file cannot be created, the error
				// is logged and the camera does not start.
				if ((photoFile = createImageFile()) != null)
				{
					Uri photoURI = FileProvider.getUriForFile(parent, "com.syretra.provider", photoFile);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
					getActivity().startActivityForResult(takePictureIntent, REQUEST_CAMERA);
				}
			} catch (IOException ex)
			{
				Debug.trace("Error Message:" + ex.getMessage());
				Debug.trace("Error Localize Message:" + ex.getLocalizedMessage());
				ex.printStackTrace();
			}
		}
	}

	/**
	 * To open the phone gallery.
	 *
	 * @throws IOException
	 */
	private void takePictureFromGalleryIntent() throws IOException
	{
		// Opens the picker for external images; the result returns under REQUEST_SELECT_PHOTO.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		getActivity().startActivityForResult(photoPickerIntent, REQUEST_SELECT_PHOTO);
	}

	/**
	 * Create a file for the image captured by the camera.
	 *
	 * @return - File
	 * @throws IOException
	 */
	private File createImageFile() throws IOException
	{
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// The timestamped prefix is passed to createTempFile, which adds its own unique part
		// before ".jpg" inside the DCIM/Camera folder and throws IOException when the file cannot
		// be created.
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");

		File image = File.createTempFile(imageFileName, ".jpg", storageDir);

		// The "file:" prefix lets Uri.parse in the camera result turn this back into a file Uri
		// whose getPath() is the absolute path.
		mCurrentPhotoPath = "file:" + image.getAbsolutePath();

		return image;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Camera and gallery results are compressed and sent to the crop screen; the crop result
		// is then stored in the slot chosen by imageSlot.
		switch (requestCode)
		{
			/*
			 * Photo imported from the gallery
			 */
			case REQUEST_SELECT_PHOTO:
				// RESULT_OK is the static Activity constant, here reached through the activity
				// instance.
				if (getActivity().RESULT_OK == resultCode)
				{
					if (data != null)
					{
						Uri selectedImage = data.getData();

						/**
						 * Get the file path of the image
						 */
						String filePath = Utils.getInstance().getRealPathFromURI(parent, selectedImage);

						Debug.trace("FilePath:" + filePath);

						// An empty path means the picked Uri could not be turned into a file path,
						// and no crop is started.
						if (!filePath.equalsIgnoreCase(""))
						{
							String compressedPath = Utils.getInstance().compressImage(filePath, false);

							Uri imageUri = Uri.fromFile(new File(compressedPath));

							// The crop screen receives the image path, a shape value and the
							// output directory, and its result comes back under
							// REQUEST_CROPPED_IMAGE.
							Intent cropIntent = new Intent(getActivity(), CropImageActivity.class);
							cropIntent.putExtra(CropImageActivity.IMAGE_PATH, imageUri.getPath());
							cropIntent.putExtra(CropImageActivity.SHAPE, 2);
							cropIntent.putExtra(CropImageActivity.DIRECTORY_PATH, BaseConstant.CAPTURED_DIRECTORY_NAME);
							getActivity().startActivityForResult(cropIntent, REQUEST_CROPPED_IMAGE);
						}
					}
				}
				break;

			/*
			 * Photo taken with the camera
			 */
			case REQUEST_CAMERA:
				if (getActivity().RESULT_OK == resultCode)
				{
					// The stored "file:" path is parsed back into a Uri to find the camera file.
					Uri imageUri = Uri.parse(mCurrentPhotoPath);
					File imageFile = new File(imageUri.getPath());
					String compressedPath = Utils.getInstance().compressImage(imageFile.getAbsolutePath(), true);
					// An empty compressed path ends the flow without cropping; otherwise the
					// result is compressed once more before the crop screen opens.
					if (!compressedPath.equalsIgnoreCase(""))
					{
						compressedPath = Utils.getInstance().compressImage(compressedPath, true);
						Uri photoUri = Uri.fromFile(new File(compressedPath));
						Intent cropIntent = new Intent(getActivity(), CropImageActivity.class);
						cropIntent.putExtra(CropImageActivity.IMAGE_PATH, photoUri.getPath());
						cropIntent.putExtra(CropImageActivity.SHAPE, 2);
						cropIntent.putExtra(CropImageActivity.DIRECTORY_PATH, BaseConstant.CAPTURED_DIRECTORY_NAME);
						getActivity().startActivityForResult(cropIntent, REQUEST_CROPPED_IMAGE);
					}
				}
				break;

			/*
			 * Get the selected image
			 */
			case REQUEST_CROPPED_IMAGE:
				if (getActivity().RESULT_OK == resultCode)
				{
					if (data != null)
					{
						/**
						 * Set the cropped image
						 */
						File mFile = new File(data.getStringExtra(CropImageActivity.IMAGE_PATH));

						// The cropped file must exist and be non-empty before any slot is changed.
						if (mFile.length() > 0 && mFile.exists())
						{
							RealmController.with(parent).getRealm().beginTransaction();
							// The slot picks which stored path and preview to replace; any other
							// value changes nothing, though the transaction is still committed.
							switch (imageSlot)
							{
								case 1:
									assignedJobs.setImg1(mFile.getAbsolutePath());
									Picasso.with(parent)
											.load(new File(assignedJobs.getImg1()))
											.transform(new RoundedTransformation(5, 0))
											.centerCrop()
											.resize(80, 80)
											.into(mImgPic1);
									break;

								case 2:
									assignedJobs.setImg2(mFile.getAbsolutePath());
									Picasso.with(parent)
											.load(new File(assignedJobs.getImg2()))
											.transform(new RoundedTransformation(5, 0))
											.centerCrop()
											.resize(80, 80)
											.into(mImgPic2);
									break;

								case 3:
									assignedJobs.setImg3(mFile.getAbsolutePath());
									Picasso.with(parent)
											.load(new File(assignedJobs.getImg3()))
											.transform(new RoundedTransformation(5, 0))
											.centerCrop()
											.resize(80, 80)
											.into(mImgPic3);
									break;
							}
							RealmController.with(parent).getRealm().commitTransaction();
						}
					}
				}
				break;

			/*
			 * Scanning operation
			 */
			case EXTRA_FROM_SCAN:
				/**
				 * Add new barcode from the barcode scanner to the list specific to particular consignment number.
				 */
				if (getActivity().RESULT_OK == resultCode)
				{
					// The scanner returns its text under "scanData". A string shorter than 9
					// characters holds no post code and quantity, so it adds nothing and leaves
					// the list unchanged.
					String scanData = data.getStringExtra("scanData");
					if(scanData.length() >= 9)
					{
						// The scan is added inside one transaction, and the transaction also
						// covers building the "scan more" prompt.
						RealmController.with(parent).getRealm().beginTransaction();

						ScanDetails scanDetails = new ScanDetails();

						// Post code and quantity sit at fixed positions in the barcode
						scanDetails.setBarcodeId(scanData);
						// For a 9-character string, indexes 2 to 5 (4 characters) become the post
						// code and indexes 6 to 8 (3 characters) become the quantity. The first
						// two characters are not used here.
						scanDetails.setPostCode(scanData.substring(2, 6));
						scanDetails.setQty(scanData.substring(6, 9));

						Debug.trace("BarcodeId:" + scanData);
						Debug.trace("PostCode:" + scanData.substring(2, 6));
						Debug.trace("Quantity:" + scanData.substring(6, 9));

						// A barcode equal to a stored one, ignoring case, is not added again, so
						// scanning the same label twice leaves the list unchanged.
						if (!assignedJobs.getScanList().isEmpty())
						{
							boolean isExists = false;
							for (int i = 0; i < assignedJobs.getScanList().size(); i++)
							{
								if (assignedJobs.getScanList().get(i).getBarcodeId().equalsIgnoreCase(scanData))
								{
									isExists = true;
									break;
								}
							}

							if (!isExists)
							{
								assignedJobs.getScanList().add(scanDetails);
							}
						} else
						{
							assignedJobs.getScanList().add(scanDetails);

						}

						// While there are fewer scans than the total quantity, the user is asked
						// to continue; "Yes" starts the scanner with the same request code, so its
						// result comes back to this case. For example, with a quantity of 3 and 1
						// scan, the prompt appears.
						if (assignedJobs.getScanList().size() < assignedJobs.getQuantityPicked())
						{
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(parent);
							alertDialog.setMessage("Do you want to scan more barcodes?");
							alertDialog.setCancelable(false);
							alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.cancel();
									Intent mIntent = new Intent(parent, ScanActivity.class);
									getActivity().startActivityForResult(mIntent, EXTRA_FROM_SCAN);
									getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay);
								}
							});
							alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.cancel();
								}
							});
							alertDialog.show();
						}
						RealmController.with(parent).getRealm().commitTransaction();

						// The view icon may have been hidden on load or after the last delete, so
						// it is shown again once a scan exists.
						if (mImgScanView.getVisibility() == View.GONE)
							mImgScanView.setVisibility(View.VISIBLE);
					}
				}
				break;
		}
	}

	/**
	 * Show all the selections related to exchange, freight and additonal charges.
	 *
	 * @param type
	 */
	private void showSelection(Types type)
	{
		// Lists the full catalogue for the chosen kind. Item clicks toggle the catalogue entry and
		// update the job at once, and OK then rebuilds the matching displayed list.
		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}
		mDialog = new Dialog(parent, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.diag_selection);
		mDialog.show();

		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView mTxtTitle = (TextView) GenericView.findViewById(mDialog, R.id.tv_txtTitle);
		final ListView mLstSelection = (ListView) GenericView.findViewById(mDialog, R.id.lv_lstSelection);
		Button mBtnOk = (Button) GenericView.findViewById(mDialog, R.id.bt_btnOk);

		mBtnOk.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));
		mTxtTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));

		switch (type)
		{
			/*
			 * Show selection for the exchange
			 */
			case EXCHANGE_TYPE:
				mTxtTitle.setText(getResources().getString(R.string.str_exchange_type));
				exchangeSelectionAdapter = new ExchangeSelectionAdapter(parent, exchangeList);
				mLstSelection.setAdapter(exchangeSelectionAdapter);
				break;

			/*
			 * Show selection for the freight
			 */
			case FREIGHT_TYPE:
				mTxtTitle.setText(getResources().getString(R.string.str_freight_type));
				freightSelectionAdapter = new FreightSelectionAdapter(parent, freightList);
				mLstSelection.setAdapter(freightSelectionAdapter);
				break;

			/*
			 * Show selection for the additional charge
			 */
			case ADDITIONAL_CHARGES:
				mTxtTitle.setText(getResources().getString(R.string.str_additional_charge));
				additionalAdapter = new AdditionalChargeAdapter(parent, additionalChargeList);
				mLstSelection.setAdapter(additionalAdapter);
				break;
		}

		/**
		 * Toggle the selection of the clicked item.
		 */
		mLstSelection.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				switch (type)
				{
					// Toggling an exchange either way subtracts its stored quantity from the
					// exchange total, sets it to 0 and copies the new flag to the stored row; for
					// example, a row of 4 with a total of 4 leaves both at 0.
					case EXCHANGE_TYPE:
						RealmController.with(parent).getRealm().beginTransaction();
						final ExchangeType exchangeType = (ExchangeType) adapterView.getItemAtPosition(i);

						if (exchangeType.isSelected())
						{
							exchangeType.setSelected(false);
						} else
						{
							exchangeType.setSelected(true);
						}

						for (int j = 0; j < assignedJobs.getExchangeType().size(); j++)
						{
							if (assignedJobs.getExchangeType().get(j).getType().equalsIgnoreCase(exchangeType.getExchangeType()))
							{
								assignedJobs.setTotalExchangeQuantity(assignedJobs.getTotalExchangeQuantity() - assignedJobs.getExchangeType().get(j).getQuantity());
								assignedJobs.getExchangeType().get(j).setQuantity(0);
								assignedJobs.getExchangeType().get(j).setSelected(exchangeType.isSelected());
							}
						}
						// A row still shown for that exchange starts from 0 as well.
						for (int j = 0; j < exchangeTypeList.size(); j++)
						{
							if (exchangeTypeList.get(j).getType().equalsIgnoreCase(exchangeType.getExchangeType()))
								exchangeTypeList.get(j).setQuantity(0);
						}

						exchangeSelectionAdapter.notifyDataSetChanged();
						RealmController.with(parent).getRealm().commitTransaction();
						break;

					// Only unticking a freight type changes the job, by subtracting that type's
					// stored quantity from the freight total and setting it to 0; ticking only
					// sets the catalogue flag.
					case FREIGHT_TYPE:
						RealmController.with(parent).getRealm().beginTransaction();
						final FreightType freightType = (FreightType) adapterView.getItemAtPosition(i);

						if (freightType.isSelected())
						{
							freightType.setSelected(false);
						} else
						{
							freightType.setSelected(true);
						}

						for (int j = 0; j < assignedJobs.getFreightType().size(); j++)
						{
							if (assignedJobs.getFreightType().get(j).getType().equalsIgnoreCase(freightType.getFreightType()))
							{
								if(!freightType.isSelected())
								{
									assignedJobs.setTotalFreightQuantity(assignedJobs.getTotalFreightQuantity() - assignedJobs.getFreightType().get(j).getQuantity());
									assignedJobs.getFreightType().get(j).setQuantity(0);
									// A row still shown for that type is cleared with it.
									for (int k = 0; k < freightTypeList.size(); k++)
									{
										if (freightTypeList.get(k).getType().equalsIgnoreCase(freightType.getFreightType()))
											freightTypeList.get(k).setQuantity(0);
									}
								}
							}
						}

						freightSelectionAdapter.notifyDataSetChanged();
						RealmController.with(parent).getRealm().commitTransaction();
						break;

					// The charge's flag is copied to every stored charge whose title matches,
					// ignoring case.
					case ADDITIONAL_CHARGES:
						RealmController.with(parent).getRealm().beginTransaction();
						final AdditionalCharges additionalCharge = (AdditionalCharges) adapterView.getItemAtPosition(i);

						if (additionalCharge.isSelected())
						{
							additionalCharge.setSelected(false);
						} else
						{
							additionalCharge.setSelected(true);
						}
						additionalAdapter.notifyDataSetChanged();

						for (int j = 0; j < assignedJobs.getAdditionalCharges().size(); j++)
						{
							if (assignedJobs.getAdditionalCharges().get(j).getTitle().equalsIgnoreCase(additionalCharge.getAdditionalCharges()))
							{
								assignedJobs.getAdditionalCharges().get(j).setSelected(additionalCharge.isSelected());
							}
						}
						RealmController.with(parent).getRealm().commitTransaction();
						break;
				}
			}
		});

		mBtnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The dialog closes first, and the displayed list is then rebuilt from the
				// catalogue flags inside a transaction.
				mDialog.dismiss();
				RealmController.with(parent).getRealm().beginTransaction();
				switch (type)
				{
					case EXCHANGE_TYPE:
						// Each ticked exchange adds a row with quantity 0 unless a row of that
						// type is already shown, so existing quantities are kept; unticked
						// exchanges have their rows removed.
						for (int i = 0; i < exchangeList.size(); i++)
						{
							if (exchangeList.get(i).isSelected())
							{
								Exchange mExchange = new Exchange();
								mExchange.setType(exchangeList.get(i).getExchangeType());
								mExchange.setQuantity(0);
								mExchange.setSelected(true);

								if (!exchangeTypeList.isEmpty())
								{
									boolean isExists = false;
									for (int j = 0; j < exchangeTypeList.size(); j++)
									{
										if (exchangeTypeList.get(j).getType().equalsIgnoreCase(mExchange.getType()))
										{
											isExists = true;
											break;
										}
									}
									if (!isExists)
									{
										exchangeTypeList.add(mExchange);
									}
								} else
								{
									exchangeTypeList.add(mExchange);
								}

							} else
							{
								for (int j = 0; j < exchangeTypeList.size(); j++)
								{
									if (exchangeTypeList.get(j).getType().equalsIgnoreCase(exchangeList.get(i).getExchangeType()))
									{
										exchangeTypeList.remove(exchangeTypeList.get(j));
									}
								}
							}
							exchangeTypeAdapter.notifyDataSetChanged();
						}
						break;

					case FREIGHT_TYPE:
						// Freight rows are rebuilt the same way: ticked types add a row with
						// quantity 0 unless one already exists, and unticked types lose their row.
						for (int i = 0; i < freightList.size(); i++)
						{
							if (freightList.get(i).isSelected())
							{
								Type mType = new Type();
								mType.setType(freightList.get(i).getFreightType());
								mType.setQuantity(0);

								if (!freightTypeList.isEmpty())
								{
									boolean isExists = false;
									for (int j = 0; j < freightTypeList.size(); j++)
									{
										if (freightTypeList.get(j).getType().equalsIgnoreCase(mType.getType()))
										{
											isExists = true;
											break;
										}
									}
									if (!isExists)
									{
										freightTypeList.add(mType);
									}
								} else
								{
									freightTypeList.add(mType);
								}

							} else
							{
								for (int j = 0; j < freightTypeList.size(); j++)
								{
									if (freightTypeList.get(j).getType().equalsIgnoreCase(freightList.get(i).getFreightType()))
									{
										freightTypeList.remove(freightTypeList.get(j));
									}
								}
							}
							freightTypeAdapter.notifyDataSetChanged();
						}
						break;

					case ADDITIONAL_CHARGES:
						// Charges are rebuilt from the job's selected flags, which the item clicks
						// have already updated, rather than from the catalogue.
						additionalTypeChargesList.clear();
						for (int i = 0; i < assignedJobs.getAdditionalCharges().size(); i++)
						{
							if (assignedJobs.getAdditionalCharges().get(i).isSelected())
							{
								Charges mCharge = new Charges();
								mCharge.setTitle(assignedJobs.getAdditionalCharges().get(i).getTitle());
								mCharge.setSelected(true);
								additionalTypeChargesList.add(mCharge);
							}
						}
						additionalTypeAdapter.notifyDataSetChanged();
						break;
				}
				RealmController.with(parent).getRealm().commitTransaction();
			}
		});
	}

	/**
	 * Snackbar for permission of camera and storage manager.
	 *
	 * @param messageString
	 * @param actionString
	 */
	private void showSnackBar(String messageString, String actionString)
	{
		// The snackbar stays until dismissed; its action opens this app's system details screen in
		// a new task that does not stay in history or recents.
		Snackbar snackbar = Snackbar
				.make(mRelativeParent, messageString, Snackbar.LENGTH_INDEFINITE)
				.setAction(actionString, new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setData(Uri.parse("package:" + parent.getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						startActivity(intent);
					}
				});
		snackbar.show();
	}


	/**
	 * To show the list of scanned barcode items.
	 */
	private void showScanDetailsDialog()
	{
		if (mDialog != null)
		{
			if (mDialog.isShowing())
			{
				mDialog.dismiss();
			}
		}

		// The scan list uses the scan dialog layout and the same single-dialog rule as the other
		// dialogs.
		mDialog = new Dialog(parent, R.style.DialogTheme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.diag_scan_list);
		mDialog.show();

		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		final TextView mTxtTitle = (TextView) GenericView.findViewById(mDialog, R.id.tv_txtTitle);
		ListView mLstScanList = (ListView) GenericView.findViewById(mDialog, R.id.lv_lstScanList);

		mTxtTitle.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));

		mTxtTitle.setText(getResources().getString(R.string.str_scan_list));

		// The adapter wraps the job's own scan list, and it is kept in a field so the delete click
		// can refresh it after removing an entry.
		scanListAdapter = new ScanListAdapter(parent, assignedJobs.getScanList());
		mLstScanList.setAdapter(scanListAdapter);
	}
}
