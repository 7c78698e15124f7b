/*
 * A RecyclerView that caps its measured width and height at optional maximums read from the
 * limit_maxHeight and limit_maxWidth XML attributes. All three constructors pass the attributes to
 * init, and onMeasure lets RecyclerView measure normally before clamping the result.
 */
package com.android.tianjigu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;

public class MaxLimitRecyclerView extends RecyclerView {
    // negative means no limit
    private int mMaxHeight = -1;
    private int mMaxWidth = -1;

    public MaxLimitRecyclerView(Context context) {
        this(context,null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads nothing when attrs is null; any exception is printed and leaves the defaults in place,
     * and the TypedArray is recycled in every case.
     */
    private void init(AttributeSet attrs){
        if (getContext() != null && attrs != null ){
            TypedArray typedArray = null;
            try{
                typedArray = getContext().obtainStyledAttributes(attrs , R.styleable.MaxLimitRecyclerView);
                if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxHeight)){
                    // getDimensionPixelOffset converts the dimension to whole pixels, truncating
                    // any fraction.
                    mMaxHeight = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxHeight,-1);
                }
                if (typedArray.hasValue(R.styleable.MaxLimitRecyclerView_limit_maxWidth)){
                    mMaxWidth = typedArray.getDimensionPixelOffset(R.styleable.MaxLimitRecyclerView_limit_maxWidth,-1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if (typedArray != null){
                    typedArray.recycle();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // With both limits negative the normal measurement stands unchanged.
        boolean needMeasure = mMaxHeight >= 0 || mMaxWidth >= 0;
        if (needMeasure){
            int measureHeight = getMeasuredHeight();
            int measureWidth = getMeasuredWidth();
            // Each dimension is clamped on its own: a cap of 400 px turns a measured 650 into 400
            // and leaves a measured 300 unchanged.
            int finalHeight = mMaxHeight >= 0 && getMeasuredHeight() > mMaxHeight?mMaxHeight:measureHeight;
            int finalWidth = mMaxWidth >= 0 && getMeasuredWidth()>mMaxWidth?mMaxWidth:measureWidth;
            setMeasuredDimension(finalWidth , finalHeight);
        }
    }
}
