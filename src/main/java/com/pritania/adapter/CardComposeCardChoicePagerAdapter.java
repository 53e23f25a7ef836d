/*
 * Feeds a pager one fragment per card type, taking the page count and titles from the type list
 * and the pages themselves from a second list with the same order.
 */
package com.pritania.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.fragment.CardComposeCardChoiceFragment;

import java.util.ArrayList;
import java.util.List;

public class CardComposeCardChoicePagerAdapter extends FragmentPagerAdapter {

    private List<CardComposeType> typeList;
    private final List<CardComposeCardChoiceFragment> productList;

    /**
     * Both lists are kept by reference. Entry i of productList must be the page for typeList entry
     * i, and productList needs at least as many entries as typeList.
     */
    public CardComposeCardChoicePagerAdapter(@NonNull FragmentManager fm,List<CardComposeType> typeList, List<CardComposeCardChoiceFragment> productList) {
        super(fm);
        this.typeList = typeList;
        this.productList=productList;
    }

    @NonNull
    @Override
    public CardComposeCardChoiceFragment getItem(int position) {
        return productList.get(position);
    }

    @Override
    public int getCount() {
        // A null type list is swapped for an empty one, giving zero pages.
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        return  typeList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when there are no types.
        return typeList != null && typeList.size() > 0 ? typeList.get(position).getCardType() : "";
    }
}
