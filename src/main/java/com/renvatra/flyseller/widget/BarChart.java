/*
 * Draws a grouped bar chart: each x label owns a group of values drawn as adjacent bars centred on
 * its grid position, and the y labels set the vertical scale and the dotted grid lines. Data
 * setters only store values. notifyDataChanged, also run from onSizeChanged, computes the content
 * rectangle, grid spacing, total chart length and every label and bar position, and onDraw only
 * paints those stored positions. When autoFit is off and the groups need more width than the view
 * has, a GestureDetector and an OverScroller move a horizontal offset, scrollX, kept between
 * minCanScroll and 0. onDraw applies that offset as a translation inside a clip, and SavedState
 * keeps it across state saves.
 */
package com.renvatra.flyseller.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.jalrodex.common.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {
    /**
     * X labels each carry their own bar group; their points and the group's rects are filled in by
     * layoutXLabel, not by the caller.
     */
    private List<XLabel> xLabels;
    /**
     * The y labels set the scale: the last one's value maps to the top of the content area, so it
     * must hold the largest value.
     */
    private List<YLabel> yLabels;
    private Paint paintLabel;
    private Paint paintAxis;
    private Paint paintGrid;
    private Paint paintUnit;
    private Paint[] paintsBar;

    /**
     * Plot area inside the padding and the space kept for labels and units; bars, grid lines and
     * label positions are all computed from it.
     */
    private RectF rectContent;
    private Matrix matrix;
    private OverScroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Horizontal offset applied to the bars and x labels when drawing; it stays in
     * [minCanScroll(), 0], so it is zero or negative and shifts content left.
     */
    private float scrollX = 0;

    private String xUnit = "时间";
    private String yUnit = "浏览人数";
    private int barWidth = 2;
    /**
     * Distance between neighbouring group centres; it is 0 until computeGridWidth runs, and a
     * value from setGridWidth acts only as a minimum.
     */
    private float gridWidth = 0;
    private int barSpace = 0;

    private int colorLabel = Color.parseColor("#FFFFFF");
    private int colorAxis = Color.parseColor("#FFFFFF");
    private int colorGrid = Color.parseColor("#EFEFEF");
    private int colorUnit = Color.parseColor("#FFFFFF");

    private int sizeLabel = 48;
    private int sizeUnit = 42;

    /**
     * Pixels per y unit, recomputed in layoutLabel as the content height divided by the largest y
     * label value.
     */
    private float yPixPerUnit = 1000;

    private boolean autoFit = true;

    /**
     * Width the groups need: the content width under autoFit, otherwise (groups + 1) * gridWidth;
     * whatever exceeds the content width becomes scroll range.
     */
    private float chartTotalLength = 0;

    private int yUnitBottomMargin = 50;
    private int yLabelRightMargin = 20;
    private int xLabelTopMargin = 20;

    private boolean showYUnit = true;

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Touching stops any running fling at its current position.
            scroller.forceFinished(true);
            // Returning false leaves the down event to View.onTouchEvent, so for a non-clickable
            // view the rest of the gesture is not delivered and no scroll or fling starts when the
            // chart fits.
            return !autoFit && canScroll();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous x minus the current x, so it is negated to move the
            // content with the finger; adjustScroll clamps the result.
            adjustScroll(-distanceX);
            postInvalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            scroller.forceFinished(true);
            // Flings only along x, from the current offset and within the same bounds adjustScroll
            // uses; computeScroll then reads each new position.
            scroller.fling((int) scrollX, 0, (int) velocityX, (int) velocityY,
                    (int) minCanScroll(), maxCanScroll(), 0, 0);
            postInvalidate();
            return true;
        }
    };
    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
        scroller = new OverScroller(context);
        xLabels = new ArrayList<>();
        yLabels = new ArrayList<>();
        rectContent = new RectF();
        matrix = new Matrix();
        initPaint();
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint(){
        paintLabel = new Paint();
        paintLabel.setAntiAlias(true);
        paintLabel.setColor(colorLabel);
        paintLabel.setTextSize(sizeLabel);

        paintAxis = new Paint();
        paintAxis.setAntiAlias(true);
        paintAxis.setColor(colorAxis);
        paintAxis.setStrokeWidth(2f);

        paintGrid = new Paint();
        paintGrid.setAntiAlias(true);
        paintGrid.setColor(colorGrid);
        paintGrid.setStrokeWidth(2f);
        // Intervals of 1 on and 2 off give dotted grid lines.
        DashPathEffect pathEffect = new DashPathEffect(new float[] { 1, 2 }, 1);
        paintGrid.setPathEffect(pathEffect);

        paintUnit = new Paint();
        paintUnit.setAntiAlias(true);
        paintUnit.setColor(colorUnit);
        paintUnit.setTextSize(sizeUnit);
    }

    /**
     * The setters from here to setAutoFit only store values (the colour and size ones also update
     * their paint); positions are not recomputed until notifyDataChanged is called.
     */
    public void setxLabels(List<XLabel> xLabels) {
        this.xLabels = xLabels;
    }

    public void setyLabels(List<YLabel> yLabels) {
        this.yLabels = yLabels;
    }

    public void setxUnit(String xUnit) {
        this.xUnit = xUnit;
    }

    public void setyUnit(String yUnit){
        this.yUnit = yUnit;
    }

    public void setBarWidth(int barWidth){
        this.barWidth = barWidth;
    }

    /**
     * A fixed grid width turns autoFit off, which allows horizontal scrolling when the groups
     * exceed the content width.
     */
    public void setGridWidth(int gridWidth){
        this.gridWidth = gridWidth;
        autoFit = false;
    }

    public void setBarSpace(int barSpace) {
        this.barSpace = barSpace;
    }

    public void setColorLabel(int colorLabel) {
        paintLabel.setColor(colorLabel);
        this.colorLabel = colorLabel;
    }

    public void setColorAxis(int colorAxis) {
        paintAxis.setColor(colorAxis);
        this.colorAxis = colorAxis;
    }

    public void setColorGrid(int colorGrid) {
        paintGrid.setColor(colorGrid);
        this.colorGrid = colorGrid;
    }

    public void setColorUnit(int colorUnit) {
        paintUnit.setColor(colorUnit);
        this.colorUnit = colorUnit;
    }

    public void setSizeLabel(int sizeLabel) {
        paintLabel.setTextSize(sizeLabel);
        this.sizeLabel = sizeLabel;
    }

    public void setSizeUnit(int sizeUnit) {
        paintUnit.setTextSize(sizeUnit);
        this.sizeUnit = sizeUnit;
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public void setShowYUnit(boolean showYUnit) {
        this.showYUnit = showYUnit;
    }

    /**
     * Bar j of every group uses colors[j % colors.length]; with two colours, for example, the
     * third bar reuses the first.
     */
    public void setBarColor(int... colors){
        paintsBar = new Paint[colors.length];
        for (int i = 0; i < colors.length; i++) {
            paintsBar[i] = new Paint();
            paintsBar[i].setColor(colors[i]);
        }
    }

    /**
     * Order matters: the content rect comes first, then the grid width from its width, then the
     * chart length from the grid width, and finally label and bar positions from both. The offset
     * resets to 0, which shows the first groups.
     */
    public void notifyDataChanged(){
        scrollX = 0;
        initRectContent();
        computeGridWidth();
        computeChartLength();
        layoutLabel();
        postInvalidate();
    }

    private Paint getPaintBar(int i) {
        Paint paint;
        // With no colours set, every bar is drawn red.
        if (paintsBar == null || paintsBar.length == 0) {
            paint = new Paint();
            paint.setColor(Color.RED);
        } else {
            paint = paintsBar[i % paintsBar.length];
        }
        return paint;
    }

    private void layoutLabel(){
        if (xLabels == null || xLabels.isEmpty()
                || yLabels == null || yLabels.isEmpty()) {
            return;
        }
        // With a content height of 600 and a last value of 300 this gives 2 px per unit, so a
        // value of 150 becomes a 300 px bar.
        float maxYValue = yLabels.get(yLabels.size() - 1).value;
        yPixPerUnit = rectContent.height() / maxYValue;
        layoutXLabel();
        layoutYLabel();
    }

    private void layoutXLabel(){
        Log.d("content",""+rectContent.left+" "+rectContent.top+" "+rectContent.right+" "+rectContent.bottom);
        if (xLabels != null) {
            int labelCount = xLabels.size();
            Paint.FontMetrics fm = paintLabel.getFontMetrics();
            for (int i = 0; i < labelCount; i++) {
                XLabel label = xLabels.get(i);
                // Each group centre is one grid step past the previous one, starting one step in
                // from the left edge: with gridWidth 150 the centres are left+150, left+300 and so
                // on.
                float x = rectContent.left + gridWidth * (i + 1);
                float xLabel = x - label.getWidth(paintLabel) / 2;
                // FontMetrics.top is negative, so subtracting it puts the baseline below the axis
                // and the text hangs just under it, centred on the group.
                label.point.set(xLabel, rectContent.bottom - fm.top);
                Log.d("x","x "+x);
                // layout rects
                Group group = label.group;
                // Centres the group: for 3 bars of width 20 and space 4 the group is 68 wide, so
                // the bars start at x-34, x-10 and x+14.
                float leftStart = x - label.group.getWidth(barWidth, barSpace) / 2;
                for (int j = 0; j < group.size(); j++) {
                    float left = leftStart + (barWidth + barSpace) * j;
                    float height = group.values[j] * yPixPerUnit;
                    if(height>0){
                        // Positive values shorter than 2 dp are raised to that height so they stay
                        // visible; zero values keep no height.
                        height = Math.max(ScreenUtils.dp2px(2), height);
                    }
                    // Bars grow upward from the axis line at rectContent.bottom.
                    float top = rectContent.bottom - height;
                    float right = left + barWidth;
                    float bottom = rectContent.bottom;
                    group.rects[j].set(left, top, right, bottom);
                }
            }
        }
    }

    private void layoutYLabel() {
        if (yLabels != null) {
            int maxTextWidth = getMaxLabelWidth(yLabels, paintLabel);
            for (int i = 0; i < yLabels.size(); i++) {
                YLabel label = yLabels.get(i);
                // Right-aligns every y label against the widest one, so all of them end at the
                // left edge of the content area.
                float yLabel = getPaddingLeft() + maxTextWidth - label.getWidth(paintLabel);
                // Uses the same value-to-pixel mapping as the bar heights, so the grid lines line
                // up with the bar tops.
                float y = rectContent.bottom - label.value * yPixPerUnit;
                label.point.set(yLabel, y);
            }
        }
    }

    private void computeGridWidth(){
        if (xLabels != null) {
            int groupCount = xLabels.size();
            // Splits the width into groupCount + 1 steps: 900 px and 5 groups give 150 px steps,
            // with centres from left+150 to left+750 and one step of margin at each end.
            if (autoFit) {
                gridWidth = rectContent.width() / (groupCount + 1);
            } else {
                // A fixed width that would leave empty space is stretched to fill it: width 100
                // with 5 groups needs 600 < 900, so it becomes 150; width 200 needs 1200 and is
                // kept.
                float gridsLength = gridWidth * (groupCount + 1);
                if (gridsLength < rectContent.width()) {
                    gridWidth = rectContent.width() / (groupCount + 1);
                }
            }
        }
    }

    private void computeChartLength() {
        if(autoFit){
            chartTotalLength = rectContent.width();
        }else{
            int xLabelCount = xLabels.size();
            // With gridWidth 200 and 5 groups this is 1200, which is 300 px more than a 900 px
            // content area.
            chartTotalLength = (xLabelCount + 1) * gridWidth;
        }
    }

    private boolean canScroll(){
        return chartTotalLength > rectContent.width();
    }

    /**
     * Most negative offset, 900 - 1200 = -300 in that example, which puts the chart's right end at
     * the content's right edge; it is 0 when the chart exactly fits.
     */
    private float minCanScroll(){
        return rectContent.width() - chartTotalLength;
    }

    private int maxCanScroll(){
        return 0;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances a running fling and keeps redrawing until the scroller reports that it has
        // finished.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // notifyDataChanged resets the offset to 0, so the current offset is kept and re-applied,
        // then clamped by adjustScroll(0) because the new width changes the lower bound.
        float keptScrollX = scrollX;
        notifyDataChanged();
        scrollX = keptScrollX;
        adjustScroll(0);
    }

    private void initRectContent() {
        // The left edge leaves room for the widest y label and for the x unit text, which is drawn
        // at the left padding level with the x labels.
        int left = getPaddingLeft() + Math.max(getMaxLabelWidth(yLabels, paintLabel), getTextWidth(paintLabel, xUnit));
        int top;
        if(showYUnit){
            // Keeps the y unit's text height plus its margin at the top; without the unit, only
            // the margin remains.
            top = getPaddingTop() + getTextHeight(paintUnit, yUnit) + yUnitBottomMargin;
        }else{
            top = getPaddingTop() + yUnitBottomMargin;
        }
        int right = getWidth() - getPaddingRight();
        // Keeps room at the bottom for the x unit's text height plus its margin, the same space
        // the x labels under the axis use.
        int bottom = getHeight() - getPaddingBottom() - getTextHeight(paintLabel, xUnit) - xLabelTopMargin;
        rectContent.set(left, top, right, bottom);
    }

    private void adjustScroll(float dx){
        int minScrollX = (int) minCanScroll();
        int maxScrollX = maxCanScroll();
        scrollX += dx;
        // Clamps the offset to [minCanScroll(), 0].
        scrollX = Math.max(minScrollX, scrollX);
        scrollX = Math.min(scrollX, maxScrollX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Falls back to the default View handling only when the detector did not consume the
        // event.
        boolean ret = gestureDetector.onTouchEvent(event);

        return ret || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Axes, y labels and grid lines are drawn before the clip, so they stay fixed while the
        // bars scroll.
        drawAxisY(canvas);
        drawAxisX(canvas);
        int c = canvas.save();
        // The clip reaches the full view height so the x labels below the axis stay visible, while
        // anything scrolled left of the y labels is cut off.
        canvas.clipRect(rectContent.left, rectContent.top, rectContent.right, getHeight());
        int saveCount = canvas.save();
        // With scrollX at -300, the groups shift 300 px to the left.
        matrix.setTranslate(scrollX, 0);
        canvas.setMatrix(matrix);
        for (XLabel label : xLabels) {
            // draw labels
            canvas.drawText(label.name, label.point.x, label.point.y, paintLabel);
            // draw bars
            Group group = label.group;
            for (int i = 0; i < group.size(); i++) {
                canvas.drawRect(group.rects[i], getPaintBar(i));
            }
        }
        canvas.restoreToCount(saveCount);
        canvas.restoreToCount(c);
    }

    private void drawAxisX(Canvas canvas){
        Paint.FontMetrics fontMetrics = paintLabel.getFontMetrics();
        // The x unit sits at the left padding, on the same baseline as the x labels.
        canvas.drawText(xUnit, getPaddingLeft(), rectContent.bottom - fontMetrics.top, paintUnit);
        canvas.drawLine(getPaddingLeft(), rectContent.bottom, getWidth() - getPaddingRight(), rectContent.bottom, paintAxis);
    }

    private void drawAxisY(Canvas canvas){
        for (YLabel label : yLabels) {
            // The zero label is skipped because its line would coincide with the x axis drawn by
            // drawAxisX.
            if (label.value == 0) {
                continue;
            }
            PointF point = label.point;
            // Adding half the text height to the baseline centres the label vertically on its grid
            // line.
            canvas.drawText(label.name, point.x, point.y + getTextHeight(paintLabel, label.name) / 2, paintLabel);
            canvas.drawLine(rectContent.left, point.y, getWidth() - getPaddingRight(), point.y, paintGrid);
        }
        Paint.FontMetrics fontMetrics = paintUnit.getFontMetrics();
        if(showYUnit){
            // Places the baseline so the unit's top touches the top padding, inside the space
            // initRectContent kept for it.
            canvas.drawText(yUnit, getPaddingLeft(), getPaddingTop() - fontMetrics.top, paintUnit);
        }
    }

    private static int getTextWidth(Paint paint, String text){
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.width();
    }

    private static int getTextHeight(Paint paint, String text){
        Rect bound = new Rect();
        paint.getTextBounds(text, 0, text.length(), bound);
        return bound.height();
    }

    /**
     * Width of the widest label at the paint's text size; 0 for an empty list.
     */
    private static int getMaxLabelWidth(List<? extends Label> labels, Paint paint){
        int maxWidth = 0;
        for (Label label : labels) {
            maxWidth = Math.max(maxWidth, label.getWidth(paint));
        }
        return maxWidth;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only scrollX is added to the superclass state; labels and values are not saved.
        SavedState ss = new SavedState(superState);
        ss.scrollX = scrollX;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof SavedState)){
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        scrollX = ss.scrollX;
    }

    public static class SavedState extends BaseSavedState{
        private float scrollX;

        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                });

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // This write order must match the Parcel constructor, which reads scrollX right after
            // the superclass state.
            out.writeFloat(scrollX);
        }

        @Override
        public String toString() {
            return "BarChart.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " scrollX=" + scrollX + "}";
        }

        SavedState(Parcel in) {
            super(in);
            scrollX = in.readFloat();
        }
    }


    /**
     * Label text plus the point where it is drawn; point is filled during layout, and bounds is a
     * scratch Rect reused by getWidth.
     */
    public static class Label {
        protected String name;
        protected PointF point;
        protected Rect bounds;

        public Label(String name) {
            this.name = name;
            point = new PointF();
            bounds = new Rect();
        }

        public int getWidth(Paint paint) {
            paint.getTextBounds(name, 0, name.length(), bounds);
            return bounds.width();
        }
    }

    public static class YLabel extends Label {
        private float value;

        public YLabel(String name, float value) {
            super(name);
            this.value = value;
        }
    }

    public static class XLabel extends Label {
        private Group group;

        public XLabel(String name, float ...values) {
            super(name);
            group = new Group(values);
        }
    }

    /**
     * Values of one x label, each drawn as one bar; rects runs parallel to values and is filled by
     * layoutXLabel.
     */
    public static class Group {
        private float[] values;
        private RectF[] rects;

        public Group(float ...values) {
            this.values = values;
            rects = new RectF[values.length];
            for (int i = 0; i < rects.length; i++) {
                rects[i] = new RectF();
            }
        }

        public int getWidth(int barWidth, int space){
            int count = values.length;
            // Counts the bars plus the gaps between them, for example 3*20 + 2*4 = 68; an empty
            // group is 0 wide.
            return count * barWidth + Math.max(0, count - 1) * space;
        }

        public int size(){
            return values.length;
        }
    }
}
