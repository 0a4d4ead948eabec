// Replacement for KJFrame's SupportFragment, written from the project's callers (KJFrame is not
// served by any registry), with the hooks the project's fragments override.
package org.kymjs.kjframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    protected View fragmentRootView;

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    /** inflaterView, @BindView fields, ButterKnife (when the fragment has a ViewBinder), then
     * initWidget, initEvent and initData. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentRootView = inflaterView(inflater, container, savedInstanceState);
        AnnotateUtil.initBindView(this, fragmentRootView);
        try {
            Class.forName(getClass().getName() + "$$ViewBinder", false, getClass().getClassLoader());
            ButterKnife.bind(this, fragmentRootView);
        } catch (ClassNotFoundException e) {
            // no @Bind fields
        }
        initWidget();
        initEvent();
        initData();
        return fragmentRootView;
    }

    protected void initData() {
    }

    protected void initWidget() {
    }

    protected void initEvent() {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /** Called when the fragment is shown again after being hidden. */
    public void onChange() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T bindView(int id) {
        return (T) fragmentRootView.findViewById(id);
    }

    protected <T extends View> T bindView(int id, boolean click) {
        T view = bindView(id);
        if (click) {
            view.setOnClickListener(this);
        }
        return view;
    }
}
