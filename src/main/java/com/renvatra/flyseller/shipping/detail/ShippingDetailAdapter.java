/*
 * Turns a shipping template response into table cards, one per ListBean. Each card has a left
 * column of row labels and a right block of value rows. setDatas flattens the bean into ItemBean
 * objects, and ItemHolder.onBind rebuilds each card's cells from scratch. Each cell comes from
 * getTextView, which sets a fixed cell width and picks colours by row index.
 */
package com.renvatra.flyseller.shipping.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvatra.flyseller.R;
import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ShippingDetailAdapter extends RecyclerView.Adapter<ShippingDetailAdapter.ItemHolder> {

    private Context context;
    /**
     * Flattened rows built by setDatas. They are replaced as a whole on each call.
     */
    private List<ItemBean> datas ;

    public ShippingDetailAdapter(Context context){
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Clears first, so a null bean or an empty list leaves zero rows after the notify.
     */
    public void setDatas(ShippingDetailBean detailBean){
        datas.clear();
        if(detailBean == null){
            notifyDataSetChanged();
        }else{
            if(detailBean.getList()!=null&&!detailBean.getList().isEmpty()){
                for(ShippingDetailBean.ListBean listBean : detailBean.getList()){
                    List<String> listLeft = new ArrayList<>();
                    List<List<String>> listRight = new ArrayList<>();
                    String name = listBean.getTitle();
                    // The menu is copied into every card as row 0. Its first entry goes to the
                    // left column and the rest form right row 0. For example, menu [Area, First,
                    // Extra] with row [North, 10, 2] gives left [Area, North] and right [[First,
                    // Extra], [10, 2]].
                    if(detailBean.getMenu()!=null&&detailBean.getMenu().size()>0){
                        listLeft.add(detailBean.getMenu().get(0));
                        // subList returns a view backed by the response's own list, so the cards
                        // share storage with the bean.
                        listRight.add(detailBean.getMenu().subList(1,detailBean.getMenu().size()));
                    }
                    if(listBean.getList()!=null&&listBean.getList().size()>0){
                        for(List<String> values : listBean.getList()){
                            // Empty rows are skipped, so listLeft and listRight stay the same
                            // length and index i names the same row in both.
                            if(values.size()>0){
                                listLeft.add(values.get(0));
                                listRight.add(values.subList(1,values.size()));
                            }
                        }
                    }
                    datas.add(new ItemBean(listLeft,listRight,name));
                }
                notifyDataSetChanged();
            }else{
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.shipping_item_detail,parent,false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.onBind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected class ItemHolder extends RecyclerView.ViewHolder{

        private TextView tvName;
        private LinearLayout llLeft , llRight;
        private boolean showDivider = false;

        /**
         * Cell widths are fractions of the screen width. On a 1080px screen, left cells are 1080/4
         * = 270 and right cells are 1080*3/10 = 324.
         */
        private int screenWidth , miniWidthLeft , maxWidth , miniWidthRight , padding;
        private int textTitleColor , textValueColor , bgTitle , bgLight , bgDark;

        protected ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            llLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
            llRight = (LinearLayout) itemView.findViewById(R.id.ll_right);

            screenWidth = ScreenUtils.instance(context).getScreenWidth();
            miniWidthLeft = screenWidth/4;
            maxWidth = screenWidth/2;
            miniWidthRight = screenWidth*3/10;
            padding = ScreenUtils.dp2px(12);

            textTitleColor = context.getResources().getColor(R.color.shipping_text_light);
            textValueColor = context.getResources().getColor(R.color.shipping_text_dark);
            bgTitle = context.getResources().getColor(R.color.shipping_detail_bg_title);
            bgLight = context.getResources().getColor(R.color.shipping_detail_bg_light);
            bgDark = context.getResources().getColor(R.color.shipping_detail_bg_dark);
        }

        protected void onBind(ItemBean bean){
            tvName.setText(bean.name);
            llLeft.removeAllViews();
            llRight.removeAllViews();
            if(bean.listLeft!=null&&!bean.listLeft.isEmpty()){
                for(int i=0;i<bean.listLeft.size();i++){
                    // showDivider is a holder field reused by every loop, so it is reset for each
                    // cell. In the left column only row 0 gets a visible divider.
                    showDivider = false;
                    if(i==0){
                        showDivider = true;
                    }
                    String text = bean.listLeft.get(i);
                    llLeft.addView(getTextView(i,miniWidthLeft,showDivider,text));
                }
            }
            if(bean.listRight!=null&&!bean.listRight.isEmpty()){
                for(int i=0;i<bean.listRight.size();i++){
                    View view = LayoutInflater.from(context).inflate(R.layout.shipping_item_detail_item,null);
                    LinearLayout llValue = (LinearLayout) view.findViewById(R.id.ll_value);
                    showDivider = false;
                    if(i==0){
                        showDivider = true;
                    }
                    // In right row 0 every cell shows a divider except the last. Other rows show
                    // none, since showDivider starts false for them.
                    if(bean.listRight.get(i)!=null&&!bean.listRight.get(i).isEmpty()){
                        for(int j=0;j<bean.listRight.get(i).size();j++){
                            if(j==bean.listRight.get(i).size()-1){
                                showDivider = false;
                            }
                            String text = bean.listRight.get(i).get(j);
                            // Passes the row index i, not the column j, so all cells in a row
                            // share one colour. Row 0 uses the title colours, odd rows bgLight and
                            // even rows bgDark.
                            llValue.addView(getTextView(i,miniWidthRight,showDivider,text));
                        }
                    }
                    llRight.addView(view);
                }
            }
        }

        private View getTextView(int i , int miniWidth , boolean showDivider , String text){
            View view = LayoutInflater.from(context).inflate(R.layout.shipping_item_detail_text,null);
            TextView textView = (TextView) view.findViewById(R.id.text_view);
            View viewDivider = view.findViewById(R.id.view_divider);
            // INVISIBLE keeps the divider's space, so cells with and without a divider stay the
            // same size.
            viewDivider.setVisibility(showDivider?View.VISIBLE:View.INVISIBLE);
            textView.setPadding(padding,padding,padding,padding);
            textView.setMinWidth(miniWidth);
            // Min and max width are set to the same value, so every cell in a column has one fixed
            // width.
            textView.setMaxWidth(miniWidth);

            // Row 0 is the header row. In the example above, Area and First/Extra get bgTitle,
            // while North and 10/2 (row 1, odd) get bgLight.
            if(i==0){
                textView.setTextColor(textTitleColor);
                view.setBackgroundColor(bgTitle);
            }else {
                textView.setTextColor(textValueColor);
                if(i%2 == 1){
                    view.setBackgroundColor(bgLight);
                }else {
                    view.setBackgroundColor(bgDark);
                }
            }

            textView.setText(text);
            return view;
        }
    }

    /**
     * One card: a title plus parallel lists where listLeft.get(i) labels listRight.get(i).
     */
    private class ItemBean{
        private List<String> listLeft;
        private List<List<String>> listRight;
        private String name ;

        public ItemBean(List<String> listLeft, List<List<String>> listRight, String name) {
            this.listLeft = listLeft;
            this.listRight = listRight;
            this.name = name;
        }
    }
}
