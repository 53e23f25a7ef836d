/*
 * Shows a five-card draw result as an SVGA animation whose card slots are filled in at run time.
 * onCreateView needs at least five beans, or it dismisses the dialog. initSvgaData then loads the
 * five card pictures through Glide on a worker thread, decodes the rarity frame and back bitmaps,
 * and passes them to the UI thread. There draw_card_five.svga is parsed and each slot's layers are
 * bound by the keys from getPicBg and getPicFragment. onStart sizes the window, and initListen
 * makes both the confirm text and the back image close the dialog.
 */
package com.pritania.core.card_compose.dialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.card_compose.bean.CardData;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.GlideRoundTransform;
import com.sw.basiclib.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class CardComposeDrawCardDialog extends DialogFragment {


    /**
     * Draw results in slot order, so index 0 fills the first slot. The worker thread and the
     * UI-thread parse callback both read this list.
     */
    List<CardComposeDrawCardBean> beans;
    SVGAImageView svgaShow;
    TextView tvConfirm;
    private ImageView ivBack;
    FrameLayout flAd;

    /**
     * Normal entry point: the caller passes the draw results before showing the dialog.
     */
    public CardComposeDrawCardDialog(List<CardComposeDrawCardBean> beans) {
        this.beans = beans;
    }

    /**
     * Used when the framework recreates the fragment. beans stays null, so onCreateView dismisses
     * at once.
     */
    public CardComposeDrawCardDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置DialogFragment的style
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout and the animation are
        // drawn over the dim layer.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_draw_card, container, false);

        svgaShow = view.findViewById(R.id.svga_dialog_result_bg);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        ivBack = view.findViewById(R.id.iv_back);
        flAd = view.findViewById(R.id.fl_ad);

        // Five is the minimum because initSvgaData reads indices 0 to 4 without checking. The view
        // is still returned because onCreateView must supply one even while the dialog is closing.
        if (beans == null || beans.isEmpty() || beans.size() < 5) {
            dismissAllowingStateLoss();
            return view;
        }

        initSvgaData();
        initListen();
        return view;
    }


    private void initSvgaData() {
        // Glide's submit().get() blocks until the image is ready, so the five loads run here and
        // not on the main thread. The activity and resources are taken while the dialog is
        // attached: it may be dismissed before the loads end.
        FragmentActivity activity = requireActivity();
        Resources resources = getResources();
        new Thread(() -> {
            try {
                // One options object, with the automatic disk cache and GlideRoundTransform(4), is
                // shared by all five card loads.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(4));
                // The loads run one after another, so the wait is the sum of all five. If any load
                // fails, get throws ExecutionException and nothing is posted to the UI thread.
                Bitmap bitmap1 = Glide.with(activity).asBitmap().load(beans.get(0).getPicture()).apply(options).submit().get();
                Bitmap bitmap2 = Glide.with(activity).asBitmap().load(beans.get(1).getPicture()).apply(options).submit().get();
                Bitmap bitmap3 = Glide.with(activity).asBitmap().load(beans.get(2).getPicture()).apply(options).submit().get();
                Bitmap bitmap4 = Glide.with(activity).asBitmap().load(beans.get(3).getPicture()).apply(options).submit().get();
                Bitmap bitmap5 = Glide.with(activity).asBitmap().load(beans.get(4).getPicture()).apply(options).submit().get();

                // Frame and back bitmap pairs for R (type1), SR (type3) and SSR (type4). Each
                // decoded bitmap is shared by every slot of that rarity.
                Bitmap frame1 = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type1);
                Bitmap rBg1 = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type1_bg);
                Bitmap frame3 = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type3);
                Bitmap rBg3 = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type3_bg);

                Bitmap frame4 = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type4);
                Bitmap rBg4 = BitmapFactory.decodeResource(resources, R.mipmap.ic_card_bg_type4_bg);



                // Work from here on runs on the UI thread. The lambda captures the bitmaps decoded
                // above as effectively final locals.
                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(activity);
                    parser.decodeFromAssets("draw_card_five.svga"/*地址，放在assets目录下*/, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                            // Maps layer keys inside the SVGA file to replacement images and
                            // custom drawers, which are applied when the drawable is built below.
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                            // Gives each slot its rarity frame and back. An entity other than R,
                            // SR or SSR gets neither layer and keeps whatever the asset draws
                            // there.
                            for (int i = 0; i < beans.size(); i++) {
                                if (beans.get(i).getEntity() == CardData.Entity.R) {
                                    // Slots stack vertically 168 px apart in a 160 px square,
                                    // leaving an 8 px gap. Example: i=0 gives (200,200)-(360,360);
                                    // i=4 gives (200,872)-(360,1032).
                                    Rect bgRect = new Rect(200, 200 + i * 168, 200 + 160, 160 + 200 + i * 168);
                                    // The frame bitmap replaces the slot's pic_*_back layer, for
                                    // example pic_one_back for i=0.
                                    dynamicEntity.setDynamicImage(frame1, getPicBg(i));
                                    // The drawer paints the rarity back bitmap, scaled into
                                    // bgRect, on the slot's pic_* layer on every frame.
                                    dynamicEntity.setDynamicDrawer((canvas, frameIndex) -> {
                                        canvas.drawBitmap(rBg1, null, bgRect, new Paint());
                                        return true;
                                    }, getPicFragment(i));
                                } else if (beans.get(i).getEntity() == CardData.Entity.SR) {
                                    Rect bgRect = new Rect(200, 200 + i * 168, 200 + 160, 160 + 200 + i * 168);
                                    dynamicEntity.setDynamicImage(frame3, getPicBg(i));
                                    dynamicEntity.setDynamicDrawer((canvas, frameIndex) -> {
                                        canvas.drawBitmap(rBg3, null, bgRect, new Paint());
                                        return true;
                                    }, getPicFragment(i));
                                } else if (beans.get(i).getEntity() == CardData.Entity.SSR) {
                                    Rect bgRect = new Rect(200, 200 + i * 168, 200 + 160, 160 + 200 + i * 168);
                                    dynamicEntity.setDynamicImage(frame4, getPicBg(i));
                                    dynamicEntity.setDynamicDrawer((canvas, frameIndex) -> {
                                        canvas.drawBitmap(rBg4, null, bgRect, new Paint());
                                        return true;
                                    }, getPicFragment(i));
                                }
                            }

                            // Card pictures go on the pic_*_item layers. These are always the
                            // first five beans in order, whatever their rarity.
                            dynamicEntity.setDynamicImage(bitmap1, "pic_one_item");
                            dynamicEntity.setDynamicImage(bitmap2, "pic_two_item");
                            dynamicEntity.setDynamicImage(bitmap3, "pic_three_item");
                            dynamicEntity.setDynamicImage(bitmap4, "pic_four_item");
                            dynamicEntity.setDynamicImage(bitmap5, "pic_five_item");

                            if (svgaShow != null) {
                                // 设置动画资源和动态内容
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                svgaShow.setImageDrawable(drawable);
                                // One loop, so the reveal plays once and stops.
                                svgaShow.setLoops(1);
                                // 等布局完成再开始播放动画
                                svgaShow.post(() -> svgaShow.startAnimation());
                            }
                        }

                        // On a parse failure the player stays empty, and the dialog can still be
                        // closed with the confirm or back control.
                        @Override
                        public void onError() {
                        }
                    }, new SVGAParser.PlayCallback() {
                        // Nothing is done when playback of the parsed files begins.
                        @Override
                        public void onPlay(@NotNull List<? extends File> list) {

                        }
                    });

                });
            } catch (ExecutionException e) {
                // Either exception ends the worker before anything is posted, so no animation
                // appears.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Loads one bean's picture with the same options as initSvgaData. get blocks, so callers must
     * stay off the main thread.
     */
    private Bitmap getBitmap(int index) throws ExecutionException, InterruptedException {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transform(new GlideRoundTransform(4));
        return Glide.with(getActivity()).asBitmap().load(beans.get(index).getPicture()).apply(options).submit().get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置宽度为屏宽、居中显示。
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Darkens what is behind the dialog to 90 percent.
        wlp.dimAmount = 0.9f;
        wlp.width = dm.widthPixels;
        window.setAttributes(wlp);
    }

    /**
     * Both controls call dismissAllowingStateLoss, which still closes the dialog after the
     * activity's state has been saved.
     */
    private void initListen() {
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Same key order as the pic_*_item setDynamicImage calls at the end of onComplete, mapping
     * slot index 0 to 4 to a layer key.
     */
    final String getPic(int i) {
        switch (i) {
            case 0:
                return "pic_one_item";
            case 1:
                return "pic_two_item";
            case 2:
                return "pic_three_item";
            case 3:
                return "pic_four_item";
            case 4:
                return "pic_five_item";
            default:
                return "";
        }
    }

    /**
     * Key of the back layer that receives the rarity frame bitmap for slot index 0 to 4.
     */
    final String getPicBg(int i) {
        switch (i) {
            case 0:
                return "pic_one_back";
            case 1:
                return "pic_two_back";
            case 2:
                return "pic_three_back";
            case 3:
                return "pic_four_back";
            case 4:
                return "pic_five_back";
            default:
                return "";
        }
    }

    /**
     * Key of the layer on which the rarity back bitmap is drawn for slot index 0 to 4.
     */
    final String getPicFragment(int i) {
        switch (i) {
            case 0:
                return "pic_one";
            case 1:
                return "pic_two";
            case 2:
                return "pic_three";
            case 3:
                return "pic_four";
            case 4:
                return "pic_five";
            default:
                return "";
        }
    }
}
