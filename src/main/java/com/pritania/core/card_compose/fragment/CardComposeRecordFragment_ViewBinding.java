/*
 * Connects the record fragment to its layout: the constructor finds the required rv_my_property
 * RecyclerView in the source view and stores it on the target. unbind clears that field and the
 * target, and throws IllegalStateException if it is called a second time.
 */
package com.pritania.core.card_compose.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class CardComposeRecordFragment_ViewBinding implements Unbinder {
  private CardComposeRecordFragment target;

  public CardComposeRecordFragment_ViewBinding(CardComposeRecordFragment target, View source) {
    this.target = target;

    target.mRvMyProperty = Utils.findRequiredViewAsType(source, R.id.rv_my_property, "field 'mRvMyProperty'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardComposeRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyProperty = null;
  }
}
