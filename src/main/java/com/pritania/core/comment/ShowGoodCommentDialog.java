package com.pritania.core.comment;

import com.pritania.dialog.TipDialog;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Asks for a five-star review. Confirm posts GoodCommentTimeEvent (MainActivity then opens the
 * market and times the visit) and calls the NormalCallBack.
 */
public class ShowGoodCommentDialog extends TipDialog {

    private NormalCallBack normalCallBack;

    public ShowGoodCommentDialog() {
        super("五星好评领奖励", "去应用市场给我们五星好评，停留5秒以上再返回，即可领取一张卡牌奖励", "去好评", "取消");
    }

    @Override
    protected void onConfirmClick() {
        EventBusHelper.post(new GoodCommentTimeEvent());
        if (normalCallBack != null) {
            normalCallBack.call();
        }
    }

    public void setNormalCallBack(NormalCallBack normalCallBack) {
        this.normalCallBack = normalCallBack;
    }
}
