package com.youku.shortvideo.commodities.ui.container;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The shop window of a short video: a sheet listing the products of the "cart" argument (JSON
 * with "uploaderShopName" and "products", each with a "title" and its price parts).
 */
public class CommoditiesFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * inflater.getContext().getResources().getDisplayMetrics().density);
        list.setPadding(padding, padding, padding, padding);

        JSONObject cart = null;
        Bundle args = getArguments();
        String cartText = args == null ? null : args.getString("cart");
        if (!TextUtils.isEmpty(cartText)) {
            try {
                cart = JSON.parseObject(cartText);
            } catch (Exception e) {
                cart = null;
            }
        }
        if (cart != null) {
            String shopName = cart.getString("uploaderShopName");
            if (!TextUtils.isEmpty(shopName)) {
                addLine(list, shopName);
            }
            JSONArray products = cart.getJSONArray("products");
            for (int i = 0; products != null && i < products.size(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (product == null) {
                    continue;
                }
                String price = product.getString("finalPriceTextPart1");
                String cents = product.getString("finalPriceTextPart2");
                StringBuilder line = new StringBuilder(String.valueOf(product.getString("title")));
                if (!TextUtils.isEmpty(price)) {
                    line.append("  ¥").append(price).append(cents == null ? "" : cents);
                }
                addLine(list, line.toString());
            }
        }
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(list);
        return scroll;
    }

    private static void addLine(LinearLayout list, String text) {
        TextView view = new TextView(list.getContext());
        view.setText(text);
        list.addView(view);
    }
}
