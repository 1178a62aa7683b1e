/*
 * Draws a vertical timeline: a bar down the left side, one circular node per adapter entry, and
 * beside each node the wrapped text from the entry's getContext() with its getTime() below it.
 * onMeasure sets the height from the entry count, and onDraw places entries nodeInterval apart
 * below the top offset, so the bar and the view end at the same point. The first entry uses the
 * highlight color and its node sits on the bar's top. Later entries are grey, get a horizontal
 * separator, and have their node 30 px lower. Setting an adapter triggers both a new measure and a
 * redraw.
 */
package com.quarario.apacha.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.quarario.apacha.R;
import com.quarario.apacha.util.DisplayUtil;

import java.util.List;

public class NodeProgressView extends View {


    /**
     * 节点线矩形尺寸
     */
    float width = 6;
    /**
     * Radius in pixels of each node; the filled dot is drawn at nodeRadius + 2 and the outer ring
     * at nodeRadius + 4.
     */
    float nodeRadius = 12;
    /**
     * Paint for the bar; init makes it grey_bg, but onDraw recolors it for later entries and that
     * color stays on it for the next draw.
     */
    Paint paint;
    NodeProgressAdapter nodeProgressAdapter;
    /**
     * Vertical distance in pixels between consecutive entries, 100 dp after init.
     */
    int nodeInterval;
    Context context;
    /**
     * Pixel offsets of the bar from the view's corner; init replaces these defaults with 18 dp and
     * 25 dp.
     */
    int left = 20;
    int top = 20;
    /**
     * Display size in pixels, read once in init; text wraps at 80% of dWidth and separators run
     * out to dWidth.
     */
    int dWidth;
    int dHeight;

    public NodeProgressView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NodeProgressView(Context context, NodeProgressAdapter nodeProgressAdapter) {
        super(context);
        this.context = context;
        this.nodeProgressAdapter = nodeProgressAdapter;
        init();
    }

    /**
     * Reads the node sizes from XML; an absent attribute falls back to 5 or 10 px, not to the
     * field defaults 6 and 12.
     */
    public NodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NodeProgressView);
        width = array.getDimension(R.styleable.NodeProgressView_nodeWidth, 5);
        nodeRadius = array.getDimension(R.styleable.NodeProgressView_nodeRadius, 10);
        array.recycle();
        init();
    }

    public NodeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Every constructor sets context before calling this, and the dp conversions below need it.
     */
    private void init() {
        left = DisplayUtil.dip2px(context,18);
        top = DisplayUtil.dip2px(context,25);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.grey_bg));
        paint.setAntiAlias(true);
        nodeInterval = dip2px(context, 100);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dWidth = wm.getDefaultDisplay().getWidth();
        dHeight = wm.getDefaultDisplay().getHeight();
    }


    /**
     * requestLayout is needed because the measured height depends on the entry count; invalidate
     * repaints with the new data.
     */
    public void setNodeProgressAdapter(NodeProgressAdapter nodeProgressAdapter) {
        this.nodeProgressAdapter = nodeProgressAdapter;
        requestLayout();
        invalidate();
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // With no adapter or no entries nothing is drawn, and onMeasure then keeps the default
        // size.
        if (nodeProgressAdapter == null || nodeProgressAdapter.getCount() == 0) {
            return;
        }
        List<LogisticsData> dataList = nodeProgressAdapter.getData();
        // The bar ends at count * nodeInterval + top, the same height onMeasure reports; for
        // example 3 entries at nodeInterval 200 end at 600 + top.
        canvas.drawRect(left,
                top,
                left + width,
                nodeProgressAdapter.getCount() * nodeInterval + top, paint);
        for (int k = 0; k < nodeProgressAdapter.getCount(); k++) {
            if (k == 0) {
                // This local paint hides the field, so the first entry's highlight color does not
                // reach the bar paint.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.log_text));
                TextPaint textPaint1 = new TextPaint();
                textPaint1.setColor(getResources().getColor(R.color.log_text));
                textPaint1.setTextSize(DisplayUtil.sp2px(context, 16));
                textPaint1.setAntiAlias(true);
                StaticLayout textLayout1 = new StaticLayout(dataList.get(k).getContext() + "", textPaint1, (int) (dWidth * 0.8), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                // Text starts right of the nodes at x = 2 * left + 2 * nodeRadius + 10 and y = k *
                // nodeInterval + (int) (1.5 * top); with top at 50, the first block starts 75 px
                // down.
                canvas.translate(left * 2 + nodeRadius * 2 + 10, k * nodeInterval + (int) (top * 1.5));
                textLayout1.draw(canvas);
                paint.setTextSize(DisplayUtil.sp2px(context, 16));
                // In the translated canvas, the time's baseline sits top pixels below the bottom
                // of the wrapped text.
                canvas.drawText(dataList.get(k).getTime() + "", 0, top + textLayout1.getHeight(), paint);
                canvas.restore();
                canvas.drawCircle(
                        width / 2 + left,
                        k * nodeInterval + top,
                        nodeRadius + 2,
                        paint);
                // Drawing again with this paint adds a translucent ring 8 px wide, radius
                // nodeRadius + 4 and alpha 88 of 255, around the filled dot.
                paint.setStyle(Paint.Style.STROKE);//空心
                paint.setStrokeWidth(8);
                paint.setAlpha(88);
                canvas.drawCircle(width / 2 + left,
                        k * nodeInterval + top,
                        nodeRadius + 4,
                        paint);
            } else {
                // Here paint is still the field, so the separator, the time text and later bar
                // draws all use gray_light; the local paint is declared only further down.
                paint.setColor(getResources().getColor(R.color.gray_light));
                // The separator runs from just right of the nodes to the display's right edge, at
                // this entry's row.
                canvas.drawLine(2 * left + nodeRadius * 2, (k) * nodeInterval + top, dWidth, (k) * nodeInterval + top, paint);//横线
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(getResources().getColor(R.color.black_light));
                textPaint.setTextSize(DisplayUtil.sp2px(context, 16));
                textPaint.setAntiAlias(true);
                StaticLayout textLayout = new StaticLayout(dataList.get(k).getContext() + "", textPaint, (int) (dWidth * 0.8), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                canvas.save();
                canvas.translate(left * 2 + nodeRadius * 2 + 10, k * nodeInterval + (int) (top * 1.5));
                textLayout.draw(canvas);
                paint.setTextSize(DisplayUtil.sp2px(context, 16));
                canvas.drawText(dataList.get(k).getTime() + "", 0, top + textLayout.getHeight(), paint);
                canvas.restore();
                // From here paint names a new local, so the node styling does not change the
                // field.
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.gray_light));
                //圆心
                canvas.drawCircle(
                        width / 2 + left, //drawCenter=left+width / 2
                        k * nodeInterval + top + 30,
                        nodeRadius + 2,
                        paint);

                //圆外边缘
                paint.setStyle(Paint.Style.STROKE);//空心
                paint.setStrokeWidth(8);
                paint.setAlpha(88);
                canvas.drawCircle(width / 2 + left,
                        k * nodeInterval + top + 30,
                        nodeRadius + 4,
                        paint);
            }

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super keeps the width the parent allows; with entries, only the height is replaced, e.g.
        // 4 entries at 200 px plus top 50 give 850.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (nodeProgressAdapter == null || nodeProgressAdapter.getCount() == 0) {
            return;
        }
        setMeasuredDimension(getMeasuredWidth(), nodeProgressAdapter.getCount() * nodeInterval + top);
    }


    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 100 dp at density 1.5 is
     * 150.5, stored as 150.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
