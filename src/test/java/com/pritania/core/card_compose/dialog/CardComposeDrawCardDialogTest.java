package com.pritania.core.card_compose.dialog;

import static android.os.Looper.getMainLooper;
import static com.pritania.core.card_compose.activity.CardComposeActivityTest.tap;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGADrawable;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.dialog.CardComposeChoiceCardDialogTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CardComposeDrawCardDialogTest extends BackendTestBase {

    /** Job E: fewer than five cards close at once; five load their pictures into the draw animation; confirm closes. */
    @Test
    public void fiveCardsPlayTheDrawAndConfirmCloses() {
        ActivityController<CardComposeActivity> c = Robolectric.buildActivity(CardComposeActivity.class).setup();
        CardComposeActivity a = c.get();
        try {
            CardComposeDialogUtil.showDrawCardDialog(a, cards(4));
            shadowOf(getMainLooper()).idle();
            assertNull(dialog(a));
            CardComposeDialogUtil.showDrawCardDialog(a, cards(5));
            waitFor(() -> dialog(a) != null && dialog(a).getView() != null
                    && ((ImageView) dialog(a).getView().findViewById(R.id.svga_dialog_result_bg)).getDrawable() instanceof SVGADrawable);
            tap(dialog(a).getView().findViewById(R.id.tv_confirm));
            shadowOf(getMainLooper()).idle();
            assertNull(dialog(a));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** n cards of qualities 1, 3, 4, 1, 3 whose pictures are inline PNGs. */
    private static List<CardComposeDrawCardBean> cards(int n) {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            l.add(java.util.Map.of("name", "卡" + i, "cardQuality", new int[]{1, 3, 4}[i % 3],
                    "picture", "data:image/png;base64," + CardComposeChoiceCardDialogTest.PNG));
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(l), new TypeToken<List<CardComposeDrawCardBean>>() {
        }.getType());
    }

    private static Fragment dialog(CardComposeActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("CardComposeDrawCardDialog");
    }
}
