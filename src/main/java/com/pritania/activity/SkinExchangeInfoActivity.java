/*
 * Shows one product's name, image and required amount, read from the serialized Product extra that
 * start puts into the intent.
 */
package com.pritania.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.util.ImageUtils;

/**
 * 兑换详情：显示要兑换的皮肤（名称、图片、所需数量）
 */
public class SkinExchangeInfoActivity extends BaseActivity {

    /** 本页只显示 product，其余参数不用 */
    public static void start(Context context, int type, Product product, boolean flag, String extra) {
        Intent intent = new Intent(context, SkinExchangeInfoActivity.class);
        intent.putExtra("product", product);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_skin_exchange_info;
    }

    @Override
    protected void initLayout() {
        // An empty right text makes initToolBar hide the toolbar's right button.
        initToolBar("兑换详情", "", null);
        Product product = (Product) getIntent().getSerializableExtra("product");
        // Without the extra the method stops after the toolbar. Otherwise the amount loses a
        // trailing .0, so a value printed as 30.0 shows as 30 while 30.5 stays as it is.
        if (product == null) return;
        ((TextView) findViewById(R.id.tv_name)).setText(product.getName());
        ((TextView) findViewById(R.id.tv_amount)).setText("兑换所需：" + String.valueOf(product.getAmount()).replaceAll("\\.0$", ""));
        ImageUtils.loadImgByUrl(findViewById(R.id.iv_product), product.getImg());
    }
}
