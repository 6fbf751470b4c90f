/*
 * Shows one list of operators in a vertical grid RecyclerView whose column count is read from
 * SharedPreferences under the key passed as type. The list and key travel in the arguments bundle,
 * so a fragment re-created through the empty constructor gets them back in onCreate. The lifecycle
 * sets the order: onAttach stores the context and the host cast to PlaceholderFragmentInterface,
 * onCreate reads the arguments, onViewCreated builds the grid, and onStart passes the RecyclerView
 * and key back to the host.
 */
package com.evtenor.arknigthsgacha.ui.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenor.arknigthsgacha.GachaResultAdapter;
import com.evtenor.arknigthsgacha.Operator;
import com.evtenor.arknigthsgacha.R;

import java.util.ArrayList;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment{

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    Context context;
    SharedPreferences sharedPreferences;

    String type;
    /**
     * Handed to the adapter as is; this fragment never changes it. It comes from the arguments,
     * which a re-created fragment gets back.
     */
    private ArrayList<Operator> operators;
    final int defaultSpanCount = 1;
    PlaceholderFragmentInterface placeholderFragmentInterface;

    public interface PlaceholderFragmentInterface{
        void PlaceholderFragmentRecyclerView(RecyclerView recyclerView, String type);
    }


    // The fragment manager re-creates the fragment through this one after a rotation or restore
    public PlaceholderFragment(){
    }

    /**
     * Values go into the arguments rather than fields because only the arguments survive
     * re-creation; the list is stored as a Serializable.
     */
    public PlaceholderFragment(ArrayList<Operator> operators, String content){
        Bundle arguments = new Bundle();
        arguments.putSerializable("operators", operators);
        arguments.putString("type", content);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set, as happens when
        // the empty constructor is used on its own.
        this.operators = (ArrayList<Operator>) requireArguments().getSerializable("operators");
        this.type = requireArguments().getString("type");
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_gacha_result2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this.context is set in onAttach, which runs before this method; the preferences file is
        // named after the package.
        sharedPreferences = this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE);

        // VerticalLayout
        recyclerView = view.findViewById(R.id.recyclerView);
        // For key "switch1" with nothing saved, spanValue is 1 and the grid has a single column.
        int spanValue = sharedPreferences.getInt(type, defaultSpanCount);
        layoutManager = new GridLayoutManager(this.context, spanValue, RecyclerView.VERTICAL, false);
        GachaResultAdapter adapter = new GachaResultAdapter(this.context, operators);
        // Must come before setAdapter, because RecyclerView refuses to change stable-ID mode once
        // the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws ClassCastException if the host does not implement PlaceholderFragmentInterface.
        this.placeholderFragmentInterface = (PlaceholderFragmentInterface) context;
    }

    @Override
    public void onStart(){
        super.onStart();
        // onStart follows onViewCreated, so recyclerView is already set when the host receives it.
        this.placeholderFragmentInterface.PlaceholderFragmentRecyclerView(this.recyclerView, type);
    }
}
