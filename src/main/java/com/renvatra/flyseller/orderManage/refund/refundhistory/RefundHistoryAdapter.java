/*
 * Feeds a RecyclerView with a refund's negotiation history: an optional status header, a title
 * row, then one row per customer or seller record. setDatas flattens a RefundHistoryBean into a
 * mixed List<Object>. getItemViewType maps each element's class to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the element back for its holder. The
 * bean given to setDatas is also kept as response, which Status2Holder reads at bind time, so
 * setDatas must run before any binding. Header holders call back into the hosting
 * RefundHistoryActivity and into the OnGetRefreshTimeView listener passed to the constructor.
 */
package com.renvatra.flyseller.orderManage.refund.refundhistory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class RefundHistoryAdapter extends RecyclerView.Adapter {

	/**
	 * Compared against RefundHistoryBean.getStatus(). setDatas uses them to choose the header row,
	 * and ProgressHolder and Status2Holder use them to decide which steps count as done.
	 */
	private static final int REFUND_STATUS_APPLY = 1;
	private static final int REFUND_STATUS_CANCEL = 2;
	private static final int REFUND_STATUS_SUCCESS = 3;
	private static final int REFUND_STATUS_HANDLING = 4;
	private static final int REFUND_STATUS_END = 5;
	private static final int REFUND_STATUS_FAIL = 6;


	/**
	 * Returned by getItemViewType and switched on in both onCreateViewHolder and onBindViewHolder,
	 * so the values must stay distinct.
	 */
	private static final int VIEW_TYPE_PROGRESS = 0;
	private static final int VIEW_TYPE_STATUS_1 = 1;
	private static final int VIEW_TYPE_STATUS_2 = 2;
	private static final int VIEW_TYPE_STATUS_3 = 3;
	private static final int VIEW_TYPE_CUSTOMER = 4;
	private static final int VIEW_TYPE_SELLER = 5;
	private static final int VIEW_TYPE_TITLE = 6;


	/**
	 * Serves as the inflater and Picasso context and also receives gotoDetail and startActivity
	 * calls, so it has to be the activity itself.
	 */
	private RefundHistoryActivity context;
	/**
	 * Receives the description TextView of each Status1Holder once, when the holder is created,
	 * not on every bind.
	 */
	private OnGetRefreshTimeView onGetRefreshTimeView;

	/**
	 * Rebuilds the list in a fixed order: at most one status header, then the title row, then
	 * each refund info of type 1 or 2. CANCEL and unknown statuses get no header. FAIL gets one
	 * only when refund infos exist. getRefundInfos() must not be null, since both isEmpty() and the loop dereference
	 * it. No change notification is sent here, so the caller has to notify the adapter.
	 */
	public void setDatas(RefundHistoryBean datas) {
		// Kept so that Status2Holder can read the overall refund status when it binds.
		this.response = datas;
		// Clearing first makes a repeated call replace the rows instead of appending to them.
		this.datas.clear();
		if (datas.getStatus() == REFUND_STATUS_APPLY) {
			this.datas.add(new Status1Bean(datas.getExpireTime()));
		} else if (datas.getStatus() == REFUND_STATUS_FAIL) {
			if(!datas.getRefundInfos().isEmpty()){
				this.datas.add(new Status2Bean());
			}
		} else if (datas.getStatus() == REFUND_STATUS_SUCCESS || datas.getStatus() == REFUND_STATUS_HANDLING || datas.getStatus() == REFUND_STATUS_END) {
			this.datas.add(new Status3Bean());
		}
		// This is the only String element, so getItemViewType turns it into the title row.
		// TitleHolder never reads the text.
		this.datas.add("协商记录");
		for (RefundHistoryBean.RefundInfosBean info : datas.getRefundInfos()) {
			if (info.getType() == 1 || info.getType() == 2) {
				this.datas.add(info);
			}
		}
	}

	/**
	 * Refund infos map by getType(): 1 is a customer row, 2 a seller row; setDatas drops other
	 * types. An unlisted class falls back to 0, which is VIEW_TYPE_PROGRESS.
	 */
	@Override
	public int getItemViewType(int position) {
		int type=0;
		Object o = datas.get(position);
		if(o instanceof ProgressBean){
			type=VIEW_TYPE_PROGRESS;
		}else if(o instanceof Status1Bean){
			type=VIEW_TYPE_STATUS_1;
		}else if(o instanceof Status2Bean){
			type=VIEW_TYPE_STATUS_2;
		}else if(o instanceof Status3Bean){
			type=VIEW_TYPE_STATUS_3;
		}else if(o instanceof String){
			type=VIEW_TYPE_TITLE;
		}else if(o instanceof RefundHistoryBean.RefundInfosBean){
			RefundHistoryBean.RefundInfosBean bean= ((RefundHistoryBean.RefundInfosBean) o);
			if(bean.getType() == 1){
				return VIEW_TYPE_CUSTOMER;
			}else if(bean.getType() == 2){
				return VIEW_TYPE_SELLER;
			}
		}
		return type;
	}

	/**
	 * Hands the owner the description view of the APPLY header. Status1Holder's bind writes
	 * nothing into that view, so any text in it comes from the owner.
	 */
	public interface OnGetRefreshTimeView {
		void onGetView(TextView view);
	}

	public RefundHistoryAdapter(RefundHistoryActivity context, OnGetRefreshTimeView onGetRefreshTimeView) {
		this.context = context;
		this.onGetRefreshTimeView = onGetRefreshTimeView;
		// Created only here. setDatas clears and refills it, so getItemCount is 0 until setDatas
		// runs.
		datas = new ArrayList<>();
	}

	/**
	 * Mixed rows: header beans, the title String and RefundInfosBean records, where each element's
	 * class decides its view type.
	 */
	private List<Object> datas;
	private RefundHistoryBean response;

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null only for a type that getItemViewType never returns, since every value it
		// yields has a case below.
		RecyclerView.ViewHolder holder=null;
		switch (viewType) {
			case VIEW_TYPE_PROGRESS:
				holder = new ProgressHolder(LayoutInflater.from(context).inflate(R.layout.mor_refund_history_progress, parent, false));
				break;
			case VIEW_TYPE_STATUS_1:
				holder= new Status1Holder(LayoutInflater.from(context).inflate(R.layout.mor_refund_history_status_1, parent, false));
				break;
			case VIEW_TYPE_STATUS_2:
				holder = new Status2Holder(LayoutInflater.from(context).inflate(R.layout.mor_refund_history_status_2, parent, false));
				break;
			case VIEW_TYPE_STATUS_3:
				holder = new Status3Holder(LayoutInflater.from(context).inflate(R.layout.mor_refund_history_status_3, parent, false));
				break;
			case VIEW_TYPE_TITLE:
				View inflate = LayoutInflater.from(context).inflate(R.layout.mor_item_new_refund_history_title, parent, false);
				holder = new TitleHolder(inflate);
				break;
			case VIEW_TYPE_CUSTOMER:
				holder = new CustomerHolder(LayoutInflater.from(context).inflate(R.layout.mor_item_new_refund_history_customer, parent, false));
				break;
			case VIEW_TYPE_SELLER:
				holder = new SellerHolder(LayoutInflater.from(context).inflate(R.layout.mor_item_new_refund_history_seller, parent, false));
				break;
		}

		return holder;
	}

