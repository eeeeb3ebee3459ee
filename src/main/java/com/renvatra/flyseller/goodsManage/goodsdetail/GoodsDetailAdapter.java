/*
 * Feeds a RecyclerView that shows one goods detail page: a header row built from the whole detail
 * bean, followed by one row per detail content entry, drawn as an image or as text. setData must
 * run before binding, because it fills the row list and also the itemInfo and shareBean fields
 * that the header reads. getItemViewType picks the row kind from the object's class and its type
 * string, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * to match. Each holder marks its row full span, so the RecyclerView must use a
 * StaggeredGridLayoutManager. Taps on the share row and the plan row are passed out through two
 * listener interfaces.
 */
package com.renvatra.flyseller.goodsManage.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvatra.flyseller.MyApplication;
import com.renvatra.flyseller.R;
import com.renvatra.flyseller.widget.viewpager.MyRatioPagerContainer;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BrowserImageActivity;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.WebImageView;
import com.jalrodex.common.widget.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends RecyclerView.Adapter {


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the header code 0 is also the value RecyclerView's default getItemViewType
     * returns.
     */
    private static final int VIEW_TYPE_TEXT = 2;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_HEADER = 0;

    /**
     * Row list: index 0 holds the GoodsDetailBean for the header, and later indices hold
     * DetailContentBean entries; getItemCount is its size.
     */
    private List<Object> datas;

    /**
     * Screen width in pixels, read once in the constructor; the cover pager and content image
     * sizes are computed from it.
     */
    private int screenWidth;
    private GoodsDetailBean goodsDetailBean;
    private Context context;
    private PolicyClickedListener listener;
    /**
     * True when the constructor was given true or when the global distribution range equals 2; it
     * decides which price and plan rows the header shows.
     */
    private boolean isSelf;
    /**
     * Item info and share data of the current detail, set by setData and read by the header holder
     * at bind time.
     */
    private GoodsDetailBean.ItemInfoBean itemInfo;
    private GoodsDetailBean.ShareBean shareBean;
    private OnViewClickListener onViewClickListener;

    public GoodsDetailAdapter(Context context,boolean isSelf) {
        this.context = context;
        // Either condition makes the adapter treat the goods as self goods; for example, a false
        // argument with range 2 still yields true.
        this.isSelf = isSelf || MyApplication.supportDistributionRange == 2;
        screenWidth = context.getResources()
                .getDisplayMetrics().widthPixels;
        datas = new ArrayList<>();
    }


    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}

	/**
	 * Replaces all rows with a header plus the detail's content entries, then refreshes. A null
	 * detail leaves the old rows and fields in place and only triggers a refresh.
	 */
	public void setData(GoodsDetailBean detail) {
		if (detail == null) {
			notifyDataSetChanged();
			return;
		}
		goodsDetailBean = detail;
		itemInfo = detail.getItemInfo();
		shareBean = detail.getShare();

		// Clearing first keeps repeated calls from stacking rows: a detail with 3 content entries
		// always yields exactly 4 rows.
		datas.clear();
		datas.add(detail);
		datas.addAll(detail.getItemInfo().getDetailContent());
		notifyDataSetChanged();

	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * The header bean maps to 0. A content entry maps to 1 when its type is "image" and to 2
	 * otherwise, so an unknown or null type is drawn as text. Objects of any other class fall back
	 * to the default type, 0.
	 */
	@Override
	public int getItemViewType(int position) {
		Object object = datas.get(position);
		int viewType = 0;
		if (object instanceof GoodsDetailBean) {
			viewType = VIEW_TYPE_HEADER;
		} else if (object instanceof GoodsDetailBean.ItemInfoBean.DetailContentBean) {
			// Comparing from the literal side means a null type gives false instead of throwing.
			if ("image".equals(((GoodsDetailBean.ItemInfoBean.DetailContentBean)
					object).getType())) {
				return VIEW_TYPE_IMAGE;
			} else if ("text".equals(((GoodsDetailBean.ItemInfoBean
					.DetailContentBean) object).getType())) {
				return VIEW_TYPE_TEXT;
			} else {
				viewType = VIEW_TYPE_TEXT;
			}
		} else {
			viewType = super.getItemViewType(position);
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
			viewType) {
		// The holder stays null for any view type outside the three codes.
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
			case VIEW_TYPE_HEADER:
				holder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout
						.item_detail_item_detail_top, parent, false));
				break;
			case VIEW_TYPE_IMAGE:
				holder = new ImageHolder(LayoutInflater.from(context).inflate(R.layout
						.item_detail_item_detail_image, parent, false));
				break;
			case VIEW_TYPE_TEXT:
				holder = new TextHolder(LayoutInflater.from(context).inflate(R.layout
						.item_detail_item_detail_text, parent, false));
				break;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Recomputes the type from the data, so each cast below matches the holder that
		// onCreateViewHolder built for the same code.
		int viewType = getItemViewType(position);
		switch (viewType) {
			// The header also receives the shareBean field, which decides whether the share row
			// appears.
			case VIEW_TYPE_HEADER:
				((HeaderHolder) holder).onBindViewHolder((GoodsDetailBean) datas.get
						(position),shareBean);
				break;
			case VIEW_TYPE_IMAGE:
				((ImageHolder) holder).onBindViewHolder((GoodsDetailBean.ItemInfoBean
						.DetailContentBean) datas.get(position));
				break;
			case VIEW_TYPE_TEXT:
				((TextHolder) holder).onBindViewHolder((GoodsDetailBean.ItemInfoBean
						.DetailContentBean) datas.get(position));
				break;
		}
	}

	/**
	 * Treats the whole inflated item view as the TextView, so the root of the text layout must be
	 * a TextView.
	 */
	private class TextHolder extends RecyclerView.ViewHolder {
		TextView textView;

		public TextHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView;
		}

		public void onBindViewHolder(GoodsDetailBean.ItemInfoBean.DetailContentBean bean) {
			textView.setText(bean.getText());
            // Full span makes the row cover every column of the staggered grid; the cast throws
            // unless the RecyclerView uses StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)
                    itemView.getLayoutParams();
            lp.setFullSpan(true);
		}
	}

	/**
	 * Shows one content image at full width, with its height set from the entry's aspect ratio.
	 */
	private class ImageHolder extends RecyclerView.ViewHolder {
		WebImageView imageView;

		public ImageHolder(View itemView) {
			super(itemView);
			imageView = itemView.findViewById(R.id.imageView);


		}

		public void onBindViewHolder(GoodsDetailBean.ItemInfoBean.DetailContentBean bean) {
			imageView.setImageUrl(bean.getImage());
            // Padding is zero dp, so the image width equals the screen width.
            int padding = ScreenUtils.dp2px(0f);
            int imageViewWidth = screenWidth - padding * 2;
            // The height keeps the entry's ratio: on a 1080 px screen, an entry with ratio 1.5
            // gets floor(1080 / 1.5) = 720 px.
            int height = (int) Math.floor(imageViewWidth / bean.getAr());
            imageView.setAspectRatio(imageViewWidth, height);


            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)
                    itemView.getLayoutParams();
            lp.setFullSpan(true);
        }
	}

	/**
	 * Binds the top of the page: the cover image pager with its indicator, title, prices, sales,
	 * city, distribution plan and share row.
	 */
	private class HeaderHolder extends RecyclerView.ViewHolder {
		CirclePageIndicator indicator;
		TextView tvName;
		TextView tvDesc;
		TextView tvPrice;
		TextView tvDiscountInfo;
		TextView tvSales;
		private MyRatioPagerContainer pagerContainer;
		ViewPager pager;
		private FrameLayout flPager;
		private LinearLayout llShare;
		private TextView tvPriceOld;
		private TextView tvDiscountAmount;
		private TextView tvCity;
		private RelativeLayout rlPriceOld;
		private LinearLayout llSkuTip;
		private TextView tvSkuTip;
		private LinearLayout llSkuSelected;
		private TextView tvSkuSelected;
		private View vSkuSelectedTop;

		private final TextView tvPicTitle;
		private final View vPicTitleTop;
        private final LinearLayout llDistributeRate;
        private final TextView tvFirstDistributeRate;
        private final TextView tvSecondDistributeRate;
        private final TextView tvThirdDistributeRate;
        private final View vBottom;
        private final LinearLayout llDistributePrice;
        private final TextView tvDistributePrice;
        private final TextView tvDistributeProfit;
		private final TextView tvSelfPrice;
		private final TextView tvPlan;
		private final TextView tvDistuibuteRate;
		private final LinearLayout llSelfPrice;
		private final LinearLayout llDistributePlans;

		public HeaderHolder(View itemView) {
			super(itemView);
			//加载的header项视图
			indicator = itemView.findViewById(R.id.indicator);
			indicator.setFillColor(Color.parseColor("#fed955"));
			tvName = itemView.findViewById(R.id.tv_name);
			tvDesc = itemView.findViewById(R.id.tv_desc);
			// The description view starts hidden; onBindViewHolder still fills its text but does
			// not change its visibility.
			tvDesc.setVisibility(View.GONE);
			tvPrice = itemView.findViewById(R.id.tv_price);
			tvDiscountInfo = itemView.findViewById(R.id.tv_discount_info);
			tvSales = itemView.findViewById(R.id.tv_sales);
			pagerContainer = itemView.findViewById(R.id.view_pager_container);
			// The ViewPager is owned by the ratio container, not found by id.
			pager = pagerContainer.getViewPager();
			flPager = itemView.findViewById(R.id.fl_view_pager);
			llShare = itemView.findViewById(R.id.ll_share);
			tvPriceOld = itemView.findViewById(R.id.tv_price_old);
			tvDiscountAmount = itemView.findViewById(R.id.tv_discount_amount);
			tvCity = itemView.findViewById(R.id.tv_city);
			rlPriceOld = itemView.findViewById(R.id.rl_price_old);
			vSkuSelectedTop = itemView.findViewById(R.id.view_sku_tip_top);
			tvPicTitle = itemView.findViewById(R.id.tv_pictitle_desc);
			vPicTitleTop = itemView.findViewById(R.id.v_pictitle_top);
            llDistributeRate = itemView.findViewById(R.id.ll_distribute_rate);
            tvFirstDistributeRate = itemView.findViewById(R.id.tv_first_distribute_rate);
            tvSecondDistributeRate = itemView.findViewById(R.id.tv_second_distribute_rate);
            tvThirdDistributeRate = itemView.findViewById(R.id.tv_third_distribute_rate);
            vBottom = itemView.findViewById(R.id.v_bottom);
            llDistributePrice = itemView.findViewById(R.id.ll_distribute_price);
            tvDistributePrice = itemView.findViewById(R.id.tv_distribute_price);
            tvDistributeProfit = itemView.findViewById(R.id.tv_distribute_profit);

			tvSelfPrice = itemView.findViewById(R.id.tv_self_price);
            tvPlan = itemView.findViewById(R.id.tv_plan);
			tvDistuibuteRate = itemView.findViewById(R.id.tv_distribute_rate);
			llSelfPrice = itemView.findViewById(R.id.ll_self_price);
			llDistributePlans = itemView.findViewById(R.id.ll_distribute_plans);



			// Self goods show only the self price row, and distribution goods show the plan and
			// distribution price rows. Because of the range test, range 2 takes the else branch
			// and shows the distribution rows, even though the constructor set isSelf to true.
			if (isSelf && MyApplication.supportDistributionRange != 2) {

                llDistributePlans.setVisibility(View.GONE);
                llDistributePrice.setVisibility(View.GONE);
                llSelfPrice.setVisibility(View.VISIBLE);
			}else {

                llDistributePlans.setVisibility(View.VISIBLE);
                llDistributePrice.setVisibility(View.VISIBLE);
                llSelfPrice.setVisibility(View.GONE);
			}
		}


		/**
		 * Cover size is read from the adapter's itemInfo field, while the page count and URLs come
		 * from bean. setData sets both from the same detail, so they agree.
		 */
		public void onBindViewHolder(final GoodsDetailBean bean, GoodsDetailBean.ShareBean shareBean) {
			// The pager frame spans the full screen width, but its height is based on four fifths
			// of it: on a 1080 px screen that is 864 px, and a cover ratio of 1.2 gives floor(864
			// / 1.2) = 720 px high.
			int imageWidth = screenWidth * 4 / 5;
			int pagerHeight = (int) Math.floor(imageWidth / itemInfo.getCoverImage().getAr());
			// LinearLayout params assume the pager frame sits inside a LinearLayout.
			LinearLayout.LayoutParams vpLp = new LinearLayout.LayoutParams(screenWidth, pagerHeight);
			flPager.setLayoutParams(vpLp);
			// A new adapter is built on each bind, with one page per cover URL.
			pager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return bean.getItemInfo().getCoverImage().getSrc().size();
				}

				@Override
				public boolean isViewFromObject(View view, Object object) {
					// instantiateItem returns the inflated page view itself, so identity is the
					// match test.
					return view == object;
				}

				@Override
				public Object instantiateItem(ViewGroup container, final int position) {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout
							.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					View view = LayoutInflater.from(context).inflate(R.layout
							.item_detail_item_detail_top_image, null);
					lp.leftMargin = ScreenUtils.dp2px(4f);
					lp.rightMargin = ScreenUtils.dp2px(4f);
					lp.topMargin = ScreenUtils.dp2px(4f);
					lp.bottomMargin = ScreenUtils.dp2px(4f);
					RoundedImageView imageView = (RoundedImageView) view
							.findViewById(R.id.iv_pic);
					// The image fills its page less 4 dp on each side, is cropped to the centre
					// and gets 4 dp rounded corners.
					FrameLayout.LayoutParams lpImage = new FrameLayout.LayoutParams(FrameLayout
							.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					lpImage.leftMargin = ScreenUtils.dp2px(4f);
					lpImage.rightMargin = ScreenUtils.dp2px(4f);
					lpImage.topMargin = ScreenUtils.dp2px(4f);
					lpImage.bottomMargin = ScreenUtils.dp2px(4f);
					imageView.setLayoutParams(lpImage);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setCornerRadius(ScreenUtils.dp2px(4f));
					// Tapping a page opens the image browser with the whole cover URL list and the
					// tapped index; the cast requires the list object to be an ArrayList at
					// runtime.
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, BrowserImageActivity.class);
                            intent.putExtra("filePath", ((ArrayList) itemInfo.getCoverImage()
                                    .getSrc()));
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });
                    // The page is attached before loading, so it is in the pager even if the load
                    // below throws.
                    container.addView(view);
                    // Any exception while building the image request is printed, and the page is
                    // still returned without a picture.
                    try {
                        Picasso.with(context).load(bean.getItemInfo()
                                .getCoverImage()
                                .getSrc().get(position))
                                .centerCrop()
                                .fit()
                                .into(imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return view;
                }

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Removes the same view that instantiateItem added for this page.
					container.removeView((View) object);
				}
			});
			// Keeps up to 10 pages on each side of the current one alive instead of recreating
			// them on swipe.
			pager.setOffscreenPageLimit(10);
			// The indicator is shown only with two or more covers; a null or single-entry list
			// keeps it hidden.
			indicator.setVisibility(View.GONE);
			if (bean.getItemInfo().getCoverImage().getSrc() != null && bean.getItemInfo().getCoverImage()
					.getSrc().size() > 1) {
				indicator.setVisibility(View.VISIBLE);
			}
			indicator.setViewPager(pager);
			tvName.setText(bean.getItemInfo().getTitle());
			tvDesc.setText(bean.getItemInfo().getDesc());
			tvPrice.setText(bean.getItemInfo().getPrice());
			tvDiscountInfo.setText(bean.getItemInfo().getDiscountInfo());
			tvSales.setText(bean.getItemInfo().getSales());
			tvDistributeProfit.setText(bean.getItemInfo().getDistributeProfit());
			tvDistributePrice.setText(bean.getItemInfo().getDistributePrice());
			// The self price row repeats the plain price; the constructor decides whether this row
			// or the distribution price row is visible.
			tvSelfPrice.setText(bean.getItemInfo().getPrice());

            // The divider above the picture title follows the constructor's rule: it is hidden
            // only for self goods when the range is not 2.
            vPicTitleTop.setVisibility((isSelf && (MyApplication.supportDistributionRange != 2))? View.GONE : View.VISIBLE);
            // getItemCount includes the header, so a count above 1 means content rows follow, and
            // only then are the picture title and bottom view shown.
            if (getItemCount() > 1) {
                tvPicTitle.setVisibility(View.VISIBLE);
                vBottom.setVisibility(View.VISIBLE);
            } else {
                tvPicTitle.setVisibility(View.GONE);
                vBottom.setVisibility(View.GONE);
            }

			// Without a policy, the plan shows a fixed placeholder label and the rate line is
			// hidden.
			if (bean.getPolicy() != null) {
				tvPlan.setText(bean.getPolicy().getName());
				tvDistuibuteRate.setVisibility(View.VISIBLE);
				tvDistuibuteRate.setText(bean.getPolicy().getDesc());

			}else {
				tvPlan.setText("未设置");
				tvDistuibuteRate.setVisibility(View.GONE);
			}

            // The listener is called without a null check, so setOnPolicyClickedListener must be
            // called before the user can tap this row.
            llDistributePlans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPolicyClicked();

                }
            });

			// The share row depends on the share data passed in; a tap is forwarded only when a
			// view click listener has been set.
			if (shareBean != null) {
				llShare.setVisibility(View.VISIBLE);
				llShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onViewClickListener != null) {
							onViewClickListener.onClickShare();
						}
					}
				});
			} else {
				llShare.setVisibility(View.GONE);
			}
			tvCity.setText(bean.getItemInfo().getCity());
			// Same full-span rule as the other holders.
			StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)
					itemView.getLayoutParams();
			lp.setFullSpan(true);
		}
	}


	/**
	 * Receives taps on the header's share row; it is optional, and taps are ignored when none is
	 * set.
	 */
	public interface OnViewClickListener {
		void onClickShare();
	}

	/**
	 * Must be set before the header's plan row can be tapped, because that click handler calls it
	 * directly.
	 */
	public void setOnPolicyClickedListener(PolicyClickedListener listener) {
        this.listener = listener;
    }

	/**
	 * Receives taps on the header's distribution plan row.
	 */
	public interface PolicyClickedListener {
		void onPolicyClicked();
	}
}
