/*
 * Binds the views of the card-compose screen onto fields of a CardComposeActivity and sends clicks
 * on eight card images, the confirm text, and the record and rule icons to that activity's single
 * onclick method. The constructor looks each view up under a root view, casting it where the field
 * has a view type. It keeps its own reference to every clickable view so the listeners can still
 * be detached later. unbind clears the activity's view fields and those listeners, and it may
 * succeed only once per binding object.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class CardComposeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, held until unbind; null here means the bindings are already cleared.
   */
  private CardComposeActivity target;

  /**
   * This field and the ten like it keep each clickable view so unbind can remove its listener; the
   * record and rule views have no field on the activity at all.
   */
  private View viewCardOne;

  private View viewCardTwo;

  private View viewCardThree;

  private View viewCardFour;

  private View viewCardFive;

  private View viewCardSix;

  private View viewCardSeven;

  private View viewCardEight;

  private View viewConfirm;

  private View viewRecord;

  private View viewRule;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be
   * inflated, or the required lookups below fail.
   */
  public CardComposeActivity_ViewBinding(CardComposeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardComposeActivity_ViewBinding(final CardComposeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing under source or the view has another type;
    // the quoted text only names the field in that error.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
    target.clCardTop = Utils.findRequiredViewAsType(source, R.id.cl_card_top, "field 'clCardTop'", ConstraintLayout.class);
    // The view is fetched untyped first because it serves twice: it is cast into the cardOne field
    // and also given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_card_one, "field 'cardOne' and method 'onclick'");
    target.cardOne = Utils.castView(view, R.id.iv_card_one, "field 'cardOne'", ImageView.class);
    viewCardOne = view;
    // The debouncing listener drops a click that arrives too soon after another click, then
    // forwards it to onclick. All eight cards share that method, so the activity must tell them
    // apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_two, "field 'cardTwo' and method 'onclick'");
    target.cardTwo = Utils.castView(view, R.id.iv_card_two, "field 'cardTwo'", ImageView.class);
    viewCardTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_three, "field 'cardThree' and method 'onclick'");
    target.cardThree = Utils.castView(view, R.id.iv_card_three, "field 'cardThree'", ImageView.class);
    viewCardThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_four, "field 'cardFour' and method 'onclick'");
    target.cardFour = Utils.castView(view, R.id.iv_card_four, "field 'cardFour'", ImageView.class);
    viewCardFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_five, "field 'cardFive' and method 'onclick'");
    target.cardFive = Utils.castView(view, R.id.iv_card_five, "field 'cardFive'", ImageView.class);
    viewCardFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_six, "field 'cardSix' and method 'onclick'");
    target.cardSix = Utils.castView(view, R.id.iv_card_six, "field 'cardSix'", ImageView.class);
    viewCardSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_seven, "field 'cardSeven' and method 'onclick'");
    target.cardSeven = Utils.castView(view, R.id.iv_card_seven, "field 'cardSeven'", ImageView.class);
    viewCardSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_eight, "field 'cardEight' and method 'onclick'");
    target.cardEight = Utils.castView(view, R.id.iv_card_eight, "field 'cardEight'", ImageView.class);
    viewCardEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // These text and image views are bound only as fields and get no click handling.
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_next_rate, "field 'tvRate'", TextView.class);
    target.tvCardStyle = Utils.findRequiredViewAsType(source, R.id.tv_card_style, "field 'tvCardStyle'", TextView.class);
    target.tvCardFragmentNum = Utils.findRequiredViewAsType(source, R.id.tv_card_fragment_num, "field 'tvCardFragmentNum'", TextView.class);
    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The confirm text follows the same pattern as the cards, with both a field and an onclick
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onclick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.ivCardFragmentNum = Utils.findRequiredViewAsType(source, R.id.iv_card_fragment_num, "field 'ivCardFragmentNum'", ImageView.class);
    // The SVGA view and its ConstraintLayout container are bound as plain fields, like the views
    // around them.
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_compose, "field 'svgaImageView'", SVGAImageView.class);
    target.clSvga = Utils.findRequiredViewAsType(source, R.id.cl_svga, "field 'clSvga'", ConstraintLayout.class);
    target.ivCardCenter = Utils.findRequiredViewAsType(source, R.id.iv_card_center, "field 'ivCardCenter'", ImageView.class);
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // The record icon is looked up only to attach a click listener, so viewRecord is the sole
    // reference to it.
    view = Utils.findRequiredView(source, R.id.iv_record, "method 'onclick'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // The rule icon is handled like the record icon, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onclick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before any clearing, so a second
    // unbind call hits the check and throws.
    CardComposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view references are dropped so it no longer points at views after unbinding.
    target.viewPager2 = null;
    target.clCardTop = null;
    target.cardOne = null;
    target.cardTwo = null;
    target.cardThree = null;
    target.cardFour = null;
    target.cardFive = null;
    target.cardSix = null;
    target.cardSeven = null;
    target.cardEight = null;
    target.tvRate = null;
    target.tvCardStyle = null;
    target.tvCardFragmentNum = null;
    target.ivProduct = null;
    target.tvName = null;
    target.tvConfirm = null;
    target.ivCardFragmentNum = null;
    target.svgaImageView = null;
    target.clSvga = null;
    target.ivCardCenter = null;
    target.mRvTab = null;
    target.appBar = null;

    // Each stored view is non-null here because the constructor set all eleven of them or threw.
    // Removing each listener cuts the anonymous listener's link back to the activity.
    viewCardOne.setOnClickListener(null);
    viewCardOne = null;
    viewCardTwo.setOnClickListener(null);
    viewCardTwo = null;
    viewCardThree.setOnClickListener(null);
    viewCardThree = null;
    viewCardFour.setOnClickListener(null);
    viewCardFour = null;
    viewCardFive.setOnClickListener(null);
    viewCardFive = null;
    viewCardSix.setOnClickListener(null);
    viewCardSix = null;
    viewCardSeven.setOnClickListener(null);
    viewCardSeven = null;
    viewCardEight.setOnClickListener(null);
    viewCardEight = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
