/*
 * Edits a goods description as a list of text and image entries shown in a RecyclerView. setDatas
 * passes incoming entries through resetDatas, which merges runs of text into one editable block
 * and makes sure each image has a text entry before and after it. getContent later reads the list
 * back, keeping images and non-empty text. Text rows write edits into the shared datas list at
 * their bound position and report them, along with keyboard visibility, to the
 * OnChildClickListener. Image rows size themselves from the screen width and hand a confirmed
 * delete to that listener, while editTextIndex marks which text row takes focus when rows are
 * bound.
 */
package com.renvatra.flyseller.goodsAdd.textPic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvatra.flyseller.R;
import com.renvatra.flyseller.util.event.GoodsAddTextPicConfirmEvent;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.util.ScreenUtils;
import com.jalrodex.common.widget.CommonAlertDialog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GoodsTextPicAdapter extends RecyclerView.Adapter {
    private List<GoodsAddTextPicConfirmEvent.TextPicBean> datas;
    private OnChildClickListener onChildClickListener;

    private static final int VIEW_TYPE_TEXT = 1;
    private static final int VIEW_TYPE_IMAGE = 2;
    private Activity context;

    /**
     * Position of the text row that should get focus and a caret at its end on bind; -1 means
     * none, and it is set by setDatas or by a touch on a text row.
     */
    private int editTextIndex = -1;


    public GoodsTextPicAdapter(Activity context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * Replaces the whole list and rebinds every row; a null or empty argument leaves the adapter
     * empty.
     */
    protected void setDatas(List<GoodsAddTextPicConfirmEvent.TextPicBean> textPicBeanList) {
        datas.clear();
        if (textPicBeanList != null && !textPicBeanList.isEmpty()) {
            datas.addAll(resetDatas(textPicBeanList));
            // resetDatas ends the list with a text entry unless a lone entry has some other type,
            // so this normally focuses the trailing text block.
            if (TextUtils.equals(datas.get(datas.size()-1).getType(),"text")){
                editTextIndex = datas.size()-1;
            }
            // resetDatas runs a second time here only for the log; it builds a new list, so datas
            // is not changed by it.
            Log.i("adapter", "resetDatas(textPicBeanList)------" + resetDatas(textPicBeanList).size());
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Builds the editable layout from saved entries. Example: [text "a", text "b", image P, image
     * Q] becomes ["a\nb", P, "", Q, ""]. Merged text entries are new beans, while image beans and
     * a lone text bean are reused from the input.
     */
    private List<GoodsAddTextPicConfirmEvent.TextPicBean> resetDatas(List<GoodsAddTextPicConfirmEvent.TextPicBean> textPicBeanList) {
        List<GoodsAddTextPicConfirmEvent.TextPicBean> list = new ArrayList<>();
        if (textPicBeanList == null || textPicBeanList.isEmpty()) {
            return list;
        } else {
            if (textPicBeanList.size() <= 1) {
                // A lone image becomes empty text, image, empty text, so the user can type on
                // either side of it.
                if (TextUtils.equals(textPicBeanList.get(0).getType(), "image")) {
                    GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                    textPicBean.setType("text");
                    textPicBean.setText("");
                    textPicBean.setTextHint("请输入");
                    GoodsAddTextPicConfirmEvent.TextPicBean textPicBean2 = new GoodsAddTextPicConfirmEvent.TextPicBean();
                    textPicBean2.setType("text");
                    textPicBean2.setText("");
                    textPicBean2.setTextHint("请输入");
                    list.add(textPicBean);
                    list.add(textPicBeanList.get(0));
                    list.add(textPicBean2);
                } else {
                    textPicBeanList.get(0).setTextHint("请输入");
                    list.add(textPicBeanList.get(0));
                }
            } else {
                boolean isFirst = true;
                // There is no increment in the header: the text branch jumps i past the whole run
                // of text and the other branch steps i by one.
                for (int i = 0; i < textPicBeanList.size(); ) {
                    if (TextUtils.equals(textPicBeanList.get(i).getType(), "text")) {
                        GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                        textPicBean.setType("text");
                        if (isFirst) {
                            isFirst = false;
                            textPicBean.setTextHint("请输入");
                        } else {
                            textPicBean.setTextHint("请输入");
                        }

                        String text = textPicBeanList.get(i).getText();
                        int j;
                        // Joins every following text entry into this one with newlines and stops
                        // at the first non-text entry; j ends at that entry or at the list size.
                        for (j = i + 1; j < textPicBeanList.size(); j++) {
                            if (TextUtils.equals(textPicBeanList.get(j).getType(), "text")) {
                                text = text + "\n" + textPicBeanList.get(j).getText();
                            } else {
                                break;
                            }
                        }
                        textPicBean.setText(text);
                        i = j;
                        list.add(textPicBean);
                    } else {
                        // An image at the start has no text before it, so an empty text entry is
                        // put at index 0.
                        if (i == 0) {
                            isFirst = false;
                            GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                            textPicBean.setText("");
                            textPicBean.setTextHint("请输入");
                            textPicBean.setType("text");
                            list.add(0, textPicBean);
                        }
                        list.add(textPicBeanList.get(i));

                        // Two images in a row get an empty text entry between them.
                        if (i + 1 < textPicBeanList.size() && TextUtils.equals(textPicBeanList.get(i + 1).getType(), "image")) {
                            GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                            textPicBean.setText("");
                            textPicBean.setTextHint("请输入");
                            textPicBean.setType("text");
                            list.add(textPicBean);
                        }
                        i++;

                    }
                    // Runs after either branch: once the last input entry is consumed and it was
                    // an image, an empty text entry is added after it.
                    if (i == textPicBeanList.size() && TextUtils.equals(textPicBeanList.get(i - 1).getType(), "image")) {
                        GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                        textPicBean.setType("text");
                        textPicBean.setText("");
                        textPicBean.setTextHint("请输入");
                        list.add(textPicBean);
                    }
                }
            }
            return list;
        }

    }

    /**
     * Returns the live list, including the empty text entries added by resetDatas and any edits
     * written back by the text rows.
     */
    protected List<GoodsAddTextPicConfirmEvent.TextPicBean> getDatas(boolean isResetData) {
        return datas;
    }

    /**
     * Builds fresh beans for saving: images keep image, imagePath and ar, and text entries with
     * empty text are dropped. So ["a\nb", P, "", Q, ""] yields ["a\nb", P, Q].
     */
    protected List<GoodsAddTextPicConfirmEvent.TextPicBean> getContent() {
        List<GoodsAddTextPicConfirmEvent.TextPicBean> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
            textPicBean.setType(datas.get(i).getType());
            if (TextUtils.equals(datas.get(i).getType(), "image")) {
                textPicBean.setImage(datas.get(i).getImage());
                textPicBean.setImagePath(datas.get(i).getImagePath());
                textPicBean.setAr(datas.get(i).getAr());
                list.add(textPicBean);
            } else {
                if (!TextUtils.isEmpty(datas.get(i).getText())) {
                    textPicBean.setText(datas.get(i).getText());
                    textPicBean.setTextHint(datas.get(i).getTextHint());
                    list.add(textPicBean);
                }
            }
        }
        return list;
    }


    /**
     * The listener may stay null; every call site in the holders checks it first.
     */
    protected void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                itemView = LayoutInflater.from(context).inflate(R.layout.goods_add_item_text_pic_text, parent, false);
                holder = new TextHolder(itemView);
                break;
            case VIEW_TYPE_IMAGE:
                itemView = LayoutInflater.from(context).inflate(R.layout.goods_add_item_text_pic_pic, parent, false);
                holder = new ImageHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TEXT:
                ((TextHolder) holder).onBind(datas.get(position));
                break;
            case VIEW_TYPE_IMAGE:
                ((ImageHolder) holder).onBind(datas.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        GoodsAddTextPicConfirmEvent.TextPicBean item = datas.get(position);
        // onCreateViewHolder builds only the text and image holders, so any type but "image"
        // shows as text, as in GoodsDetailAdapter.
        return TextUtils.equals(item.getType(), "image") ? VIEW_TYPE_IMAGE : VIEW_TYPE_TEXT;
    }

    /**
     * Paired with onViewDetachedFromWindow, so a text row only reports keyboard changes and edits
     * while it is on screen.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).addGlobalListener();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).removeGlobalListener();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Implemented by the screen hosting the list; the adapter only reports events and never
     * changes datas on a delete.
     */
    interface OnChildClickListener {
        void onTextChanged(int position, GoodsAddTextPicConfirmEvent.TextPicBean textPic);

        void showInputMethod(boolean show);

        void onPicChanged(int position, GoodsAddTextPicConfirmEvent.TextPicBean textPic);
    }

    /**
     * 文字
     */
    class TextHolder extends RecyclerView.ViewHolder {
        /**
         * Adapter position captured on each bind; the text watcher uses it to index datas, so it
         * must be refreshed whenever the holder is rebound.
         */
        private int key = 0;
        private EditText etContent;
        private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
        TextWatcher etContentWatcher = null;

        public TextHolder(View itemView) {
            super(itemView);
            etContent = (EditText) itemView.findViewById(R.id.et_content);
            // Fires on every layout pass while attached, so showInputMethod may be called many
            // times with the same value.
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    //r will be populated with the coordinates of your view that area still visible.
                    context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                    int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
                    // A visible frame that ends more than a quarter of the root above its bottom
                    // is treated as the soft keyboard being shown; a navigation bar is less.
                    // Example: root height 1920 and r.bottom 1200 gives 720, which means shown.
                    int heightDifference = screenHeight - r.bottom;
                    if (onChildClickListener != null) {
                        onChildClickListener.showInputMethod(heightDifference > screenHeight / 4);
                    }
                }
            };

            etContentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The bean passed to the listener carries only the new text, not the type or
                    // hint.
                    GoodsAddTextPicConfirmEvent.TextPicBean textPicBean = new GoodsAddTextPicConfirmEvent.TextPicBean();
                    textPicBean.setText(editable.toString());
                    if (onChildClickListener != null) {
                        onChildClickListener.onTextChanged(key, textPicBean);
                    }
                    // Writing into datas is what lets getContent see the typed text.
                    datas.get(key).setText(editable.toString());
                }
            };
        }

        protected void addGlobalListener() {
            etContent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            // onBind already adds the watcher, so it is removed first to avoid registering it
            // twice and writing each edit twice.
            etContent.removeTextChangedListener(etContentWatcher);
            etContent.addTextChangedListener(etContentWatcher);
        }

        protected void removeGlobalListener() {
            etContent.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
            etContent.removeTextChangedListener(etContentWatcher);
        }

        protected void onBind(GoodsAddTextPicConfirmEvent.TextPicBean bean) {
            // The watcher is removed before setText so that filling in the bound text does not
            // fire afterTextChanged and report it as an edit; it is added back at the end.
            key = getAdapterPosition();
            etContent.removeTextChangedListener(etContentWatcher);
            etContent.setHint(bean.getTextHint());
            etContent.setText(bean.getText());
            etContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Records the touched row as the one to refocus on the next bind;
                        // returning false leaves normal EditText touch handling in place.
                        editTextIndex = getAdapterPosition();
                    }
                    return false;
                }
            });
            // A recycled holder could still hold focus from its previous row, so focus is cleared
            // and then requested only by the row at editTextIndex.
            etContent.clearFocus();
            if (editTextIndex != -1 && editTextIndex == getAdapterPosition()) {
                etContent.requestFocus();
                etContent.setSelection(etContent.getText().length());
            }
            etContent.addTextChangedListener(etContentWatcher);
        }
    }

    /**
     * 图片
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg;
        private ImageView ivDelete;
        private int screenWidth;

        public ImageHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            screenWidth = ScreenUtils.instance(context).getScreenWidth();
        }

        protected void onBind(final GoodsAddTextPicConfirmEvent.TextPicBean bean) {
            // Images span the screen width less 24dp; for example, a 1080px screen at density 3
            // gives 1080 - 72 = 1008px.
            int width = screenWidth - ScreenUtils.dp2px(24.0F);
            if (!TextUtils.isEmpty(bean.getImagePath()) && !bean.getImagePath().startsWith("http")) {
                String uriStr = bean.getImagePath();
                if (!uriStr.startsWith("file://")) {
                    uriStr = "file://" + uriStr;
                }
                Uri uri = Uri.parse(uriStr);
                InputStream inputStream = null;
                try {
                    inputStream = context.getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4, which halves the memory of
                    // large photos.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inPurgeable = true;
                    opts.inInputShareable = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);
                    int originalWidth = opts.outWidth;
                    int originalHeight = opts.outHeight;
                    ivImg.getLayoutParams().width = width;
                    // Keeps the aspect ratio at the fixed width; for example, a 4000x3000 photo at
                    // width 1008 gives 3000 * 1008 / 4000 = 756.
                    ivImg.getLayoutParams().height = (originalHeight * width) / originalWidth;
                    ivImg.setImageBitmap(bitmap);
                    Log.d("image", "bitmap size=" + (bitmap.getByteCount() * 1.0 / 1024) + "KB");
                } catch (OutOfMemoryError e) {
                    Log.e("image", "内存溢出");
                } catch (Exception e) {
                    Log.e("image", "catch");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ivImg.getLayoutParams().width = width;
                // ar is treated as width divided by height, so at width 1008 an ar of 1.5 gives a
                // height of 672.
                ivImg.getLayoutParams().height = (int) (width / bean.getAr());
                try {
                    // fit() scales to the ImageView's laid-out size, which the layout params above
                    // have just set.
                    Picasso.with(context)
                            .load(bean.getImage())
                            .fit()
                            .centerCrop()
                            .into(ivImg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Deleting goes through a confirm dialog; cancel only dismisses it, and confirm
            // dismisses it and passes the entry to onPicChanged.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CommonAlertDialog dialog = new CommonAlertDialog(context);
                    dialog.setMessage("确认删除？");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (onChildClickListener != null) {
                                // The position is read at click time, so it follows any moves
                                // since the row was bound.
                                onChildClickListener.onPicChanged(getAdapterPosition(), bean);
                            }
                        }
                    });
                }
            });
        }
    }

}
