/*
 * Shows a ranking list in a full-width, centred, dimmed dialog: a header row for one entry sits
 * above a RecyclerView fed by NineColorRankAdapter. The caller passes a context, the ranking list
 * and a rank number through the constructor. onCreate sets the style, onCreateView inflates the
 * layout and calls initView, and onStart sizes the window. initView picks the header entry by list
 * length: with fewer than 11 entries it uses a record built from the stored user name and rankNum,
 * otherwise the list's last entry.
 */
package com.pritania.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.dice.NineColorRankAdapter;
import com.pritania.core.dice.RankingDto;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.cache.user.SpUser;

import java.util.ArrayList;
import java.util.List;

public class LuckRankingShowDialog extends DialogFragment {

    NineColorRankAdapter adapter;
    /**
     * Starts empty so initView can read its size when the no-argument constructor is used; the
     * three-argument constructor replaces it with the caller's list itself, not a copy.
     */
    List<RankingDto> list = new ArrayList<>();
    /**
     * Written into the fallback header record as text, so 42 is shown as "42".
     */
    public int rankNum;
    Context context;
    /**
     * Cached by getUserRankData so the fallback record is built once per instance; being public,
     * it can be set beforehand, and its nickname is then shown as given.
     */
    public RankingDto userRank;

    public LuckRankingShowDialog() {
    }

    public LuckRankingShowDialog(Context context, List<RankingDto> list, int rankNum) {
        this.context = context;
        this.list = list;
        this.rankNum = rankNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so only the layout's own drawables show; onStart sets it
        // again together with the size.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_luck_ranking_show, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView rvList = view.findViewById(R.id.rv_list);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        TextView tvRankNum = view.findViewById(R.id.tv_rank_num);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvRoundNum = view.findViewById(R.id.tv_round_num);

        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // dismissAllowingStateLoss lets the close go through even after the host's state
                // has been saved, where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        // The adapter gets the context passed to the constructor, while the layout manager uses
        // the fragment's own getContext().
        adapter = new NineColorRankAdapter(context);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);


        // With 10 or fewer entries, the header shows the current user; setNum writes rankNum
        // again, so a rankNum changed after the record was first cached still shows.
        if (list.size() < 11) {
            RankingDto userRank = getUserRankData();
            userRank.setNum(String.valueOf(rankNum));
            tvRankNum.setText("未上榜");
            tvUserName.setText(userRank.nickname);
            tvRoundNum.setText(userRank.num);
        } else {
            tvRankNum.setText("未上榜");
            // The same prefix getUserRankData puts before the user's name is added here before the
            // last entry's nickname.
            tvUserName.setText("用户"+list.get(list.size() - 1).nickname);
            tvRoundNum.setText(list.get(list.size() - 1).num);
        }

        // Lists longer than 10 show all but their last entry; the caller's list is left whole. For
        // example, with 11 entries the header shows index 10 and the adapter gets indices 0 to 9.
        if (list != null && !list.isEmpty()) {
            if (list.size() > 10) {
                adapter.setData(list.subList(0, list.size() - 1));
            } else {
                adapter.setData(list);
            }
        }
    }


    /**
     * On the first call, builds the record from the saved user info, prefixing the name and
     * storing rankNum as text; later calls return that same object.
     */
    private RankingDto getUserRankData() {
        if (userRank == null) {
            userRank = new RankingDto();
            userRank.setNickname("用户" + SpUser.getUserInfo().getName());
            userRank.setNum(String.valueOf(rankNum));
        }

        return userRank;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists: it centres the window, dims what lies behind it by
        // 0.8 and sets the width to the display's full pixel width, read from the activity's
        // default display.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;//遮罩大小
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
