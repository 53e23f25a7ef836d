/*
 * newInstance stores the type id in the fragment arguments. onCreateView builds a three-column
 * grid, starts observing the view model's card list, then sends the query for page 1 with page
 * size 20. getProd reads the current pick from the adapter.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.adapter.CardComposeCardChoiceAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;

import java.util.HashMap;

/**
 * The first 20 cards of one type for the choice dialog; getProd is the card the user tapped.
 */
public class CardComposeCardChoiceFragment extends Fragment {

    private static final String ARG_TYPE_ID = "TypeId";
    private CardComposeCardChoiceAdapter adapter;

    public static CardComposeCardChoiceFragment newInstance(String typeId, int position) {
        CardComposeCardChoiceFragment fragment = new CardComposeCardChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE_ID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView rvCard = (RecyclerView) inflater.inflate(R.layout.fragment_card_compose_card_choice, container, false);
        adapter = new CardComposeCardChoiceAdapter(R.layout.item_card_compose_choice_card);
        rvCard.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvCard.setAdapter(adapter);
        // ViewModelProvider(this) scopes the view model to this fragment, so each type's page
        // keeps its own list instead of sharing one with sibling pages.
        CardComposeViewModel viewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        // Updates are tied to the view lifecycle and stop when the view is destroyed. A null list
        // leaves the grid unchanged.
        viewModel.getCardList().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                adapter.setList(list);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // getArguments() is set only by newInstance, so this line throws if the fragment is
        // created any other way.
        params.put("id", getArguments().getString(ARG_TYPE_ID));
        params.put("page", "1");
        params.put("pageSize", "20");
        viewModel.queryCardList(params);
        return rvCard;
    }

    public CardComposeBean getProd() {
        // Returns null until onCreateView has created the adapter.
        return adapter == null ? null : adapter.getProd();
    }
}
