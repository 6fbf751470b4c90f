package com.evtenor.arknigthsgacha.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtenor.arknigthsgacha.Operator;
import com.evtenor.arknigthsgacha.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Numbered list of every pull, shown through GachaResultListAdapter.
 */
public class ResultListFragment extends Fragment {

    RecyclerView recyclerView;
    private ArrayList<Operator> operators;
    ResultListFragmentInterface resultListFragmentInterface;

    public interface ResultListFragmentInterface{
        void ResultListFragmentRecyclerView(RecyclerView recyclerView);
    }

    // The fragment manager re-creates the fragment through this one after a rotation or restore
    public ResultListFragment(){
    }

    public ResultListFragment(ArrayList<Operator> operators){
        Bundle arguments = new Bundle();
        arguments.putSerializable("operators", operators);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.operators = (ArrayList<Operator>) requireArguments().getSerializable("operators");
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
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Newest first, so each row's number is its pull number
        ArrayList<Operator> newestFirst = new ArrayList<>(operators);
        Collections.reverse(newestFirst);
        recyclerView.setAdapter(new GachaResultListAdapter(newestFirst));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultListFragmentInterface; otherwise this cast
        // throws.
        this.resultListFragmentInterface = (ResultListFragmentInterface) context;
    }

    @Override
    public void onStart(){
        super.onStart();
        // Handed over in onStart, as PlaceholderFragment does, once the list is set up.
        this.resultListFragmentInterface.ResultListFragmentRecyclerView(this.recyclerView);
    }
}