@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	// The type is recomputed from the element, so each cast below matches the holder created for
	// this position.
	int itemViewType = getItemViewType(position);
	switch (itemViewType) {
		case VIEW_TYPE_PROGRESS:
			(( ProgressHolder) holder). onBindViewHolder((ProgressBean) datas.get(position));
			break;
		case VIEW_TYPE_STATUS_1:
			(( Status1Holder) holder).onBindViewHolder((Status1Bean) datas.get(position));
			break;
		case VIEW_TYPE_STATUS_2:
			(( Status2Holder) holder).onBindViewHolder((Status2Bean) datas.get(position));
			break;
		case VIEW_TYPE_STATUS_3:
			(( Status3Holder) holder).onBindViewHolder((Status3Bean) datas.get(position));
			break;
		case VIEW_TYPE_CUSTOMER:
			((CustomerHolder)holder).onBindViewHolder((RefundHistoryBean.RefundInfosBean) datas.get(position),position);
			break;
		case VIEW_TYPE_SELLER:
			((SellerHolder)holder).onBindViewHolder((RefundHistoryBean.RefundInfosBean) datas.get(position),position);
			break;
	}
}


	/**
	 * Holds the status that ProgressHolder turns into step completion flags.
	 */
	private class ProgressBean{
		int status;

		public ProgressBean(int status) {
			this.status = status;
		}
	}

	private class ProgressHolder extends RecyclerView.ViewHolder {

		RefundProgressBar bar;

		public ProgressHolder(View itemView) {
			super(itemView);
			// The root of the inflated layout must itself be a RefundProgressBar, or this cast
			// fails.
			bar = ((RefundProgressBar) itemView);
		}

		/**
		 * Builds three fixed steps. The first is always complete. The second is complete for
		 * SUCCESS, HANDLING, END or FAIL. The third is complete only for SUCCESS, HANDLING or END.
		 * For example, FAIL lights steps one and two, while APPLY or CANCEL lights only step one.
		 */
		public void onBindViewHolder(ProgressBean bean) {
			List<RefundProgressBar.Bean> list = Arrays.asList(
					new RefundProgressBar.Bean("申请退款", true),
					new RefundProgressBar.Bean("商家处理", bean.status == REFUND_STATUS_SUCCESS|| bean.status == REFUND_STATUS_HANDLING|| bean.status == REFUND_STATUS_END || bean.status == REFUND_STATUS_FAIL),
					new RefundProgressBar.Bean("退款完成", bean.status == REFUND_STATUS_SUCCESS|| bean.status == REFUND_STATUS_HANDLING|| bean.status == REFUND_STATUS_END)
			);
			bar.setList(list);
		}
	}

	/**
	 * Carries getExpireTime() from setDatas for the APPLY header.
	 */
	private class Status1Bean{
		long expireTime;

		public Status1Bean(long expireTime) {
			this.expireTime = expireTime;
		}
	}

	private class Status1Holder extends RecyclerView.ViewHolder {

		TextView tvDesc;
		TextView tvCancel;

		public Status1Holder(View itemView) {
			super(itemView);
			tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			tvCancel = (TextView) itemView.findViewById(R.id.tv_cancel_refund);

			// Runs once per created holder, so a recycled holder keeps the view it already
			// reported.
			onGetRefreshTimeView.onGetView(tvDesc);
		}

		public void onBindViewHolder(Status1Bean bean) {

		}
	}

	private class Status2Bean{
	}

	private class Status2Holder extends RecyclerView.ViewHolder {

		TextView tvTime;
		TextView tvDesc;
		TextView tvRequestAgain;
		TextView tvTips;

		public Status2Holder(View itemView) {
			super(itemView);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			tvRequestAgain = ((TextView) itemView.findViewById(R.id.tv_request_again));
			tvTips = (TextView) itemView.findViewById(R.id.tv_tips);

		}

		/**
		 * Text and visibility depend on the stored response, not on the bean. For FAIL, the
		 * description is set and shown while the tip and request-again views are hidden. Any other
		 * status leaves the views as inflated or as last bound.
		 */
		public void onBindViewHolder(Status2Bean bean) {
			if(response.getStatus() == REFUND_STATUS_SUCCESS|| response.getStatus() == REFUND_STATUS_HANDLING|| response.getStatus() == REFUND_STATUS_END){
				tvDesc.setText("您已接受了买家的退款申请");
				tvTips.setVisibility(View.GONE);
				tvRequestAgain.setVisibility(View.GONE);
			}else 	if(response.getStatus() == REFUND_STATUS_FAIL){
				tvDesc.setText("您已拒绝了买家的退款申请");
					tvDesc.setVisibility(View.VISIBLE);
					tvRequestAgain.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
						tvTips.setVisibility(View.GONE);
						tvRequestAgain.setVisibility(View.GONE);
			}

		}
	}

	private class Status3Bean{
	}

	private class Status3Holder extends RecyclerView.ViewHolder {

		TextView tvGotoDetail;

		public Status3Holder(View itemView) {
			super(itemView);
			tvGotoDetail = ((TextView) itemView.findViewById(R.id.tv_goto_detail));
		}

		/**
		 * Each bind sets a fresh listener that asks the hosting activity to open the refund detail
		 * through gotoDetail.
		 */
		public void onBindViewHolder(Status3Bean bean) {
			tvGotoDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.gotoDetail();
				}
			});
		}
	}


	/**
	 * Row for a type-1 record. SellerHolder repeats the same binding steps on the seller layout.
	 */
	private class CustomerHolder extends RecyclerView.ViewHolder
	{

		TextView tvTitle;
		TextView tvTime;
		TextView tvDesc;
		FlowLayout flPhoto;
		private final View vBottom;

		public CustomerHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			flPhoto= (FlowLayout) itemView.findViewById(R.id.fl_photo);
			vBottom= itemView.findViewById(R.id.v_bottom);
		}

		public void onBindViewHolder(final RefundHistoryBean.RefundInfosBean bean,int pos) {
			tvTitle.setText(bean.getTitle());
			tvTime.setText(bean.getTime());

			// A null or empty description is hidden with GONE, so it takes up no space instead of
			// leaving a blank line.
			if(TextUtils.isEmpty(bean.getDesc())){
				tvDesc.setVisibility(View.GONE);
			}else {
				tvDesc.setVisibility(View.VISIBLE);
				tvDesc.setText(bean.getDesc());
			}


			// A recycled holder still holds the previous record's thumbnails, so they are removed
			// before this record's images are added.
			flPhoto.removeAllViews();

			// Only the last row of the whole list hides the bottom view. INVISIBLE instead of GONE
			// keeps the row height equal to the other rows.
			if(pos==getItemCount()-1){
					vBottom.setVisibility(View.INVISIBLE);
			}else{
					vBottom.setVisibility(View.VISIBLE);
			}

			// A null image list leaves the photo area empty.
			if (bean.getImages() != null) {

				for (String s : bean.getImages()) {
					ImageView imageView = new ImageView(context);
					// Each thumbnail is a 37dp square with a 5dp margin on every side, cropped to
					// fill it, and Picasso's fit() sizes the loaded image to that square.
					int w = ScreenUtils.dp2px( 37);
					FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(w, w);
				
					int margin = ScreenUtils.dp2px( 5);
					lp.leftMargin = margin;
					lp.topMargin = margin;
					lp.rightMargin = margin;
					lp.bottomMargin = margin;
					imageView.setLayoutParams(lp);

					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

					Picasso.with(context).load(s).fit().into(imageView);

					flPhoto.addView(imageView);

					// indexOf returns the first match, so when the same URL appears twice, both
					// thumbnails pass the first one's position.
					final int index = bean.getImages().indexOf(s);
					imageView.setOnClickListener(new View.OnClickListener() {

			
						@Override
						public void onClick(View v) {
							// The listener captures the final bean, so it sends the image list of
							// the record bound when the listener was created.
							Intent intent = new Intent(context, BrowserImageActivity.class);
							intent.putExtra("filePath", bean.getImages());
							intent.putExtra("position", index);
							context.startActivity(intent);
						}
					});
				}

			}
		}
	}

	private class SellerHolder extends RecyclerView.ViewHolder {

		TextView tvTitle;
		TextView tvTime;
		TextView tvDesc;
		FlowLayout flPhoto;
		private final View vBottom;

		public SellerHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvTime = (TextView) itemView.findViewById(R.id.tv_time);
			tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
			flPhoto= (FlowLayout) itemView.findViewById(R.id.fl_photo);
			vBottom= itemView.findViewById(R.id.v_bottom);
		}

		/**
		 * Same steps as CustomerHolder.onBindViewHolder, except that the bottom view is set before
		 * the photos are cleared. This order does not change the result.
		 */
		public void onBindViewHolder(final RefundHistoryBean.RefundInfosBean bean, int pos) {
			tvTitle.setText(bean.getTitle());
			tvTime.setText(bean.getTime());
			if(TextUtils.isEmpty(bean.getDesc())){
				tvDesc.setVisibility(View.GONE);
			}else {
				tvDesc.setVisibility(View.VISIBLE);
				tvDesc.setText(bean.getDesc());
			}

			if(pos==getItemCount()-1){
					vBottom.setVisibility(View.INVISIBLE);
			}else{
					vBottom.setVisibility(View.VISIBLE);
			}


			flPhoto.removeAllViews();

			if (bean.getImages() != null) {

				for (String s : bean.getImages()) {
					ImageView imageView = new ImageView(context);
					int w = ScreenUtils.dp2px( 37);
					FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(w, w);

					int margin = ScreenUtils.dp2px( 5);
					lp.leftMargin = margin;
					lp.topMargin = margin;
					lp.rightMargin = margin;
					lp.bottomMargin = margin;
					imageView.setLayoutParams(lp);

					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					
					Picasso.with(context).load(s).fit().into(imageView);
					flPhoto.addView(imageView);

					// Same first-match index rule as in CustomerHolder.
					final int index = bean.getImages().indexOf(s);
					imageView.setOnClickListener(new View.OnClickListener() {

			
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, BrowserImageActivity.class);
							intent.putExtra("filePath", bean.getImages());
							intent.putExtra("position", index);
							context.startActivity(intent);
						}
					});
				}

			}

		}
	}
	/**
	 * Holds no views. The title row shows its layout as inflated, which is why onBindViewHolder
	 * has no title case.
	 */
	public class TitleHolder extends RecyclerView.ViewHolder {

		public TitleHolder(View itemView) {
			super(itemView);
		}

	}
}
