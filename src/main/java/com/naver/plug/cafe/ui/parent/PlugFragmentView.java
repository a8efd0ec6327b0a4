package com.naver.plug.cafe.ui.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.naver.plug.core.api.PlugError;

/**
 * The base screen of the plug UI: a view that a host adds to its window. When first attached it
 * inflates createView, adds it as its child and calls onViewCreated.
 */
public abstract class PlugFragmentView extends FrameLayout {

    private Bundle arguments;
    private boolean viewCreated;

    public PlugFragmentView(Context context) {
        super(context);
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public abstract View createView(LayoutInflater inflater);

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!viewCreated) {
            viewCreated = true;
            View view = createView(LayoutInflater.from(getContext()));
            addView(view);
            onViewCreated(view, null);
        }
    }

    /** Takes this screen away from the window. */
    public void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void showError(PlugError error) {
        Toast.makeText(getContext(), error.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    public String getStringResource(int resId) {
        return getContext().getString(resId);
    }

    public String getFormattedString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }
}
