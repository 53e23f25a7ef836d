/*
 * Builds and shows the app's dialog fragments from static helpers: each creates a fresh dialog,
 * sets whether back press or an outside tap may dismiss it, attaches a listener, and adds it to a
 * FragmentManager with commitAllowingStateLoss. The reward helpers connect to each other. A coin
 * or active dialog's confirm either waits for a reward video (when AdConfig.OPEN_AD is set) or
 * checks a daily cap of 3 kept in SpNotAdTimes. It then credits the amount through ScoreModel or
 * ActiveModel and opens a prize dialog whose own confirm can start the same reward again. The
 * sign-in dialog reads the SpVest streak count to choose a fixed coin grant or the card-choice
 * dialog, then posts SignInEvent.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.SpNotAdTimes;
import com.pritania.cache.SpVest;
import com.pritania.common.ScoreManager;
import com.pritania.common.SignInManager;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.comment.ShowGoodCommentDialog;
import com.pritania.core.comment.ShowGoodCommentGuideDialog;
import com.pritania.core.dice.RankingDto;
import com.pritania.core.level.LevelWarnDialog;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.dialog.CardComposeChoiceCardDialog;
import com.pritania.dialog.CheckUserAdDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.ExchangeNoScoreDialog;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.GetCoinDialog;
import com.pritania.dialog.GetPrizeCoinDialog;
import com.pritania.dialog.LuckRankingShowDialog;
import com.pritania.dialog.NoExchangeRecordDialog;
import com.pritania.dialog.PreviousPeriodRecordDialog;
import com.pritania.dialog.PrizeGiftDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.dialog.VestSignInDialog;
import com.pritania.event.SignInEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * Has no fields and keeps no state, so every call builds a new dialog instance; calling a helper
 * twice adds two dialogs, because nothing looks up an existing fragment by its tag first.
 */
public class DialogUtil {
    /**
     * Non-cancelable, so the user must answer through the dialog's own buttons.
     * commitAllowingStateLoss still commits after the host has saved its state instead of
     * throwing, but the add can then be lost if that saved state is restored. The dialog is
     * returned so the caller can keep or dismiss it.
     */
    public static DisclaimerDialog showDisclaimerDialog(FragmentManager fm, DisclaimerDialog.OnAgreeListener onAgreeListener) {
        DisclaimerDialog dialog = new DisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(onAgreeListener);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();

        return dialog;
    }

