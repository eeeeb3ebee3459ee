/*
 * Draws a horizontal row of numbered circles joined by lines, each with a caption below, coloured
 * by whether its step is complete. setList swaps in new steps and redraws. onDraw calls
 * measureItem on every pass. measureItem first runs measureText to number the steps and cache
 * their widths, then spreads the captions across the width and derives circle, line and number
 * positions from them. Layout results are stored on each Bean, so the view and its list share that
 * state.
 */
package com.renvatra.flyseller.orderManage.refund.refundhistory;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrodex.common.util.Logger;
import com.jalrodex.common.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class RefundProgressBar extends View {
    /**
     * Default three steps, shown until setList is called.
     */
    private List<Bean> list = Arrays.asList(
            new Bean("申请退款", true),
            new Bean("商家处理", true),
            new Bean("退款完成", false)
    );

    public static class Bean {
        public Bean() {
        }

        public Bean(String text, boolean isComplete) {
            this.text = text;
            this.isComplete = isComplete;
        }

        String text;
        public boolean isComplete;

        /**
         * Layout results written by measureItem and read by onDraw. They stay null until a layout
         * pass succeeds.
         */
        int middleX;
        Point pointText;
        Point pointNo;
        String no;
        Point lineStart;
        Point lineEnd;
        RectF oval;

        /**
         * Cached widths, where 0 means not yet measured, so each Bean normally measures once.
         */
        int textWidth;
        int noWidth;

        public int measureText(Paint paint) {
            if (textWidth == 0) {
                textWidth = (int) paint.measureText(text);
                return textWidth;
            }
            return textWidth;
        }

        /**
         * no must already be set, which measureText does just before calling this method.
         */
        public int measureNo(Paint paint) {
            if (noWidth == 0) {
                noWidth = (int) paint.measureText(no);
                return noWidth;
            }
            return noWidth;
        }
    }

    private Paint numberPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint ovalPaint = new Paint();


    public RefundProgressBar(Context context) {
        this(context, null);
    }

    public RefundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        numberPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setColor(Color.parseColor("#ffffff"));
        numberPaint.setTextSize(ScreenUtils.dp2px(16));

        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#F43C32"));
        textPaint.setTextSize(ScreenUtils.dp2px(12));

        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.parseColor("#F43C32"));
        linePaint.setStrokeWidth(ScreenUtils.dp2px(1));

        ovalPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        ovalPaint.setColor(Color.parseColor("#F43C32"));

        // Circle radius, so each circle is 20dp tall and the caption row starts below it.
        radius = ScreenUtils.dp2px(10);

    }

    private int radius;

    public void setList(List<Bean> list) {
        this.list = list;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Keeps the width from the parent's measure spec and forces a 40dp height whatever the
        // content.
        setMeasuredDimension(width, ScreenUtils.dp2px(40));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Positions are recomputed on every draw, so a new list or a new width takes effect on the
        // next frame.
        measureItem();
        for (Bean bean : list) {
            // Skips beans that were never laid out, which happens when the captions are wider than
            // the available width.
            if (bean.lineStart == null) {
                continue;
            }
            // The shared paints are recoloured for each bean, so the constructor's colours for
            // these three paints are replaced at the first draw. numberPaint keeps its white
            // colour for every step.
            if(bean.isComplete){
                linePaint.setColor(Color.parseColor("#FFD856"));
                ovalPaint.setColor(Color.parseColor("#FFD856"));
                textPaint.setColor(Color.parseColor("#FFD856"));
            }else{
                linePaint.setColor(Color.parseColor("#D8D8D8"));
                ovalPaint.setColor(Color.parseColor("#D8D8D8"));
                textPaint.setColor(Color.parseColor("#424242"));
            }
            
            canvas.drawLine(bean.lineStart.x, bean.lineStart.y, bean.lineEnd.x, bean.lineEnd.y, linePaint);
            canvas.drawOval(bean.oval, ovalPaint);

            canvas.drawText(bean.text, bean.pointText.x, bean.pointText.y, textPaint);
            canvas.drawText(bean.no, bean.pointNo.x, bean.pointNo.y, numberPaint);
        }
    }

    private void measureItem() {
        int itemsW = measureText();
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Spreads the leftover width evenly over the gaps, with max(1, ...) avoiding division by
        // zero for a single step. For example, w=300 with three 48px captions gives
        // (300-144)/2=78, placing the captions at x 0, 126 and 252, so the last one ends exactly
        // at 300.
        int horizontalSpace = (w - itemsW) / Math.max(1, list.size() - 1);
        if (horizontalSpace < 0) {
            Logger.e("文字过多，减少文字或者缩小文字大小");
        } else {

            int textW = 0;
            for (int i = 0; i < list.size(); i++) {

                Bean bean = list.get(i);
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                // Puts the caption baseline low enough that the text's top sits 3dp below the
                // circles, which are 2*radius tall from the top padding.
                bean.pointText = new Point(horizontalSpace * i + textW, -(int) fontMetrics.top + radius * 2 + ScreenUtils.dp2px(3) + getPaddingTop());
                textW += bean.textWidth;

                bean.middleX = bean.pointText.x + bean.textWidth / 2;

                bean.oval = new RectF();
                bean.oval.left = bean.middleX - radius;
                bean.oval.right = bean.middleX + radius;
                bean.oval.top = getPaddingTop();
                bean.oval.bottom = radius * 2 + getPaddingTop();

                bean.lineEnd = new Point(bean.middleX - radius, radius + getPaddingTop());
                if (i == 0) {
                    // The first step has no predecessor, so its line has zero length and only its
                    // circle shows.
                    bean.lineStart = bean.lineEnd;
                } else {
                    Point last = list.get(i - 1).lineEnd;
                    // Starts at the previous circle's right edge. For example, with middles at 24
                    // and 150 and radius 20, the line runs from x 44 to x 130.
                    bean.lineStart = new Point(last.x + radius * 2, last.y);
                }

                Paint.FontMetrics noFontMetrics = numberPaint.getFontMetrics();
                // Centres the number vertically inside the circle by placing its baseline at
                // radius minus half the text height minus ascent, then nudges it down by 0.5dp.
                bean.pointNo = new Point(bean.middleX - bean.noWidth / 2, (int) (radius - (noFontMetrics.descent - noFontMetrics.ascent) / 2 - noFontMetrics.ascent) + getPaddingTop() + ScreenUtils.dp2px(0.5f));
            }

        }
    }

    private int measureText() {
        int totalW = 0;
        for (int i = 0; i < list.size(); i++) {
            Bean bean = list.get(i);
            totalW += bean.measureText(textPaint);
            // Numbers are one-based and must be assigned before measureNo, which measures this
            // string.
            bean.no = String.format("%d", i + 1);
            bean.measureNo(numberPaint);
        }
        return totalW;
    }
}
