/*
 * Bean for one cart unit's customisation: a combo data string, a price string and a list of combo
 * entries, each with a plain getter and setter.
 */
package com.daltenor.scootsy.pojo;

import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_Combo_Arr_Data_Android;

import java.util.ArrayList;

/**
 * The customisation of one cart unit, kept as JSON in the preferences so that it can be repeated.
 */
public class CustomizeItem {
    /**
     * Combo choices as one string, kept beside the structured list below.
     */
    private String item_combo_data;
    /**
     * Price kept as text; it isn't parsed here.
     */
    private String price;
    private ArrayList<Item_Combo_Arr_Data_Android> item_combo_arr_data_android;

    public String getItem_combo_data() {
        return item_combo_data;
    }

    public void setItem_combo_data(String item_combo_data) {
        this.item_combo_data = item_combo_data;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<Item_Combo_Arr_Data_Android> getItem_combo_arr_data_android() {
        return item_combo_arr_data_android;
    }

    public void setItem_combo_arr_data_android(ArrayList<Item_Combo_Arr_Data_Android> item_combo_arr_data_android) {
        this.item_combo_arr_data_android = item_combo_arr_data_android;
    }
}
