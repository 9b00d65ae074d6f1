/*
 * Shows the interest choices in a three-column grid and keeps the host informed of the selection.
 * After the view is inflated, onActivityCreated creates the adapter, then attaches a listener that
 * copies the adapter's selected count and calls the host listener. The host is also called when
 * the fragment is created and whenever it is shown again. The host then reads hasSelection and
 * getSelectedIds.
 */
package com.altaren.student.control.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.RecommendFourBinding;

public class InterestFragment extends BaseDialogFragment{

    private InterestAdapter adapter;
    /**
     * Mirrors the adapter's count and is updated only through the selection listener.
     */
    private int selectedCount;
    private RecommendFourBinding binding;

    public static InterestFragment newInstance() {
        InterestFragment fragment = new InterestFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupAdapter() {
        adapter.setListener(new InterestAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int position, int selectedCount) {
                InterestFragment.this.selectedCount = selectedCount;
                // The event carries no payload; the host reads the fragment's state again instead.
                listener.onEvent("", 0);
            }
        });
    }

    private void setupRecycler() {
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        binding.rvInterest.setLayoutManager(glm);
        adapter = new InterestAdapter();
        binding.rvInterest.setAdapter(adapter);
    }

    /**
     * Valid only after onActivityCreated, because the adapter is created there.
     */
    public String getSelectedIds(){
        return adapter.getSelectedIds();
    }

    public boolean hasSelection(){
        return selectedCount > 0;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecycler();
        // setupRecycler must run first, because setupAdapter attaches to the adapter that
        // setupRecycler creates.
        setupAdapter();
        // Lets the host set its button for this step as soon as the fragment is ready.
        listener.onEvent("", 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        binding = RecommendFourBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after a hide, the host's button for this step is
        // refreshed.
        if(!hidden)
            listener.onEvent("", 0);
    }
}
