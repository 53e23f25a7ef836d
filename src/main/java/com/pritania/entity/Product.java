package com.pritania.entity;

import java.io.Serializable;

/**
 * One exchangeable skin product: name, image and price (amount). checked is the picker's
 * selection. Serializable so it can travel as an Intent extra.
 */
public class Product implements Serializable {

    private String name;
    private String img;
    private double amount;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
