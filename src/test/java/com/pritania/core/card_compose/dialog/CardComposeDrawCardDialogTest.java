/*
 * Robolectric tests of the draw-card dialog that CardComposeDialogUtil shows over
 * CardComposeActivity. Each test fetches a card list from the backend through
 * CardComposeViewModel.queryDrawCardList, passes it to showDrawCardDialog, and finds the dialog by
 * its "CardComposeDrawCardDialog" fragment tag. The activity is destroyed in finally blocks, so a
 * failed assertion does not leave it running into the next test.
 */
package com.pritania.core.card_compose.dialog;

import static android.os.Looper.getMainLooper;
import static com.pritania.core.card_compose.activity.CardComposeActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.pritania.BackendTestBase;
import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CardComposeDrawCardDialogTest extends BackendTestBase {

    /** Job E: fewer than five cards close at once; five drawn cards load their pictures into the draw animation; confirm closes. */
    @Test
    public void fiveCardsPlayTheDrawAndConfirmCloses() {
        ActivityController<CardComposeActivity> c = Robolectric.buildActivity(CardComposeActivity.class).setup();
        CardComposeActivity a = c.get();
        try {
            CardComposeViewModel vm = new CardComposeViewModel();
            // "carNum" of "5" asks for five cards, so a list of exactly five is needed for
            // subList(0, 4) to give one fewer.
            vm.queryDrawCardList(Map.of("id", "-1", "cardQuality", "0", "carNum", "5"));
            waitFor(() -> vm.getDrawCardList().getValue() != null);
            List<CardComposeDrawCardBean> five = vm.getDrawCardList().getValue();
            // With four cards no dialog is added, which the null check after idling confirms.
            CardComposeDialogUtil.showDrawCardDialog(a, five.subList(0, 4));
            shadowOf(getMainLooper()).idle();
            assertNull(dialog(a));
            CardComposeDialogUtil.showDrawCardDialog(a, five);
            // An SVGADrawable in the result image view shows that the pictures have loaded into
            // the draw animation, so confirm is only tapped after that.
            waitFor(() -> dialog(a) != null && dialog(a).getView() != null
                    && ((ImageView) dialog(a).getView().findViewById(R.id.svga_dialog_result_bg)).getDrawable() instanceof SVGADrawable);
            tap(dialog(a).getView().findViewById(R.id.tv_confirm));
            shadowOf(getMainLooper()).idle();
            assertNull(dialog(a));
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Dismissed while its pictures load, the dialog's loading thread ends without throwing. */
    @Test
    public void dismissWhileLoadingThrowsNothing() {
        ActivityController<CardComposeActivity> c = Robolectric.buildActivity(CardComposeActivity.class).setup();
        // A copy-on-write list because the handler adds from the loading thread while the test
        // thread reads.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // The default handler is JVM-wide, so the old one is saved and restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An exception escaping the dialog's loading thread lands in the list instead of going
        // unseen.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            CardComposeViewModel vm = new CardComposeViewModel();
            vm.queryDrawCardList(Map.of("id", "-1", "cardQuality", "0", "carNum", "5"));
            waitFor(() -> vm.getDrawCardList().getValue() != null);
            CardComposeDialogUtil.showDrawCardDialog(c.get(), vm.getDrawCardList().getValue());
            shadowOf(getMainLooper()).idle();
            CardComposeDrawCardDialog d = (CardComposeDrawCardDialog) dialog(c.get());
            // Dismissed right after showing, while the pictures are still loading.
            d.dismissAllowingStateLoss();
            // The wait ends on the first throw or once loading has set a drawable, and the
            // assertion below decides which happened.
            waitFor(() -> !thrown.isEmpty() || d.svgaShow.getDrawable() != null);
            assertEquals(List.of(), thrown);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            c.pause().stop().destroy();
        }
    }

    private static Fragment dialog(CardComposeActivity a) {
        return a.getSupportFragmentManager().findFragmentByTag("CardComposeDrawCardDialog");
    }
}