    /**
     * The BaseActivity cast sits inside the try. A context that is not a BaseActivity throws
     * ClassCastException, and a null context fails on getSupportFragmentManager. In both cases the
     * stack trace is printed and the dialog is not shown, without telling the caller.
     */
    public static void showEmulatorDialog(Context context, EmulatorDialog.Listener listener) {
        EmulatorDialog dialog = new EmulatorDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as showDisclaimerDialog, but builds an ExitAppTipDialog and reuses the
     * DisclaimerDialog.OnAgreeListener type for its agree callback.
     */
    public static ExitAppTipDialog showExitAppTipDialog(FragmentManager fm, DisclaimerDialog.OnAgreeListener onAgreeListener) {
        ExitAppTipDialog dialog = new ExitAppTipDialog();
        dialog.setCancelable(false);
        dialog.setOnAgreeListener(onAgreeListener);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();

        return dialog;
    }

    /**
     * Same add-and-return steps as showDisclaimerDialog, with the login-specific agree listener
     * type.
     */
    public static LoginDisclaimerDialog showLoginDisclaimerDialog(FragmentManager fm, LoginDisclaimerDialog.LoginOnAgreeListener loginOnAgreeListener) {
        LoginDisclaimerDialog dialog = new LoginDisclaimerDialog();
        dialog.setCancelable(false);
        dialog.setLoginOnAgreeListener(loginOnAgreeListener);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(dialog, "");
        fragmentTransaction.commitAllowingStateLoss();

        return dialog;
    }

    /**
     * Confirm forwards to callBack with an empty string payload and is skipped when callBack is
     * null; cancel does nothing. The dialog is added through the same guarded cast as
     * showEmulatorDialog.
     */
    public static void showFreeDialog(Context context, String content, String confirmTip, CallBack callBack) {
        FreeDialog dialog = new FreeDialog(content, confirmTip);
        dialog.setCancelable(false);
        dialog.setListener(new FreeDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelable, so back press dismisses it. There is no try here, so a null activity throws to
     * the caller.
     */
    public static void showGoodCommentGuideDialog(BaseActivity baseActivity) {
        ShowGoodCommentGuideDialog dialog = new ShowGoodCommentGuideDialog();
        dialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "ShowGoodCommentGuideDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as showGoodCommentGuideDialog, except the NormalCallBack is handed to the dialog, which
     * decides when to call it.
     */
    public static void showGoodCommentDialog(BaseActivity baseActivity, NormalCallBack normalCallBack) {
        ShowGoodCommentDialog dialog = new ShowGoodCommentDialog();
        dialog.setCancelable(true);
        dialog.setNormalCallBack(normalCallBack);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "ShowGoodCommentDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the shared GetCoinDialog through getCoinDialog; only confirm leads to a reward. With
     * ads on, the coin is granted only inside onReward of the reward video, so an unfinished video
     * grants nothing. With ads off, a per-day counter allows three grants. Counts 0, 1 and 2 pass
     * and are incremented; at count 3 the fourth confirm of the day shows a centered toast and
     * grants nothing.
     */
    public static void showGetCoinDialog(Context context, String title, String content0, String content1, int img0, int img1, String confirmTip) {
        getCoinDialog(context, title, content0, content1, img0, img1, confirmTip, 16, new GetCoinDialog.Listener() {
            @Override
            public void onConfirm() {
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(context, 16, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean bean) {
                            // A random amount is drawn before the server call. The same value is
                            // passed as a string to addScore and later shown in the prize dialog,
                            // so the displayed amount matches what was requested.
                            double coin = ScoreManager.getInstance().addRandomScore();
                            ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, result -> {
                                if (context != null) {
                                    // MediaPlayer.create returns null when the sound cannot be
                                    // prepared, hence the check. Releasing in the completion
                                    // listener frees the native player, since no other reference
                                    // to it is kept.
                                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.base_coin_drop);
                                    if (mediaPlayer != null) {
                                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                        mediaPlayer.start();
                                    }
                                }
                                // Opens the prize dialog after the score call answers, which lets
                                // the user chain into another reward video from there.
                                showPrizeCoinDialog(context, coin);
                            });
                        }
                    });
                } else {
                    // The cap is checked before the counter is bumped, so only a confirm that
                    // passes uses up one of the three daily slots.
                    if (SpNotAdTimes.getDailyGetCoinNum() >= 3) {
                        ToastUtil.showAtCenter("今天获得金币数量次数已达到上限了,明天再来哈!");
                    } else {
                        // The slot is counted before addScore runs, so it stays used whatever the
                        // score call later reports.
                        SpNotAdTimes.addDailyGetCoinNum();
                        double coin = ScoreManager.getInstance().addRandomScore();
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, result -> {
                            if (context != null) {
                                MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.base_coin_drop);
                                if (mediaPlayer != null) {
                                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                    mediaPlayer.start();
                                }
                            }
                            showPrizeCoinDialog(context, coin);
                        });
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Casts context to BaseActivity with no try, so a non-BaseActivity context throws
     * ClassCastException back to the caller. Non-cancelable, so the dialog closes only through its
     * listener buttons.
     */
    public static void getCoinDialog(Context context, String title, String content0, String content1, int img0, int img1, String confirmTip,int adkey, GetCoinDialog.Listener listener) {
        GetCoinDialog getCoinDialog = new GetCoinDialog(title, content0, content1, img0, img1, confirmTip);
        getCoinDialog.setCancelable(false);
        getCoinDialog.setListener(listener);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(getCoinDialog, "GetCoinDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A null context returns before anything is built. The prize dialog gets the coin amount, zero
     * active and false. Unlike showGetCoinDialog, confirm goes straight to the reward video, with
     * no OPEN_AD branch and no daily cap.
     */
    public static void showPrizeCoinDialog(Context context, double coin) {
        if (context == null) return;
        GetPrizeCoinDialog getPrizeCoinDialog = new GetPrizeCoinDialog(coin, 0, false);
        getPrizeCoinDialog.setCancelable(false);
        getPrizeCoinDialog.setListener(new GetPrizeCoinDialog.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.showRewardVideoAd(context, 18, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward(SwRewardBean bean) {
                        // The new random amount shadows the method's coin parameter, so the next
                        // prize dialog shows the freshly drawn value, not the one this dialog
                        // displayed.
                        double coin = ScoreManager.getInstance().addRandomScore();
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin), ScoreModel.TYPE_SCORE_1, result -> {
                            // No null check is needed here because the method returned earlier on
                            // a null context, and the lambda captures that same reference.
                            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.base_coin_drop);
                            if (mediaPlayer != null) {
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }
                            // Each reward opens a new prize dialog, so the chain continues until
                            // the user cancels or a video yields no reward.
                            showPrizeCoinDialog(context, coin);
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(getPrizeCoinDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The title, rule text and close-button flag are passed straight to the dialog.
     * Non-cancelable, so with showCloseBtn false the dialog decides how it closes.
     */
    public static void showRuleDialog(FragmentManager fragmentManager, String title, String rule, boolean showCloseBtn) {
        RuleTipDialog ruleTipDialog = new RuleTipDialog(title, rule, showCloseBtn);
        ruleTipDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(ruleTipDialog, "rule");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The context goes into the dialog's constructor, while the given FragmentManager hosts it;
     * the two may belong to different components.
     */
    public static void showLuckyRankingDialog(Context context, FragmentManager fm, List<RankingDto> rankingEntities, int rankNum) {
        LuckRankingShowDialog dialog = new LuckRankingShowDialog(context, rankingEntities, rankNum);
        dialog.setCancelable(false);
        fm.beginTransaction()
                .add(dialog, "LuckRankingShowDialog")
                .commitAllowingStateLoss();
    }

    /**
     * Same shape as showGetCoinDialog, but for an integer active amount credited through
     * ActiveModel. The daily counter is separate, getDailyGetActiveNum, with the same limit of 3
     * when ads are off. The first dialog reuses GetCoinDialog.
     */
    public static void showGetActiveDialog(Context context, String title, String content0, String content1, int img0, int img1, String confirmTip) {
        getCoinDialog(context, title, content0, content1, img0, img1, confirmTip, 16, new GetCoinDialog.Listener() {
            @Override
            public void onConfirm() {
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(context, 24, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean bean) {
                            // addActiveCheckLogin is called with TYPE_ACTIVE_MINE_VIDEO and true;
                            // its callback opens showPrizeActiveDialog with the same amount. No
                            // coin sound plays on this path.
                            int coin = ScoreManager.getInstance().addRandomActive();
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, coin, true,
                                    result -> showPrizeActiveDialog(context, coin));
                        }
                    });
                } else {
                    // Shares the active counter with showPrizeActiveDialog, so confirms from
                    // either dialog count toward the same three daily grants.
                    if (SpNotAdTimes.getDailyGetActiveNum() >= 3) {
                        ToastUtil.showAtCenter("今天获得晶石数量次数已达到上限了,明天再来哈!");
                    } else {
                        SpNotAdTimes.addDailyGetActiveNum();
                        int coin = ScoreManager.getInstance().addRandomActive();
                        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, coin, true,
                                result -> showPrizeActiveDialog(context, coin));
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Reuses GetPrizeCoinDialog with 0.0 coins, the active amount and true, where the coin path
     * passes false. Confirm repeats the branching of showGetActiveDialog, so with ads off the
     * chain stops after the third grant of the day. Example: with the counter at 2, one confirm
     * grants, sets it to 3 and opens a new dialog; that dialog's confirm only toasts.
     */
    public static void showPrizeActiveDialog(Context context, int active) {
        if (context == null) return;
        GetPrizeCoinDialog getPrizeCoinDialog = new GetPrizeCoinDialog(0.0, active, true);
        getPrizeCoinDialog.setCancelable(false);
        getPrizeCoinDialog.setListener(new GetPrizeCoinDialog.Listener() {
            @Override
            public void onConfirm() {
                // With ads on, each reward reopens this dialog with a new random amount, so the
                // chain ends only when the user cancels or a video yields no reward.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(context, 24, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean bean) {
                            int coin = ScoreManager.getInstance().addRandomActive();
                            ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, coin, true,
                                    result -> showPrizeActiveDialog(context, coin));
                        }
                    });
                } else {
                    if (SpNotAdTimes.getDailyGetActiveNum() >= 3) {
                        ToastUtil.showAtCenter("今天获得晶石数量次数已达到上限了,明天再来哈!");
                    } else {
                        SpNotAdTimes.addDailyGetActiveNum();
                        int coin = ScoreManager.getInstance().addRandomActive();
                        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, coin, true,
                                result -> showPrizeActiveDialog(context, coin));
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Unguarded cast, so the caller must pass a BaseActivity; the null case was already
        // handled at entry.
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(getPrizeCoinDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable and has no listener; the unguarded cast requires a BaseActivity.
     */
    public static void showNoExchangeRecordDialog(Context context) {
        NoExchangeRecordDialog noExchangeRecordDialog = new NoExchangeRecordDialog();
        noExchangeRecordDialog.setCancelable(true);
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(noExchangeRecordDialog, "no_exchange_record");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The from value is handed to the dialog unchanged; the sign-in flow passes 2.
     */
    public static void showCardComposeChoseCard(FragmentManager fragmentManager, int from) {
        CardComposeChoiceCardDialog cardComposeChoiceCardDialog = new CardComposeChoiceCardDialog(from);
        cardComposeChoiceCardDialog.setCancelable(false);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(cardComposeChoiceCardDialog, "");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * The from value and title go to the dialog's constructor. The add runs inside the same try as
     * showEmulatorDialog, so a wrong or null context only prints a stack trace.
     */
    public static void showPreviousPeriodRecordDialog(Context context, int from, String title) {
        PreviousPeriodRecordDialog previousPeriodRecordDialog = new PreviousPeriodRecordDialog(from, title);
        previousPeriodRecordDialog.setCancelable(false);
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(previousPeriodRecordDialog, "PreviousPeriodRecordDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity, the third-party user info and both the old and new account beans go into the
     * dialog, which acts on them itself. Non-cancelable; a null activity throws.
     */
    public static void showBindingReplaceDialog(BaseActivity baseActivity, ThreePlatformUserInfoEntity threePlatformUserInfoEntity, AccountBean oldBean, AccountBean newBean) {
        BindingReplaceDialog dialog = new BindingReplaceDialog(baseActivity, threePlatformUserInfoEntity, oldBean, newBean);
        dialog.setCancelable(false);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "BindingReplaceDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * A null activity returns silently here, unlike the other binding helpers. The listener is set
     * before the add so it is in place before the dialog can react.
     */
    public static void showBindingDialog(BaseActivity baseActivity, AccountBean bean, String title, BindingDialog.Listener listener) {
        if (baseActivity == null) return;
        BindingDialog dialog = new BindingDialog(baseActivity, title, bean);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "BindingDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable; the listener handles the user's choice.
     */
    public static void showBindingAlertDialog(BaseActivity baseActivity, BindingAlertDialog.Listener listener) {
        BindingAlertDialog dialog = new BindingAlertDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "BindingReplaceDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable. showType, coinNum and the drawn cards are passed through unchanged, and the add
     * is guarded like showEmulatorDialog.
     */
    public static void showPrizeGiftDialog(Context context, int showType, int coinNum, List<CardComposeDrawCardBean> cardComposeDrawCardBeans) {

        PrizeGiftDialog prizeGiftDialog = new PrizeGiftDialog(showType, coinNum, cardComposeDrawCardBeans);
        prizeGiftDialog.setCancelable(true);
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(prizeGiftDialog, "PrizeGiftDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * titleRes is a resource id. Confirm calls callBack with an empty string when callBack is not
     * null; cancel does nothing.
     */
    public static void showExchangeTipDialog(Context context, int titleRes, String cardUrl, String name, String confirmTip, CallBack callBack) {
        ExchangeTipDialog exchangeTipDialog = new ExchangeTipDialog(titleRes, cardUrl, name, confirmTip);
        exchangeTipDialog.setCancelable(false);
        exchangeTipDialog.setListener(new ExchangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(exchangeTipDialog, "exchange_tip");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same confirm handling as showExchangeTipDialog, but the dialog takes no confirm text.
     */
    public static void showExchangeNoScoreDialog(Context context, int titleRes, String cardUrl, String name, CallBack callBack) {
        ExchangeNoScoreDialog exchangeNoScoreDialog = new ExchangeNoScoreDialog(titleRes, cardUrl, name);
        exchangeNoScoreDialog.setCancelable(false);
        exchangeNoScoreDialog.setListener(new ExchangeNoScoreDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(exchangeNoScoreDialog, "exchange_tip");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is passed to the dialog's constructor as well as used for hosting. Confirm
     * forwards to callBack when one is given.
     */
    public static void showCheckUserDialog(Context context, CallBack callBack) {
      CheckUserAdDialog checkUserAdDialog = new CheckUserAdDialog(context);
        checkUserAdDialog.setCancelable(false);
        checkUserAdDialog.setListener(new CheckUserAdDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        try {
            BaseActivity baseActivity = (BaseActivity) context;
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(checkUserAdDialog, "exchangeTipDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On confirm, a streak count of 7 with the seven-day prize not yet taken opens the card choice
     * directly: no ad, no sign-in recorded, no event. Otherwise sign-in waits for the reward video
     * when ads are on, or runs at once when they are off. A count with no case, such as 7 after
     * the prize was taken, records today and posts the event, but grants nothing and leaves the
     * count unchanged.
     */
    public static void showSignInDialog(Context context) {
        VestSignInDialog vestSignInDialog = new VestSignInDialog();
        vestSignInDialog.setCancelable(false);
        vestSignInDialog.setListener(new VestSignInDialog.Listener() {
            @Override
            public void onConfirm(int type) {
                if (SpVest.getMaxSignIn() == 7 && !SpVest.getSevenDayPrizeGet()) {
                    showCardComposeChoseCard(((BaseActivity) context).getSupportFragmentManager(), 2);
                }else {
                    if (AdConfig.OPEN_AD) {
                        MediaPlayerUtil.showRewardVideoAd(context, 89, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean rewardBean) {
                                // Today's sign-in is saved and SignInManager is called before the
                                // count is read. The context must also be an Activity for the
                                // signIn cast.
                                SpVest.saveTodaySign();
                                SignInManager.getInstance().signIn((Activity) context);
                                // The switch reads the count from before today and then increments
                                // it. Example: a count of 2 becomes 3 and grants 488 coins; a
                                // count of 6 becomes 7 and opens the card choice with from 2,
                                // which is the state the first branch checks.
                                switch (SpVest.getMaxSignIn()) {
                                    case 0:
                                        SpVest.addMaxSignIn();
                                        getPrizeCoin(context, 288);
                                        break;
                                    case 1:
                                        SpVest.addMaxSignIn();
                                        getPrizeCoin(context, 388);
                                        break;
                                    case 2:
                                        SpVest.addMaxSignIn();
                                        getPrizeCoin(context, 488);
                                        break;
                                    case 3:
                                        SpVest.addMaxSignIn();
                                        getPrizeCoin(context, 588);
                                        break;
                                    case 4:
                                        SpVest.addMaxSignIn();
                                        getPrizeCoin(context, 688);
                                        break;
                                    case 5:
                                        SpVest.addMaxSignIn();
                                        getPrizeCoin(context, 888);
                                        break;
                                    case 6:
                                        SpVest.addMaxSignIn();
                                        DialogUtil.showCardComposeChoseCard(((BaseActivity) context).getSupportFragmentManager(), 2);
                                        break;
                                }
                                // Posted after every rewarded sign-in, whether or not a case
                                // matched, so subscribers can refresh.
                                EventBusHelper.post(new SignInEvent());
                            }
                        });
                    } else {
                        // Repeats the ad path's steps and grant table; any change to the amounts
                        // must be made in both switches.
                        SpVest.saveTodaySign();
                        SignInManager.getInstance().signIn((Activity) context);
                        switch (SpVest.getMaxSignIn()) {
                            case 0:
                                SpVest.addMaxSignIn();
                                getPrizeCoin(context, 288);
                                break;
                            case 1:
                                SpVest.addMaxSignIn();
                                getPrizeCoin(context, 388);
                                break;
                            case 2:
                                SpVest.addMaxSignIn();
                                getPrizeCoin(context, 488);
                                break;
                            case 3:
                                SpVest.addMaxSignIn();
                                getPrizeCoin(context, 588);
                                break;
                            case 4:
                                SpVest.addMaxSignIn();
                                getPrizeCoin(context, 688);
                                break;
                            case 5:
                                SpVest.addMaxSignIn();
                                getPrizeCoin(context, 888);
                                break;
                            case 6:
                                SpVest.addMaxSignIn();
                                DialogUtil.showCardComposeChoseCard(((BaseActivity) context).getSupportFragmentManager(), 2);
                                break;
                        }
                        EventBusHelper.post(new SignInEvent());
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // The dialog is added through an unguarded cast, so the context must be a BaseActivity.
        FragmentTransaction fragmentTransaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(vestSignInDialog, "SingInDialog");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * A positive coin is granted as given; zero or less draws a random amount instead. Example:
     * 288 is sent to addScore as "288.0", since String.valueOf on a double keeps the decimal. The
     * prize dialog then shows 288.0, and its confirm can chain into ad rewards.
     */
    private static void getPrizeCoin(Context context, int coin) {
        double prizeCoin = 0;

        if (coin <= 0) {
            prizeCoin = ScoreManager.getInstance().addRandomScore();
        } else {
            prizeCoin = coin;
        }

        // prizeCoin is assigned in both branches and so is not effectively final; the lambda needs
        // this final copy.
        double finalCoin = prizeCoin;

        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(prizeCoin), ScoreModel.TYPE_SCORE_1, result -> {
            // The sound is skipped on a null context; showPrizeCoinDialog makes its own null check
            // before building anything.
            if (context != null) {
                MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.base_coin_drop);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }
            }
            DialogUtil.showPrizeCoinDialog(context, finalCoin);
        });
    }

    /**
     * Non-cancelable. The add is wrapped in a try, so a null activity or a failing transaction
     * only prints a stack trace.
     */
    public static void showLevelWarnDialog(BaseActivity baseActivity) {
        LevelWarnDialog levelWarnDialog = new LevelWarnDialog();
        levelWarnDialog.setCancelable(false);
        try {
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(levelWarnDialog, "showLevelOpenCardDialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void getCoinNormalConfirm(BaseActivity baseActivity, String adType, boolean closeBtn) {
    }

}
