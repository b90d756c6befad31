package edu.evsanix.selfcare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.percentlayout.widget.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets this layout wrap its height while match_parent children still fill it. Those children are
 * first measured as wrap. The layout then fixes its own height to that result and measures again
 * with them back at match_parent.
 */
public class PercentageRelativeLayout extends PercentRelativeLayout {
    public PercentageRelativeLayout(Context context) {
        super(context);
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentageRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After one successful pass, its own height param holds a fixed number, so later measures
        // skip this branch.
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            List<ViewGroup.LayoutParams> childLayoutParams = new ArrayList<>();
            int childCount = getChildCount();
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Temporarily switch matched children to wrap and remember their params.
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // getLayoutParams() returns the same object just changed, so the list keeps
                    // references for restoring.
                    childLayoutParams.add(view.getLayoutParams());
                }
            }

            // This will measure the matched children at their wrap height, but we will re-measure them later.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // If any children were switched, measure again with their original params.
            if (childLayoutParams.size() > 0) {
                // Store the measured height from the first (wrapped) measure pass.
                int measuredHeight = getMeasuredHeight();
                // If the first pass measured 0, its own height stays WRAP_CONTENT and only the
                // children are restored.
                if (measuredHeight > 0) {
                    // The next pass will treat this like an exactly sized value.
                    getLayoutParams().height = measuredHeight;
                }

                // Replace the params that were originally MATCHED.
                for (ViewGroup.LayoutParams originalParams : childLayoutParams) {
                    originalParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                // Request another measure pass using the new params.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
