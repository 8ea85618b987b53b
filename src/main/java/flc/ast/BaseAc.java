/*
 * Lets a screen declare only its layout id and binding type. The shared onCreate(Bundle) inflates
 * the layout, builds the binding by reflection, and only then hands control to the subclass hooks.
 * The click and item-click interfaces are implemented here, so a subclass can register itself as
 * the listener and override just the callbacks it needs. One progress dialog at a time is kept for
 * background work.
 */
package flc.ast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.ParameterizedType;

/**
 * Base screen: shows the layout from onCreate() through its binding DB (a class in
 * flc.ast.databinding built from the layout's root view), then runs initView() and initData().
 * Clicks reach onClickCallback, list item clicks onItemClickCallback.
 */
public abstract class BaseAc<DB> extends AppCompatActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Set in onCreate(Bundle) before initView() runs, and null until then.
     */
    protected DB mDataBinding;
    protected Context mContext;
    private ProgressDialog mDialog;

    /**
     * Returns the layout resource id. It overloads the framework's onCreate(Bundle), which calls
     * it first.
     */
    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        View root = getLayoutInflater().inflate(onCreate(), null);
        setContentView(root);
        Class<?> cls = getClass();
        // Walks up from the runtime class to the first superclass declared with a type argument.
        // For CopyActivity, whose parent MoveActivity is declared as BaseAc<ActivityMoveBinding>,
        // the loop stops at MoveActivity, and the binding is ActivityMoveBinding.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        Class<?> binding = (Class<?>) ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // The binding class must have a public constructor taking the root View; without one
            // the screen fails to start with IllegalStateException.
            mDataBinding = (DB) binding.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after the binding exists, so both hooks may use mDataBinding.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    protected void onClickCallback(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    protected void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    /** Ad slot: no ad service is part of this app, so the container stays empty. */
    protected void getStartEvent1(View container) {
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void showDialog(String text) {
        // Replaces the stored dialog, so dismissDialog closes only the most recently shown one.
        mDialog = ProgressDialog.show(this, null, text);
    }

    protected void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
